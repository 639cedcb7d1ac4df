package cn.ys007.secret.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Private call logs (table "calllog" of database.db); the same record holds system call-log rows.
 */
public final class TableCalllog {

	public static final String TABLE = "calllog";

	public static class CalllogData implements Parcelable {
		/** Row id in its own store (private table or CallLog provider). */
		public long id = 0;
		public long rowId = 0;
		public String number = "";
		public String name = "";
		public String contactName = "";
		/** ms */
		public long date = 0;
		/** seconds */
		public long duration = 0;
		/** CallLog.Calls.*_TYPE */
		public int type = 1;
		public boolean isNew = false;
		public int simId = -1;

		public CalllogData() {
		}

		CalllogData(Parcel in) {
			id = in.readLong();
			rowId = in.readLong();
			number = in.readString();
			name = in.readString();
			contactName = in.readString();
			date = in.readLong();
			duration = in.readLong();
			type = in.readInt();
			isNew = in.readInt() != 0;
			simId = in.readInt();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(id);
			out.writeLong(rowId);
			out.writeString(number);
			out.writeString(name);
			out.writeString(contactName);
			out.writeLong(date);
			out.writeLong(duration);
			out.writeInt(type);
			out.writeInt(isNew ? 1 : 0);
			out.writeInt(simId);
		}

		public static final Parcelable.Creator<CalllogData> CREATOR = new Parcelable.Creator<CalllogData>() {
			public CalllogData createFromParcel(Parcel in) {
				return new CalllogData(in);
			}

			public CalllogData[] newArray(int size) {
				return new CalllogData[size];
			}
		};
	}
}
