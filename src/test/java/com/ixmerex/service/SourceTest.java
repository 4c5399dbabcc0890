/*
 * Runs Source's fetch methods against the live server, reached through the proxy that ShopTestBase
 * sets, and checks the counts and fields that come back. It then points the proxy at a closed port
 * and checks that each fetch gives null instead of throwing.
 */
package com.ixmerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixmerex.ShopTestBase;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.entity.ProductTotalBean;
import com.ixmerex.util.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SourceTest extends ShopTestBase {

	@Test
	public void eachCallGetsLiveAnswersFromTheShop() throws Exception {
		assertEquals("1.0", Source.getVerName(RuntimeEnvironment.getApplication()));
		// URLs are built by appending a page or category number to the HttpUrl base addresses.
		assertEquals(3, Source.getProduct(HttpUrl.tejia_url + "1").size());
		assertEquals("b1", Source.getPinpai(HttpUrl.pinpai_url).get(0).getBrand());
		assertEquals("[服饰, 生活]", Source.getfenlei(HttpUrl.fenlei_url).getTitle().toString());
		// Category 0 gives 12 items and category 3 only 2, the same counts JkjTest expects on
		// those pager pages.
		assertEquals(12, Source.getJkj(HttpUrl.jkj_url + "0").size());
		assertEquals(2, Source.getJkj(HttpUrl.jkj_url + "3").size());
		ProductTotalBean page2 = Source.getProductTotal(HttpUrl.ping_url + "brand=b1&cat=null&sort=p&page=2");
		// page=2 asks for the second page, and an is_end of 1 marks it as the last.
		assertEquals("1", page2.getIs_end());
		StringBuilder ids = new StringBuilder();
		for (ProductBean bean : page2.getList()) {
			ids.append(bean.getNum_iid()).append(' ');
		}
		// Compares both the ids and their order, each followed by one space.
		assertEquals("105 103 ", ids.toString());
	}

	@Test
	public void aFailedFetchGivesNull() throws Exception {
		// The closed port lasts only for this test, since trapExit resets it before the next one.
		shopDown();
		assertNull(Source.getProduct(HttpUrl.tejia_url + "0"));
		assertNull(Source.getPinpai(HttpUrl.pinpai_url));
		assertNull(Source.getfenlei(HttpUrl.fenlei_url));
		assertNull(Source.getProductTotal(HttpUrl.ping_url + "brand=b1&cat=null&sort=rq"));
		assertNull(Source.getJkj(HttpUrl.jkj_url + "0"));
	}
}
