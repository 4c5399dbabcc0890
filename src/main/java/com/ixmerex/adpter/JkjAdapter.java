/*
 * Shows a list of JkjBean items in a list view, one row of the product_list_item layout for each
 * bean, in list order. The constructor keeps the caller's activity and list and builds one
 * ImageLoader from the application context. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag. It fills each row's image, title, prices, discount and like count from
 * the bean at that position.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorio.baby.R;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class JkjAdapter extends BaseAdapter{
	List<JkjBean> list=null;
	Activity context=null;
	public ImageLoader imageLoader;
	int is_end=0;
	public JkjAdapter(Activity context,List<JkjBean> list){
		this.context=context;
		this.list=list;
		this.imageLoader = new ImageLoader(context.getApplicationContext());
	}
	@Override
	public int getCount() {
		
		// The size is read from the shared list on every call, so the row count follows items the
		// list's owner adds or removes once the view refreshes.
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
		ViewHolder viewholder = null;
		// Only a new row pays for inflation and the findViewById lookups; a recycled row already
		// carries its holder, attached by setTag below.
		if (convertView == null)
		{
			convertView =View.inflate(context, R.layout.product_list_item, null) ;
			viewholder = new ViewHolder();
			viewholder.img = (ImageView) convertView.findViewById(R.id.iv_img1); 
			viewholder.miaoshu = (TextView) convertView.findViewById(R.id.miaoshu1);
			viewholder.nowprice = (TextView) convertView.findViewById(R.id.nowprice1);
			viewholder.zhekou = (TextView)convertView.findViewById(R.id.zhekou1);
			viewholder.oldprice = (TextView) convertView.findViewById(R.id.oldprice1);
			viewholder.number = (TextView) convertView.findViewById(R.id.number);
			viewholder.goumai = (TextView) convertView.findViewById(R.id.getorlove);
			convertView.setTag(viewholder);
		}
		else
		{
			viewholder = (ViewHolder) convertView.getTag();
		}
		imageLoader.DisplayImage(list.get(position).getPic_url(), context, viewholder.img, 150);
		viewholder. miaoshu.setText(list.get(position).getTitle());
		viewholder.nowprice.setText(list.get(position).getNow_price());
		// The original price gets the 元 currency suffix, while the current price is shown exactly
		// as the bean stores it.
		viewholder.oldprice.setText(list.get(position).getOrigin_price()+"元");
		String zhekou=list.get(position).getDiscount();
		// A one-character discount gets ".0" added, so "8" shows as "8.0折", while a value such as
		// "7.5" is shown as "7.5折".
		if(zhekou.length()==1){
			viewholder.zhekou.setText(zhekou+".0折");
		}
		else{
			viewholder.zhekou.setText(zhekou+"折");
		}
		
	
		// The like count is shown as stored, and the label set next reads "people like" after it.
		viewholder.number.setText(list.get(position).getTotal_love_number());
		
	
		viewholder.goumai.setText("人喜欢");
		
		return convertView;
	}
	static class ViewHolder
	{  
		private ImageView img = null; 
		private TextView miaoshu=null;
		private TextView nowprice=null;
		private TextView oldprice=null;
		private TextView zhekou=null;
		private TextView number=null;
		private TextView goumai=null;
	}
}
