/*
 * Shows ProductBean items in a list view, using the same product_list_item layout and row IDs as
 * the JkjBean adapter. The constructor keeps the activity and list and builds one ImageLoader from
 * the application context. getView gets its inflater from the LAYOUT_INFLATER_SERVICE system
 * service and passes 120 instead of 150 as the last argument to DisplayImage. Its count field
 * shows the deal number with a "people have bought" label instead of a like count.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.baby.R;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
	List<ProductBean> list = null;
	Activity context = null;
	/**
	 * Holds only the holder of the row bound most recently; each getView call overwrites it before
	 * use, so it carries nothing from one row to the next.
	 */
	ViewHolder viewHolder = null;
	public ImageLoader imageLoader;
	public ProductAdapter(Activity context, List<ProductBean> bean) {
		this.context = context;
		list = bean;
		this.imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		// The row count is read from the list on each call, so it tracks changes the list's owner
		// makes.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has its holder as its tag, so inflation and view lookups happen
		// only for new rows.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			LayoutInflater inflater = 
					(LayoutInflater)context.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.product_list_item, null);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.iv_img1);
			viewHolder.miaoshu = (TextView)convertView.findViewById(R.id.miaoshu1);
			viewHolder.nowprice = (TextView)convertView.findViewById(R.id.nowprice1);
			viewHolder.oldprice = (TextView)convertView.findViewById(R.id.oldprice1);
			viewHolder.zhekou = (TextView)convertView.findViewById(R.id.zhekou1);
			viewHolder.number = (TextView)convertView.findViewById(R.id.number);
			viewHolder.goumai = (TextView)convertView.findViewById(R.id.getorlove);
			
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		imageLoader.DisplayImage(list.get(position).getPic_url(), context, viewHolder.imageView, 120);
		viewHolder.miaoshu.setText(list.get(position).getTitle());
		viewHolder.nowprice.setText(list.get(position).getNow_price());
		viewHolder.oldprice.setText(list.get(position).getOrigin_price()+"元");
		String zhekou=list.get(position).getDiscount();
		// Same discount rule as the other adapter: "9" becomes "9.0折", and longer values such as
		// "8.5" only get 折 added.
		if(zhekou.length()==1){
			viewHolder.zhekou.setText(zhekou+".0折");
		}
		else{
			viewHolder.zhekou.setText(zhekou+"折");
		}
		// getDial_num supplies the deal count, which the "people have bought" label after it
		// describes.
		viewHolder.number.setText(list.get(position).getDial_num());
		viewHolder.goumai.setText("人已购买");
		return convertView;
	}
	static class ViewHolder
	{  
		private ImageView imageView = null; 
		private TextView miaoshu=null;
		private TextView nowprice=null;
		private TextView oldprice=null;
		private TextView zhekou=null;
		private TextView number=null;
		private TextView goumai=null;
	}

}
