/*
 * Inflates fixed sequences of layouts into page lists, one list per getter; every getter builds
 * new views through createPage on each call, and a page's index matches the order of the adds.
 */
package com.ixmerex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alrorio.baby.R;

import java.util.ArrayList;
import java.util.List;

public class PageDataUtil {

	/**
	 * Four pages, from index 0 caizhuang_content to index 3 huli_content.
	 */
	public static List<View> getPageList(Context mContext){
		List<View> mViewList=new ArrayList<View>();
		mViewList.add(createPage(mContext,R.layout.caizhuang_content));
		mViewList.add(createPage(mContext,R.layout.mianmo_content));
		mViewList.add(createPage(mContext,R.layout.hufu_content));
		mViewList.add(createPage(mContext,R.layout.huli_content));
		return mViewList;
	}
	
	/**
	 * Two pages: index 0 anpinpai, index 1 anfenlei.
	 */
	public static List<View> getMeizhuangPageList(Context mContext){
		List<View> mViewList=new ArrayList<View>();
		mViewList.add(createPage(mContext,R.layout.anpinpai));
		mViewList.add(createPage(mContext,R.layout.anfenlei));
		return mViewList;
	}
	
	/**
	 * Eleven pages in add order, so index 0 is quanbu_content and index 10 is qita_content;
	 * inserting a layout shifts every later index.
	 */
	public static List<View> getJkJPageList(Context mContext){
		List<View> mViewList=new ArrayList<View>();
		mViewList.add(createPage(mContext,R.layout.quanbu_content));
		mViewList.add(createPage(mContext,R.layout.nvzhuang_content));
		mViewList.add(createPage(mContext,R.layout.nanzhuang_content));
		mViewList.add(createPage(mContext,R.layout.shuma_content));
		mViewList.add(createPage(mContext,R.layout.jiaju_content));
		mViewList.add(createPage(mContext,R.layout.muying_content));
		mViewList.add(createPage(mContext,R.layout.peishi_content));
		mViewList.add(createPage(mContext,R.layout.xiebao_content));
		mViewList.add(createPage(mContext,R.layout.meizhuang_content));
		mViewList.add(createPage(mContext,R.layout.meishi_content));
		mViewList.add(createPage(mContext,R.layout.qita_content));
		return mViewList;
	}
	
	/**
	 * Three pages: index 0 renqi, 1 jiage, 2 xiaoliang.
	 */
	public static List<View> getPaixuPageList(Context mContext){
		List<View> mViewList=new ArrayList<View>();
		mViewList.add(createPage(mContext,R.layout.renqi));
		mViewList.add(createPage(mContext,R.layout.jiage));
		mViewList.add(createPage(mContext,R.layout.xiaoliang));
		return mViewList;
	}
	
	
	/**
	 * With a null root the inflated view has no parent, and the layout_ attributes on the layout's
	 * root element are ignored.
	 */
	private static View createPage(Context mContext,int id){
		return LayoutInflater.from(mContext).inflate(id, null);
	}
}
