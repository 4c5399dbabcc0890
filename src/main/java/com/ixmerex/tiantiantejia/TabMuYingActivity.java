/*
 * Mother-and-baby category screen with a two-page ViewPager: page 0 is a brand grid and page 1 is
 * an expandable category list. onCreate must run in this order: initView finds the header views
 * and pager, setPageAdapter builds the pages and finds the grid, list and progress bars inside
 * them, loadData starts two download threads, and allOnClick adds the grid and search listeners.
 * Each thread posts its result to mHandler on the main thread, which fills the adapters and hides
 * the matching progress bar. A null result goes instead to handlerError, which opens
 * CannotConnectInternetActivity and exits. The header images and the pager are kept in step both
 * ways, and expandFlag keeps at most one category group open.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.baby.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.FenleiAdapter;
import com.ixmerex.adpter.MyPageAdapter;
import com.ixmerex.adpter.PinpaiAdapter;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.FenleiTotalBean;
import com.ixmerex.entity.PinpaiBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.HttpUrl;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PageDataUtil;

import java.util.List;

/**
 * 母婴用品分类主界面
 * 
 */
public class TabMuYingActivity extends Activity implements OnClickListener,
		OnPageChangeListener {

	private MyPageAdapter mAdapter;
	private ViewPager vPager_Sc;
	private List<View> pageList;
	private GridView mGridView;
	private ExpandableListView eListView;// 二级列表

	private ImageView anpinpai;
	private ImageView anfenlei;
	private ImageView sousuo = null;// 搜索框

	private ProgressBar progressBar0;
	private ProgressBar progressBar1;

	private PinpaiAdapter pinpaiAdapter = null;
	private List<PinpaiBean> pinpaiList = null;

	private FenleiTotalBean fenleitotal = null;
	private String[][] children = null;
	private List<String> titles = null;
	private FenleiAdapter fenleiAdapter = null;
	private List<List<FenleiBean>> list = null;
	/**
	 * Index of the one open category group, or -1 when none is open; only the group-click listener
	 * in mHandler reads and changes it.
	 */
	private int expandFlag = -1;

	/**
	 * This handler ignores what and obj; every message, such as obtainMessage(100, 1) from the
	 * download threads, shows the no-connection screen with flag 1 and then ends the program.
	 */
	Handler handlerError = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabMuYingActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);// 退出程序
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meizhuang);
		initView();
		setPageAdapter();
		loadData();
		allOnClick();

	}

	/**
	 * This must run after setPageAdapter, because mGridView is only assigned there.
	 */
	private void allOnClick() {
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Positions match pinpaiList because the grid's adapter is built from that same
				// list; before brands arrive the grid has no adapter, so this cannot run.
				String brand = pinpaiList.get(position).getBrand();
				String title = pinpaiList.get(position).getTitle();
				Intent it = new Intent(TabMuYingActivity.this,
						PaixuActivity.class);
				it.putExtra("brand", brand);
				it.putExtra("title", title);
				startActivity(it);

			}
		});

		sousuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabMuYingActivity.this,
						SousuoActivity.class);
				startActivity(it);

			}
		});
	}

	private void loadData() {

		// Only states 1 and 2 start downloads; for any other state neither handler is ever sent a
		// message, so this code never hides either progress bar.
		int network = NetworkUtils.getNetworkState(this);
		if (network == 1 || network == 2) {
			new Thread() {
				@Override
				public void run() {

					// pinpaiList is written on this thread, and mHandler case 0 reads the field
					// rather than msg.obj; both are the same list.
					pinpaiList = Source.getPinpai(HttpUrl.pinpai_url);
					if (pinpaiList != null) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = pinpaiList;
						mHandler.sendMessage(msg);
					} else {
						handlerError.sendMessage(handlerError.obtainMessage(
								100, 1));
					}
				}
			}.start();
			new Thread() {
				public void run() {
					// Unlike the brand thread, this load is wrapped in a try, so an exception goes
					// to the error screen instead of ending the thread.
					try {
						fenleitotal = Source.getfenlei(HttpUrl.fenlei_url);
						if (fenleitotal != null) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = fenleitotal;
							mHandler.sendMessage(msg);
						} else {
							handlerError.sendMessage(handlerError
									.obtainMessage(100, 1));
						}
					} catch (Exception e) {
						// Unreadable category data ends like a failed load, on the error screen.
						e.printStackTrace();
						handlerError.sendMessage(handlerError
								.obtainMessage(100, 1));
					}
				};
			}.start();
		}
	}

	private void setPageAdapter() {

		// Page 0 is the brand page and page 1 is the category page; the lookups below depend on
		// that order.
		pageList = PageDataUtil.getMeizhuangPageList(this);
		mAdapter = new MyPageAdapter(pageList);
		vPager_Sc.setAdapter(mAdapter);
		mGridView = (GridView) pageList.get(0).findViewById(R.id.gridview);
		eListView = (ExpandableListView) pageList.get(1).findViewById(
				R.id.elistview);
		// These bars are hidden by mHandler once each page's data is in place.
		progressBar0 = (ProgressBar) pageList.get(0).findViewById(
				R.id.main_layout0);
		progressBar1 = (ProgressBar) pageList.get(1).findViewById(
				R.id.main_layout1);

	}

	private void initView() {
		vPager_Sc = (ViewPager) findViewById(R.id.vPager_Sc);

		anpinpai = (ImageView) findViewById(R.id.anpinpai);
		anfenlei = (ImageView) findViewById(R.id.anfenlei);
		sousuo = (ImageView) findViewById(R.id.sousuo);

		// The activity itself handles page changes and header clicks; see onPageSelected and
		// onClick.
		vPager_Sc.setOnPageChangeListener(this);
		anpinpai.setOnClickListener(this);
		anfenlei.setOnClickListener(this);

	}

	/**
	 * children and titles must already be built, as mHandler case 1 does just before calling this.
	 */
	private void setExpandableListViewAdapter() {
		fenleiAdapter = new FenleiAdapter(this, children, this.titles);
		this.eListView.setAdapter(fenleiAdapter);
		progressBar1.setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			anpinpai.setBackgroundResource(R.drawable.pinpaix);
			anfenlei.setBackgroundResource(R.drawable.fenlei);
			// performClick sends the swipe through onClick, so a swipe and a header tap end in the
			// same header images and page.
			anpinpai.performClick();
			break;
		case 1:
			anpinpai.setBackgroundResource(R.drawable.pinpai);
			anfenlei.setBackgroundResource(R.drawable.fenleix);
			anfenlei.performClick();
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the two header images reach this method; the search image has its own listener in
		// allOnClick.
		switch (v.getId()) {
		case R.id.anpinpai:
			anpinpai.setBackgroundResource(R.drawable.pinpaix);
			anfenlei.setBackgroundResource(R.drawable.fenlei);
			vPager_Sc.setCurrentItem(0);
			break;
		case R.id.anfenlei:
			anpinpai.setBackgroundResource(R.drawable.pinpai);
			anfenlei.setBackgroundResource(R.drawable.fenleix);
			vPager_Sc.setCurrentItem(1);
			break;
		}

	}

	/*
	 * 后台线程加载完成后，在主线程中更新用户界面
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				pinpaiAdapter = new PinpaiAdapter(TabMuYingActivity.this,
						pinpaiList);
				mGridView.setAdapter(pinpaiAdapter);
				progressBar0.setVisibility(View.GONE);
				break;

			case 1:
				// Each inner list of beans is one group. Its titles become one row of children, so
				// groups of 3 and 1 beans give rows of length 3 and 1. The titles list supplies
				// the group headings.
				fenleitotal = (FenleiTotalBean) msg.obj;
				list = fenleitotal.getList();
				children = new String[list.size()][];
				for (int i = 0; i < list.size(); i++) {
					List<FenleiBean> bean = list.get(i);
					children[i] = new String[list.get(i).size()];
					for (int j = 0; j < bean.size(); j++) {
						children[i][j] = bean.get(j).getTitle();
					}
				}
				titles = fenleitotal.getTitle();
				// 为expandablelistview设置适配器
				setExpandableListViewAdapter();

				// 设置expandablelistview属性，并真正实现二级列表
				eListView.setDivider(null);
				eListView
						.setOnChildClickListener(new OnChildClickListener() {

							public boolean onChildClick(
									ExpandableListView parent, View v,
									int groupPosition, int childPosition,
									long id) {
								// The list field is the same structure children was built from, so
								// the group and child positions match the rows shown.
								String cat = list.get(groupPosition).get(
										childPosition).getCat();
								String title = list.get(groupPosition).get(
										childPosition).getTitle();
								Intent it = new Intent(TabMuYingActivity.this,
										PaixuActivity.class);
								it.putExtra("cat", cat);
								it.putExtra("title", title);
								startActivity(it);
								return true;
							}
						});
				eListView
						.setOnGroupClickListener(new OnGroupClickListener() {

							public boolean onGroupClick(
									ExpandableListView parent, View v,
									int groupPosition, long id) {
								// For example, with nothing open, tapping group 2 expands it and
								// sets the flag to 2. Tapping 2 again collapses it and resets the
								// flag to -1. Tapping 0 while 2 is open collapses 2, expands 0 and
								// sets the flag to 0.
								if (expandFlag == -1) {
									eListView.expandGroup(groupPosition);
									eListView.setSelectedGroup(groupPosition);
									expandFlag = groupPosition;
								} else if (expandFlag == groupPosition) {
									eListView.collapseGroup(expandFlag);
									expandFlag = -1;
								} else {
									eListView.collapseGroup(expandFlag);
									eListView.expandGroup(groupPosition);
									eListView.setSelectedGroup(groupPosition);
									expandFlag = groupPosition;
								}
								// Returning true stops the list's default expand-or-collapse,
								// which would otherwise undo the step above.
								return true;
							}
						});
				break;
			default:
				break;
			}
		};
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As on the personal page, back is consumed and only the confirm button leaves the app, by
		// killing the process.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume below, so both statistics agents see this screen's pause and resume
		// points.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	};
}
