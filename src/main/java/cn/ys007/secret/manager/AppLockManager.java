package cn.ys007.secret.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.ys007.secret.manager.ContactListHolder.ContactListItem;

/**
 * The locked apps, kept in the "applock" table of the private database as (name = package, number =
 * label, time).
 */
public final class AppLockManager {

	private static AppLockManager instance;

	public static synchronized AppLockManager getInstance() {
		if (instance == null)
			instance = new AppLockManager();
		return instance;
	}

	/** package -> row, read once from the table (the app list sorts through it). */
	private Map<String, ContactListItem> items;
	private SQLiteDatabase loadedFrom;

	private synchronized Map<String, ContactListItem> items() {
		SQLiteDatabase db = PhoneDataManager.getDatabase();
		if (items == null || loadedFrom != db) {
			items = Collections.synchronizedMap(new HashMap<String, ContactListItem>());
			loadedFrom = db;
			Cursor c = db.query("applock", null, null, null, null, null, null);
			try {
				while (c.moveToNext()) {
					ContactListItem item = new ContactListItem();
					item.name = PhoneDataManager.str(c, "name");
					item.number = PhoneDataManager.str(c, "number");
					item.time = PhoneDataManager.num(c, "time");
					items.put(item.name, item);
				}
			} finally {
				c.close();
			}
		}
		return items;
	}

	/** The locked-app row of a package, or null. */
	public ContactListItem find(String pkg) {
		return items().get(pkg);
	}

	public ContactListItem findItem(String pkg) {
		return find(pkg);
	}

	public Object findLockedApp(String pkg) {
		return find(pkg);
	}

	public Object isAppLocked(String pkg) {
		return find(pkg);
	}

	/** Whether any app is locked (SecretService watches the front app only then). */
	public boolean hasLockedApps() {
		return !items().isEmpty();
	}

	/** Adds a locked app; returns the row id (> 0 on success). */
	public long add(ContactListItem item) {
		ContentValues v = new ContentValues();
		v.put("name", item.name);
		v.put("number", item.number);
		v.put("time", item.time);
		long id = PhoneDataManager.getDatabase().insert("applock", null, v);
		if (id > 0)
			items().put(item.name, item);
		return id;
	}

	/** Unlocks a package; returns the rows deleted. */
	public int remove(String pkg) {
		int rows = PhoneDataManager.getDatabase().delete("applock", "name=?", new String[] { pkg });
		items().remove(pkg);
		return rows;
	}
}
