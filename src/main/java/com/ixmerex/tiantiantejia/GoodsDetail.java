/*
 * Loads the page URL passed in the "url" extra into a WebView and runs a script after every
 * finished page to edit its content. Links are routed by scheme: web links stay in the view and
 * other schemes go to outside apps. backNum counts navigations, and firstNum is set three seconds
 * after start to mark how far back the user may go, so redirects during the first load are not
 * offered as back steps. The refresh, forward and back images all act on the same WebView.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.baby.R;
import com.umeng.analytics.MobclickAgent;

public class GoodsDetail extends Activity {
	/**
	 * backNum rises with each followed link or forward step and falls with each back step;
	 * firstNum is the floor that the back button cannot go below.
	 */
	private int backNum = 0, firstNum = 0;
	
	private String version = null , url = null , js_value = null;

	private WebView webview;
	
	private ImageView refresh, backone, goone;

	private String oid ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.goods_detail);
		
		MobclickAgent.updateOnlineConfig(GoodsDetail.this) ;
		// The script comes from the analytics online config; a null or empty value falls back to
		// the built-in script below.
		js_value = MobclickAgent.getConfigParams(GoodsDetail.this,"js_value");
		if(js_value == null || "".equals(js_value)){
			js_value = "var removead=document.getElementById('J_smartFrame');removead.parentNode.removeChild(removead);document.getElementById(\"smartAd\").style.visibility=\"hidden\";document.title=document.title.replace(/折800|【天天特价】|示例网/g,'');var tb_title1=document.querySelector(\".d-info\").innerHTML;document.querySelector(\".d-info\").innerHTML=tb_title1.replace(/折800|【天天特价】|示例网/g,'');document.getElementById('J_NoArea').innerHTML='<span>宝贝已抢光</span>';var removetm=document.getElementById('-banner');removetm.parentNode.removeChild(removetm);";
		}
		refresh = (ImageView) findViewById(R.id.refresh); // 刷新
		goone = (ImageView) findViewById(R.id.goOne);
		backone = (ImageView) findViewById(R.id.backOne);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true); // 支持放大

		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		
		webview.clearHistory();
		
		// Waits three seconds and then posts to the main-thread handler, so firstNum is written on
		// the same thread that the click listeners read it on.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {

				}
			}
		}).start();
		allListener();
	}
	/**
	 * Created when the activity is constructed on the main thread; the message's what and obj
	 * values are never read.
	 */
	Handler handlerSleep = new Handler() {
		public void handleMessage(Message msg) {
			firstNum = backNum;
		}
	};

	private void allListener() {
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					GoodsDetail.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}

			}
		});
		webview.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every finished page, so the edits are applied again after a reload
				// and after each followed link.
				webview.loadUrl("javascript:"+js_value);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// A URL containing "tel:" is dropped: nothing loads and backNum is unchanged.
				if (url.indexOf("tel:") < 0) {
					backNum++;
					Uri uri = Uri.parse(url);
					// 如果连接是以http或https开头，webview响应该事件
					if (uri.getScheme().equals("http")|| uri.getScheme().equals("https")) {
						view.loadUrl(url);
					} else {
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						try {
							GoodsDetail.this.startActivity(it);
							GoodsDetail.this.finish();
						} catch (Exception e) {
						}
					}
				}
				// Returning true stops the WebView from loading the URL on its own; every load
				// goes through view.loadUrl above.
				return true;
			}
		});

		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webview.reload();

			}

		});

		goone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
					// Counts the forward step so that a later back step stays allowed.
					backNum++;
				} else
					Toast.makeText(GoodsDetail.this, "不能再往前了！",
							Toast.LENGTH_SHORT).show();

			}

		});

		backone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with firstNum 2 and backNum 3, one back step brings backNum to 2, and
				// the next tap only shows the toast.
				if (firstNum < backNum) {
					webview.goBack();
					backNum--;
				} else
					Toast.makeText(GoodsDetail.this, "不能再往后了！",
							Toast.LENGTH_SHORT).show();
			}
		});
	}
	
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
}
