package cn.ys007.secret.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simulated incoming calls and SMS (table "timer" of database.db).
 */
public final class TableTimer {

	public static final String TABLE = "timer";

	public static class TimerData implements Parcelable {
		public long id = 0;
		/** ms */
		public long time = 0;
		/** 0 = call, 1 = SMS, 2 = SMS with a custom notification */
		public int type = 0;
		public String displayName = "";
		public String phoneNumber = "";
		public String content = "";
		public String notifyTitle = "";
		public String notifyContent = "";
		public String simId = "";

		public TimerData() {
		}

		TimerData(Parcel in) {
			id = in.readLong();
			time = in.readLong();
			type = in.readInt();
			displayName = in.readString();
			phoneNumber = in.readString();
			content = in.readString();
			notifyTitle = in.readString();
			notifyContent = in.readString();
			simId = in.readString();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(id);
			out.writeLong(time);
			out.writeInt(type);
			out.writeString(displayName);
			out.writeString(phoneNumber);
			out.writeString(content);
			out.writeString(notifyTitle);
			out.writeString(notifyContent);
			out.writeString(simId);
		}

		public static final Parcelable.Creator<TimerData> CREATOR = new Parcelable.Creator<TimerData>() {
			public TimerData createFromParcel(Parcel in) {
				return new TimerData(in);
			}

			public TimerData[] newArray(int size) {
				return new TimerData[size];
			}
		};
	}
}
