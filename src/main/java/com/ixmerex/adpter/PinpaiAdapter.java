/*
 * Feeds PinpaiBean entries to an AdapterView, inflating pinpai_item rows only when there is no
 * recycled row to reuse. Logos load through one ImageLoader owned by the adapter, and titles are
 * set directly.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.baby.R;
import com.ixmerex.entity.PinpaiBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

/**
 * Binds each brand to a pinpai_item grid cell: its shop logo and its title.
 */
public class PinpaiAdapter extends BaseAdapter {
	List<PinpaiBean> list = null;
	Activity context = null;
	/**
	 * Created once per adapter, so every row shares one picture cache and one fetching thread.
	 */
	public ImageLoader imageLoader;

	public PinpaiAdapter(Activity context, List<PinpaiBean> list) {
		this.context = context;
		this.list = list;
		this.imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pinpai_item, null);
		}
		// A recycled row still holds both views, so looking them up again returns that row's own
		// widgets; DisplayImage then replaces or clears the old logo.
		ImageView logo = (ImageView) convertView.findViewById(R.id.shop_logo);
		TextView title = (TextView) convertView.findViewById(R.id.pinpai_title);
		// 100 is the requiredSize given to the decoder: the smallest width and height, in pixels,
		// that downsampling keeps.
		imageLoader.DisplayImage(list.get(position).getShop_logo(), context, logo, 100);
		title.setText(list.get(position).getTitle());
		return convertView;
	}
}
