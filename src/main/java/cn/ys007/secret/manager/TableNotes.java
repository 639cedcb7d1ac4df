package cn.ys007.secret.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Private notes (table "notes" of database.db). type 0 = text, 1 = dated reminder (content = BirthdaySetting
 * string), 2 = encrypted audio (content = path of the encrypted file).
 */
public final class TableNotes {

	public static final String TABLE = "notes";

	public static class TableData implements Parcelable {
		public long id = 0;
		public long type = 0;
		public long time = 0;
		public String subject = "";
		/** The title under the name the activity/ screens use; kept equal to subject by the data manager. */
		public String name = "";
		public String content = "";
		public String extra = "";

		public TableData() {
		}

		TableData(Parcel in) {
			id = in.readLong();
			type = in.readLong();
			time = in.readLong();
			subject = in.readString();
			name = in.readString();
			content = in.readString();
			extra = in.readString();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(id);
			out.writeLong(type);
			out.writeLong(time);
			out.writeString(subject);
			out.writeString(name);
			out.writeString(content);
			out.writeString(extra);
		}

		public static final Parcelable.Creator<TableData> CREATOR = new Parcelable.Creator<TableData>() {
			public TableData createFromParcel(Parcel in) {
				return new TableData(in);
			}

			public TableData[] newArray(int size) {
				return new TableData[size];
			}
		};
	}
}
