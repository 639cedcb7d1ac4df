/*
 * Maps timer-task rows to TableData: fromCursor reads each column by name and decrypts the append
 * column. TableData carries a task between screens as a Parcelable, and TimerTaskAddActivity reads
 * and writes its fields directly, splitting append on commas.
 */
package cn.ys007.secret.timer;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ys007.secret.NativeEncrypt;

public final class TimerTaskTable {

	public static TableData fromCursor(Cursor cursor) {
		TableData d = new TableData();
		d.id = cursor.getLong(cursor.getColumnIndex("_id"));
		d.time = cursor.getString(cursor.getColumnIndex("time"));
		d.dateType = cursor.getInt(cursor.getColumnIndex("date_type"));
		d.date = cursor.getString(cursor.getColumnIndex("date"));
		d.type = cursor.getInt(cursor.getColumnIndex("type"));
		d.updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
		d.state = cursor.getInt(cursor.getColumnIndex("state"));
		// If reading or decrypting append throws, the error is printed and append keeps its empty
		// default.
		try{
			String append_en = cursor.getString(cursor.getColumnIndex("append"));
			d.append = NativeEncrypt.getInstance().decryptString(append_en);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return d;
	}

	public static class TableData implements Parcelable {
		public long id = 0;
		/**
		 * 时间 如 12:32
		 */
		public String time = "";
		/**
		 * 0：初始化；1指定日期；2每周循环
		 */
		public int dateType = 0;
		/**
		 * dateType为1：指定日期，如 yyyy-MM-dd；为2：每周循环的天数，如 1,2,3
		 */
		public String date = "";
		/**
		 * 0：初始，设置为未选择类型
		 */
		public int type = 0;
		/**
		 * 附加参数，以逗号分隔；短信内容中的逗号以^代替
		 */
		public String append = "";
		public long updateTime = 0;
		public int state = 0;

		public int describeContents() {
			return 0;
		}

		/**
		 * This field order is the parcel layout. TableDataCreator must read id, time, dateType,
		 * date, type, append, updateTime and state in exactly this order.
		 */
		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(id);
			out.writeString(time);
			out.writeInt(dateType);
			out.writeString(date);
			out.writeInt(type);
			out.writeString(append);
			out.writeLong(updateTime);
			out.writeInt(state);
		}

		public static final Parcelable.Creator CREATOR = new TableDataCreator();

	}

}
