// Stand-in for the Amrit Public School server: answers RestAPI's calls from the sample data in stubs/school.json.
package schoolserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolServer {
	final JSONObject data;
	HttpServer server;

	public SchoolServer(String dataFile) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		SchoolServer school = new SchoolServer("stubs/school.json");
		int port = school.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("School server listening on http://localhost:" + port + "/");
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			int status = 200;
			String answer;
			try {
				JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8));
				answer = new JSONObject().put("Value",
						call(request.getString("method"), request.getJSONObject("parameters"))).toString();
			} catch (Exception e) {
				status = 500;
				answer = "{\"Exception\":" + JSONObject.quote(String.valueOf(e)) + "}";
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	synchronized Object call(String method, JSONObject p) throws JSONException {
		String branch = p.optString("branch");
		switch (method) {
		case "GetGridItem":
			return data.getJSONObject("menus").getJSONArray(p.getString("menu"));
		case "GetBranch":
			return data.getJSONArray("branches");
		case "UserAuthenticate": {
			List<JSONObject> user = rows("users", u -> u.getString("branch").equals(branch)
					&& u.getString("userName").equals(p.getString("userName"))
					&& u.getString("password").equals(p.getString("password"))
					&& u.getString("userType").equals(p.getString("userType")));
			JSONObject auth = new JSONObject().put("auth", String.valueOf(!user.isEmpty()));
			auth.put("sys_id", user.isEmpty() ? "0" : user.get(0).getString("sys_id"));
			auth.put("name", user.isEmpty() ? "" : user.get(0).getString("name"));
			return new JSONArray().put(auth);
		}
		case "GetContent":
			return pick(rows("pages", r -> r.getString("value").equals(p.getString("id"))), "PostTitle", "PostContent");
		case "GetNotice":
			return pick(rows("notices", r -> r.getString("branch").equals(branch)), "SubmitDate", "Title",
					"Description", "NoticeFor");
		case "Notification": {
			int seen = Integer.parseInt(p.getString("maxNoticeId"));
			int count = 0, max = seen;
			for (JSONObject notice : rows("notices", r -> true)) {
				if (notice.getInt("id") > seen)
					count++;
				max = Math.max(max, notice.getInt("id"));
			}
			return new JSONArray().put(new JSONObject().put("count", String.valueOf(count)).put("MaxId",
					String.valueOf(max)));
		}
		case "GetMessageInbox": {
			List<JSONObject> inbox = rows("messages", r -> r.getString("branch").equals(branch)
					&& r.getString("receiver").equals(p.getString("sysId")));
			inbox.sort((a, b) -> b.optInt("sys_id") - a.optInt("sys_id"));
			int rowNo = Integer.parseInt(p.getString("rowNo"));
			int from = Math.min(inbox.size(), (Integer.parseInt(p.getString("pageNo")) - 1) * rowNo);
			return pick(inbox.subList(from, Math.min(inbox.size(), from + rowNo)), "sys_id", "subject", "DateTime",
					"sender");
		}
		case "GetMessage":
			return pick(rows("messages", r -> r.getString("sys_id").equals(p.getString("messageId"))), "Message",
					"sender");
		case "InsertMsg": {
			String type = p.getString("receiverType");
			String classId = p.getString("classId");
			String receiverId = p.getString("receiverId");
			List<JSONObject> sender = rows("users", u -> u.getString("sys_id").equals(p.getString("senderSysId")));
			String senderName = sender.isEmpty() ? "" : sender.get(0).getString("name");
			String sent = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			JSONArray messages = data.getJSONArray("messages");
			for (JSONObject user : rows("users", u -> u.getString("branch").equals(branch)
					&& u.getString("userType").equals(type) && inClass(u, classId)
					&& (receiverId.equals("%") || receiverId.equals(u.optString(
							type.equals("3") || type.equals("4") ? "linkId" : "sys_id"))))) {
				messages.put(new JSONObject().put("sys_id", messages.length() + 1).put("branch", branch)
						.put("receiver", user.getString("sys_id"))
						.put("sender", senderName)
						.put("subject", p.getString("subject")).put("Message", p.getString("message"))
						.put("DateTime", sent));
			}
			return "true";
		}
		case "dbClass":
			return pick(rows("classes", r -> r.getString("branch").equals(branch)), "classSectionCode",
					"classSectionName");
		case "dbParent": {
			JSONArray students = new JSONArray();
			for (JSONObject student : rows("users", u -> u.getString("branch").equals(branch)
					&& u.getString("userType").equals("4") && inClass(u, p.getString("classId"))))
				students.put(new JSONObject().put("linkId", student.getString("linkId")).put("SName",
						student.getString("name")));
			return students;
		}
		case "dbUser": {
			JSONArray users = new JSONArray();
			for (JSONObject user : rows("users", u -> u.getString("branch").equals(branch)
					&& u.getString("userType").equals(p.getString("userType"))))
				users.put(new JSONObject().put("sys_id", user.getString("sys_id")).put("UName",
						user.getString("name")));
			return users;
		}
		case "HomeworkList":
			return pick(rows("homework", r -> r.getString("branch").equals(branch)
					&& r.getString("classId").equals(p.getString("classId"))
					&& inMonth(r.getString("submissionDate"), p)), "sys_id", "title", "Subject", "submissionDate",
					"Section", "Class");
		case "GetHomework":
			return pick(rows("homework", r -> r.getString("sys_id").equals(p.getString("homeworkId"))),
					"description");
		case "AttendenceList": {
			String linkId = linkId(u -> u.getString("sys_id").equals(p.getString("sysId")));
			return pick(rows("attendance", r -> r.getString("linkId").equals(linkId) && inMonth(r.getString("dt"), p)),
					"dt", "attendence");
		}
		case "FeeRecipt": {
			String key = p.getString("sysIdOrRollNo");
			boolean own = Integer.parseInt(p.getString("userType")) >= 3;
			String linkId = linkId(u -> u.getString("branch").equals(branch)
					&& key.equals(u.optString(own ? "sys_id" : "rollNo")));
			JSONArray receipts = new JSONArray();
			for (JSONObject student : rows("users", u -> u.getString("userType").equals("4")
					&& u.optString("linkId").equals(linkId))) {
				String className = rows("classes", c -> c.getString("classSectionCode")
						.equals(student.getString("class"))).get(0).getString("classSectionName");
				for (JSONObject fee : rows("fees", r -> r.getString("linkId").equals(linkId)))
					receipts.put(new JSONObject(fee, new String[] { "Month_Year", "Total", "Paid", "Due", "VNO" })
							.put("Class", className).put("SName", student.getString("name")));
			}
			return receipts;
		}
		case "FeeDescription": {
			List<JSONObject> fee = rows("fees", r -> r.getString("VNO").equals(p.getString("vno")));
			return fee.isEmpty() ? new JSONArray() : fee.get(0).getJSONArray("heads");
		}
		case "GetCalenderDate":
			return pick(rows("events", r -> r.getString("branch").equals(branch) && inMonth(r.getString("dt"), p)),
					"dt");
		case "GetCalenderDateEvent":
			return pick(rows("events", r -> r.getString("branch").equals(branch)
					&& r.getString("dt").equals(p.getString("date"))), "title", "description", "eventType");
		default:
			throw new IllegalArgumentException("no such call: " + method);
		}
	}

	interface Row {
		boolean test(JSONObject row) throws JSONException;
	}

	List<JSONObject> rows(String table, Row keep) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		JSONArray all = data.getJSONArray(table);
		for (int i = 0; i < all.length(); i++)
			if (keep.test(all.getJSONObject(i)))
				found.add(all.getJSONObject(i));
		return found;
	}

	static JSONArray pick(List<JSONObject> rows, String... fields) throws JSONException {
		JSONArray picked = new JSONArray();
		for (JSONObject row : rows)
			picked.put(new JSONObject(row, fields));
		return picked;
	}

	String linkId(Row user) throws JSONException {
		List<JSONObject> found = rows("users", user);
		return found.isEmpty() ? "" : found.get(0).optString("linkId");
	}

	static boolean inClass(JSONObject user, String classId) {
		return classId.equals("%,%") || classId.equals("0,0") || classId.equals(user.optString("class"));
	}

	static boolean inMonth(String date, JSONObject p) throws JSONException {
		String[] ymd = date.split("-");
		return Integer.parseInt(ymd[0]) == Integer.parseInt(p.getString("year"))
				&& Integer.parseInt(ymd[1]) == Integer.parseInt(p.getString("month"));
	}
}
