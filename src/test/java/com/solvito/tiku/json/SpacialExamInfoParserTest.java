/*
 * Runs SpacialExamInfoParser's three entry points on the fixture tree from SyncBuyParserTest. Each
 * result must pass the same shape check. The tests also check each node's site names, prices and
 * buy states. The status field must equal "1", and its Msg becomes getError(). parser() reads the
 * clear-model wrapper (key CM) before the plain wrapper (key W). Empty input gives null from every
 * entry point.
 */
package com.solvito.tiku.json;

import static com.solvito.tiku.json.SyncBuyParserTest.*;
import static org.junit.Assert.*;

import com.solvito.tiku.info.TreeElementInfo;
import java.util.*;
import java.util.stream.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpacialExamInfoParserTest {
  static final String CM = "GetSpecialIntelligenceTreeClearModelResult";

  @Test
  public void buildsTreeWithNamesPricesAndFreeRule() throws Exception {
    SpacialExamInfoParser p = new SpacialExamInfoParser();
    List<TreeElementInfo> t = check(p.parserAsyncShuaTi(res("MsgCode", "1", "SpecialTreeList") + ""));
    // Top-level nodes get empty names. n1's own buy state becomes 1, because it has IsFree 1 and
    // price 0. Its descendants n3, n4 and n5 all read 10, which is n1's raw BuyState. n2 keeps 20
    // at price 3.
    assertEquals("[//0.0/1, //3.0/20, n1//2.5/10, n1//0.0/10, n3/n1/1.0/10]", t.stream().map(x -> x.parentSiteName + "/"
        + x.PreparentSiteName + "/" + x.getChapterPrice() + "/" + x.getBuyState()).collect(Collectors.toList()).toString());
    check(p.parser(new JSONObject().put(W, res("S", "1", "SiteQuestionUserList")) + ""));
    check(p.parserS(res("S", "1", "SpecialTreeList") + ""));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void statusWrapperAndFreeRules() throws Exception {
    SpacialExamInfoParser p = new SpacialExamInfoParser();
    assertNull(p.parserAsyncShuaTi(res("MsgCode", "0", "SpecialTreeList") + ""));
    assertEquals("bad0", p.getError());
    // Both wrappers are present. CM's failing status wins, so the passing W wrapper is never used.
    assertNull(p.parser(new JSONObject().put(CM, res("S", "2", "x")).put(W, res("S", "1", "SiteQuestionUserList")) + ""));
    assertEquals("bad2", p.getError());
    check(p.parser(new JSONObject().put(CM, res("S", "1", "SiteQuestionUserList")) + ""));
    assertNull(p.parserS(res("S", "3", "SpecialTreeList") + ""));
    assertEquals("bad3", p.getError());
    // An object with no wrapper key gives null.
    assertNull(p.parser("{\"Msg\":\"x\"}"));
    assertNull(p.parserAsyncShuaTi(""));
    assertNull(p.parser(""));
    assertNull(p.parserS(""));
    List<TreeElementInfo> r = (List<TreeElementInfo>) p.parserAsyncShuaTi(new JSONObject().put("MsgCode", "1")
        .put("SpecialTreeList", new JSONArray().put(n(1, 0, 0)).put(n(2, 1, 5e-5)).put(n(3, 1, 1e-3))) + "").get("SpecialFirstList");
    // Top-level nodes built with IsFree and ChapterPrice give these results. IsFree 0 keeps raw
    // 10. IsFree 1 at price 5e-5 becomes 1. IsFree 1 at price 1e-3 keeps raw 30.
    assertEquals(List.of(10, 1, 30), r.stream().map(TreeElementInfo::getBuyState).collect(Collectors.toList()));
  }
}
