package cn.ys007.secret.manager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Test helper: the phone's SMS, call-log and contacts providers, kept in an in-memory SQLite database
 * with the columns the data manager reads and writes.
 */
public class CoreDataProviders extends ContentProvider {

	static final String PHONE = "vnd.android.cursor.item/phone_v2";
	static final String NAME = "vnd.android.cursor.item/name";

	SQLiteDatabase db;

	/** Registers the three providers; returns the shared instance. */
	public static CoreDataProviders install() {
		CoreDataProviders p = Robolectric.setupContentProvider(CoreDataProviders.class, "sms");
		Robolectric.setupContentProvider(Alias.class, "call_log").target = p;
		Robolectric.setupContentProvider(Alias.class, "com.android.contacts").target = p;
		Robolectric.setupContentProvider(Alias.class, "mms").target = p;
		Robolectric.setupContentProvider(Alias.class, "mms-sms").target = p;
		return p;
	}

	public static class Alias extends ContentProvider {
		CoreDataProviders target;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return target.query(u, p, s, a, o);
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return target.insert(u, v);
		}

		public int delete(Uri u, String s, String[] a) {
			return target.delete(u, s, a);
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return target.update(u, v, s, a);
		}
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
				+ " body TEXT, date INTEGER, read INTEGER DEFAULT 0, type INTEGER)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
				+ " duration INTEGER, type INTEGER, new INTEGER DEFAULT 1, name TEXT)");
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
				+ " data1 TEXT, data2 INTEGER)");
		db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER,"
				+ " read INTEGER, seen INTEGER, msg_box INTEGER, m_type INTEGER, ct_t TEXT, v INTEGER)");
		db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, address TEXT,"
				+ " type INTEGER, charset INTEGER)");
		db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, ct TEXT, name TEXT,"
				+ " text TEXT, chset INTEGER)");
		db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id, d.data1 AS data1,"
				+ " n.data1 AS display_name FROM data d LEFT JOIN data n ON n.raw_contact_id=d.raw_contact_id"
				+ " AND n.mimetype='" + NAME + "' WHERE d.mimetype='" + PHONE + "'");
		return true;
	}

	static String table(Uri uri) {
		String path = uri.getPath();
		if ("mms".equals(uri.getAuthority()))
			return path.endsWith("/addr") ? "addr" : path.contains("part") ? "part" : "pdu";
		if ("sms".equals(uri.getAuthority()))
			return "sms";
		if ("call_log".equals(uri.getAuthority()))
			return "calls";
		if (path.startsWith("/data/phones"))
			return "phones";
		return path.startsWith("/raw_contacts") ? "raw_contacts" : "data";
	}

	static String where(Uri uri, String selection) {
		java.util.List<String> seg = uri.getPathSegments();
		if ("mms".equals(uri.getAuthority()) && seg.size() == 2 && !seg.get(0).equals("part"))
			return (seg.get(1).equals("addr") ? "msg_id=" : "mid=") + seg.get(0)
					+ (selection == null ? "" : " AND (" + selection + ")");
		String last = uri.getLastPathSegment();
		if (last == null || !last.matches("\\d+"))
			return selection;
		return "_id=" + last + (selection == null ? "" : " AND (" + selection + ")");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		if ("mms-sms".equals(uri.getAuthority())) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id" });
			c.addRow(new Object[] { 500 + Math.abs(uri.getQueryParameter("recipient").hashCode() % 100) });
			return c;
		}
		return db.query(table(uri), projection, where(uri, selection), args, null, null, order);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String t = table(uri);
		if (t.equals("sms") && !values.containsKey("thread_id")) {
			// one thread per address, as the phone does
			Cursor c = db.rawQuery("SELECT thread_id FROM sms WHERE address=?", new String[] { values.getAsString("address") });
			long thread = c.moveToFirst() ? c.getLong(0) : 100 + values.getAsString("address").hashCode() % 1000;
			c.close();
			values.put("thread_id", thread);
		}
		java.util.List<String> seg = uri.getPathSegments();
		if (t.equals("addr"))
			values.put("msg_id", seg.get(0));
		if (t.equals("part") && seg.size() == 2) {
			values.put("mid", seg.get(0));
			Uri part = ContentUris.withAppendedId(Uri.parse("content://mms/part"), db.insert(t, null, values));
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			partData.put(ContentUris.parseId(part), data);
			Shadows.shadowOf(getContext().getContentResolver()).registerOutputStream(part, data);
			return part;
		}
		return ContentUris.withAppendedId(uri, db.insert(t, null, values));
	}

	/** The data written to each MMS part, by part id. */
	public final Map<Long, ByteArrayOutputStream> partData = new HashMap<Long, ByteArrayOutputStream>();

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		String t = table(uri);
		if (t.equals("raw_contacts"))
			db.delete("data", "raw_contact_id=" + uri.getLastPathSegment(), null);
		if (t.equals("pdu")) {
			db.delete("addr", "msg_id=" + uri.getLastPathSegment(), null);
			db.delete("part", "mid=" + uri.getLastPathSegment(), null);
		}
		return db.delete(t, where(uri, selection), args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, where(uri, selection), args);
	}

	/** Number of rows of a table of the fake phone. */
	public int count(String table) {
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	public long addSms(String address, String body, long date, int read, int type) {
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("body", body);
		v.put("date", date);
		v.put("read", read);
		v.put("type", type);
		return ContentUris.parseId(insert(Uri.parse("content://sms"), v));
	}

	/** An inbox MMS from the address with a text and a picture part holding data. */
	public long addMms(String address, String text, byte[] picture) {
		ContentValues v = new ContentValues();
		v.put("thread_id", 7);
		v.put("date", 100);
		v.put("read", 0);
		v.put("msg_box", 1);
		long id = ContentUris.parseId(insert(Uri.parse("content://mms"), v));
		v = new ContentValues();
		v.put("address", address);
		v.put("type", 137);
		insert(Uri.parse("content://mms/" + id + "/addr"), v);
		v = new ContentValues();
		v.put("ct", "text/plain");
		v.put("text", text);
		insert(Uri.parse("content://mms/" + id + "/part"), v);
		v = new ContentValues();
		v.put("ct", "image/png");
		v.put("name", "a.png");
		Uri part = insert(Uri.parse("content://mms/" + id + "/part"), v);
		Shadows.shadowOf(getContext().getContentResolver()).registerInputStream(part, new ByteArrayInputStream(picture));
		return id;
	}

	public long addCall(String number, long date, long duration, int type) {
		ContentValues v = new ContentValues();
		v.put("number", number);
		v.put("date", date);
		v.put("duration", duration);
		v.put("type", type);
		return db.insert("calls", null, v);
	}
}
