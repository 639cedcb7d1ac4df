package cn.ys007.secret.timer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads TimerTaskTable.TableData in the order its writeToParcel writes it.
 */
final class TableDataCreator implements Parcelable.Creator<TimerTaskTable.TableData> {

	public TimerTaskTable.TableData createFromParcel(Parcel in) {
		TimerTaskTable.TableData d = new TimerTaskTable.TableData();
		d.id = in.readLong();
		d.time = in.readString();
		d.dateType = in.readInt();
		d.date = in.readString();
		d.type = in.readInt();
		d.append = in.readString();
		d.updateTime = in.readLong();
		d.state = in.readInt();
		return d;
	}

	public TimerTaskTable.TableData[] newArray(int size) {
		return new TimerTaskTable.TableData[size];
	}
}
