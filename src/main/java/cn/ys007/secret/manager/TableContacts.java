package cn.ys007.secret.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Private contacts (table "contacts" of database.db) and the birthday setting kept in ContactData.birthday.
 */
public final class TableContacts {

	public static final String TABLE = "contacts";

	public static class ContactData implements Parcelable {
		public long id = 0;
		public String displayName = "";
		public String phoneNumber = "";
		public String forgePhoneNumber = "";
		public String smsContent = "";
		public String bindImsi = "";
		public String birthday = "";
		public String notifySound = "";
		/** bit 1 = hide calls, bit 2 = hide SMS */
		public int settingContent = 3;
		public int settingIncalling = 0;

		public ContactData() {
		}

		ContactData(Parcel in) {
			id = in.readLong();
			displayName = in.readString();
			phoneNumber = in.readString();
			forgePhoneNumber = in.readString();
			smsContent = in.readString();
			bindImsi = in.readString();
			birthday = in.readString();
			notifySound = in.readString();
			settingContent = in.readInt();
			settingIncalling = in.readInt();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(id);
			out.writeString(displayName);
			out.writeString(phoneNumber);
			out.writeString(forgePhoneNumber);
			out.writeString(smsContent);
			out.writeString(bindImsi);
			out.writeString(birthday);
			out.writeString(notifySound);
			out.writeInt(settingContent);
			out.writeInt(settingIncalling);
		}

		public static final Parcelable.Creator<ContactData> CREATOR = new Parcelable.Creator<ContactData>() {
			public ContactData createFromParcel(Parcel in) {
				return new ContactData(in);
			}

			public ContactData[] newArray(int size) {
				return new ContactData[size];
			}
		};

		/** Sorts the list in place by display name. */
		public static void sortByName(List list) {
			final Collator collator = Collator.getInstance();
			Collections.sort(list, new Comparator<Object>() {
				public int compare(Object a, Object b) {
					return collator.compare(name((ContactData) a), name((ContactData) b));
				}
			});
		}

		private static String name(ContactData d) {
			return d.displayName == null ? "" : d.displayName;
		}
	}

	/**
	 * A yearly reminder date. calendarType 1 = lunar. isLeapMonth carries the "notifyEnable" flag of the
	 * editors, and remindEnabled is read from the same stored flag.
	 */
	public static class BirthdaySetting {
		public int calendarType = 0;
		public int month = 1;
		public int day = 1;
		public int minYear = 0;
		public int dayOffset = 0;
		public int hourOffset = 9;
		public int minuteOffset = 0;
		public boolean isLeapMonth = false;
		public boolean remindEnabled = false;
		public String note = "";

		/** Reads the form written by toString(); null or "" leaves the defaults. */
		public void loadFromString(String s) {
			if (s == null || s.length() == 0)
				return;
			String[] p = s.split(",", 9);
			try {
				calendarType = Integer.parseInt(p[0]);
				month = Integer.parseInt(p[1]);
				day = Integer.parseInt(p[2]);
				minYear = Integer.parseInt(p[3]);
				dayOffset = Integer.parseInt(p[4]);
				hourOffset = Integer.parseInt(p[5]);
				minuteOffset = Integer.parseInt(p[6]);
				isLeapMonth = "1".equals(p[7]);
				remindEnabled = isLeapMonth;
				note = p.length > 8 ? p[8] : "";
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}

		@Override
		public String toString() {
			return calendarType + "," + month + "," + day + "," + minYear + "," + dayOffset + "," + hourOffset + ","
					+ minuteOffset + "," + (isLeapMonth ? 1 : 0) + "," + (note == null ? "" : note);
		}
	}

	/** The same setting as read by the notes screens. */
	public static class NotifyInfo extends BirthdaySetting {
		public void parse(String s) {
			loadFromString(s);
		}
	}
}
