/*
 * Shows the goods for one brand and category, passed in as intent extras, on three ViewPager
 * pages, each with its own list, adapter, progress bar, pull-to-refresh view and page counter.
 * Worker threads fetch a ProductTotalBean from HttpUrl.ping_url with a different sort value per
 * page. Each thread stores the response's list in that page's list field and posts a what code to
 * mHandler, which builds or updates the adapter on the main thread. A null response goes to
 * handlerError instead, which opens CannotConnectInternetActivity and ends the process. The three
 * header images and the pager keep each other in step, and repeated taps on the jiage image flip
 * page 1 between two sort values.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.baby.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.MyPageAdapter;
import com.ixmerex.adpter.ProductAdapter;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.entity.ProductTotalBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.HttpUrl;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PageDataUtil;
import com.ixmerex.util.PullToRefreshView;

import java.util.List;

/**
 * Implements both listener interfaces itself, so taps on renqi and xiaoliang and pager swipes
 * share one set of handlers here; jiage has a separate listener.
 */
public class PaixuActivity extends Activity implements OnClickListener, OnPageChangeListener 
{
	/**
	 * Holds the three pages in index order: 0 pairs with renqi, 1 with jiage and 2 with xiaoliang,
	 * in both onClick and onPageSelected.
	 */
	private ViewPager vPager_Sc;
	private ImageView renqi, jiage, xiaoliang;
	private TextView fenlei;
	private ImageView back = null;
	private MyPageAdapter mAdapter;
	private List<View> pageList;
	
    /**
     * One pull view per page index. A header refresh reloads its page from the start, and a footer
     * refresh appends the next page.
     */
    private PullToRefreshView mPullToRefreshView0;
    private PullToRefreshView mPullToRefreshView1;
    private PullToRefreshView mPullToRefreshView2;
	
    private ListView renqi_listview,jiage_listview, xiaoliang_listview;
    private ProductAdapter productAdapter0 = null;
    private ProductAdapter productAdapter1 = null;
    private ProductAdapter productAdapter2 = null;
    private ProgressBar progressBar0 = null;
    private ProgressBar progressBar1 = null;
    private ProgressBar progressBar2 = null;
    private View renqi_view, jiage_view, xiaoliang_view;
    
    /**
     * Page counters start at 1 because the first request carries no page parameter; a footer
     * refresh adds one before asking for the next page. Messages 0 to 2, which show a page's list
     * reloaded from page 1, set its counter back to 1.
     */
    private int currentPage0 = 1;
    private int currentPage1 = 1;
    private int currentPage2 = 1;
    
    /**
     * Written by worker threads and read by mHandler, the item click listeners and footer
     * refreshes. Footer refreshes append to these lists in place and then send a message that only
     * calls notifyDataSetChanged on the adapter built from the same list.
     */
    private List<ProductBean> list0 = null;
    private List<ProductBean> list1 = null;
    private List<ProductBean> list2 = null;
    
    /**
     * Holds the last response fetched for each page; footer refreshes overwrite it and read its
     * is_end.
     */
    private ProductTotalBean total0 = null;
    private ProductTotalBean total1 = null;
    private ProductTotalBean total2 = null;
	
    private String brand = null;
    private String cat = null;
    /**
     * Used by page 1 only. The jiage click threads set it, and page 1's header and footer
     * refreshes read it, so they reuse the order chosen last. Pages 0 and 2 put fixed sort values
     * in their URLs.
     */
    private String sort = "p";
    private String title = null;
    
    /**
     * Set to 1 by onPageSelected(1) and never set back; it swaps which sort value odd and even
     * jiage tap counts fetch.
     */
    private int flag = 0;
    /**
     * Counts jiage taps for the life of the activity; only its parity is used.
     */
    private int clickCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paixu);
		
		// initView must run first because setPageAdapter puts an adapter on vPager_Sc and
		// allOnClick needs the list views that setPageAdapter looks up. loadData reads fenlei and
		// starts threads whose messages touch the page views.
		initView();
		setPageAdapter();
		loadData();
		allOnClick();
	}
	
	/**
	 * Created with the no-argument Handler constructor during construction, so it runs on the main
	 * thread. It ignores the message content, opens CannotConnectInternetActivity with flag 1,
	 * then ends the whole process with System.exit(0) rather than only finishing this activity.
	 */
	Handler handlerError = new Handler()
	 {
		@Override
		public void handleMessage(Message msg) 
		{
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(PaixuActivity.this, CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		}
	};
	
	/**
	 * Wires the back image, item taps on each list and the jiage image; initView wires renqi and
	 * xiaoliang to this activity instead.
	 */
	private void allOnClick()
	{
		back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		renqi_listview.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId)
			{
				// Position indexes the page's list field, the same list its adapter was built from
				// in mHandler. The goods id goes to GoodsDetailActivity as the id extra.
				String id = list0.get(position).getNum_iid();
				Intent it = new Intent(PaixuActivity.this, GoodsDetailActivity.class);
				it.putExtra("id", id);
				startActivity(it);
			}
		});
        
		jiage_listview.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId)
			{
				String id = list1.get(position).getNum_iid();
				Intent it = new Intent(PaixuActivity.this, GoodsDetailActivity.class);
				it.putExtra("id", id);
				startActivity(it);
			}
		});

		xiaoliang_listview.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId)
			{
				String id = list2.get(position).getNum_iid();
				Intent it = new Intent(PaixuActivity.this, GoodsDetailActivity.class);
				it.putExtra("id", id);
				startActivity(it);
			}
		});
		
		// Shows page 1 and reloads it from the first page, with a sort value chosen by flag and
		// tap parity. Example with flag 1: the first tap makes clickCount 1, which is odd, so
		// "pd"; the second makes it 2, which is even, so "p". With flag 0 the pairing is reversed.
		// The result goes through message 1, which rebuilds the adapter and resets currentPage1.
		jiage.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) 
			{
				renqi.setBackgroundResource(R.drawable.renqi);
				jiage.setBackgroundResource(R.drawable.jiagex);
				xiaoliang.setBackgroundResource(R.drawable.xiaoliang);
				vPager_Sc.setCurrentItem(1);
				clickCount ++ ;
				if(flag == 1)
				{
					if(clickCount % 2 ==0)
					{
						new Thread()
						{
							public void run() 
							{
								// The sort value is stored in the shared field before the request,
								// so page 1's later header and footer refreshes reuse this order.
								sort = "p";
								total1 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=" + sort);
					    		if(total1 != null)
					    		{
					    			list1 = total1.getList();
					    			Message msg = new Message();
					    			msg.what = 1;
					    			msg.obj = list1;
					    			mHandler.sendMessage(msg);
					    		}else
					    		{
					    			// A null response is treated as a failed fetch, and
					    			// handlerError then leaves the app.
					    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
					    		}
							}
						}.start();
					}else
					{
						new Thread()
						{
							public void run() 
							{
								sort = "pd";
								total1 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=" + sort);
					    		if(total1 != null)
					    		{
					    			list1 = total1.getList();
					    			Message msg = new Message();
					    			msg.what = 1;
					    			msg.obj = list1;
					    			mHandler.sendMessage(msg);
					    		}else
					    		{
					    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
					    		}
							}
						}.start();
					}
				}else
				{
					if(clickCount % 2 ==0)
					{
						new Thread()
						{
							public void run() 
							{
								sort = "pd";
								total1 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=" + sort);
					    		if(total1 != null)
					    		{
					    			list1 = total1.getList();
					    			Message msg = new Message();
					    			msg.what = 1;
					    			msg.obj = list1;
					    			mHandler.sendMessage(msg);
					    		}else
					    		{
					    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
					    		}
							}
						}.start();
					}else
					{
						new Thread()
						{
							public void run() 
							{
								sort = "p";
								total1 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=" + sort);
					    		if(total1 != null)
					    		{
					    			list1 = total1.getList();
					    			Message msg = new Message();
					    			msg.what = 1;
					    			msg.obj = list1;
					    			mHandler.sendMessage(msg);
					    		}else
					    		{
					    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
					    		}
							}
						}.start();
					}
				}
			}
		});
		
	}
	
	/**
	 * Reads brand, cat and title from the starting intent. brand and cat are concatenated into
	 * every request URL as they stand, so a missing extra is sent as the text null. Fetches start
	 * only when getNetworkState returns 1 or 2; on any other value nothing is fetched and the
	 * progress bars stay visible.
	 */
	private void loadData()
	{
		Intent it = getIntent();
		brand = it.getStringExtra("brand");
		cat = it.getStringExtra("cat");
		title = it.getStringExtra("title");
		fenlei.setText(title);
		
		int network = NetworkUtils.getNetworkState(PaixuActivity.this);
		if(network == 1 || network == 2)
		{
    	// The three threads run in parallel and may post messages 0 to 2 in any order; each
    	// message touches only its own page.
    	new Thread()
    	{
    		public void run() 
    		{
    			total0 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=rq");
	    		if(total0 != null)
	    		{
	    			list0 = total0.getList();
	    			Message msg = new Message();
	    			msg.what = 0;
	    			msg.obj = list0;
	    			mHandler.sendMessage(msg);
	    		}else
	    		{
	    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
	    		}
    		}
    	}.start();
		
    	new Thread()
    	{
    		public void run() 
    		{
    			// Page 1 first loads with sort p, which matches the starting value of the sort
    			// field.
    			total1 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=p");
	    		if(total1 != null)
	    		{
	    			list1 = total1.getList();
	    			Message msg = new Message();
	    			msg.what = 1;
	    			msg.obj = list1;
	    			mHandler.sendMessage(msg);
	    		}else
	    		{
	    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
	    		}
    		}
    	}.start();
    	
    	new Thread()
    	{
    		public void run() 
    		{
    			total2 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=d");
	    		if(total2 != null)
	    		{
	    			list2 = total2.getList();
	    			Message msg = new Message();
	    			msg.what = 2;
	    			msg.obj = list2;
	    			mHandler.sendMessage(msg);
	    		}else
	    		{
	    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
	    		}
    		}
    	}.start();
		}
	}
	
	/**
	 * Takes the three page views from PageDataUtil in index order and looks up each page's
	 * progress bar, pull view and list by id inside that page. setRefresh must come after these
	 * lookups because it registers listeners on the pull views.
	 */
	private void setPageAdapter() 
	{
		pageList = PageDataUtil.getPaixuPageList(this);
		mAdapter = new MyPageAdapter(pageList);
		vPager_Sc.setAdapter(mAdapter);
		
		renqi_view = pageList.get(0);
		jiage_view = pageList.get(1);
		xiaoliang_view = pageList.get(2);
		
		progressBar0 = (ProgressBar) renqi_view.findViewById(R.id.main_layout0);
        progressBar1 = (ProgressBar) jiage_view.findViewById(R.id.main_layout1);
        progressBar2 = (ProgressBar) xiaoliang_view.findViewById(R.id.main_layout2);
        
		mPullToRefreshView0 = (PullToRefreshView) renqi_view.findViewById(R.id.main_pull_refresh_view0);
        mPullToRefreshView1 = (PullToRefreshView) jiage_view.findViewById(R.id.main_pull_refresh_view1);
        mPullToRefreshView2 = (PullToRefreshView) xiaoliang_view.findViewById(R.id.main_pull_refresh_view2);
        
        renqi_listview = (ListView) renqi_view.findViewById(R.id.renqi_listview);
        jiage_listview = (ListView) jiage_view.findViewById(R.id.jiage_listview);
        xiaoliang_listview = (ListView) xiaoliang_view.findViewById(R.id.xiaoliang_listview);
		setRefresh();
	}
	
	/**
	 * The what codes mean: 0 to 2 build a new adapter for pages 0 to 2 and end a header refresh; 3
	 * to 5 tell the existing adapter about appended rows and end a footer refresh; 6 shows the
	 * no-more-goods toast and ends the footer refresh of the pull view in msg.obj. Adapters read
	 * the list fields, not msg.obj, because refresh messages carry no obj.
	 */
	private Handler mHandler = new Handler() 
	{
        public void handleMessage(Message msg) 
        {
        	switch(msg.what) 
        	{
        	    case 0:
        	    	// Builds a new adapter rather than calling notifyDataSetChanged, because list0
        	    	// now refers to the list from a new response.
        	    	productAdapter0 = new ProductAdapter(PaixuActivity.this, list0);
        	        renqi_listview.setAdapter(productAdapter0);
        	        currentPage0 = 1;
        	        progressBar0.setVisibility(View.GONE);
        	    	mPullToRefreshView0.onHeaderRefreshComplete();
                  break;
        	    case 1:
        	    	productAdapter1 = new ProductAdapter(PaixuActivity.this, list1);
        	        jiage_listview.setAdapter(productAdapter1);
        	        currentPage1 = 1;
        	        progressBar1.setVisibility(View.GONE);
                	mPullToRefreshView1.onHeaderRefreshComplete();
                  break;
        	    case 2:
        	    	productAdapter2 = new ProductAdapter(PaixuActivity.this, list2);
        	    	xiaoliang_listview.setAdapter(productAdapter2);
        	        currentPage2 = 1;
        	        progressBar2.setVisibility(View.GONE);
                	mPullToRefreshView2.onHeaderRefreshComplete();
                  break;
        	    case 3:
        	    	// Needs productAdapter0 from an earlier message 0; the footer refresh has
        	    	// already appended to list0 before sending this.
        	    	productAdapter0.notifyDataSetChanged();
        	    	mPullToRefreshView0.onFooterRefreshComplete();
        	      break;
        	    case 4:
        	    	productAdapter1.notifyDataSetChanged();
        	    	mPullToRefreshView1.onFooterRefreshComplete();
        	      break;
        	    case 5:
        	    	productAdapter2.notifyDataSetChanged();
        	    	mPullToRefreshView2.onFooterRefreshComplete();
        	      break;
        	    // msg.obj must be the PullToRefreshView whose footer refresh asked, which lets one
        	    // case serve all three pages.
        	    case 6:
        	    	Toast.makeText(PaixuActivity.this, "没有更多宝贝了哦 ~", Toast.LENGTH_LONG).show();
        	    	((PullToRefreshView) msg.obj).onFooterRefreshComplete();
        	      break;
        	}
        }
    };
	
    /**
     * Registers header and footer listeners on all three pull views. Header refreshes reload from
     * the first page and send 0 to 2. Footer refreshes append a page and send 3 to 5, or send 6
     * when the current page is the last.
     */
    private void setRefresh() 
    {
        mPullToRefreshView0.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() 
        {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) 
            {
                // postDelayed runs the runnable on the main thread after 500 ms, so the network
                // check happens there and only the request runs on the worker thread.
                mPullToRefreshView0.postDelayed(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                		int network = NetworkUtils.getNetworkState(PaixuActivity.this);
                		if(network == 1 || network == 2)
                		{
                        	new Thread()
                        	{
                        		public void run() 
                        		{
                        			total0 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=rq");
                		    		if(total0 != null)
                		    		{
                		    			list0 = total0.getList();
                		    			// No obj is attached; case 0 reads list0 directly.
                		    			mHandler.sendMessage(mHandler.obtainMessage(0));
                		    		}else
                		    		{
                		    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
                		    		}
                        		}
                        	}.start();
                		}
                    }
                }, 500);
            }
        });

        mPullToRefreshView0.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() 
        {
            @Override
            public void onFooterRefresh(PullToRefreshView view) 
            {
                mPullToRefreshView0.postDelayed(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                		int network = NetworkUtils.getNetworkState(PaixuActivity.this);
                		if(network == 1 || network == 2)
                		{
                        	new Thread()
                        	{
                        		public void run() 
                        		{
                        			// This request only reads the current page's is_end. "0" means
                        			// more pages exist. Any other value shows message 6 and leaves
                        			// the counter unchanged.
                        			total0 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=rq&page=" + currentPage0);
                        			if(total0.getIs_end().equals("0"))
                        			{
                            			currentPage0 += 1;
                    	    			// Worked example: with currentPage0 at 1, the check asks
                    	    			// for page 1, finds is_end "0", moves the counter to 2 and
                    	    			// appends page 2. The next footer refresh checks page 2
                    	    			// first, so each append costs two requests.
                    	    			ProductTotalBean total = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=rq&page=" + currentPage0);
                    	        		list0.addAll(total.getList());
                    	        		mHandler.sendMessage(mHandler.obtainMessage(3));
                        			}else
                        			{
                            			mHandler.sendMessage(mHandler.obtainMessage(6, mPullToRefreshView0));
                            		}
                        		}
                        	}.start();
                		}
                    }
                }, 500);
            }
        });
        
    	mPullToRefreshView1.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() 
    	{
            @Override
            public void onHeaderRefresh(PullToRefreshView view)
            {
            	mPullToRefreshView1.postDelayed(new Runnable() 
            	{
            		@Override
            		public void run() 
            		{
            			int network = NetworkUtils.getNetworkState(PaixuActivity.this);
                		if(network == 1 || network == 2)
                		{
                			new Thread()
                    		{
                    			public void run() 
                    			{
                        			// Reads the shared sort field, so it reloads in the order the
                        			// last jiage tap chose, or p before any tap.
                        			total1 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=" + sort);
                		    		if(total1 != null)
                		    		{
                		    			list1 = total1.getList();
                		    			mHandler.sendMessage(mHandler.obtainMessage(1));
                		    		}else
    	                    		{
    	                    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
    	                    		}
                    			}
                    		}.start();
            		  	}
            		}
            	}, 500);
            }
        });
        
        mPullToRefreshView1.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() 
        {
            public void onFooterRefresh(PullToRefreshView view) 
            {
            	mPullToRefreshView1.postDelayed(new Runnable() 
            	{
            		public void run() 
            		{
            			int network = NetworkUtils.getNetworkState(PaixuActivity.this);
                		if(network == 1 || network == 2)
                		{
                			new Thread()
                    		{
                    			public void run() 
                    			{
                    				// Page counting continues under the current sort value; a
                    				// jiage tap starts again from the first page through message
                    				// 1, which resets currentPage1.
                    				total1 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=" + sort + "&page=" + currentPage1);
                        			if(total1.getIs_end().equals("0"))
                        			{
                        				currentPage1 += 1;
                	    				// Unlike page 0, the appended page's response replaces
                	    				// total1.
                	    				total1 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=" + sort + "&page=" + currentPage1);
                	        			list1.addAll(total1.getList());
                	        			mHandler.sendMessage(mHandler.obtainMessage(4));
                        			}else
                        			{
                            			mHandler.sendMessage(mHandler.obtainMessage(6, mPullToRefreshView1));
                            		}
                    			}
                    		}.start();
                		}
            		}
            	}, 500);
            }
        });
        
    	mPullToRefreshView2.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() 
    	{
            @Override
            public void onHeaderRefresh(PullToRefreshView view) 
            {
            	mPullToRefreshView2.postDelayed(new Runnable() 
            	{
            		@Override
            		public void run() 
            		{
            			int network = NetworkUtils.getNetworkState(PaixuActivity.this);
                		if(network == 1 || network == 2)
                		{
                			new Thread()
                    		{
                    			public void run() 
                    			{
                    		    	// Page 2 always reloads with the fixed sort value d.
                    		    	total2 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=d");
                		    		if(total2 != null)
                		    		{
                		    			list2 = total2.getList();
                		    			mHandler.sendMessage(mHandler.obtainMessage(2));
                		    		}else
                		    		{
                		    			handlerError.sendMessage(handlerError.obtainMessage(100, 1));
                		    		}
                    			}
                    		}.start();
            		  	}
            		}
            	}, 500);
            }
        });
        
        mPullToRefreshView2.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() 
        {
            public void onFooterRefresh(PullToRefreshView view) 
            {
            	mPullToRefreshView2.postDelayed(new Runnable() 
            	{
            		public void run() 
            		{
            			int network = NetworkUtils.getNetworkState(PaixuActivity.this);
                		if(network == 1 || network == 2)
                		{
                			new Thread()
                    		{
                    			public void run() 
                    			{
                	    			// Same two-request pattern as page 0: check is_end for
                	    			// currentPage2, then advance the counter and append the next
                	    			// page through message 5.
                	    			total2 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=d&page=" + currentPage2);
                	    			if(total2.getIs_end().equals("0"))
                	    			{
                	    				currentPage2 += 1;
                	    				total2 = Source.getProductTotal(HttpUrl.ping_url + "brand=" + brand + "&cat=" + cat + "&sort=d&page=" + currentPage2);
                    	    			list2.addAll(total2.getList());
                    	    			mHandler.sendMessage(mHandler.obtainMessage(5));
                	    			}else
                        			{
                            			mHandler.sendMessage(mHandler.obtainMessage(6, mPullToRefreshView2));
                            		}
                    			}
                    		}.start();
                		}
            		}
            	}, 500);
            }
        });
    }
    
	/**
	 * Looks up the header views and registers this activity as the pager's page listener and as
	 * the click listener for renqi and xiaoliang.
	 */
	private void initView() 
	{
		vPager_Sc = (ViewPager) findViewById(R.id.vPager_Sc);
		renqi = (ImageView) findViewById(R.id.renqi);
		jiage = (ImageView) findViewById(R.id.jiage);
		xiaoliang = (ImageView) findViewById(R.id.xiaoliang);
		fenlei = (TextView) findViewById(R.id.fenlei);
		back = (ImageView) findViewById(R.id.img_netease_top);

		vPager_Sc.setOnPageChangeListener(this);

		renqi.setOnClickListener(this);
		xiaoliang.setOnClickListener(this);

	}
    @Override
    public void onPageScrollStateChanged(int arg0) 
    {
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }
    /**
     * Keeps the header images in step with swipes. For pages 0 and 2 it calls performClick, which
     * reaches onClick and asks for the page already shown. Page 1 does not click jiage, so swiping
     * there starts no fetch; it only sets flag, which changes what later jiage taps fetch.
     */
    @Override
    public void onPageSelected(int index)
    {
        switch(index) 
        {
            case 0:
            	renqi.setBackgroundResource(R.drawable.renqix);
            	jiage.setBackgroundResource(R.drawable.jiage);
            	xiaoliang.setBackgroundResource(R.drawable.xiaoliang);
            	renqi.performClick();
              break;
            case 1:
            	flag = 1;
                renqi.setBackgroundResource(R.drawable.renqi);
                jiage.setBackgroundResource(R.drawable.jiagex);
                xiaoliang.setBackgroundResource(R.drawable.xiaoliang);
              break;
            case 2:
            	renqi.setBackgroundResource(R.drawable.renqi);
            	jiage.setBackgroundResource(R.drawable.jiage);
            	xiaoliang.setBackgroundResource(R.drawable.xiaoliangx);
            	xiaoliang.performClick();
              break;
        }
    }

	/**
	 * Handles only renqi and xiaoliang. Each highlights its own image with its x drawable, resets
	 * the other two and moves the pager to its page.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.renqi:
			renqi.setBackgroundResource(R.drawable.renqix);
        	jiage.setBackgroundResource(R.drawable.jiage);
        	xiaoliang.setBackgroundResource(R.drawable.xiaoliang);
			vPager_Sc.setCurrentItem(0);
			break;
		case R.id.xiaoliang:
			renqi.setBackgroundResource(R.drawable.renqi);
        	jiage.setBackgroundResource(R.drawable.jiage);
        	xiaoliang.setBackgroundResource(R.drawable.xiaoliangx);
			vPager_Sc.setCurrentItem(2);
			break;

		}
	}

    /**
     * Reports the pause to both MobclickAgent and DianJinStatisticsPlatform. onResume makes the
     * matching calls, so the two methods should change together.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
    }
}
