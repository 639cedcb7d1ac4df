package cn.ys007.secret.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The feedback history: {"errno":0,"list":[{"type":0 (mine) or 1 (reply),"content","time"}]}. */
public class FeedbackResponse extends BaseResponse {
	public final List<ChatEntry> entries = new ArrayList<ChatEntry>();

	public FeedbackResponse(byte[] data) {
		super(data);
		if (!isSuccess())
			return;
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o != null)
				entries.add(new ChatEntry(o.optInt("type"), o.optString("content"), o.optString("time")));
		}
	}

	public static final class ChatEntry {
		public int type;
		public String content;
		public String time;

		public ChatEntry(int type, String content, String time) {
			this.type = type;
			this.content = content;
			this.time = time;
		}
	}
}
