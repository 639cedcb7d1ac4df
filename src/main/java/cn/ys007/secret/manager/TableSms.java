package cn.ys007.secret.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Private SMS (table "sms" of database.db); the same record holds system SMS rows.
 */
public final class TableSms {

	public static final String TABLE = "sms";

	public static class SmsData implements Parcelable {
		public long id = 0;
		public long threadId = 0;
		public String address = "";
		public String body = "";
		/** ms */
		public long date = 0;
		/** 0 = unread */
		public int read = 1;
		/** 1 inbox, 2 sent, 3 draft, 4 outbox, 5 failed */
		public int type = 1;
		/** IMSI of the SIM, "" = none */
		public String simId = "";
		/** 1 = an MMS; PhoneDataManager.getMmsParts lists its parts */
		public int mms = 0;

		public SmsData() {
		}

		SmsData(Parcel in) {
			id = in.readLong();
			threadId = in.readLong();
			address = in.readString();
			body = in.readString();
			date = in.readLong();
			read = in.readInt();
			type = in.readInt();
			simId = in.readString();
			mms = in.readInt();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(id);
			out.writeLong(threadId);
			out.writeString(address);
			out.writeString(body);
			out.writeLong(date);
			out.writeInt(read);
			out.writeInt(type);
			out.writeString(simId);
			out.writeInt(mms);
		}

		public static final Parcelable.Creator<SmsData> CREATOR = new Parcelable.Creator<SmsData>() {
			public SmsData createFromParcel(Parcel in) {
				return new SmsData(in);
			}

			public SmsData[] newArray(int size) {
				return new SmsData[size];
			}
		};
	}
}
