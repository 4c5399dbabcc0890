/*
 * A title-less settings screen with two actions: back closes it, and the guanyu entry opens
 * AboutActivity on top of it.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alrorio.baby.R;

/**
 * 设置: one entry, 关于我们, which opens AboutActivity.
 */
public class ShezhiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shezhi);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.guanyu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is not finished here, so pressing back in AboutActivity returns to
				// it.
				startActivity(new Intent(ShezhiActivity.this, AboutActivity.class));
			}
		});
	}
}
