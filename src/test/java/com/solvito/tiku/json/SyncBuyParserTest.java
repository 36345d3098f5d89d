/*
 * Builds JSON fixtures and checks the trees that SyncBuyParser returns from each of its three
 * response shapes. n and res build the fixtures. check asserts the shared result: the site id, the
 * joined site name, the top-level list, and the child lists stored under each node's toString(). A
 * failing status must give null, with the response's Msg available from getError().
 */
package com.solvito.tiku.json;

import static org.junit.Assert.*;

import com.solvito.tiku.info.TreeElementInfo;
import java.util.*;
import java.util.stream.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncBuyParserTest {
  static final String W = "GetSpecialIntelligenceTreeResult";

  /**
   * Builds node id with name "n"+id, free flag, price, expiry "d"+id and the given children under
   * SiteQuestionUserList.
   */
  static JSONObject n(int id, int free, double price, JSONObject... kids) throws JSONException {
    JSONObject o = new JSONObject().put("ExamSiteId", id).put("ExamSiteName", "n" + id).put("IsFree", free)
        .put("ChapterPrice", price).put("ExpireDate", "d" + id).put("SiteQuestionUserList", new JSONArray(Arrays.asList(kids)));
    String[] k = "BuyState StarCount ExamFrequency ExamParentId RealCount SiteLevel SubjectId TotalQuestions UserRightCount UserTotalQuestions".split(" ");
    // The counters are id*10+i, where i is the key's position. For example, node 3 gets BuyState
    // 30 and StarCount 31.
    for (int i = 0; i < k.length; i++) o.put(k[i], id * 10 + i);
    return o;
  }

  /**
   * sk is the status key, either "MsgCode" or "S", and s is its value. Msg is "bad"+s. lk names
   * the key of the node list. The tree has n1 (children n3 and n4; n3 has child n5) and n2.
   */
  static JSONObject res(String sk, String s, String lk) throws JSONException {
    return new JSONObject().put(sk, s).put("Msg", "bad" + s).put("ExamSiteId", 7).put("ExamSiteName", "[\"A\",\"B\"]")
        .put(lk, new JSONArray().put(n(1, 1, 0, n(3, 1, 2.5, n(5, 0, 1)), n(4, 0, 0))).put(n(2, 1, 3)));
  }

  @SuppressWarnings("unchecked")
  static List<TreeElementInfo> check(HashMap<String, Object> m) {
    assertEquals(7, m.get("ExamSiteId"));
    // The site name is given as a JSON array string, ["A","B"]. The parser joins it with " > "
    // padded by two spaces on each side.
    assertEquals("A  >  B", m.get("ExamSiteName"));
    List<TreeElementInfo> r = (List<TreeElementInfo>) m.get("SpecialFirstList");
    // a=n1, b=n2, c=n3, e=n4 and g=n5.
    TreeElementInfo a = r.get(0), b = r.get(1), c = a.getChildList().get(0), e = a.getChildList().get(1), g = c.getChildList().get(0);
    List<TreeElementInfo> t = List.of(a, b, c, e, g);
    // Each entry is level, position, hasChild, lastSibling, id and StarCount. For example, e, the
    // second child of n1, is level 1, position 1 and the last sibling.
    assertEquals("[0 0 true false 1 11, 0 1 false true 2 21, 1 0 true false 3 31, 1 1 false true 4 41, 2 0 false true 5 51]",
        t.stream().map(x -> x.getLevel() + " " + x.getPosition() + " " + x.isHasChild() + " " + x.isLastSibling() + " "
            + x.getExamSiteId() + " " + x.getStartCount()).collect(Collectors.toList()).toString());
    assertEquals(List.of(2, 2, 1), List.of(r.size(), a.getChildList().size(), c.getChildList().size()));
    // The map keeps the node's own child list instance, not a copy.
    assertSame(a.getChildList(), m.get(a.toString()));
    assertSame(c.getChildList(), m.get(c.toString()));
    // Childless nodes map to an empty list even though getChildList() returns null.
    assertEquals(List.of(), m.get(b.toString()));
    assertEquals(List.of(), m.get(e.toString()));
    assertNull(e.getChildList());
    assertSame(c, g.getParent());
    assertNull(c.getParent());
    return t;
  }

  @Test
  public void buildsTreeFromEachResponse() throws Exception {
    SyncBuyParser p = new SyncBuyParser();
    TreeElementInfo g = check(p.parserAsyncShuaTi(res("MsgCode", "1", "MyPurchaseList") + "")).get(4);
    // n5 shows n1's BuyState 10, IsFree 1 and ExpireDate d1 instead of its own values 50, 0 and
    // d5.
    assertEquals("10 1 d1", g.getBuyState() + " " + g.getIsFree() + " " + g.getExpireDate());
    check(p.parser(new JSONObject().put(W, res("S", "1", "SiteQuestionUserList")) + ""));
    check(p.parserS(res("S", "1", "SpecialTreeList") + ""));
  }

  @Test
  public void failedStatusOrEmptyGivesNull() throws Exception {
    SyncBuyParser p = new SyncBuyParser();
    assertNull(p.parserAsyncShuaTi(res("MsgCode", "0", "MyPurchaseList") + ""));
    assertEquals("bad0", p.getError());
    assertNull(p.parser(new JSONObject().put(W, res("S", "2", "SiteQuestionUserList")) + ""));
    assertEquals("bad2", p.getError());
    assertNull(p.parserS(res("S", "3", "SpecialTreeList") + ""));
    assertEquals("bad3", p.getError());
    // Without a wrapper key the result is null. The empty strings in the lines below give null
    // too.
    assertNull(p.parser("{\"Msg\":\"x\"}"));
    assertNull(p.parserAsyncShuaTi(""));
    assertNull(p.parser(""));
    assertNull(p.parserS(""));
  }
}
