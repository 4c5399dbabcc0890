/*
 * Shows the cannot_connect layout full-screen without a title bar, and on retry hands control to
 * WelcomeActivity.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alrorio.baby.R;

/**
 * Tells the user that the network cannot be reached; retry starts the app again.
 */
public class CannotConnectInternetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cannot_connect);
		findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CannotConnectInternetActivity.this, WelcomeActivity.class));
				// Finishing takes this screen off the back stack, so leaving the restarted app
				// does not return here.
				finish();
			}
		});
	}
}
