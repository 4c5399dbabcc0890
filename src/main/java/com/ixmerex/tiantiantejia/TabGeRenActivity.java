/*
 * Personal page screen that opens other screens and shows no title bar. After setContentView, init
 * finds six views: the settings icon opens ShezhiActivity, and each of the other five opens
 * GoodsDetail with its own fixed page address under the "url" extra. Pause and resume are passed
 * on to two statistics agents. The back key is taken over by a confirm dialog whose positive
 * button ends the whole process.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.baby.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人主页
 * 
 */
public class TabGeRenActivity extends Activity {
	private TextView dingdan;
	private TextView wuliu;
	private TextView lishi;
	private TextView gouwuche;
	
	private ImageView shezhi;
	private RelativeLayout mytaobao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws;
		// that is why this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		init();
	}

	/**
	 * The listeners below are set on whatever findViewById returns, so setting_layout must hold
	 * all six ids; a missing one gives null and a NullPointerException on setOnClickListener.
	 */
	private void init() {

		shezhi = (ImageView) findViewById(R.id.rightimg);
		mytaobao = (RelativeLayout) findViewById(R.id.mytaobao);
		dingdan = (TextView) findViewById(R.id.dingdan);
		wuliu = (TextView) findViewById(R.id.wuliu);
		lishi = (TextView) findViewById(R.id.lishi);
		gouwuche =(TextView) findViewById(R.id.gouwuche);
		
		shezhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabGeRenActivity.this,
						ShezhiActivity.class);
				startActivity(it);
			}
		});
		mytaobao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabGeRenActivity.this,
						GoodsDetail.class);
				// GoodsDetail reads the page address under the key "url"; the four handlers below
				// follow the same pattern and differ only in the address.
				String url = "http://h5.m.taobao.com/my/index.htm#!myTaobao";
				it.putExtra("url", url);
				startActivity(it);
			}
		});

		dingdan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabGeRenActivity.this,
						GoodsDetail.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		wuliu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabGeRenActivity.this,
						GoodsDetail.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		lishi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabGeRenActivity.this,
						GoodsDetail.class);
				String url = "http://my.m.taobao.com/view_items.htm?pds=viewItems%23h%23mytb";
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		gouwuche.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabGeRenActivity.this,
						GoodsDetail.class);
				String url = "http://h5.m.taobao.com/awp/base/cart.htm?pds=gotocart%23h%23mytb#!/awp/base/cart.htm";
				it.putExtra("url", url);
				startActivity(it);
				
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Both agents get onPause here and onResume below, so each sees the same pause and resume
		// points as this activity.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	};
	
	
	// 拦截返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so super never finishes the activity; the only way
		// out from here is the dialog's positive button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// This ends the app's whole process at once instead of
									// finishing the activity, so no further lifecycle callbacks
									// run.
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling only closes the dialog and leaves the screen as it was.
							dialog.cancel();
						}
					}).show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
