/*
 * Reads a keyword, trims it and opens GoodsDetail with a search url built from it; an empty
 * keyword only shows a toast.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.alrorio.baby.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索: opens the mobile Taobao search for the keyword in the web page screen.
 */
public class SousuoActivity extends Activity {
	private EditText keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sousuo);
		keyword = (EditText) findViewById(R.id.keyword);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means that input made only of spaces counts as empty.
				search(keyword.getText().toString().trim());
			}
		});
	}

	private void search(String word) {
		if (word.length() == 0) {
			Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			Intent it = new Intent(this, GoodsDetail.class);
			// The keyword is percent-encoded as UTF-8, so spaces, Chinese characters or & cannot
			// break the query; for example "a b" becomes q=a+b.
			it.putExtra("url", "http://s.m.taobao.com/h5?q=" + URLEncoder.encode(word, "UTF-8"));
			startActivity(it);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
