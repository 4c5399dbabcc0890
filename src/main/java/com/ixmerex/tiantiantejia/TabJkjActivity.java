/*
 * Builds the 九块九 screen from a ViewPager of prebuilt pages and a horizontal strip of word views
 * whose order matches the pages. onCreate looks up each page's list and progress bar and wires up
 * the words and rows, then loadData starts one thread per page. Each thread posts its rows to
 * mHandler, which fills that page's list on the UI thread and hides its spinner; a null result
 * goes to handlerError instead. Tapping a word and swiping a page both end in select, which keeps
 * the highlight and the pager in step.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.baby.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.JkjAdapter;
import com.ixmerex.adpter.MyPageAdapter;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.HttpUrl;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PageDataUtil;

import java.util.List;

/**
 * 九块九: eleven pages, one a category word in the strip. Page i lists jkj_url + i, and 0 is 全部.
 */
public class TabJkjActivity extends Activity implements OnClickListener, OnPageChangeListener {
	private HorizontalScrollView horiScroll;
	private LinearLayout words;
	private ViewPager vPager_Sc;

	private List<View> pageList;
	/**
	 * Parallel arrays indexed by page: listViews[i] and progressBars[i] belong to pageList.get(i).
	 */
	private ListView[] listViews;
	private ProgressBar[] progressBars;

	// Opens the "cannot connect" screen and exits when a page fails to load
	Handler handlerError = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabJkjActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			// The first page whose load returns null reaches this, and System.exit then ends the
			// whole process, including the other pages' loads.
			System.exit(0);
		};
	};

	/** msg.what is the page index and msg.obj that page's rows. */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// msg.what indexes both arrays, so it must be a valid page position; loadData only
			// sends values from 0 to pageList.size() - 1.
			listViews[msg.what].setAdapter(new JkjAdapter(TabJkjActivity.this, (List<JkjBean>) msg.obj));
			progressBars[msg.what].setVisibility(View.GONE);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jkj);
		horiScroll = (HorizontalScrollView) findViewById(R.id.horiScroll);
		words = (LinearLayout) findViewById(R.id.jkj_words);
		vPager_Sc = (ViewPager) findViewById(R.id.vPager_Sc);
		pageList = PageDataUtil.getJkJPageList(this);
		vPager_Sc.setAdapter(new MyPageAdapter(pageList));
		vPager_Sc.setOnPageChangeListener(this);

		// Sized from pageList, so the words strip needs at least as many children as there are
		// pages, or getChildAt(i) gives null and setting its listener fails.
		listViews = new ListView[pageList.size()];
		progressBars = new ProgressBar[pageList.size()];
		// Every page uses the same ids, so each lookup goes through its page view.
		for (int i = 0; i < pageList.size(); i++) {
			listViews[i] = (ListView) pageList.get(i).findViewById(R.id.jkj_listview);
			progressBars[i] = (ProgressBar) pageList.get(i).findViewById(R.id.jkj_progress);
			listViews[i].setOnItemClickListener(rowClick);
			words.getChildAt(i).setOnClickListener(this);
		}
		// This runs before any layout pass, so every word still has getLeft() of 0 and the strip
		// stays scrolled to its start.
		select(0);
		// Loading starts only after both arrays are filled, because mHandler reads them as soon as
		// a thread posts.
		loadData();
	}

	private OnItemClickListener rowClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			JkjBean bean = (JkjBean) parent.getItemAtPosition(position);
			Intent it = new Intent(TabJkjActivity.this, GoodsDetailActivity.class);
			it.putExtra("id", bean.getNum_iid());
			startActivity(it);
		}
	};

	private void loadData() {
		// Only Wi-Fi (1) or mobile (2) starts loading; with 0 no thread runs and every page keeps
		// showing its progress bar.
		int network = NetworkUtils.getNetworkState(this);
		if (network == 1 || network == 2) {
			for (int i = 0; i < pageList.size(); i++) {
				// Copied into a final local so that each anonymous thread captures its own page
				// number instead of the loop variable, which keeps changing.
				final int page = i;
				new Thread() {
					public void run() {
						// Runs off the UI thread because Source blocks on the network download.
						List<JkjBean> list = Source.getJkj(HttpUrl.jkj_url + page);
						if (list != null) {
							// obtainMessage(page, list) sets what to the page and obj to the rows,
							// which are the two fields mHandler reads.
							mHandler.sendMessage(mHandler.obtainMessage(page, list));
						} else {
							// handlerError reads neither what 100 nor obj 1; any message it
							// receives triggers the exit.
							handlerError.sendMessage(handlerError.obtainMessage(100, 1));
						}
					}
				}.start();
			}
		}
	}

	/** Highlights the word of page index and scrolls the strip to keep it in view. */
	private void select(int index) {
		for (int i = 0; i < words.getChildCount(); i++) {
			words.getChildAt(i).setSelected(i == index);
		}
		horiScroll.smoothScrollTo(words.getChildAt(index).getLeft(), 0);
	}

	@Override
	public void onClick(View v) {
		// indexOfChild maps the tapped word back to its page, so the strip's order must match the
		// page order.
		int index = words.indexOfChild(v);
		select(index);
		// When the page changes, setCurrentItem also fires onPageSelected, which runs select again
		// with the same index.
		vPager_Sc.setCurrentItem(index);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the strip in step when the user swipes instead of tapping a word.
		select(arg0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never finishes this activity normally: it asks for confirmation, and 确定 kills the
		// process outright.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(TabJkjActivity.this).setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			// Consuming the key stops the default back handling, which would finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both statistics SDKs are paused here and resumed in onResume, so their calls always come
		// in matched pairs.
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
