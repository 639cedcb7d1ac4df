package cn.ys007.secret.timer;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.manager.PhoneDataManager;

/**
 * The timer tasks, kept in the "timer_task" table of the private database; append is stored encrypted.
 */
public final class TimerTaskDb {

	static ContentValues values(TimerTaskTable.TableData d) {
		ContentValues v = new ContentValues();
		v.put("time", d.time);
		v.put("date_type", d.dateType);
		v.put("date", d.date);
		v.put("type", d.type);
		v.put("append", NativeEncrypt.getInstance().encryptString(d.append == null ? "" : d.append));
		v.put("update_time", d.updateTime);
		v.put("state", d.state);
		return v;
	}

	/** Inserts a task, sets and returns its id. */
	public static long insertTask(TimerTaskTable.TableData d) {
		d.id = PhoneDataManager.getDatabase().insert("timer_task", null, values(d));
		return d.id;
	}

	/** Updates a task by id; returns the rows changed. */
	public static int updateTask(TimerTaskTable.TableData d) {
		return PhoneDataManager.getDatabase().update("timer_task", values(d), "_id=?",
				new String[] { String.valueOf(d.id) });
	}

	public static int deleteTask(long id) {
		return PhoneDataManager.getDatabase().delete("timer_task", "_id=?", new String[] { String.valueOf(id) });
	}

	/** The tasks matching a where clause (null = all), oldest first. */
	public static List queryTasks(String where) {
		List<TimerTaskTable.TableData> list = new ArrayList<TimerTaskTable.TableData>();
		Cursor c = PhoneDataManager.getDatabase().query("timer_task", null, where, null, null, null, "_id");
		try {
			while (c.moveToNext())
				list.add(TimerTaskTable.fromCursor(c));
		} finally {
			c.close();
		}
		return list;
	}
}
