/*
 * Checks DataService's static JSON parsers directly, with neither Robolectric nor the server.
 * Inputs are written with single quotes and turned into JSON by json(). ITEM is an object left
 * open so each case appends its own extra keys and the closing brace. The tests cover each
 * parser's normal result, null input, and missing keys, empty arrays and malformed text.
 */
package com.ixmerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixmerex.entity.FenleiTotalBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.PinpaiBean;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.entity.ProductTotalBean;
import com.ixmerex.entity.YugaoBean;

import org.junit.Test;

import java.util.List;

/** The parsers, on the JSON shapes that the shop sends, and their documented error cases. */
public class DataServiceTest {
	/**
	 * Lacks its closing brace, so a case adds fields and closes it, for example
	 * ",'deal_num':'33'}".
	 */
	private static final String ITEM = "{'num_iid':'7','title':'T','pic_url':'P','origin_price':'20','now_price':'9.9','discount':'5'";

	private static String json(String s) {
		// Swaps every single quote for a double quote, so no test value may contain an apostrophe.
		return s.replace('\'', '"');
	}

	@Test
	public void parsersTurnJsonIntoBeans() throws Exception {
		ProductBean product = DataService.parseProduct(json("{'data':[" + ITEM + ",'deal_num':'33'}]}")).get(0);
		// The JSON key deal_num is read back through getDial_num, and joining all seven getters
		// checks the key-to-field mapping in one comparison.
		assertEquals("7|T|P|20|9.9|5|33", product.getNum_iid() + "|" + product.getTitle() + "|" + product.getPic_url() + "|"
				+ product.getOrigin_price() + "|" + product.getNow_price() + "|" + product.getDiscount() + "|" + product.getDial_num());

		ProductTotalBean total = DataService.parseProductTotal(json("{'is_end':'1','list':[" + ITEM + ",'deal_num':'33'}]}"));
		assertEquals("1", total.getIs_end());
		assertEquals("33", total.getList().get(0).getDial_num());

		JkjBean jkj = DataService.parseJkjBean(json("{'list':[" + ITEM
				+ ",'start_discount':'4','is_vip_price':'0','is_onsale':'1','total_love_number':'88'}]}")).get(0);
		assertEquals("7|88", jkj.getNum_iid() + "|" + jkj.getTotal_love_number());

		YugaoBean yugao = DataService.parseYugao(json("{'list':[" + ITEM + "}]}")).get(0);
		assertEquals("7|T|9.9", yugao.getNum_iid() + "|" + yugao.getTitle() + "|" + yugao.getNow_price());

		PinpaiBean brand = DataService.parsePinpai(json("[{'brand':'b9','title':'店','cat':'3','keyword':'k','shop_logo':'L'}]")).get(0);
		assertEquals("b9|店|L", brand.getBrand() + "|" + brand.getTitle() + "|" + brand.getShop_logo());

		FenleiTotalBean groups = DataService.parseFenlei(json("[{'title':'A','data':[{'title':'a1','cat':'1'},{'title':'a2','cat':'2'}]},{'title':'B','data':[]}]"));
		// Group titles come back as one list and their children as a parallel list of lists, index
		// 0 for A and 1 for B.
		assertEquals("[A, B]", groups.getTitle().toString());
		assertEquals("a2|2", groups.getList().get(0).get(1).getTitle() + "|" + groups.getList().get(0).get(1).getCat());
		// B's empty data array gives an empty inner list, not a missing one.
		assertEquals(0, groups.getList().get(1).size());

		List<List> keywords = DataService.parseKeywords(json("[{'list':[['x','y'],['z']]}]"));
		// Each inner array of the first object's list stays a list of strings, in order.
		assertEquals("[[x, y], [z]]", keywords.toString());
	}

	@Test
	public void nullInputGivesWhatEachParserDocuments() throws Exception {
		// Two parsers give an empty list on null and the other five give null, so callers must
		// handle both.
		assertTrue(DataService.parseJkjBean(null).isEmpty());
		assertTrue(DataService.parsePinpai(null).isEmpty());
		assertNull(DataService.parseKeywords(null));
		assertNull(DataService.parseYugao(null));
		assertNull(DataService.parseProduct(null));
		assertNull(DataService.parseFenlei(null));
		assertNull(DataService.parseProductTotal(null));
	}

	@Test
	public void missingKeysAndEmptyArrays() throws Exception {
		// A missing is_end fails the whole parse; a row missing deal_num ends the list before it.
		assertNull(DataService.parseProductTotal(json("{'list':[]}")));
		// ITEM alone has no deal_num, so parsing stops at the first row and the list comes back
		// empty rather than null.
		assertTrue(DataService.parseProduct(json("{'data':[" + ITEM + "}]}")).isEmpty());
		assertTrue(DataService.parseKeywords("[]").isEmpty());
		assertTrue(DataService.parseProductTotal(json("{'is_end':'1','list':[]}")).getList().isEmpty());
		try {
			// Unlike null input or a missing key, malformed text is not absorbed here and reaches
			// the caller as a JSONException.
			DataService.parseFenlei("{");
			throw new AssertionError("malformed JSON is thrown to the caller");
		} catch (org.json.JSONException expected) {
		}
	}
}
