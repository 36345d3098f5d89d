/*
 * Turns JSON replies into a three-level tree of TreeElementInfo nodes. Each of the three parse
 * methods checks a status field, optionally cleans a path-like name, then walks the root, second
 * and third level arrays, filling fields, level, position and child links on every node. The
 * result is one HashMap holding the root list under "SpecialFirstList" and each root and
 * second-level node's child list under that node's toString(). The error field is shared by all
 * three methods and is written only on failure, so it keeps the last failure message until another
 * failure replaces it.
 */
package com.solvito.tiku.json;

import android.text.TextUtils;

import com.solvito.tiku.info.TreeElementInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no mutable state besides the last error text, so one instance can run any parse method in
 * turn. The methods differ only in where they find the status and the root array, and in which
 * purchase fields they copy.
 */
public class SyncBuyParser {
	public final String TAG = "SyncBuyParser";
	/**
	 * Set from the reply's Msg when the status is not "1", or from the exception message when
	 * parsing throws; a successful parse never resets it.
	 */
	private String error;

	/**
	 * Read this only after a parse returned null, since a success leaves any older message in
	 * place.
	 */
	public String getError() {
		return error;
	}

	/**
	 * 异步获取已购买的分类，刷题记录
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> parserAsyncShuaTi(String res) {
		// Parses the purchased-categories response. Status is under MsgCode, roots are under
		// MyPurchaseList, and children at both lower levels are under SiteQuestionUserList.
		// Returns null for empty input, a non-success status or a reply that fails to parse.
		if (TextUtils.isEmpty(res)) {
			return null;
		}
		HashMap<String, Object> map = null;
		try {
			JSONObject beforeJson = new JSONObject(res);
			// optString yields "" for a missing field and turns a numeric 1 into "1", so a string
			// or a number both pass. A missing status counts as failure and stores Msg, which is
			// itself "" when absent.
			String MsgCode = beforeJson.optString("MsgCode");
			if (!"1".equals(MsgCode)) {
				error = beforeJson.optString("Msg");
				return null;
			}
			map = new HashMap<String, Object>();
			// The name is used only when the reply also carries ExamSiteId; getString then throws
			// if ExamSiteName is missing, which discards the whole result.
			if (beforeJson.has("ExamSiteId")) {
				String oldName = beforeJson.getString("ExamSiteName");
				// The length guard keeps substring(1, length - 1) from throwing on a name of 0 or
				// 1 characters, and a shorter name leaves out both keys. Example: ["A","B"] loses
				// its brackets to "A","B", then its quotes to A,B, and becomes A  >  B.
				if (oldName.length() >= 2) {
					String s = oldName.substring(1, oldName.length() - 1)
							.replaceAll("\"", "").replaceAll(",", "  >  ");
					map.put("ExamSiteId", beforeJson.getInt("ExamSiteId"));
					map.put("ExamSiteName", s);
				}
			}

			List<TreeElementInfo> firstlist = new ArrayList<TreeElementInfo>();
			// getJSONArray throws when MyPurchaseList is absent or not an array, so such a reply
			// yields null instead of an empty tree.
			JSONArray firstjson = beforeJson.getJSONArray("MyPurchaseList");
			int size = firstjson.length();
			for (int i = 0; i < size; i++) {
				JSONObject firstobj = firstjson.getJSONObject(i);
				TreeElementInfo firstElementInfo = new TreeElementInfo();
				// Every getInt and getString field is required: one missing or non-numeric value
				// in any node throws and drops the entire map, not just that node.
				firstElementInfo.setExamFrequency(firstobj.getInt("ExamFrequency"));
				firstElementInfo.setExamParentId(firstobj.getInt("ExamParentId"));
				firstElementInfo.setExamSiteId(firstobj.getInt("ExamSiteId"));
				firstElementInfo.setExamSiteName(firstobj.getString("ExamSiteName"));
				firstElementInfo.setRealCount(firstobj.getInt("RealCount"));
				firstElementInfo.setSiteLevel(firstobj.getInt("SiteLevel"));
				firstElementInfo.setSubjectId(firstobj.getInt("SubjectId"));
				firstElementInfo.setTotalQuestions(firstobj.getInt("TotalQuestions"));
				firstElementInfo.setUserRightCount(firstobj.getInt("UserRightCount"));
				firstElementInfo.setUserTotalQuestions(firstobj.getInt("UserTotalQuestions"));
				firstElementInfo.setStartCount(firstobj.getInt("StarCount"));
				firstElementInfo.setBuyState(firstobj.getInt("BuyState"));
				firstElementInfo.setIsFree(firstobj.getInt("IsFree"));
				// ExpireDate is optional and becomes "" when absent.
				firstElementInfo.setExpireDate(firstobj.optString("ExpireDate"));

				firstElementInfo.setExpanded(false); // 默认为合并状态
				firstElementInfo.setLevel(0); // 一级根示为0
				// Position is the index in the sibling array, so it restarts at 0 under every
				// parent.
				firstElementInfo.setPosition(i); // 在同级的位置
				// 获取二级标签
				JSONArray secondjson = firstobj.getJSONArray("SiteQuestionUserList");
				List<TreeElementInfo> secondlist = new ArrayList<TreeElementInfo>();
				int secondSize = secondjson.length();
				for (int j = 0; j < secondSize; j++) {
					JSONObject secondobj = secondjson.getJSONObject(j);
					TreeElementInfo secondElementInfo = new TreeElementInfo();
					secondElementInfo.setExamFrequency(secondobj.getInt("ExamFrequency"));
					secondElementInfo.setExamParentId(secondobj.getInt("ExamParentId"));
					secondElementInfo.setExamSiteId(secondobj.getInt("ExamSiteId"));
					secondElementInfo.setExamSiteName(secondobj.getString("ExamSiteName"));
					secondElementInfo.setRealCount(secondobj.getInt("RealCount"));
					secondElementInfo.setSiteLevel(secondobj.getInt("SiteLevel"));
					secondElementInfo.setSubjectId(secondobj.getInt("SubjectId"));
					secondElementInfo.setTotalQuestions(secondobj.getInt("TotalQuestions"));
					secondElementInfo.setUserRightCount(secondobj.getInt("UserRightCount"));
					secondElementInfo.setUserTotalQuestions(secondobj.getInt("UserTotalQuestions"));
					secondElementInfo.setStartCount(secondobj.getInt("StarCount"));
					// 购买状态取自一级分类
					secondElementInfo.setBuyState(firstobj.getInt("BuyState"));
					secondElementInfo.setIsFree(firstobj.getInt("IsFree"));
					secondElementInfo.setExpireDate(firstobj.optString("ExpireDate"));

					secondElementInfo.setExpanded(false); // 默认为合并状态
					secondElementInfo.setLevel(1); // 二级为1
					secondElementInfo.setPosition(j); // 在同级的位置

					// 获取三级标签
					JSONArray thressjson = secondobj.getJSONArray("SiteQuestionUserList");
					List<TreeElementInfo> threelist = new ArrayList<TreeElementInfo>();
					int threeSize = thressjson.length();
					for (int k = 0; k < threeSize; k++) {
						JSONObject threeobj = thressjson.getJSONObject(k);
						TreeElementInfo threeElementInfo = new TreeElementInfo();
						threeElementInfo.setExamFrequency(threeobj.getInt("ExamFrequency"));
						threeElementInfo.setExamParentId(threeobj.getInt("ExamParentId"));
						threeElementInfo.setExamSiteId(threeobj.getInt("ExamSiteId"));
						threeElementInfo.setExamSiteName(threeobj.getString("ExamSiteName"));
						threeElementInfo.setRealCount(threeobj.getInt("RealCount"));
						threeElementInfo.setSiteLevel(threeobj.getInt("SiteLevel"));
						threeElementInfo.setSubjectId(threeobj.getInt("SubjectId"));
						threeElementInfo.setTotalQuestions(threeobj.getInt("TotalQuestions"));
						threeElementInfo.setUserRightCount(threeobj.getInt("UserRightCount"));
						threeElementInfo.setUserTotalQuestions(threeobj.getInt("UserTotalQuestions"));
						threeElementInfo.setStartCount(threeobj.getInt("StarCount"));
						// 购买状态取自一级分类
						threeElementInfo.setBuyState(firstobj.getInt("BuyState"));
						threeElementInfo.setIsFree(firstobj.getInt("IsFree"));
						threeElementInfo.setExpireDate(firstobj.optString("ExpireDate"));

						threeElementInfo.setExpanded(false); // 默认为合并状态
						threeElementInfo.setLevel(2); // 三级为2
						threeElementInfo.setHasChild(false);
						// lastSibling follows whether a node has children, not its place among
						// siblings. Every leaf gets true, and a higher node gets false exactly
						// when its child list is non-empty.
						threeElementInfo.setLastSibling(true);
						// Only third-level nodes get a parent reference; second-level nodes are
						// linked only downward, through their root's child list.
						threeElementInfo.setParent(secondElementInfo);
						threeElementInfo.setPosition(k); // 在同级的位置
						threelist.add(threeElementInfo);
					}
					// A second-level node with an empty array keeps no child list but is still
					// added, and the empty list is still stored in the map under its key.
					if (threelist.size() > 0) {
						secondElementInfo.setHasChild(true);
						secondElementInfo.setLastSibling(false);
						secondElementInfo.setChildList(threelist);
					} else {
						secondElementInfo.setHasChild(false);
						secondElementInfo.setLastSibling(true);
					}
					// Because the child list is stored under toString(), two nodes whose
					// toString() values match would share one entry, and the later node's list
					// would replace the earlier one.
					secondlist.add(secondElementInfo);
					// key 为节点的 toString()
					map.put(secondElementInfo.toString(), threelist);
				}

				if (secondlist.size() > 0) {
					firstElementInfo.setHasChild(true);
					firstElementInfo.setChildList(secondlist);
					firstElementInfo.setLastSibling(false);
				} else {
					firstElementInfo.setHasChild(false);
					firstElementInfo.setLastSibling(true);
				}
				// Roots are appended in array order, so the order of firstlist and each root's
				// position agree.
				firstlist.add(firstElementInfo);

				// key 为节点的 toString()
				map.put(firstElementInfo.toString(), secondlist);
			}
			// Callers can find only this entry and the optional ExamSiteId and ExamSiteName
			// without already holding a node; every other list is reached through a node's
			// toString().
			map.put("SpecialFirstList", firstlist);

			// Success returns here and bypasses the fallback return below.
			return map;

		} catch (JSONException e) {
			// A JSONException from any depth lands here; the partly built map is dropped and the
			// exception's message replaces error.
			e.printStackTrace();
			error = e.getMessage();
			map = null;
		}

		// Reached only after a JSONException, which returns null rather than a partial map.
		return map;
	}

	/**
	 * Builds the same tree as parserAsyncShuaTi, with four differences: the reply is wrapped in a
	 * GetSpecialIntelligenceTreeResult object, the status is read from S, roots come from
	 * SiteQuestionUserList, and no node receives BuyState, IsFree or ExpireDate. Returns null on
	 * empty input, on a status other than "1" or on any JSONException.
	 */
	public HashMap<String, Object> parser(String res) {
		if (TextUtils.isEmpty(res)) {
			return null;
		}
		HashMap<String, Object> map = null;
		try {
			JSONObject jsonobject = new JSONObject(res);
			JSONObject beforeJson = jsonobject
					.getJSONObject("GetSpecialIntelligenceTreeResult");
			String s = beforeJson.optString("S");
			if (!"1".equals(s)) {
				error = beforeJson.optString("Msg");
				// map is still null here, so this returns null, as the empty-input check does.
				return map;
			}
			map = new HashMap<String, Object>();
			if (beforeJson.has("ExamSiteId")) {
				String oldName = beforeJson.getString("ExamSiteName");
				if (oldName.length() >= 2) {
					// s is reused to hold the cleaned name, since the status it held has already
					// been checked.
					s = oldName.substring(1, oldName.length() - 1)
							.replaceAll("\"", "").replaceAll(",", "  >  ");
					map.put("ExamSiteId", beforeJson.getInt("ExamSiteId"));
					map.put("ExamSiteName", s);
				}
			}

			List<TreeElementInfo> firstlist = new ArrayList<TreeElementInfo>();
			// Roots and both lower levels all use the key SiteQuestionUserList, so the same key is
			// read at three depths.
			JSONArray firstjson = beforeJson.getJSONArray("SiteQuestionUserList");
			int size = firstjson.length();
			for (int i = 0; i < size; i++) {
				JSONObject firstobj = firstjson.getJSONObject(i);
				TreeElementInfo firstElementInfo = new TreeElementInfo();
				firstElementInfo.setExamFrequency(firstobj.getInt("ExamFrequency"));
				firstElementInfo.setExamParentId(firstobj.getInt("ExamParentId"));
				firstElementInfo.setExamSiteId(firstobj.getInt("ExamSiteId"));
				firstElementInfo.setExamSiteName(firstobj.getString("ExamSiteName"));
				firstElementInfo.setRealCount(firstobj.getInt("RealCount"));
				firstElementInfo.setSiteLevel(firstobj.getInt("SiteLevel"));
				firstElementInfo.setSubjectId(firstobj.getInt("SubjectId"));
				firstElementInfo.setTotalQuestions(firstobj.getInt("TotalQuestions"));
				firstElementInfo.setUserRightCount(firstobj.getInt("UserRightCount"));
				firstElementInfo.setUserTotalQuestions(firstobj.getInt("UserTotalQuestions"));
				// No purchase fields are copied at any level in this method, so nodes keep
				// whatever TreeElementInfo holds for them by default.
				firstElementInfo.setStartCount(firstobj.getInt("StarCount"));

				firstElementInfo.setExpanded(false); // 默认为合并状态
				firstElementInfo.setLevel(0); // 一级根示为0
				firstElementInfo.setPosition(i); // 在同级的位置
				// 获取二级标签
				JSONArray secondjson = firstobj.getJSONArray("SiteQuestionUserList");
				List<TreeElementInfo> secondlist = new ArrayList<TreeElementInfo>();
				int secondSize = secondjson.length();
				for (int j = 0; j < secondSize; j++) {
					JSONObject secondobj = secondjson.getJSONObject(j);
					TreeElementInfo secondElementInfo = new TreeElementInfo();
					secondElementInfo.setExamFrequency(secondobj.getInt("ExamFrequency"));
					secondElementInfo.setExamParentId(secondobj.getInt("ExamParentId"));
					secondElementInfo.setExamSiteId(secondobj.getInt("ExamSiteId"));
					secondElementInfo.setExamSiteName(secondobj.getString("ExamSiteName"));
					secondElementInfo.setRealCount(secondobj.getInt("RealCount"));
					secondElementInfo.setSiteLevel(secondobj.getInt("SiteLevel"));
					secondElementInfo.setSubjectId(secondobj.getInt("SubjectId"));
					secondElementInfo.setTotalQuestions(secondobj.getInt("TotalQuestions"));
					secondElementInfo.setUserRightCount(secondobj.getInt("UserRightCount"));
					secondElementInfo.setUserTotalQuestions(secondobj.getInt("UserTotalQuestions"));
					secondElementInfo.setStartCount(secondobj.getInt("StarCount"));

					secondElementInfo.setExpanded(false); // 默认为合并状态
					secondElementInfo.setLevel(1); // 二级为1
					secondElementInfo.setPosition(j); // 在同级的位置

					// 获取三级标签
					JSONArray thressjson = secondobj.getJSONArray("SiteQuestionUserList");
					List<TreeElementInfo> threelist = new ArrayList<TreeElementInfo>();
					int threeSize = thressjson.length();
					// Leaves get the same flags as in the other methods: no children, lastSibling
					// true, and a parent link to their second-level node.
					for (int k = 0; k < threeSize; k++) {
						JSONObject threeobj = thressjson.getJSONObject(k);
						TreeElementInfo threeElementInfo = new TreeElementInfo();
						threeElementInfo.setExamFrequency(threeobj.getInt("ExamFrequency"));
						threeElementInfo.setExamParentId(threeobj.getInt("ExamParentId"));
						threeElementInfo.setExamSiteId(threeobj.getInt("ExamSiteId"));
						threeElementInfo.setExamSiteName(threeobj.getString("ExamSiteName"));
						threeElementInfo.setRealCount(threeobj.getInt("RealCount"));
						threeElementInfo.setSiteLevel(threeobj.getInt("SiteLevel"));
						threeElementInfo.setSubjectId(threeobj.getInt("SubjectId"));
						threeElementInfo.setTotalQuestions(threeobj.getInt("TotalQuestions"));
						threeElementInfo.setUserRightCount(threeobj.getInt("UserRightCount"));
						threeElementInfo.setUserTotalQuestions(threeobj.getInt("UserTotalQuestions"));
						threeElementInfo.setStartCount(threeobj.getInt("StarCount"));

						threeElementInfo.setExpanded(false); // 默认为合并状态
						threeElementInfo.setLevel(2); // 三级为2
						threeElementInfo.setHasChild(false);
						threeElementInfo.setLastSibling(true);
						threeElementInfo.setParent(secondElementInfo);
						threeElementInfo.setPosition(k); // 在同级的位置
						threelist.add(threeElementInfo);
					}
					// hasChild and a child list are set only when the leaf array is non-empty, and
					// lastSibling is always the inverse of hasChild.
					if (threelist.size() > 0) {
						secondElementInfo.setHasChild(true);
						secondElementInfo.setLastSibling(false);
						secondElementInfo.setChildList(threelist);
					} else {
						secondElementInfo.setHasChild(false);
						secondElementInfo.setLastSibling(true);
					}
					// The leaf list, empty or full, is stored in the map under the node's
					// toString() in both cases.
					secondlist.add(secondElementInfo);
					// key 为节点的 toString()
					map.put(secondElementInfo.toString(), threelist);
				}

				if (secondlist.size() > 0) {
					firstElementInfo.setHasChild(true);
					firstElementInfo.setChildList(secondlist);
					firstElementInfo.setLastSibling(false);
				} else {
					firstElementInfo.setHasChild(false);
					firstElementInfo.setLastSibling(true);
				}
				firstlist.add(firstElementInfo);

				// key 为节点的 toString()
				map.put(firstElementInfo.toString(), secondlist);
			}
			// The root list uses the same key as in the other two methods, so callers can read all
			// three results the same way.
			map.put("SpecialFirstList", firstlist);

			return map;

		} catch (JSONException e) {
			// A missing required field or a wrong type at any depth ends here, with null returned
			// and the exception text in error.
			e.printStackTrace();
			error = e.getMessage();
			map = null;
		}

		// Reached only after a JSONException, which returns null rather than a partial map.
		return map;
	}

	/**
	 * Builds the same tree for a reply with no wrapper object: the status is in S at the top level
	 * and the roots are under SpecialTreeList. Like parser, it copies no purchase fields.
	 */
	public HashMap<String, Object> parserS(String res) {
		if (TextUtils.isEmpty(res)) {
			return null;
		}
		HashMap<String, Object> map = null;
		try {
			JSONObject beforeJson = new JSONObject(res);
			String s = beforeJson.optString("S");
			if (!"1".equals(s)) {
				error = beforeJson.optString("Msg");
				// map is still null, so a failed status returns null.
				return map;
			}
			map = new HashMap<String, Object>();
			if (beforeJson.has("ExamSiteId")) {
				String oldName = beforeJson.getString("ExamSiteName");
				if (oldName.length() >= 2) {
					s = oldName.substring(1, oldName.length() - 1)
							.replaceAll("\"", "").replaceAll(",", "  >  ");
					map.put("ExamSiteId", beforeJson.getInt("ExamSiteId"));
					map.put("ExamSiteName", s);
				}
			}

			List<TreeElementInfo> firstlist = new ArrayList<TreeElementInfo>();
			// A missing SpecialTreeList throws and yields null, while an empty one yields a map
			// with an empty root list.
			JSONArray firstjson = beforeJson.getJSONArray("SpecialTreeList");
			int size = firstjson.length();
			for (int i = 0; i < size; i++) {
				JSONObject firstobj = firstjson.getJSONObject(i);
				TreeElementInfo firstElementInfo = new TreeElementInfo();
				firstElementInfo.setExamFrequency(firstobj.getInt("ExamFrequency"));
				firstElementInfo.setExamParentId(firstobj.getInt("ExamParentId"));
				firstElementInfo.setExamSiteId(firstobj.getInt("ExamSiteId"));
				firstElementInfo.setExamSiteName(firstobj.getString("ExamSiteName"));
				firstElementInfo.setRealCount(firstobj.getInt("RealCount"));
				firstElementInfo.setSiteLevel(firstobj.getInt("SiteLevel"));
				firstElementInfo.setSubjectId(firstobj.getInt("SubjectId"));
				firstElementInfo.setTotalQuestions(firstobj.getInt("TotalQuestions"));
				firstElementInfo.setUserRightCount(firstobj.getInt("UserRightCount"));
				firstElementInfo.setUserTotalQuestions(firstobj.getInt("UserTotalQuestions"));
				firstElementInfo.setStartCount(firstobj.getInt("StarCount"));

				firstElementInfo.setExpanded(false); // 默认为合并状态
				firstElementInfo.setLevel(0); // 一级根示为0
				// Position again counts from 0 within each sibling array.
				firstElementInfo.setPosition(i); // 在同级的位置
				// 获取二级标签
				JSONArray secondjson = firstobj.getJSONArray("SiteQuestionUserList");
				List<TreeElementInfo> secondlist = new ArrayList<TreeElementInfo>();
				int secondSize = secondjson.length();
				for (int j = 0; j < secondSize; j++) {
					JSONObject secondobj = secondjson.getJSONObject(j);
					TreeElementInfo secondElementInfo = new TreeElementInfo();
					secondElementInfo.setExamFrequency(secondobj.getInt("ExamFrequency"));
					secondElementInfo.setExamParentId(secondobj.getInt("ExamParentId"));
					secondElementInfo.setExamSiteId(secondobj.getInt("ExamSiteId"));
					secondElementInfo.setExamSiteName(secondobj.getString("ExamSiteName"));
					secondElementInfo.setRealCount(secondobj.getInt("RealCount"));
					secondElementInfo.setSiteLevel(secondobj.getInt("SiteLevel"));
					secondElementInfo.setSubjectId(secondobj.getInt("SubjectId"));
					secondElementInfo.setTotalQuestions(secondobj.getInt("TotalQuestions"));
					secondElementInfo.setUserRightCount(secondobj.getInt("UserRightCount"));
					secondElementInfo.setUserTotalQuestions(secondobj.getInt("UserTotalQuestions"));
					secondElementInfo.setStartCount(secondobj.getInt("StarCount"));

					secondElementInfo.setExpanded(false); // 默认为合并状态
					secondElementInfo.setLevel(1); // 二级为1
					secondElementInfo.setPosition(j); // 在同级的位置

					// 获取三级标签
					JSONArray thressjson = secondobj.getJSONArray("SiteQuestionUserList");
					List<TreeElementInfo> threelist = new ArrayList<TreeElementInfo>();
					int threeSize = thressjson.length();
					// Leaves are built field by field as in the other methods, and a failure in
					// any one of them discards the whole tree.
					for (int k = 0; k < threeSize; k++) {
						JSONObject threeobj = thressjson.getJSONObject(k);
						TreeElementInfo threeElementInfo = new TreeElementInfo();
						threeElementInfo.setExamFrequency(threeobj.getInt("ExamFrequency"));
						threeElementInfo.setExamParentId(threeobj.getInt("ExamParentId"));
						threeElementInfo.setExamSiteId(threeobj.getInt("ExamSiteId"));
						threeElementInfo.setExamSiteName(threeobj.getString("ExamSiteName"));
						threeElementInfo.setRealCount(threeobj.getInt("RealCount"));
						threeElementInfo.setSiteLevel(threeobj.getInt("SiteLevel"));
						threeElementInfo.setSubjectId(threeobj.getInt("SubjectId"));
						threeElementInfo.setTotalQuestions(threeobj.getInt("TotalQuestions"));
						threeElementInfo.setUserRightCount(threeobj.getInt("UserRightCount"));
						threeElementInfo.setUserTotalQuestions(threeobj.getInt("UserTotalQuestions"));
						threeElementInfo.setStartCount(threeobj.getInt("StarCount"));

						threeElementInfo.setExpanded(false); // 默认为合并状态
						threeElementInfo.setLevel(2); // 三级为2
						threeElementInfo.setHasChild(false);
						threeElementInfo.setLastSibling(true);
						threeElementInfo.setParent(secondElementInfo);
						threeElementInfo.setPosition(k); // 在同级的位置
						threelist.add(threeElementInfo);
					}
					// lastSibling is set to the opposite of hasChild, matching the leaf rule that
					// childless nodes are marked true.
					if (threelist.size() > 0) {
						secondElementInfo.setHasChild(true);
						secondElementInfo.setLastSibling(false);
						secondElementInfo.setChildList(threelist);
					} else {
						secondElementInfo.setHasChild(false);
						secondElementInfo.setLastSibling(true);
					}
					secondlist.add(secondElementInfo);
					// key 为节点的 toString()
					map.put(secondElementInfo.toString(), threelist);
				}

				if (secondlist.size() > 0) {
					firstElementInfo.setHasChild(true);
					firstElementInfo.setChildList(secondlist);
					firstElementInfo.setLastSibling(false);
				} else {
					firstElementInfo.setHasChild(false);
					firstElementInfo.setLastSibling(true);
				}
				firstlist.add(firstElementInfo);

				// key 为节点的 toString()
				map.put(firstElementInfo.toString(), secondlist);
			}
			// Unlike the other two methods, this one does not return inside the try, so on success
			// it falls through to the final return with the filled map.
			map.put("SpecialFirstList", firstlist);
		} catch (JSONException e) {
			// Clearing map is needed here, because the shared return below would otherwise hand
			// back the partly built tree.
			e.printStackTrace();
			error = e.getMessage();
			map = null;
		}
		// Reached on success and on JSONException alike; after a failure it is null.
		return map;
	}

}
