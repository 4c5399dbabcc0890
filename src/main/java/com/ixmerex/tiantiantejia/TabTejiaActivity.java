/*
 * Shows four pages of product lists in a ViewPager, each tied to one of four image tabs, and
 * fetches each page's products on its own background thread. Each worker thread stores its result
 * in the matching list field and posts the page index to mHandler on the UI thread, which attaches
 * an adapter and hides that page's progress bar. If any fetch returns null, the worker posts to
 * handlerError instead, which opens CannotConnectInternetActivity and exits the process. Tab
 * clicks and page swipes call each other so that the highlighted tab and the shown page stay in
 * step.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.baby.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.MyPageAdapter;
import com.ixmerex.adpter.ProductAdapter;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.HttpUrl;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PageDataUtil;

import java.util.List;

public class TabTejiaActivity extends Activity implements OnClickListener,OnPageChangeListener {
	private HorizontalScrollView horiScroll;
	private ViewPager vPager_Sc;
	/**
	 * Tab images in page order: youer is page 0, mama 1, tongzhuang 2 and wanju 3, matching the
	 * indexes used in onClick and onPageSelected.
	 */
	private ImageView youer,mama,wanju,tongzhuang;
	
	private List<View> pageList;
	private MyPageAdapter mAdapter;
	private ListView caizhuang_listview,mianmo_listview,hufu_listview,huli_listview;
	private ProgressBar progressBar0,progressBar1,progressBar2,progressBar3;
	/**
	 * Replaced each time a page loads, so it refers only to the adapter built last; each list view
	 * keeps its own adapter.
	 */
	private ProductAdapter productAdapter;
	/**
	 * Written by the worker threads in loadData and read on the UI thread by mHandler and the item
	 * click listeners; each stays null until its fetch returns.
	 */
	private List<ProductBean> list0 = null;
	private List<ProductBean> list1 = null;
	private List<ProductBean> list2 = null;
	private List<ProductBean> list3 = null;
	
	
	// Opens the "cannot connect" screen and exits when a page fails to load
	Handler handlerError = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message's what and obj are ignored, so every failed page takes the same path;
			// System.exit then ends the process right after the new screen is started.
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabTejiaActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		};
	};

	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity, and
	 * handleMessage runs there. msg.what picks the page; the list is read from the field rather
	 * than from msg.obj.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				productAdapter = new ProductAdapter(TabTejiaActivity.this, list0);
				caizhuang_listview.setAdapter(productAdapter);
				progressBar0.setVisibility(View.GONE);
				break;
			case 1:
				productAdapter = new ProductAdapter(TabTejiaActivity.this, list1);
				mianmo_listview.setAdapter(productAdapter);
				progressBar1.setVisibility(View.GONE);
				break;
			case 2:
				productAdapter = new ProductAdapter(TabTejiaActivity.this, list2);
				hufu_listview.setAdapter(productAdapter);
				progressBar2.setVisibility(View.GONE);
				break;
			case 3:
				productAdapter = new ProductAdapter(TabTejiaActivity.this, list3);
				huli_listview.setAdapter(productAdapter);
				progressBar3.setVisibility(View.GONE);
				break;

			default:
				break;
			}

		};

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tejia);
		// The order matters: setPageAdapter needs vPager_Sc from initView, and loadData and
		// allClick use the list views and progress bars that setPageAdapter looks up, so moving a
		// call earlier would dereference null fields.
		initView();
		setPageAdapter();
		loadData();
		allClick();
	}

	/**
	 * Each of the four listeners maps a tapped row to that page's list and opens
	 * GoodsDetailActivity with the product's num_iid as the "id" extra.
	 */
	private void allClick() {
		caizhuang_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position is the clicked row. It indexes list0 because list0 is the list behind this
				// view's adapter, and the list view is empty until list0 is set.
				String id = list0.get(position).getNum_iid();
				Intent it = new Intent(TabTejiaActivity.this, GoodsDetailActivity.class);
				it.putExtra("id", id);
				startActivity(it);
				
			}
		});
		mianmo_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Same pattern as page 0: list1 is the list behind mianmo_listview's adapter.
				String id = list1.get(position).getNum_iid();
				Intent it = new Intent(TabTejiaActivity.this, GoodsDetailActivity.class);
				it.putExtra("id", id);
				startActivity(it);
				
			}
		});
		hufu_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				String id = list2.get(position).getNum_iid();
				Intent it = new Intent(TabTejiaActivity.this, GoodsDetailActivity.class);
				it.putExtra("id", id);
				startActivity(it);
				
			}
		});
		huli_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				String id = list3.get(position).getNum_iid();
				Intent it = new Intent(TabTejiaActivity.this, GoodsDetailActivity.class);
				it.putExtra("id", id);
				startActivity(it);
				
			}
		});
		
	}

	private void loadData() {
		
		// Nothing is loaded, and the progress bars stay shown, when the state is any value other
		// than 1 or 2.
		int network = NetworkUtils.getNetworkState(this);
		// Loads the four pages only when a connection is available
		if (network == 1 || network == 2) {
			// The four threads run at the same time with no ordering, so pages can fill in any
			// order and several failures can each post to handlerError.
			new Thread() {
				public void run() {

					// The page index is appended to the base URL as text, so page 2 requests
					// tejia_url followed by "2".
					list0 = Source.getProduct(HttpUrl.tejia_url + "0");
					if (list0 != null) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = list0;
						mHandler.sendMessage(msg);
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(100, 1));
					}
				}

			}.start();
			
			new Thread() {
				public void run() {

					list1 = Source.getProduct(HttpUrl.tejia_url + "1");
					if (list1 != null) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = list1;
						mHandler.sendMessage(msg);
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(100, 1));
					}
				}

			}.start();
			
			new Thread() {
				public void run() {

					list2 = Source.getProduct(HttpUrl.tejia_url + "2");
					if (list2 != null) {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = list2;
						mHandler.sendMessage(msg);
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(100, 1));
					}
				}

			}.start();
			
			new Thread() {
				public void run() {

					list3 = Source.getProduct(HttpUrl.tejia_url + "3");
					if (list3 != null) {
						Message msg = new Message();
						msg.what = 3;
						msg.obj = list3;
						mHandler.sendMessage(msg);
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(100, 1));
					}
				}

			}.start();
			
			
		}
		
	}

	private void setPageAdapter() {
		// Assumes the util returns at least four views ordered as the tabs are; index 0 holds
		// caizhuang_listview, and so on up to index 3.
		pageList = PageDataUtil.getPageList(this);
		mAdapter = new MyPageAdapter(pageList);
		vPager_Sc.setAdapter(mAdapter);
		
		caizhuang_listview = (ListView) pageList.get(0).findViewById(R.id.caizhuang_listview);
		mianmo_listview = (ListView) pageList.get(1).findViewById(R.id.mianmo_listview);
		hufu_listview = (ListView) pageList.get(2).findViewById(R.id.hufu_listview);
		huli_listview = (ListView) pageList.get(3).findViewById(R.id.huli_listview);
		
		// The progress bars are looked up by the main_layout ids, one per page, and are hidden
		// only in mHandler.
		progressBar0 = (ProgressBar) pageList.get(0).findViewById(R.id.main_layout0);
		progressBar1 = (ProgressBar) pageList.get(1).findViewById(R.id.main_layout1);
		progressBar2 = (ProgressBar) pageList.get(2).findViewById(R.id.main_layout2);
		progressBar3 = (ProgressBar) pageList.get(3).findViewById(R.id.main_layout3);
		
		
	}

	private void initView() {
		horiScroll = (HorizontalScrollView) findViewById(R.id.horiScroll);
		vPager_Sc = (ViewPager) findViewById(R.id.vPager_Sc);
		youer = (ImageView) findViewById(R.id.youer);
		mama = (ImageView) findViewById(R.id.mama);
		wanju = (ImageView) findViewById(R.id.wanju);
		tongzhuang = (ImageView) findViewById(R.id.tongzhuang);
		
		// The activity serves as both the page change listener and the click listener for all four
		// tabs.
		vPager_Sc.setOnPageChangeListener(this);
		youer.setOnClickListener(this);
		mama.setOnClickListener(this);
		wanju.setOnClickListener(this);
		tongzhuang.setOnClickListener(this);
		
	}
	
	/**
	 * Only page selection is handled; scroll progress and state changes are ignored.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Swiping to a page highlights its tab (the image ending in x) and resets the other three,
		// then fires the tab's click. For example, swiping to page 1 calls mama.performClick, so
		// onClick runs and calls setCurrentItem(1) for the page already shown.
		switch (index) {
		case 0:
			youer.setBackgroundResource(R.drawable.youerx);
			mama.setBackgroundResource(R.drawable.mama);
			tongzhuang.setBackgroundResource(R.drawable.tongzhuang);
			wanju.setBackgroundResource(R.drawable.wanju);
			// Only pages 0 and 3 scroll the tab strip, to their tab's left edge; pages 1 and 2
			// leave the scroll position alone.
			horiScroll.smoothScrollTo(youer.getLeft(), 0);
			youer.performClick();
			break;
		case 1:
			mama.setBackgroundResource(R.drawable.mamax);
			youer.setBackgroundResource(R.drawable.youer);
			tongzhuang.setBackgroundResource(R.drawable.tongzhuang);
			wanju.setBackgroundResource(R.drawable.wanju);
			mama.performClick();
			break;
		case 2:
			tongzhuang.setBackgroundResource(R.drawable.tongzhuangx);
			youer.setBackgroundResource(R.drawable.youer);
			wanju.setBackgroundResource(R.drawable.wanju);
			mama.setBackgroundResource(R.drawable.mama);
			// Case 2 has no break of its own and ends by falling into default, so code added to
			// default would also run for page 2.
			tongzhuang.performClick();
		default:
			break;
		case 3:
			wanju.setBackgroundResource(R.drawable.wanjux);
			mama.setBackgroundResource(R.drawable.mama);
			youer.setBackgroundResource(R.drawable.youer);
			tongzhuang.setBackgroundResource(R.drawable.tongzhuang);
			horiScroll.smoothScrollTo(wanju.getLeft(), 0);
			wanju.performClick();
			break;
			
		}
		
	}

	@Override
	public void onClick(View v) {
		// Keyed by view id; each case sets the same backgrounds as the matching page in
		// onPageSelected and then moves the pager to that page.
		switch (v.getId()) {
		case R.id.youer:
			youer.setBackgroundResource(R.drawable.youerx);
			mama.setBackgroundResource(R.drawable.mama);
			tongzhuang.setBackgroundResource(R.drawable.tongzhuang);
			wanju.setBackgroundResource(R.drawable.wanju);
			horiScroll.smoothScrollTo(youer.getLeft(), 0);
			// Moving the pager runs onPageSelected, which clicks this same tab again; the second
			// setCurrentItem asks for the page already shown.
			vPager_Sc.setCurrentItem(0);
			break;
		case R.id.mama:
			mama.setBackgroundResource(R.drawable.mamax);
			youer.setBackgroundResource(R.drawable.youer);
			tongzhuang.setBackgroundResource(R.drawable.tongzhuang);
			wanju.setBackgroundResource(R.drawable.wanju);
			vPager_Sc.setCurrentItem(1);
			break;
		case R.id.tongzhuang:
			tongzhuang.setBackgroundResource(R.drawable.tongzhuangx);
			youer.setBackgroundResource(R.drawable.youer);
			wanju.setBackgroundResource(R.drawable.wanju);
			mama.setBackgroundResource(R.drawable.mama);
			vPager_Sc.setCurrentItem(2);
			break;
		case R.id.wanju:
			wanju.setBackgroundResource(R.drawable.wanjux);
			mama.setBackgroundResource(R.drawable.mama);
			youer.setBackgroundResource(R.drawable.youer);
			tongzhuang.setBackgroundResource(R.drawable.tongzhuang);
			horiScroll.smoothScrollTo(wanju.getLeft(), 0);
			vPager_Sc.setCurrentItem(3);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(TabTejiaActivity.this).setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Kills the app's own process at once instead of finishing the
							// activity.
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			// Returning true consumes the back press, so the activity is not finished while the
			// dialog is shown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the Umeng analytics session and the DianJin statistics in step with the activity;
		// onResume restarts both.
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
