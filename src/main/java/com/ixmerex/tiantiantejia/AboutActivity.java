/*
 * Shows the about screen with the app's version name and a back image that closes it, and reports
 * pause and resume to two analytics libraries.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.baby.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.service.Source;

public class AboutActivity extends Activity {
	
	private ImageView imageview ;
	private TextView textview;
	private String version;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Must come before setContentView, because window features cannot be requested once
	    // content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.about);
		imageview = (ImageView) findViewById(R.id.back) ;
		textview = (TextView) findViewById(R.id.version) ;
		version = Source.getVerName(AboutActivity.this) ;
		// Appends a suffix to the version name, so a version name of 1.2 is shown as "1.2版".
		textview.setText(version + "版") ;
		imageview.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				AboutActivity.this.finish() ;
			}
			
		}) ;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the calls in onResume so that each visible session is closed in both
		// libraries.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
}
