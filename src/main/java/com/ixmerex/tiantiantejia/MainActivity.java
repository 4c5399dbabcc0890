/*
 * Hosts four tab screens in a TabHost and switches between them from a bottom radio group. Each
 * radio button gets a quarter of the screen width, and the selected button shows its highlighted
 * drawable. The back key is intercepted to ask before exiting, and confirming ends the whole
 * process. Pause and resume are reported to two analytics libraries.
 */
package com.ixmerex.tiantiantejia;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.baby.R;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends TabActivity {

	TabHost tabHost;
	TabHost.TabSpec tabSpec;
	RadioGroup radioGroup;
	RelativeLayout bottom_layout;
	ImageView img, adimg;
	int startLeft, width;
	private RadioButton jkj, tejia, muying, geren;
	private int phoneWidth;
	/**
	 * Name of the private preferences file that holds the stored width.
	 */
	private static final String INFO = "info";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.main);
		// Display width in pixels; for example, 720 gives each of the four buttons 180 through
		// phoneWidth / 4.
		phoneWidth = getWindowManager().getDefaultDisplay().getWidth();
		bottom_layout = (RelativeLayout) findViewById(R.id.layoutbottom);

		jkj = (RadioButton) bottom_layout.findViewById(R.id.radio_jiukuaijiu);
		tejia = (RadioButton) bottom_layout.findViewById(R.id.radio_tejia);
		muying = (RadioButton) bottom_layout.findViewById(R.id.radio_muying);
		geren = (RadioButton) bottom_layout.findViewById(R.id.radio_geren);

		// A single params object is shared by all four buttons, so they always get the same width.
		LinearLayout.LayoutParams rb_params = new LinearLayout.LayoutParams(
				phoneWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

		tejia.setLayoutParams(rb_params);
		muying.setLayoutParams(rb_params);
		jkj.setLayoutParams(rb_params);
		geren.setLayoutParams(rb_params);
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				INFO, Context.MODE_PRIVATE);
		// Takes a quarter of the stored width; when nothing is stored the result is 0.
		width = sp.getInt("width", 0) / 4;

		img = new ImageView(this);
		tabHost = getTabHost();
		// These tab tags must match the ones used in the listener; Tejia is added first, so it is
		// the tab shown at start.
		tabHost.addTab(tabHost.newTabSpec("Tejia").setIndicator("Tejia")
				.setContent(new Intent(this, TabTejiaActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("MuYing").setIndicator("MuYing")
				.setContent(new Intent(this, TabMuYingActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Jkj").setIndicator("Jkj")
				.setContent(new Intent(this, TabJkjActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("GeRen").setIndicator("GeRen")
				.setContent(new Intent(this, TabGeRenActivity.class)));

		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);

	}

	/**
	 * Each case selects its tab by tag and sets all four backgrounds, giving only the chosen
	 * button its drawable ending in x, so exactly one button looks selected.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkId) {
			switch (checkId) {
			case R.id.radio_tejia: {
				tabHost.setCurrentTabByTag("Tejia");
				jkj.setBackgroundResource(R.drawable.jiukuaijiu);
				muying.setBackgroundResource(R.drawable.muying);
				tejia.setBackgroundResource(R.drawable.tejiax);
				geren.setBackgroundResource(R.drawable.geren);

			}
				break;

			case R.id.radio_muying: {
				tabHost.setCurrentTabByTag("MuYing");
				tejia.setBackgroundResource(R.drawable.tejia);
				muying.setBackgroundResource(R.drawable.muyingx);
				jkj.setBackgroundResource(R.drawable.jiukuaijiu);
				geren.setBackgroundResource(R.drawable.geren);
			}
				break;

			case R.id.radio_jiukuaijiu: {
				tabHost.setCurrentTabByTag("Jkj");
				tejia.setBackgroundResource(R.drawable.tejia);
				jkj.setBackgroundResource(R.drawable.jiukuaijiux);
				muying.setBackgroundResource(R.drawable.muying);
				geren.setBackgroundResource(R.drawable.geren);

			}
				break;

			case R.id.radio_geren: {
				tabHost.setCurrentTabByTag("GeRen");
				tejia.setBackgroundResource(R.drawable.tejia);
				jkj.setBackgroundResource(R.drawable.jiukuaijiu);
				muying.setBackgroundResource(R.drawable.muying);
				geren.setBackgroundResource(R.drawable.gerenx);
			}
				break;
			// Any other id leaves both the tab and the backgrounds unchanged.
			default:
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens a confirm dialog instead of closing the activity directly.
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					// 设置内容
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								// Confirming kills this process, which ends every tab activity at
								// once instead of finishing them one by one.
								public void onClick(DialogInterface dialog,
										int which) {
									// 点击“确认”后的操作
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel only closes the dialog; the current tab stays as it
									// was.
									dialog.cancel();
								}
							}).show();

			// Returning true consumes the key, so the default back handling never finishes this
			// activity.
			return true;
		}
		// Every key other than back keeps its default handling.
		return super.onKeyDown(keyCode, event);
	}
}
