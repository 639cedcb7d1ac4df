package cn.ys007.secret.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The server's notices: {"errno":0,"notices":[{"id","title","content","url"}]}. */
public class NoticeResponse extends BaseResponse {
	public ArrayList<NoticeData> notices = new ArrayList<NoticeData>();

	public NoticeResponse(byte[] data) {
		super(data);
		if (!isSuccess())
			return;
		JSONArray list = json.optJSONArray("notices");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o != null)
				notices.add(new NoticeData(o.optInt("id"), o.optString("title"), o.optString("content"), o.optString("url")));
		}
	}

	public static final class NoticeData implements Parcelable {
		public int id;
		public String title;
		public String content;
		public String url;

		public NoticeData(int id, String title, String content, String url) {
			this.id = id;
			this.title = title;
			this.content = content;
			this.url = url;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeString(title);
			dest.writeString(content);
			dest.writeString(url);
		}

		public static final Parcelable.Creator<NoticeData> CREATOR = new Parcelable.Creator<NoticeData>() {
			@Override
			public NoticeData createFromParcel(Parcel in) {
				return new NoticeData(in.readInt(), in.readString(), in.readString(), in.readString());
			}

			@Override
			public NoticeData[] newArray(int size) {
				return new NoticeData[size];
			}
		};
	}
}
