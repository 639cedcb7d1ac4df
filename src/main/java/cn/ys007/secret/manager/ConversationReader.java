package cn.ys007.secret.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the conversation record of the SMS lists (private and system threads).
 */
public final class ConversationReader {

	public static class Conversation implements Parcelable {
		/** thread id */
		public long id = 0;
		public long date = 0;
		public String address = "";
		public String displayName = "";
		public String snippet = "";
		public int messageCount = 0;
		public int unreadCount = 0;

		public Conversation() {
		}

		Conversation(Parcel in) {
			id = in.readLong();
			date = in.readLong();
			address = in.readString();
			displayName = in.readString();
			snippet = in.readString();
			messageCount = in.readInt();
			unreadCount = in.readInt();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(id);
			out.writeLong(date);
			out.writeString(address);
			out.writeString(displayName);
			out.writeString(snippet);
			out.writeInt(messageCount);
			out.writeInt(unreadCount);
		}

		public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
			public Conversation createFromParcel(Parcel in) {
				return new Conversation(in);
			}

			public Conversation[] newArray(int size) {
				return new Conversation[size];
			}
		};
	}
}
