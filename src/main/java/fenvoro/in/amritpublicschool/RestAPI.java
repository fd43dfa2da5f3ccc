/*
 * Client for a JSON-over-HTTP service. Every public method names a remote method, packs its
 * arguments into a parameters object and hands both to load. load wraps them as interface, method
 * and parameters, POSTs the result to one server URL, and parses the whole reply as a JSONObject.
 * Calls block on network I/O, so callers run them off the main thread, as CalenderFragment does
 * with AsyncTask. Network, HTTP error and JSON failures all propagate as exceptions.
 */
package fenvoro.in.amritpublicschool;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class RestAPI {
	/**
	 * Read from the school.server system property each time a RestAPI is constructed, falling back
	 * to localhost:8080. Changing the property affects only instances created afterwards, which
	 * the tests rely on.
	 */
	private final String urlString = System.getProperty("school.server", "http://localhost:8080/");

	private JSONObject load(String method, JSONObject parameters) throws Exception {
		JSONObject request = new JSONObject();
		// Each request carries this fixed interface name next to the method and its parameters.
		request.put("interface", "RestAPI");
		request.put("method", method);
		request.put("parameters", parameters);

		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		try {
			// Output must be enabled before getOutputStream, or the request body cannot be
			// written.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// The body is UTF-8 encoded to match the charset declared in the header.
			out.write(request.toString().getBytes("UTF-8"));
			// Closing the stream finishes the body before the response is read.
			out.close();

			// The \A delimiter matches only at the start of input, so next() returns the entire
			// response as one token.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			// An empty body yields "", and the JSONObject constructor then throws a JSONException.
			String response = in.hasNext() ? in.next() : "";
			in.close();
			return new JSONObject(response);
		} finally {
			// Disconnects on every path, including failed writes, HTTP error statuses and
			// unparseable replies.
			conn.disconnect();
		}
	}

	public JSONObject GetGridItem(String menu) throws Exception {
		// put returns the same JSONObject, which lets parameters be chained inline. Under
		// org.json, a null value removes the key, so null arguments are left out of the request.
		return load("GetGridItem", new JSONObject().put("menu", menu));
	}

	public JSONObject GetBranch() throws Exception {
		return load("GetBranch", new JSONObject());
	}

	public JSONObject UserAuthenticate(String branch, String userName, String password, String userType) throws Exception {
		return load("UserAuthenticate", new JSONObject().put("branch", branch).put("userName", userName)
				.put("password", password).put("userType", userType));
	}

	public JSONObject GetContent(String id) throws Exception {
		return load("GetContent", new JSONObject().put("id", id));
	}

	public JSONObject GetNotice(String branch) throws Exception {
		return load("GetNotice", new JSONObject().put("branch", branch));
	}

	public JSONObject Notification(String maxNoticeId) throws Exception {
		return load("Notification", new JSONObject().put("maxNoticeId", maxNoticeId));
	}

	public JSONObject GetMessageInbox(String branch, String sysId, String pageNo, String rowNo) throws Exception {
		// MessageTest sees the inbox returned five messages per page, newest first.
		return load("GetMessageInbox", new JSONObject().put("branch", branch).put("sysId", sysId)
				.put("pageNo", pageNo).put("rowNo", rowNo));
	}

	public JSONObject GetMessage(String messageId) throws Exception {
		return load("GetMessage", new JSONObject().put("messageId", messageId));
	}

	public JSONObject InsertMsg(String classId, String receiverType, String senderSysId, String receiverId,
			String subject, String message, String branch, String reserved1, String reserved2) throws Exception {
		// The reserved fields are sent exactly as given.
		return load("InsertMsg", new JSONObject().put("classId", classId).put("receiverType", receiverType)
				.put("senderSysId", senderSysId).put("receiverId", receiverId).put("subject", subject)
				.put("message", message).put("branch", branch).put("reserved1", reserved1).put("reserved2", reserved2));
	}

	public JSONObject dbClass(String branch) throws Exception {
		return load("dbClass", new JSONObject().put("branch", branch));
	}

	public JSONObject dbParent(String classId, String branch) throws Exception {
		return load("dbParent", new JSONObject().put("classId", classId).put("branch", branch));
	}

	public JSONObject dbUser(String userType, String branch) throws Exception {
		return load("dbUser", new JSONObject().put("userType", userType).put("branch", branch));
	}

	public JSONObject HomeworkList(String classId, String branch, String month, String year) throws Exception {
		return load("HomeworkList", new JSONObject().put("classId", classId).put("branch", branch)
				.put("month", month).put("year", year));
	}

	public JSONObject GetHomework(String homeworkId) throws Exception {
		return load("GetHomework", new JSONObject().put("homeworkId", homeworkId));
	}

	public JSONObject AttendenceList(String branch, String sysId, String month, String year) throws Exception {
		return load("AttendenceList", new JSONObject().put("branch", branch).put("sysId", sysId)
				.put("month", month).put("year", year));
	}

	public JSONObject FeeRecipt(String branch, String sysIdOrRollNo, String userType) throws Exception {
		// One field carries either a system id or a roll number, with userType sent alongside.
		return load("FeeRecipt", new JSONObject().put("branch", branch).put("sysIdOrRollNo", sysIdOrRollNo)
				.put("userType", userType));
	}

	public JSONObject FeeDescription(String branch, String vno) throws Exception {
		return load("FeeDescription", new JSONObject().put("branch", branch).put("vno", vno));
	}

	public JSONObject GetCalenderDate(String branch, String month, String year) throws Exception {
		// CalenderFragment sends month 1-based and both numbers as decimal strings.
		return load("GetCalenderDate", new JSONObject().put("branch", branch).put("month", month)
				.put("year", year));
	}

	public JSONObject GetCalenderDateEvent(String branch, String date) throws Exception {
		// The date arrives as yyyy-MM-dd, as CalenderFragment formats it.
		return load("GetCalenderDateEvent", new JSONObject().put("branch", branch).put("date", date));
	}
}
