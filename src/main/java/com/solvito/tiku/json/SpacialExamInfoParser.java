/*
 * Turns a server JSON reply into a three-level tree of TreeElementInfo nodes, with three entry
 * points that differ in where the data sits, which success key they check and which fields they
 * copy. Each method checks the success flag, puts header values (site id, a display path built
 * from ExamSiteName, question totals) into a new HashMap, then walks nested arrays level by level,
 * building one node per JSON object. Each node's child list is stored both on the node and in the
 * map under that node's toString(), and the top-level list goes under "SpecialFirstList". When a
 * method returns null after a failed success check or a JSONException, the shared error field
 * holds the reason, read through getError().
 */
package com.solvito.tiku.json;

import android.text.TextUtils;
import android.util.Log;

import com.solvito.tiku.info.TreeElementInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpacialExamInfoParser {
	/**
	 * Message from the most recent failed parse: either the server's "Msg" or the JSONException
	 * message. It is not cleared on success or on empty input, so it can still hold text from an
	 * earlier call.
	 */
	private String error;
	public final String TAG = "SpacialExamInfoParser";
	/**
	 * Meaningful only right after a parse method returned null for a reason other than empty
	 * input.
	 */
	public String getError() {
		return error;
	}

	public SpacialExamInfoParser() {

	}

	/**
	 * Builds a three-level tree from SpecialTreeList. Unlike the other two parsers, it also fills
	 * in parent site names and applies the free-chapter purchase rule. Returns null for empty
	 * input, when MsgCode is not "1" or when the reply fails to parse.
	 */
	public HashMap<String, Object> parserAsyncShuaTi(String json) {
		// Empty or null input returns null before error is touched, so getError() may still report
		// an earlier failure.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		HashMap<String, Object> mHashMap = null;
		JSONArray jsonArray;
		try {
			JSONObject jsonobject = new JSONObject(json);
			// optString yields "" for a missing key, so a reply without MsgCode is treated as a
			// failure just like any code other than "1".
			if (!"1".equals(jsonobject.optString("MsgCode"))) {
				error = jsonobject.optString("Msg");
				return null;
			}
			mHashMap = new HashMap<String, Object>();
			// 首先查看是否有站点ID
			if (jsonobject.has("ExamSiteId")) {
				String jsonStr = jsonobject.getString("ExamSiteName");
				// The name is treated as a bracketed list: for example, ["A","B"] loses its first
				// and last characters, then its quotes, and each comma becomes "  >  ", giving A
				// >  B. Both replaceAll patterns are plain characters with no regex meaning.
				if (jsonStr.length() >= 2) {
					jsonStr = jsonStr.substring(1, jsonStr.length() - 1)
							.replaceAll("\"", "").replaceAll(",", "  >  ");
					// ExamSiteId and ExamSiteName are added only together, and only when the name
					// has at least two characters. Callers must handle both keys being absent.
					mHashMap.put("ExamSiteId",
							jsonobject.getInt("ExamSiteId"));
					mHashMap.put("ExamSiteName", jsonStr);
				}

			}

			// optInt gives 0 when a total is missing, so these two keys are always present in a
			// returned map.
			mHashMap.put("TotalQuestionCount",
					jsonobject.optInt("TotalQuestionCount"));
			
			mHashMap.put("TotalUserQuestionCount",
					jsonobject.optInt("TotalUserQuestionCount"));
			
			// Verbose log of the two totals just stored; it has no effect on the result.
			Log.v("selectJieXi","mTotalParser = "+mHashMap.get("TotalQuestionCount")+" ,mUserQuestionPaser = "+mHashMap.get("TotalUserQuestionCount"));

			// getJSONArray throws if the array is missing, and null is then returned.
			jsonArray = jsonobject.getJSONArray("SpecialTreeList");

			// Top-level nodes in server order. The list is published under "SpecialFirstList" only
			// after the loop ends.
			List<TreeElementInfo> firstList = new ArrayList<TreeElementInfo>();
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				final JSONObject jsonfirstKey = jsonArray.getJSONObject(i);
				TreeElementInfo firstKey = new TreeElementInfo();

				// Each getInt or getString below throws when its key is missing or is not
				// convertible. One malformed node at any level therefore discards the whole
				// result.
				firstKey.setExamFrequency(jsonfirstKey.getInt("ExamFrequency"));
				firstKey.setExamParentId(jsonfirstKey.getInt("ExamParentId"));
				firstKey.setExamSiteId(jsonfirstKey.getInt("ExamSiteId"));

				firstKey.setExamSiteName(jsonfirstKey.getString("ExamSiteName"));
				// Root nodes get empty parent names rather than null, so code reading them can
				// concatenate without null checks.
				firstKey.parentSiteName = "";
				firstKey.PreparentSiteName = "";
				firstKey.setRealCount(jsonfirstKey.getInt("RealCount"));
				firstKey.setSiteLevel(jsonfirstKey.getInt("SiteLevel"));
				firstKey.setSubjectId(jsonfirstKey.getInt("SubjectId"));

				firstKey.setTotalQuestions(jsonfirstKey
						.getInt("TotalQuestions"));
				firstKey.setUserRightCount(jsonfirstKey
						.getInt("UserRightCount"));
				firstKey.setUserTotalQuestions(jsonfirstKey
						.getInt("UserTotalQuestions"));
				firstKey.setStartCount(jsonfirstKey.getInt("StarCount"));
				firstKey.setBuyState(jsonfirstKey.getInt("BuyState"));
				firstKey.setIsFree(jsonfirstKey.getInt("IsFree"));
				// The price is narrowed to float for storage, but the free check below compares
				// the original double.
				firstKey.setChapterPrice((float) jsonfirstKey.getDouble("ChapterPrice"));
				
				// A chapter flagged IsFree == 1 whose price is within 0.0001 of zero is marked
				// bought (BuyState 1), overriding the server value. For example, IsFree 1 with
				// price 0.0 gives BuyState 1, while IsFree 1 with price 5.0 keeps the JSON
				// BuyState.
				if(jsonfirstKey.getInt("IsFree")==1){
					if(Math.abs(0 - jsonfirstKey.getDouble("ChapterPrice")) < 0.0001){
						firstKey.setBuyState(1);
					}
				}

				// Every node starts collapsed. Level records depth (0, 1 or 2), and position is
				// the index within its own sibling list, not a global index.
				firstKey.setExpanded(false);
				firstKey.setLevel(0);
				firstKey.setPosition(i);

				// 查询第二级的数据

				JSONArray secondKeyArry = jsonfirstKey
						.getJSONArray("SiteQuestionUserList");

				List<TreeElementInfo> secondList = new ArrayList<TreeElementInfo>();
				// Second-level entries come from the same key name, SiteQuestionUserList, nested
				// inside each top-level object.
				for (int j = 0, jL = secondKeyArry.length(); j < jL; j++) {
					final JSONObject jsonsecondkey = secondKeyArry
							.getJSONObject(j);
					TreeElementInfo secondKey = new TreeElementInfo();

					secondKey.setExamFrequency(jsonsecondkey
							.getInt("ExamFrequency"));
					secondKey.setExamParentId(jsonsecondkey
							.getInt("ExamParentId"));
					secondKey.setExamSiteId(jsonsecondkey.getInt("ExamSiteId"));

					secondKey.setExamSiteName(jsonsecondkey
							.getString("ExamSiteName"));
					// Second-level nodes carry their top-level node's name as their parent name.
					// PreparentSiteName stays empty because there is no grandparent.
					secondKey.parentSiteName = firstKey.getExamSiteName();
					secondKey.PreparentSiteName = "";
					secondKey.setRealCount(jsonsecondkey.getInt("RealCount"));
					secondKey.setSiteLevel(jsonsecondkey.getInt("SiteLevel"));
					secondKey.setSubjectId(jsonsecondkey.getInt("SubjectId"));

					secondKey.setTotalQuestions(jsonsecondkey
							.getInt("TotalQuestions"));
					secondKey.setUserRightCount(jsonsecondkey
							.getInt("UserRightCount"));
					secondKey.setUserTotalQuestions(jsonsecondkey
							.getInt("UserTotalQuestions"));
					secondKey.setStartCount(jsonsecondkey.getInt("StarCount"));
					// Buy state and free flag here are read from the top-level JSON object
					// (jsonfirstKey), not from this entry. They come from its raw BuyState, so the
					// zero-price override applied to firstKey is not carried down.
					secondKey.setBuyState(jsonfirstKey.getInt("BuyState"));
					secondKey.setIsFree(jsonfirstKey.getInt("IsFree"));
					secondKey.setChapterPrice((float) jsonsecondkey
							.getDouble("ChapterPrice"));

					secondKey.setExpanded(false);
					secondKey.setLevel(1);
					secondKey.setPosition(j);

					// 查询第三级的数据

					JSONArray thirdKeyArry = jsonsecondkey
							.getJSONArray("SiteQuestionUserList");

					List<TreeElementInfo> thirdList = new ArrayList<TreeElementInfo>();
					for (int k = 0, kL = thirdKeyArry.length(); k < kL; k++) {
						final JSONObject jsonthirdkey = thirdKeyArry
								.getJSONObject(k);
						TreeElementInfo thirdKey = new TreeElementInfo();

						thirdKey.setExamFrequency(jsonthirdkey
								.getInt("ExamFrequency"));
						thirdKey.setExamParentId(jsonthirdkey
								.getInt("ExamParentId"));
						thirdKey.setExamSiteId(jsonthirdkey
								.getInt("ExamSiteId"));

						thirdKey.setExamSiteName(jsonthirdkey
								.getString("ExamSiteName"));
						// Third-level nodes record both ancestors by name: the second-level name
						// as parent and the top-level name as PreparentSiteName.
						thirdKey.parentSiteName = secondKey
								.getExamSiteName();
						thirdKey.PreparentSiteName = firstKey.getExamSiteName();
						thirdKey.setRealCount(jsonthirdkey.getInt("RealCount"));
						thirdKey.setSiteLevel(jsonthirdkey.getInt("SiteLevel"));
						thirdKey.setSubjectId(jsonthirdkey.getInt("SubjectId"));

						thirdKey.setTotalQuestions(jsonthirdkey
								.getInt("TotalQuestions"));
						thirdKey.setUserRightCount(jsonthirdkey
								.getInt("UserRightCount"));
						thirdKey.setUserTotalQuestions(jsonthirdkey
								.getInt("UserTotalQuestions"));
						thirdKey.setStartCount(jsonthirdkey.getInt("StarCount"));
						// As at the second level, BuyState and IsFree come from the top-level JSON
						// object's raw values.
						thirdKey.setBuyState(jsonfirstKey.getInt("BuyState"));
						thirdKey.setIsFree(jsonfirstKey.getInt("IsFree"));
						thirdKey.setChapterPrice((float) jsonthirdkey
								.getDouble("ChapterPrice"));
						thirdKey.setExpanded(false);
						thirdKey.setLevel(2);

						// Third-level nodes are always leaves, and only they receive a parent
						// object reference via setParent. Second-level nodes are linked to their
						// parent only through its child list.
						thirdKey.setHasChild(false);
						thirdKey.setLastSibling(true);
						thirdKey.setParent(secondKey);
						thirdKey.setPosition(k);

						thirdList.add(thirdKey);
					}

					// lastSibling is set to the opposite of hasChild, true exactly when the node
					// has no children, independent of where it sits among its siblings.
					if (thirdList.size() > 0) {
						secondKey.setHasChild(true);
						secondKey.setChildList(thirdList);
						secondKey.setLastSibling(false);
					} else {
						secondKey.setHasChild(false);
						secondKey.setLastSibling(true);
					}

					secondList.add(secondKey);
					// The child list is also stored in the map under the node's toString(), so
					// lookups must use the toString() of the very same node object. An empty list
					// is still stored.
					mHashMap.put(secondKey.toString(), thirdList);
				}

				if (secondList.size() > 0) {
					firstKey.setHasChild(true);
					firstKey.setChildList(secondList);
					firstKey.setLastSibling(false);
				} else {
					firstKey.setHasChild(false);
					firstKey.setLastSibling(true);
				}

				firstList.add(firstKey);
				// Same keying for top-level nodes: their second-level list is stored under
				// firstKey.toString() alongside the header keys.
				mHashMap.put(firstKey.toString(), secondList);

			}

			// Put only after every node has parsed.
			mHashMap.put("SpecialFirstList", firstList);
		} catch (JSONException e) {
			// A JSONException returns null, not the partly filled map, with its message in error.
			e.printStackTrace();
			error = e.getMessage();
			mHashMap = null;
		}
		return mHashMap;
	}

	public HashMap<String, Object> parser(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		HashMap<String, Object> mHashMap = null;
		JSONArray jsonArray;
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONObject mJsonObject;
			// The payload is taken from the ClearModel wrapper when that key exists, otherwise
			// from the plain wrapper. Every later field, including the success flag, is read from
			// the chosen inner object.
			if(jsonobject.has("GetSpecialIntelligenceTreeClearModelResult")){
				mJsonObject = jsonobject.getJSONObject("GetSpecialIntelligenceTreeClearModelResult");
			}else{
				mJsonObject = jsonobject.getJSONObject("GetSpecialIntelligenceTreeResult");
			}
			
			// If neither wrapper holds an object, getJSONObject has thrown and null is returned.
			if (!"1".equals(mJsonObject.optString("S"))) {
				// In this variant the success flag lives under "S" inside the wrapper, and a
				// missing "S" counts as failure.
				error = mJsonObject.optString("Msg");
				return null;
			}
			// Header handling below matches parserAsyncShuaTi, but it reads from the wrapper
			// object instead of the root.
			mHashMap = new HashMap<String, Object>();
			// 首先查看是否有站点ID
			if (mJsonObject.has("ExamSiteId")) {
				String jsonStr = mJsonObject.getString("ExamSiteName");
				if (jsonStr.length() >= 2) {
					jsonStr = jsonStr.substring(1, jsonStr.length() - 1)
							.replaceAll("\"", "").replaceAll(",", "  >  ");
					mHashMap.put("ExamSiteId",
							mJsonObject.getInt("ExamSiteId"));
					mHashMap.put("ExamSiteName", jsonStr);
				}

			}

			mHashMap.put("TotalQuestionCount",
					mJsonObject.optInt("TotalQuestionCount"));
			
			mHashMap.put("TotalUserQuestionCount",
					mJsonObject.optInt("TotalUserQuestionCount"));
			
			Log.v("selectZhiNeng","mTotalParser = "+mHashMap.get("TotalQuestionCount")+" ,mUserQuestionPaser = "+mHashMap.get("TotalUserQuestionCount"));

			// Here the top-level array is itself SiteQuestionUserList, so the same key name is
			// used at all three depths.
			jsonArray = mJsonObject.getJSONArray("SiteQuestionUserList");

			List<TreeElementInfo> firstList = new ArrayList<TreeElementInfo>();
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				final JSONObject jsonfirstKey = jsonArray.getJSONObject(i);
				TreeElementInfo firstKey = new TreeElementInfo();

				// This variant copies no BuyState, IsFree or ChapterPrice, and sets no parent or
				// grandparent names. Those node fields keep whatever TreeElementInfo defaults to.
				firstKey.setExamFrequency(jsonfirstKey.getInt("ExamFrequency"));
				firstKey.setExamParentId(jsonfirstKey.getInt("ExamParentId"));
				firstKey.setExamSiteId(jsonfirstKey.getInt("ExamSiteId"));

				firstKey.setExamSiteName(jsonfirstKey.getString("ExamSiteName"));
				firstKey.setRealCount(jsonfirstKey.getInt("RealCount"));
				firstKey.setSiteLevel(jsonfirstKey.getInt("SiteLevel"));
				firstKey.setSubjectId(jsonfirstKey.getInt("SubjectId"));

				firstKey.setTotalQuestions(jsonfirstKey
						.getInt("TotalQuestions"));
				firstKey.setUserRightCount(jsonfirstKey
						.getInt("UserRightCount"));
				firstKey.setUserTotalQuestions(jsonfirstKey
						.getInt("UserTotalQuestions"));
				firstKey.setStartCount(jsonfirstKey.getInt("StarCount"));

				firstKey.setExpanded(false);
				firstKey.setLevel(0);
				firstKey.setPosition(i);

				// 查询第二级的数据

				JSONArray secondKeyArry = jsonfirstKey
						.getJSONArray("SiteQuestionUserList");

				List<TreeElementInfo> secondList = new ArrayList<TreeElementInfo>();
				for (int j = 0, jL = secondKeyArry.length(); j < jL; j++) {
					final JSONObject jsonsecondkey = secondKeyArry
							.getJSONObject(j);
					TreeElementInfo secondKey = new TreeElementInfo();

					secondKey.setExamFrequency(jsonsecondkey
							.getInt("ExamFrequency"));
					secondKey.setExamParentId(jsonsecondkey
							.getInt("ExamParentId"));
					secondKey.setExamSiteId(jsonsecondkey.getInt("ExamSiteId"));

					secondKey.setExamSiteName(jsonsecondkey
							.getString("ExamSiteName"));
					secondKey
							.setRealCount(jsonsecondkey.getInt("RealCount"));
					secondKey.setSiteLevel(jsonsecondkey.getInt("SiteLevel"));
					secondKey.setSubjectId(jsonsecondkey.getInt("SubjectId"));

					secondKey.setTotalQuestions(jsonsecondkey
							.getInt("TotalQuestions"));
					secondKey.setUserRightCount(jsonsecondkey
							.getInt("UserRightCount"));
					secondKey.setUserTotalQuestions(jsonsecondkey
							.getInt("UserTotalQuestions"));
					secondKey.setStartCount(jsonsecondkey.getInt("StarCount"));

					secondKey.setExpanded(false);
					secondKey.setLevel(1);
					secondKey.setPosition(j);

					// 查询第三级的数据

					JSONArray thirdKeyArry = jsonsecondkey
							.getJSONArray("SiteQuestionUserList");

					List<TreeElementInfo> thirdList = new ArrayList<TreeElementInfo>();
					for (int k = 0, kL = thirdKeyArry.length(); k < kL; k++) {
						final JSONObject jsonthirdkey = thirdKeyArry
								.getJSONObject(k);
						TreeElementInfo thirdKey = new TreeElementInfo();

						thirdKey.setExamFrequency(jsonthirdkey
								.getInt("ExamFrequency"));
						thirdKey.setExamParentId(jsonthirdkey
								.getInt("ExamParentId"));
						thirdKey.setExamSiteId(jsonthirdkey
								.getInt("ExamSiteId"));

						thirdKey.setExamSiteName(jsonthirdkey
								.getString("ExamSiteName"));
						thirdKey
								.setRealCount(jsonthirdkey.getInt("RealCount"));
						thirdKey.setSiteLevel(jsonthirdkey.getInt("SiteLevel"));
						thirdKey.setSubjectId(jsonthirdkey.getInt("SubjectId"));

						thirdKey.setTotalQuestions(jsonthirdkey
								.getInt("TotalQuestions"));
						thirdKey.setUserRightCount(jsonthirdkey
								.getInt("UserRightCount"));
						thirdKey.setUserTotalQuestions(jsonthirdkey
								.getInt("UserTotalQuestions"));
						thirdKey.setStartCount(jsonthirdkey.getInt("StarCount"));

						thirdKey.setExpanded(false);
						thirdKey.setLevel(2);

						thirdKey.setHasChild(false);
						thirdKey.setLastSibling(true);
						// As in the other variants, only leaves get a parent reference. The child
						// list and hasChild and lastSibling flags are set on the second-level node
						// after this loop.
						thirdKey.setParent(secondKey);
						thirdKey.setPosition(k);

						thirdList.add(thirdKey);
					}

					if (thirdList.size() > 0) {
						secondKey.setHasChild(true);
						secondKey.setChildList(thirdList);
						secondKey.setLastSibling(false);
					} else {
						secondKey.setHasChild(false);
						secondKey.setLastSibling(true);
					}

					secondList.add(secondKey);
					// Map key is the node's toString(), matching the scheme used by the other two
					// methods.
					mHashMap.put(secondKey.toString(), thirdList);
				}

				if (secondList.size() > 0) {
					firstKey.setHasChild(true);
					firstKey.setChildList(secondList);
					firstKey.setLastSibling(false);
				} else {
					firstKey.setHasChild(false);
					firstKey.setLastSibling(true);
				}

				firstList.add(firstKey);
				mHashMap.put(firstKey.toString(), secondList);

			}

			// The top-level list is added last, so a returned map always contains it. An empty
			// array yields an empty list.
			mHashMap.put("SpecialFirstList", firstList);
		} catch (JSONException e) {
			e.printStackTrace();
			error = e.getMessage();
			mHashMap = null;
		}
		return mHashMap;
	}

	public HashMap<String, Object> parserS(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		HashMap<String, Object> mHashMap = null;
		JSONArray jsonArray;
		try {
			JSONObject jsonobject = new JSONObject(json);
			// parserS reads everything from the root object, like parserAsyncShuaTi, but checks
			// the "S" flag instead of MsgCode.
			if (!"1".equals(jsonobject.optString("S"))) {
				error = jsonobject.optString("Msg");
				return null;
			}
			mHashMap = new HashMap<String, Object>();
			// 首先查看是否有站点ID
			if (jsonobject.has("ExamSiteId")) {
				String jsonStr = jsonobject.getString("ExamSiteName");
				if (jsonStr.length() >= 2) {
					jsonStr = jsonStr.substring(1, jsonStr.length() - 1)
							.replaceAll("\"", "").replaceAll(",", "  >  ");
					mHashMap.put("ExamSiteId",
							jsonobject.getInt("ExamSiteId"));
					mHashMap.put("ExamSiteName", jsonStr);
				}

			}

			mHashMap.put("TotalQuestionCount",
					jsonobject.optInt("TotalQuestionCount"));
			
			mHashMap.put("TotalUserQuestionCount",
					jsonobject.optInt("TotalUserQuestionCount"));
			
			// Same totals log as the other variants, under its own tag.
			Log.v("selectShuaTi","mTotalParser = "+mHashMap.get("TotalQuestionCount")+" ,mUserQuestionPaser = "+mHashMap.get("TotalUserQuestionCount"));

			// The top-level array is SpecialTreeList; nested levels use SiteQuestionUserList.
			jsonArray = jsonobject.getJSONArray("SpecialTreeList");

			List<TreeElementInfo> firstList = new ArrayList<TreeElementInfo>();
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				final JSONObject jsonfirstKey = jsonArray.getJSONObject(i);
				TreeElementInfo firstKey = new TreeElementInfo();

				firstKey.setExamFrequency(jsonfirstKey.getInt("ExamFrequency"));
				firstKey.setExamParentId(jsonfirstKey.getInt("ExamParentId"));
				firstKey.setExamSiteId(jsonfirstKey.getInt("ExamSiteId"));

				// Like parser, this variant sets no purchase fields and no parent names on any
				// node.
				firstKey.setExamSiteName(jsonfirstKey.getString("ExamSiteName"));
				firstKey.setRealCount(jsonfirstKey.getInt("RealCount"));
				firstKey.setSiteLevel(jsonfirstKey.getInt("SiteLevel"));
				firstKey.setSubjectId(jsonfirstKey.getInt("SubjectId"));

				firstKey.setTotalQuestions(jsonfirstKey
						.getInt("TotalQuestions"));
				firstKey.setUserRightCount(jsonfirstKey
						.getInt("UserRightCount"));
				firstKey.setUserTotalQuestions(jsonfirstKey
						.getInt("UserTotalQuestions"));
				firstKey.setStartCount(jsonfirstKey.getInt("StarCount"));

				firstKey.setExpanded(false);
				firstKey.setLevel(0);
				firstKey.setPosition(i);

				// 查询第二级的数据

				JSONArray secondKeyArry = jsonfirstKey
						.getJSONArray("SiteQuestionUserList");

				List<TreeElementInfo> secondList = new ArrayList<TreeElementInfo>();
				for (int j = 0, jL = secondKeyArry.length(); j < jL; j++) {
					final JSONObject jsonsecondkey = secondKeyArry
							.getJSONObject(j);
					TreeElementInfo secondKey = new TreeElementInfo();

					secondKey.setExamFrequency(jsonsecondkey
							.getInt("ExamFrequency"));
					secondKey.setExamParentId(jsonsecondkey
							.getInt("ExamParentId"));
					secondKey.setExamSiteId(jsonsecondkey.getInt("ExamSiteId"));

					secondKey.setExamSiteName(jsonsecondkey
							.getString("ExamSiteName"));
					secondKey
							.setRealCount(jsonsecondkey.getInt("RealCount"));
					secondKey.setSiteLevel(jsonsecondkey.getInt("SiteLevel"));
					secondKey.setSubjectId(jsonsecondkey.getInt("SubjectId"));

					secondKey.setTotalQuestions(jsonsecondkey
							.getInt("TotalQuestions"));
					secondKey.setUserRightCount(jsonsecondkey
							.getInt("UserRightCount"));
					secondKey.setUserTotalQuestions(jsonsecondkey
							.getInt("UserTotalQuestions"));
					secondKey.setStartCount(jsonsecondkey.getInt("StarCount"));

					secondKey.setExpanded(false);
					secondKey.setLevel(1);
					secondKey.setPosition(j);

					// 查询第三级的数据

					JSONArray thirdKeyArry = jsonsecondkey
							.getJSONArray("SiteQuestionUserList");

					List<TreeElementInfo> thirdList = new ArrayList<TreeElementInfo>();
					for (int k = 0, kL = thirdKeyArry.length(); k < kL; k++) {
						final JSONObject jsonthirdkey = thirdKeyArry
								.getJSONObject(k);
						TreeElementInfo thirdKey = new TreeElementInfo();

						thirdKey.setExamFrequency(jsonthirdkey
								.getInt("ExamFrequency"));
						thirdKey.setExamParentId(jsonthirdkey
								.getInt("ExamParentId"));
						thirdKey.setExamSiteId(jsonthirdkey
								.getInt("ExamSiteId"));

						thirdKey.setExamSiteName(jsonthirdkey
								.getString("ExamSiteName"));
						thirdKey
								.setRealCount(jsonthirdkey.getInt("RealCount"));
						thirdKey.setSiteLevel(jsonthirdkey.getInt("SiteLevel"));
						thirdKey.setSubjectId(jsonthirdkey.getInt("SubjectId"));

						thirdKey.setTotalQuestions(jsonthirdkey
								.getInt("TotalQuestions"));
						thirdKey.setUserRightCount(jsonthirdkey
								.getInt("UserRightCount"));
						thirdKey.setUserTotalQuestions(jsonthirdkey
								.getInt("UserTotalQuestions"));
						thirdKey.setStartCount(jsonthirdkey.getInt("StarCount"));

						thirdKey.setExpanded(false);
						thirdKey.setLevel(2);

						thirdKey.setHasChild(false);
						thirdKey.setLastSibling(true);
						// Leaf nodes point to their second-level parent object. Higher levels are
						// connected only through child lists and the toString()-keyed map entries.
						thirdKey.setParent(secondKey);
						thirdKey.setPosition(k);

						thirdList.add(thirdKey);
					}

					if (thirdList.size() > 0) {
						secondKey.setHasChild(true);
						secondKey.setChildList(thirdList);
						secondKey.setLastSibling(false);
					} else {
						secondKey.setHasChild(false);
						secondKey.setLastSibling(true);
					}

					secondList.add(secondKey);
					mHashMap.put(secondKey.toString(), thirdList);
				}

				if (secondList.size() > 0) {
					firstKey.setHasChild(true);
					firstKey.setChildList(secondList);
					firstKey.setLastSibling(false);
				} else {
					firstKey.setHasChild(false);
					firstKey.setLastSibling(true);
				}

				firstList.add(firstKey);
				// Each top-level node's second-level list is stored under its toString(), even
				// when the list is empty.
				mHashMap.put(firstKey.toString(), secondList);

			}

			// The complete tree is published only after every level parsed without a
			// JSONException.
			mHashMap.put("SpecialFirstList", firstList);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException yields null with its message in error, discarding whatever the map
			// held.
			error = e.getMessage();
			mHashMap = null;
		}
		return mHashMap;
	}
}
