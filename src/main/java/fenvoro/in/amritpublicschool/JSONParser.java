/*
 * Turns JSON responses into the app's row objects. Every method reads the array or value stored
 * under the key "Value" of the object it is given. List methods build one row per array element;
 * single-row methods read only element 0 and copy its fields into one new object. Each method
 * catches JSONException itself, logs it and still returns its result, so callers get an empty or
 * partly filled list, or a partly filled object, instead of an exception. The parser keeps no
 * state between calls.
 */
package fenvoro.in.amritpublicschool;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * Maps each element's integer CODE and COMP_NAME string into a branchTable, keeping array
	 * order. If element 3 of 5 lacks CODE, the returned list holds only elements 0 through 2,
	 * because the exception ends the loop.
	 */
	public ArrayList<branchTable> parseBranch(JSONObject object) {
		ArrayList<branchTable> bTabList = new ArrayList<branchTable>();
		try {
			// A response with no Value key, or with Value not an array, lands in the catch and
			// yields an empty list. Only JSONException is caught, so a null object throws out of
			// the method.
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				bTabList.add(new branchTable(jsonObj.getInt("CODE"), jsonObj
						.getString("COMP_NAME")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseDepartment", e.getMessage());
		}
		return bTabList;
	}

	/**
	 * Reads only the first element of Value and ignores any others. An empty array makes
	 * getJSONObject(0) throw, so the returned object keeps whatever fields its constructor set.
	 */
	public ContentTable parseContentDetails(JSONObject object) {
		ContentTable conTab = new ContentTable();
		try {
			JSONArray jsonArray = object.getJSONArray("Value");
			JSONObject jsonObj = jsonArray.getJSONObject(0);
			// Title is set before content, so if PostContent is missing the title is still filled
			// on return.
			conTab.setPostTitle(jsonObj.getString("PostTitle"));
			conTab.setPostContent(jsonObj.getString("PostContent"));
		} catch (JSONException e) {
			Log.d("JSONParser => parseParseDetails", e.getMessage());
		}
		return conTab;
	}

	/**
	 * Here Value is a single boolean rather than an array. A missing or non-boolean Value leaves
	 * auth false, so a parse failure reads the same as a rejected login.
	 */
	public boolean parseUserAuth(JSONObject object) {
		boolean auth = false;
		try {
			auth = object.getBoolean("Value");
		} catch (JSONException e) {
			Log.d("JSONParser => parseUserAuth", e.getMessage());
		}
		return auth;
	}

	/**
	 * Fills auth, sys_id and name from the first element, in that order. A failure stops at the
	 * first missing key, so the setters after it are never called.
	 */
	public UserDetailsTable parseUserDetails(JSONObject object) {
		UserDetailsTable userDet = new UserDetailsTable();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			userDet.setAuth(jsonObj.getString("auth"));
			userDet.setSys_id(jsonObj.getString("sys_id"));
			userDet.setUserName(jsonObj.getString("name"));
		} catch (JSONException e) {
			Log.d("JSONParser => parseUserDetails", e.getMessage());
		}
		return userDet;
	}

	/**
	 * Pairs the title and value strings of each element. MainActivity both shows this list and
	 * caches it.
	 */
	public ArrayList<GridViewTable> parseGridItem(JSONObject object) {
		ArrayList<GridViewTable> gridList = new ArrayList<GridViewTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				gridList.add(new GridViewTable(jsonObj.getString("title"),
						jsonObj.getString("value")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseGridItem", e.getMessage());
		}
		return gridList;
	}

	/**
	 * The NoticeTable constructor receives SubmitDate, Title, Description and NoticeFor in that
	 * order, so changing the argument order would swap fields.
	 */
	public ArrayList<NoticeTable> parseNoticeDetail(JSONObject object) {
		ArrayList<NoticeTable> noticeList = new ArrayList<NoticeTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				noticeList.add(new NoticeTable(jsonObj.getString("SubmitDate"),
						jsonObj.getString("Title"), jsonObj
								.getString("Description"), jsonObj
								.getString("NoticeFor")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseDepartment", e.getMessage());
		}
		return noticeList;
	}

	/**
	 * sys_id is read as an int here, while parseGetdbUser and parseGetHomeworkList read sys_id as
	 * a string.
	 */
	public ArrayList<MessageInboxTable> parseMessageInboxDetail(JSONObject object) {
		ArrayList<MessageInboxTable> msgInboxList = new ArrayList<MessageInboxTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				msgInboxList.add(new MessageInboxTable(jsonObj
						.getInt("sys_id"), jsonObj.getString("subject"), jsonObj
						.getString("DateTime"), jsonObj.getString("sender")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseMessageInbox", e.getMessage());
		}
		return msgInboxList;
	}

	/**
	 * Single-row read: Message, then sender, from element 0.
	 */
	public GetMessageTable parseGetMessageDetails(JSONObject object) {
		GetMessageTable GetMsg = new GetMessageTable();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			GetMsg.setMessage(jsonObj.getString("Message"));
			GetMsg.setSender(jsonObj.getString("sender"));
		} catch (JSONException e) {
			Log.d("JSONParser => GetMessageDetails", e.getMessage());
		}
		return GetMsg;
	}

	public HomeworkTable parseGetHomeworkDetails(JSONObject object) {
		HomeworkTable homework = new HomeworkTable();
		try {
			JSONArray jsonArray = object.getJSONArray("Value");
			JSONObject jsonObj = jsonArray.getJSONObject(0);
			homework.setDesc(jsonObj.getString("description"));
		} catch (JSONException e) {
			Log.d("JSONParser => GetHomeworkDetails", e.getMessage());
		}
		return homework;
	}

	/**
	 * One CalenderDateTable per element, built from the dt string alone.
	 */
	public ArrayList<CalenderDateTable> parseCalenderDateDetail(JSONObject object) {
		ArrayList<CalenderDateTable> calenderDate = new ArrayList<CalenderDateTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				calenderDate.add(new CalenderDateTable(jsonObj
						.getString("dt")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseCalenderDate", e.getMessage());
		}
		return calenderDate;
	}

	/**
	 * Each row takes title, description and eventType from one element, in that order.
	 */
	public ArrayList<CalenderDateEventTable> parseCalenderDateEventDetail(
			JSONObject object) {
		ArrayList<CalenderDateEventTable> calenderDateEvent = new ArrayList<CalenderDateEventTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				calenderDateEvent.add(new CalenderDateEventTable(jsonObj
						.getString("title"), jsonObj.getString("description"),
						jsonObj.getString("eventType")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseCalenderDateEvent", e.getMessage());
		}
		return calenderDateEvent;
	}

	/**
	 * Each row pairs a sys_id string with a UName string.
	 */
	public ArrayList<SendMessageTable> parseGetdbUser(JSONObject object) {
		ArrayList<SendMessageTable> msgSend = new ArrayList<SendMessageTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				msgSend.add(new SendMessageTable(jsonObj.getString("sys_id"),
						jsonObj.getString("UName")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseMessageSend", e.getMessage());
		}
		return msgSend;
	}

	public ArrayList<ClassTable> parseGetClass(JSONObject object) {
		ArrayList<ClassTable> classTab = new ArrayList<ClassTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				classTab.add(new ClassTable(jsonObj
						.getString("classSectionCode"), jsonObj
						.getString("classSectionName")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseClassSection", e.getMessage());
		}
		return classTab;
	}

	public ArrayList<ParentTable> parseGetParentName(JSONObject object) {
		ArrayList<ParentTable> parentTab = new ArrayList<ParentTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				Log.i("error1", "erroor");
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				parentTab.add(new ParentTable(jsonObj.getString("linkId"),
						jsonObj.getString("SName")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseParentName", e.getMessage());
		}
		return parentTab;
	}

	/**
	 * Six strings per element, passed to HomeworkListTable in the order sys_id, title, Subject,
	 * submissionDate, Section, Class.
	 */
	public ArrayList<HomeworkListTable> parseGetHomeworkList(JSONObject object) {
		ArrayList<HomeworkListTable> homeworkTab = new ArrayList<HomeworkListTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				homeworkTab.add(new HomeworkListTable(
						jsonObj.getString("sys_id"), jsonObj
								.getString("title"), jsonObj
								.getString("Subject"), jsonObj
								.getString("submissionDate"), jsonObj
								.getString("Section"), jsonObj
								.getString("Class")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseHomework", e.getMessage());
		}
		return homeworkTab;
	}

	/**
	 * Uses the seven-argument FeeTable constructor: Month_Year, Total, Paid, Due, VNO, Class,
	 * SName.
	 */
	public ArrayList<FeeTable> parseGetFeeRecipt(JSONObject object) {
		ArrayList<FeeTable> feeRec = new ArrayList<FeeTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				feeRec.add(new FeeTable(jsonObj.getString("Month_Year"),
						jsonObj.getString("Total"), jsonObj.getString("Paid"),
						jsonObj.getString("Due"), jsonObj.getString("VNO"),
						jsonObj.getString("Class"), jsonObj.getString("SName")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseFeeRecipt", e.getMessage());
		}
		return feeRec;
	}

	/**
	 * Uses the four-argument FeeTable constructor. Its first argument is Desc, in the slot where
	 * parseGetFeeRecipt passes Month_Year.
	 */
	public ArrayList<FeeTable> parseGetFeeDescription(JSONObject object) {
		ArrayList<FeeTable> feeDes = new ArrayList<FeeTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				feeDes.add(new FeeTable(jsonObj.getString("Desc"), jsonObj
						.getString("Total"), jsonObj.getString("Paid"), jsonObj
						.getString("Due")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseFeeDescription", e.getMessage());
		}
		return feeDes;
	}

	public ArrayList<AttendenceTable> parseGetAttendenceList(JSONObject object) {
		ArrayList<AttendenceTable> attenTab = new ArrayList<AttendenceTable>();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObj = jsonArr.getJSONObject(i);
				attenTab.add(new AttendenceTable(jsonObj.getString("dt"),
						jsonObj.getString("attendence")));
			}
		} catch (JSONException e) {
			Log.d("JSONParser => parseAttendenceList", e.getMessage());
		}
		return attenTab;
	}

	/**
	 * Reads count and MaxId as strings from element 0. With an empty Value array, neither setter
	 * runs.
	 */
	public NotificationTable NotificationCount(JSONObject object) {
		NotificationTable notify = new NotificationTable();
		try {
			JSONArray jsonArr = object.getJSONArray("Value");
			JSONObject jsonObj = jsonArr.getJSONObject(0);
			notify.setNoticeCount(jsonObj.getString("count"));
			notify.setMaxSysId(jsonObj.getString("MaxId"));
		} catch (JSONException e) {
			Log.d("JSONParser => notifyDetails", e.getMessage());
		}
		return notify;
	}

}
