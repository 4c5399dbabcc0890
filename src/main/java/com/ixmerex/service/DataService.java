/*
 * Fetches raw bytes with an HTTP GET and turns JSON text into entity beans and lists.
 * getByteArrayDataFromServer opens the connection and passes its stream to
 * getByteArrayDataFromStream, which buffers the whole body in memory. Each parse method expects
 * its own shape: a top-level object holding a "list" or "data" array, or a top-level array. They
 * differ on null input and bad JSON. Some return an empty list, some null, some a partly filled
 * list, and parseFenlei throws to its caller.
 */
package com.ixmerex.service;

import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.FenleiTotalBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.PinpaiBean;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.entity.ProductTotalBean;
import com.ixmerex.entity.YugaoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataService {
	
	
	/**
	 * Returns the whole response body. It returns null when the URL is malformed or any I/O fails,
	 * including a connect that takes longer than 6000 ms; the error is only printed.
	 */
	public static byte[] getByteArrayDataFromServer(String path){
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(6000);
			// HttpURLConnection throws an IOException here for error statuses, so those responses
			// also end in null.
			InputStream is = conn.getInputStream();
			return getByteArrayDataFromStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;	
	}
	
	private static byte[] getByteArrayDataFromStream(InputStream is){

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads in 1024-byte chunks, and len is how many bytes each read filled; a 2500-byte body
		// is copied as 1024, 1024 and 452.
		byte[] buffer = new byte[1024]; 
		int len;
		try {
			try {
				if (is == null)	return null;
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);			
				}
				// The finally block below still closes both streams before this value reaches the
				// caller.
				return bos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}finally{
			try {
				is.close();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when a read throws; the bytes copied so far are dropped.
		return null;
	}
	
	/**
	 * 解析JkjBean列表
	 */
	public static List<JkjBean> parseJkjBean(String json){  //num_iid  title  pic_url  origin_price  now_price  discount   start_discount  is_vip_price  is_onsale  total_love_number
		// Expects {"list":[...]} with all ten keys on every element. getString throws on a missing
		// key, and the catch then leaves data holding only the items before the bad one. Null json
		// gives an empty list, never null.
		List<JkjBean> data = new ArrayList<JkjBean>();
		String id;
		String title;
		String pic_url;
		String origin_price;
		String now_price;
		String discount;
		String start_discount;
		String is_vip_price;
		String is_onsale;
		String total_love_number;

		if (json!=null) {
			try {
				JSONObject obj = new JSONObject(json);
				JSONArray array = obj.getJSONArray("list");
				for(int i = 0;i<array.length();i++){
					JSONObject object = (JSONObject) array.get(i);
					id = object.getString("num_iid");
					title = object.getString("title");
					pic_url = object.getString("pic_url");
					now_price = object.getString("now_price");
					origin_price = object.getString("origin_price");
					discount = object.getString("discount");
					start_discount = object.getString("start_discount");
					is_vip_price = object.getString("is_vip_price");
					is_onsale = object.getString("is_onsale");
					total_love_number = object.getString("total_love_number");
					JkjBean bean =	new JkjBean(id, title, pic_url, origin_price, now_price,
						discount, start_discount, is_vip_price, is_onsale, total_love_number);
					data.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * 解析关键词
	 */
	public static List<List> parseKeywords(String json){
		// largelist is filled in step with list but is only printed; list is what gets returned.
		List<List> largelist=new ArrayList<List>();
		List<List> list = new ArrayList<List>();
		if(json!=null){
			try {
				// Expects a top-level array whose first element holds "list", an array of string
				// arrays, so [{"list":[["a","b"],["c"]]}] yields [[a, b], [c]]. Null json returns
				// null, and a JSON error returns the rows built so far.
				JSONArray array = new JSONArray(json);
				 JSONObject object=(JSONObject) array.get(0);
				 
				 JSONArray array1=object.getJSONArray("list");//此处是方括号数组
				 for(int i=0;i<array1.length();i++){
					
					List<String> liststring=new ArrayList<String>();
					JSONArray array2=(JSONArray) array1.get(i);
					for(int j=0;j<array2.length();j++){
						String key = (String) array2.get(j);
						liststring.add(key);
					}
					largelist.add(liststring);
					System.out.println("largelist="+largelist);
				 
				list.add(liststring);
			}
				System.out.println("list="+list);
			 } catch (JSONException e) {
				 e.printStackTrace();
			}
		 } else{
				list=null;
			 }
			return list;	
		}
	
	/**
	 *解析预告页面
	 */
	public static List<YugaoBean> parseYugao(String json){
		// Reads the same shape as parseJkjBean with six keys for each item, but null json returns
		// null rather than an empty list.
		List<YugaoBean> data = new ArrayList<YugaoBean>();
		String id;
		String title;
		String pic_url;
		String origin_price;
		String now_price;
		String discount;
		if(json!=null){
			try{
				JSONObject obj = new JSONObject(json);
				JSONArray array = obj.getJSONArray("list");
				for (int i = 0; i<array.length();i++){
					JSONObject one = (JSONObject) array.get(i);
					id = one.getString("num_iid");
					title = one.getString("title");
					pic_url = one.getString("pic_url");
					origin_price = one.getString("origin_price");
					now_price = one.getString("now_price");
					discount = one.getString("discount");
					YugaoBean yugao = new YugaoBean(id, title, pic_url, origin_price, now_price, discount);
					data.add(yugao);
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			data=null;
		}
		return data;
	}
	
	/**
	 * 解析商品的页面
	 */
	public static List<ProductBean> parseProduct(String json){
		// Reads the items from a "data" array rather than "list". Null json returns null, and a
		// JSON error keeps the items parsed before it.
		List<ProductBean> data = new ArrayList<ProductBean>();
		String id;
		String title;
		String pic_url;
		String origin_price;
		String now_price;
		String discount;
		String deal_num;
		if(json!=null){
			try{
				JSONObject ob = new JSONObject(json);
				JSONArray array = ob.getJSONArray("data");
				for (int i = 0; i<array.length();i++){
					JSONObject one = (JSONObject) array.get(i);
					title = one.getString("title");
					pic_url = one.getString("pic_url");
					id = one.getString("num_iid");
					origin_price = one.getString("origin_price");
					now_price = one.getString("now_price");
					discount = one.getString("discount");
					deal_num = one.getString("deal_num");
					// The constructor takes pic_url before title and deal_num before discount,
					// which differs from the order the keys are read in.
					ProductBean product = new ProductBean(id, pic_url, title, origin_price, now_price, deal_num, discount);
					data.add(product);
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			data=null;
		}
		return data;
	}
	
	
	/**
	 * 解析品牌
	 */
	public static List<PinpaiBean> parsePinpai(String json){
		// Expects a top-level array of brand objects. Null json gives an empty list, and a bad
		// element stops parsing but keeps the earlier beans.
		List<PinpaiBean> list = new ArrayList<PinpaiBean>();
		String brand;
		String title;
		String cat;
		String keyword;
		String shop_logo;
		if(json!=null){
			try{
				JSONArray array = new JSONArray(json);
				for(int i = 0; i<array.length();i++){
					JSONObject obj = array.getJSONObject(i);
					brand = obj.getString("brand");
					title = obj.getString("title");
					cat = obj.getString("cat");
					keyword = obj.getString("keyword");
					shop_logo = obj.getString("shop_logo");
					PinpaiBean bean = new PinpaiBean(brand, title, cat, keyword, shop_logo);
					list.add(bean);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 解析分类
	 */
	public static FenleiTotalBean parseFenlei(String json)throws Exception{
		// Nothing is caught here, so any JSONException reaches the caller, which gets either a
		// complete FenleiTotalBean or an exception; null json returns null. head and list grow
		// together, so head.get(i) titles the group whose beans are list.get(i).
		List<List<FenleiBean>> list = new ArrayList<List<FenleiBean>>();
		List<String> head = new ArrayList<String>();
		FenleiTotalBean total =null ;
		String headtitle;
		if(json!=null){
				JSONArray array = new JSONArray(json);
				for(int i=0;i<array.length();i++){
					JSONObject object = array.getJSONObject(i);
					headtitle = object.getString("title");
					head.add(headtitle);
					JSONArray arr = object.getJSONArray("data");
					List<FenleiBean> listbean = new ArrayList<FenleiBean>();
					for(int j=0;j<arr.length();j++){
						JSONObject obj = arr.getJSONObject(j);
						FenleiBean bean = new FenleiBean(obj.getString("title"), obj.getString("cat"));
						listbean.add(bean);
					}
					list.add(listbean);
						}
				total = new FenleiTotalBean(head,list );
				return total;
		}
		return total;
	}
	
	
	/**
	 * 解析某个分类下得商品列表
	 */
	public static ProductTotalBean parseProductTotal(String json){
		// Any JSON error, such as a missing "is_end" or a bad item, leaves total null and discards
		// every parsed item; null json also returns null.
		List<ProductBean> data = new ArrayList<ProductBean>();
		String id;
		String title;
		String pic_url;
		String origin_price;
		String now_price;
		String discount;
		String deal_num;
		ProductTotalBean total = null;
		try {
		if(json!=null){
				JSONObject ob = new JSONObject(json);
				JSONArray array = ob.getJSONArray("list");
				String is_end = ob.getString("is_end");
				for (int i = 0; i<array.length();i++){
					JSONObject one = (JSONObject) array.get(i);
					title = one.getString("title");
					pic_url = one.getString("pic_url");
					id = one.getString("num_iid");
					origin_price = one.getString("origin_price");
					now_price = one.getString("now_price");
					discount = one.getString("discount");
					deal_num = one.getString("deal_num");
					ProductBean product = new ProductBean(id, pic_url, title, origin_price, now_price, deal_num, discount);
					data.add(product);
				}
				// is_end is passed on as the raw string from the server, next to the complete item
				// list.
				total = new ProductTotalBean(is_end, data);
		}
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return total;
	}
}
