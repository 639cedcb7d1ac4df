/*
 * Keeps a private store of hidden images, videos, sounds and other files. Each hide call moves the
 * original file into a dot-prefixed folder under external storage. It records the old and new
 * paths in a SQLite database that lives in that same folder, and deletes the original's MediaStore
 * rows. Restore calls move the file back to a free path near its original location, ask the media
 * scanner to index it, and then drop its row. Images also belong to albums in image_dir, whose
 * image_count and thumbnails_path are kept in step by hideImage, deleteHiddenImage and
 * updateImageDirStats. Each database method opens its own connection and closes it before
 * returning, and createTables must run first so the tables exist.
 */
package cn.ys007.secret.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.utils.HashUtils;
import cn.ys007.secret.utils.SecretUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static-only holder with no instance fields; all state lives in the database file and the hidden
 * folder.
 */
public final class HiddenMediaStore {

    /**
     * Creates only those of the five tables that sqlite_master does not yet list, so repeated
     * calls leave existing tables and rows alone. When image_dir is created, it also seeds one
     * default album named from the s_hide_image_dir_default string resource, with type 1 and
     * dir_id 0. Finally it forces the database version to 1.
     */
    public static void createTables() {
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return;
        }
        String sql = "select * from sqlite_master where type='table' and name='image_dir';";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() == 0) {
            sql = "create table image_dir(id integer "
                    + "primary key,name text default '',type integer default "
                    + "0,image_count integer default 0,thumbnails_path text "
                    + "default '',create_time integer default 0,modify_time "
                    + "integer default 0,dir_id integer default 0);";
            db.execSQL(sql);
            // This branch runs only on the call that first creates image_dir, so the default album
            // is inserted once per database file.
            AlbumTable.AlbumEntry album = new AlbumTable.AlbumEntry();
            album.name = SecretApp.getInstance().getResources()
                    .getString(R.string.s_hide_image_dir_default);
            album.type = 1;
            album.imageCount = 0;
            album.coverPath = "";
            album.createTime = System.currentTimeMillis();
            album.modifyTime = System.currentTimeMillis();
            album.dirId = 0;
            insertAlbum(album);
        }
        cursor.close();
        sql = "select * from sqlite_master where type='table' and name='image';";
        cursor = db.rawQuery(sql, null);
        if (cursor.getCount() == 0) {
            sql = "create table image(id integer "
                    + "primary key,src_path text "
                    + "default '',dst_path text default '',thumbnails_path text "
                    + "default '',size integer default 0,create_time integer "
                    + "default 0,modify_time integer default 0,encrypt integer "
                    + "default 0,hide_time integer default 0,dir_id integer default 0);";
            db.execSQL(sql);
        }
        cursor.close();
        sql = "select * from sqlite_master where type='table' and name='video';";
        cursor = db.rawQuery(sql, null);
        if (cursor.getCount() == 0) {
            sql = "create table video(id integer "
                    + "primary key,src_path text default '',dst_path text "
                    + "default '',thumbnails_path text default '',size integer "
                    + "default 0,video_time integer default 0,create_time "
                    + "integer default 0,modify_time integer default 0,encrypt"
                    + " integer default 0,hide_time integer default 0);";
            db.execSQL(sql);
        }
        cursor.close();
        sql = "select * from sqlite_master where type='table' and name='sound';";
        cursor = db.rawQuery(sql, null);
        if (cursor.getCount() == 0) {
            sql = "create table sound(id integer "
                    + "primary key,src_path text default '',dst_path text "
                    + "default '',size integer "
                    + "default 0,create_time "
                    + "integer default 0,modify_time integer default 0,encrypt"
                    + " integer default 0,hide_time integer default 0);";
            db.execSQL(sql);
        }
        cursor.close();
        sql = "select * from sqlite_master where type='table' and name='file';";
        cursor = db.rawQuery(sql, null);
        if (cursor.getCount() == 0) {
            sql = "create table file(id integer "
                    + "primary key,src_path text default '',dst_path text "
                    + "default '',type integer default 0,size integer "
                    + "default 0,create_time "
                    + "integer default 0,modify_time integer default 0,encrypt"
                    + " integer default 0,hide_time integer default 0);";
            db.execSQL(sql);
        }
        cursor.close();
        // Any version other than 1 is set to 1, including 0 for a freshly created file; the switch
        // has no other cases, so no migration step runs.
        int version = db.getVersion();
        if (version != 1) {
            switch (version) {
                default:
                    db.setVersion(1);
            }
        }
        db.close();
    }

    /**
     * Reads every album row in storage order, since the query has no ORDER BY, and maps
     * thumbnails_path into coverPath. Returns an empty list when the database cannot be opened.
     */
    public static List listImageDirs() {
        List list = new ArrayList();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return list;
        }
        String sql = "select * from image_dir;";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            AlbumTable.AlbumEntry item = new AlbumTable.AlbumEntry();
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            item.type = cursor.getInt(cursor.getColumnIndex("type"));
            item.imageCount = cursor.getInt(cursor.getColumnIndex("image_count"));
            item.coverPath = cursor.getString(cursor.getColumnIndex("thumbnails_path"));
            item.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            item.modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
            item.dirId = cursor.getLong(cursor.getColumnIndex("dir_id"));
            list.add(item);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 when the database cannot be opened or
     * the insert fails. The entry's id is not written, so SQLite assigns the integer primary key.
     */
    public static long insertAlbum(AlbumTable.AlbumEntry item) {
        long row = -1;
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return row;
        }
        ContentValues values = new ContentValues();
        values.put("name", item.name);
        values.put("type", item.type);
        values.put("image_count", item.imageCount);
        values.put("thumbnails_path", item.coverPath);
        values.put("create_time", item.createTime);
        values.put("modify_time", item.modifyTime);
        values.put("dir_id", item.dirId);
        row = db.insert("image_dir", "", values);
        db.close();
        return row;
    }

    /**
     * Deletes each image file of the album from disk first, found through queryImagesByDir. It
     * then removes the album row and every image row with that dir_id.
     */
    public static void deleteImageDir(long dirId) {
        List list = queryImagesByDir(dirId);
        for (int i = 0; i < list.size(); i++) {
            HiddenImageRecord.HiddenImageInfo item = (HiddenImageRecord.HiddenImageInfo) list.get(i);
            File file = new File(item.path);
            if (file.exists()) {
                file.delete();
            }
        }
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "delete from image_dir where id=" + dirId + ";";
            db.execSQL(sql);
            sql = "delete from image where dir_id=" + dirId + ";";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * Overwrites the album's count and cover outright instead of adjusting them. The cover path is
     * passed as a bound argument, so quotes in it do not break the statement.
     */
    public static void updateImageDirStats(long dirId, int imageCount,
                                           String thumbnails_path) {
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "update image_dir set image_count=" + imageCount
                    + ",thumbnails_path=? " + "where id=" + dirId + ";";
            Object[] args = new Object[1];
            args[0] = thumbnails_path;
            db.execSQL(sql, args);
            db.close();
        }
    }

    /**
     * Returns true only when the move succeeds and the image row is inserted. On success the
     * album's image_count grows by one and its cover becomes the newly hidden file.
     */
    public static boolean hideImage(String filePath, String thumbPath, long dirId) {
        boolean ret = false;
        File f = new File(filePath);
        ContentValues values = new ContentValues();
        values.put("src_path", filePath);
        values.put("thumbnails_path", thumbPath);
        // Size and times are read before the move because the source path no longer exists
        // afterwards. File.length and lastModified give 0 for a missing path, and in that case the
        // move then fails.
        values.put("size", f.length());
        values.put("create_time", f.lastModified());
        values.put("modify_time", f.lastModified());
        values.put("hide_time", System.currentTimeMillis());
        values.put("dir_id", dirId);
        // Images use type 1 in the hidden file name built by buildHiddenPath.
        String hiddenPath = buildHiddenPath(filePath, 1);
        boolean moved = moveFile(filePath, hiddenPath);
        if (moved) {
            values.put("dst_path", hiddenPath);
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                long row;
                row = db.insert("image", "", values);
                if (row < 0) {
                    db.close();
                } else {
                    // The cover is set to the same hidden path that was written to dst_path.
                    String sql = "update image_dir set image_count=image_count+1,thumbnails_path=? where id=" + dirId + ";";
                    Object[] args = new Object[1];
                    args[0] = hiddenPath;
                    db.execSQL(sql, args);
                    db.close();
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Returns rows newest first, because SQLite gives each insert a larger integer id. Turning a
     * row into an object is left to HiddenImageRecord.fromCursor.
     */
    public static List queryImagesByDir(long dirId) {
        List list = new ArrayList();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return list;
        }
        String sql = "select * from image where dir_id=" + dirId + " order by id desc;";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HiddenImageRecord.HiddenImageInfo item = HiddenImageRecord.fromCursor(cursor);
            list.add(item);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Removes the file and then the row by id. Unlike deleteHiddenImage, it leaves the album's
     * count and cover untouched.
     */
    public static void deleteImage(HiddenImageRecord.HiddenImageInfo item) {
        File file = new File(item.path);
        if (file.exists()) {
            file.delete();
        }
        deleteImageById(item.id);
    }

    private static void deleteImageById(long id) {
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "delete from image where id=" + id + ";";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * Looks the row up by dst_path, so filePath must be the hidden location, not the original one.
     * After deleting that row, it decrements image_count and makes the album's remaining image
     * with the highest id the new cover. If no image remains, the count is set to 0 and the cover
     * to an empty string. If no row matches, only the file on disk is removed.
     */
    public static void deleteHiddenImage(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "select * from image where dst_path=?;";
            Cursor cursor = db.rawQuery(sql, new String[]{filePath});
            HiddenImageRecord.HiddenImageInfo item = null;
            // Only the first matching row is used.
            if (cursor.moveToNext()) {
                item = HiddenImageRecord.fromCursor(cursor);
            }
            cursor.close();
            if (item != null) {
                sql = "delete from image where id=" + item.id + ";";
                db.execSQL(sql);
                sql = "select * from image where dir_id=" + item.dirId + " order by id desc limit 1;";
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    HiddenImageRecord.HiddenImageInfo first = HiddenImageRecord.fromCursor(cursor);
                    sql = "update image_dir set image_count=image_count-1,thumbnails_path=? where id=" + item.dirId + ";";
                    Object[] args = new Object[1];
                    // The new cover is the path that fromCursor reads for the newest remaining
                    // row.
                    args[0] = first.path;
                    db.execSQL(sql, args);
                } else {
                    sql = "update image_dir set image_count=0,thumbnails_path=? where id=" + item.dirId + ";";
                    Object[] args = new Object[1];
                    args[0] = "";
                    db.execSQL(sql, args);
                }
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Returns videos newest first. The display name is the last segment of the original path, so
     * /sdcard/DCIM/a.mp4 gives a.mp4, while the hidden file's own name is built from a hash.
     */
    public static List listVideos() {
        List list = new ArrayList();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return list;
        }
        String sql = "select * from video order by id desc;";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            VideoTable.HiddenVideoItem item = new VideoTable.HiddenVideoItem();
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.originalPath = cursor.getString(cursor.getColumnIndex("src_path"));
            item.path = cursor.getString(cursor.getColumnIndex("dst_path"));
            item.name = new File(item.originalPath).getName();
            item.thumbnailPath = cursor.getString(cursor.getColumnIndex("thumbnails_path"));
            item.size = cursor.getLong(cursor.getColumnIndex("size"));
            item.videoTime = cursor.getLong(cursor.getColumnIndex("video_time"));
            item.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            item.modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
            item.encrypt = cursor.getInt(cursor.getColumnIndex("encrypt"));
            item.hideTime = cursor.getLong(cursor.getColumnIndex("hide_time"));
            list.add(item);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Follows the same flow as hideImage, but with type 2 and no album. Returns true only when the
     * move succeeds and the insert returns a row id. video_time is not set here, so it keeps its
     * column default of 0.
     */
    public static boolean hideVideo(String filePath, String thumbPath) {
        boolean ret = false;
        File f = new File(filePath);
        ContentValues values = new ContentValues();
        values.put("src_path", filePath);
        values.put("thumbnails_path", thumbPath);
        values.put("size", f.length());
        values.put("create_time", f.lastModified());
        values.put("modify_time", f.lastModified());
        values.put("hide_time", System.currentTimeMillis());
        String hiddenPath = buildHiddenPath(filePath, 2);
        boolean moved = moveFile(filePath, hiddenPath);
        if (moved) {
            values.put("dst_path", hiddenPath);
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                long row;
                row = db.insert("video", "", values);
                db.close();
                if (row >= 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Deletes the file first and then the row. A file already missing is skipped, and the row is
     * still removed.
     */
    public static void deleteVideo(VideoTable.HiddenVideoItem item) {
        File file = new File(item.path);
        if (file.exists()) {
            file.delete();
        }
        deleteVideoById(item.id);
    }

    private static void deleteVideoById(long id) {
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "delete from video where id=" + id + ";";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * Works like listVideos but reads no thumbnail or duration, because the sound table has
     * neither column.
     */
    public static List listSounds() {
        List list = new ArrayList();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return list;
        }
        String sql = "select * from sound order by id desc;";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SoundTable.SoundItem item = new SoundTable.SoundItem();
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.originalPath = cursor.getString(cursor.getColumnIndex("src_path"));
            item.path = cursor.getString(cursor.getColumnIndex("dst_path"));
            item.name = new File(item.originalPath).getName();
            item.size = cursor.getLong(cursor.getColumnIndex("size"));
            item.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            item.modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
            item.encrypt = cursor.getInt(cursor.getColumnIndex("encrypt"));
            item.hideTime = cursor.getLong(cursor.getColumnIndex("hide_time"));
            list.add(item);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same flow as hideVideo, with type 3 in the hidden name and no thumbnail column.
     */
    public static boolean hideSound(String filePath) {
        boolean ret = false;
        File f = new File(filePath);
        ContentValues values = new ContentValues();
        values.put("src_path", filePath);
        values.put("size", f.length());
        values.put("create_time", f.lastModified());
        values.put("modify_time", f.lastModified());
        values.put("hide_time", System.currentTimeMillis());
        String hiddenPath = buildHiddenPath(filePath, 3);
        boolean moved = moveFile(filePath, hiddenPath);
        if (moved) {
            values.put("dst_path", hiddenPath);
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                long row;
                row = db.insert("sound", "", values);
                db.close();
                if (row >= 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Deletes the file if present and then the row by id.
     */
    public static void deleteSound(SoundTable.SoundItem item) {
        File file = new File(item.path);
        if (file.exists()) {
            file.delete();
        }
        deleteSoundById(item.id);
    }

    private static void deleteSoundById(long id) {
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "delete from sound where id=" + id + ";";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * Unlike the video and sound lists, no display name is derived here. The type column comes
     * back exactly as it was passed to hideFile.
     */
    public static List listFiles() {
        List list = new ArrayList();
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            return list;
        }
        String sql = "select * from file order by id desc;";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            HiddenFileRecord.FileEntry item = new HiddenFileRecord.FileEntry();
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.originalPath = cursor.getString(cursor.getColumnIndex("src_path"));
            item.path = cursor.getString(cursor.getColumnIndex("dst_path"));
            item.type = cursor.getInt(cursor.getColumnIndex("type"));
            item.size = cursor.getLong(cursor.getColumnIndex("size"));
            item.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
            item.modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
            item.encrypt = cursor.getInt(cursor.getColumnIndex("encrypt"));
            item.hideTime = cursor.getLong(cursor.getColumnIndex("hide_time"));
            list.add(item);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * The caller's type is stored in the row as given, while the hidden file name always uses type
     * 4.
     */
    public static boolean hideFile(String filePath, int type) {
        boolean ret = false;
        File f = new File(filePath);
        ContentValues values = new ContentValues();
        values.put("src_path", filePath);
        values.put("type", type);
        values.put("size", f.length());
        values.put("create_time", f.lastModified());
        values.put("modify_time", f.lastModified());
        values.put("hide_time", System.currentTimeMillis());
        String hiddenPath = buildHiddenPath(filePath, 4);
        boolean moved = moveFile(filePath, hiddenPath);
        if (moved) {
            values.put("dst_path", hiddenPath);
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                long row;
                row = db.insert("file", "", values);
                db.close();
                if (row >= 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * A hidden entry here may be a directory, because rename can move one. Directories go through
     * SecretUtils.deleteRecursively and plain files through File.delete.
     */
    public static void deleteFileRecord(HiddenFileRecord.FileEntry item) {
        File file = new File(item.path);
        if (file.exists()) {
            if (file.isDirectory()) {
                SecretUtils.deleteRecursively(item.path);
            } else {
                file.delete();
            }
        }
        deleteFileById(item.id);
    }

    private static void deleteFileById(long id) {
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "delete from file where id=" + id + ";";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * Changes only dir_id. The file stays where it is, and neither album's image_count nor
     * thumbnails_path changes.
     */
    public static void moveImageToDir(HiddenImageRecord.HiddenImageInfo info, long newDirId) {
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "update image set dir_id=" + newDirId + " where id=" + info.id + ";";
            db.execSQL(sql);
            db.close();
        }
    }

    /**
     * Moves the hidden file back to a free path derived from the original one. The row is dropped
     * only after the move succeeds, so a failed restore leaves both the file and its row in place.
     * Returns whether the move succeeded.
     */
    public static boolean restoreFile(HiddenFileRecord.FileEntry item) {
        String restorePath = makeUniquePath(item.originalPath);
        boolean moved = moveAndScanFile(item.path, restorePath);
        if (moved) {
            deleteFileById(item.id);
        }
        return moved;
    }

    /**
     * Same steps as restoreFile, for the sound table.
     */
    public static boolean restoreSound(SoundTable.SoundItem item) {
        String restorePath = makeUniquePath(item.originalPath);
        boolean moved = moveAndScanFile(item.path, restorePath);
        if (moved) {
            deleteSoundById(item.id);
        }
        return moved;
    }

    /**
     * Same steps as restoreFile, for the video table.
     */
    public static boolean restoreVideo(VideoTable.HiddenVideoItem item) {
        String restorePath = makeUniquePath(item.originalPath);
        boolean moved = moveAndScanFile(item.path, restorePath);
        if (moved) {
            deleteVideoById(item.id);
        }
        return moved;
    }

    /**
     * Same steps as restoreFile; the album's image_count and cover are left unchanged.
     */
    public static boolean restoreImage(HiddenImageRecord.HiddenImageInfo info) {
        String restorePath = makeUniquePath(info.originalPath);
        boolean moved = moveAndScanFile(info.path, restorePath);
        if (moved) {
            deleteImageById(info.id);
        }
        return moved;
    }

    /**
     * Returns 0 when the database cannot be opened or the query yields no row. table must name one
     * of the store's tables: image_dir, image, video, sound or file.
     */
    public static int countRows(String table) {
        int count = 0;
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            String sql = "select count(*) from " + table;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            db.close();
        }
        return count;
    }

    /**
     * Tries a rename first, which can fail, for example across file systems; in that case it
     * copies the file and then deletes the source. On success it deletes any MediaStore image,
     * video or audio row whose DATA column equals the old path, so galleries and players stop
     * listing it.
     */
    private static boolean moveFile(String srcPath, String dstPath) {
        File file = new File(srcPath);
        boolean moved = file.renameTo(new File(dstPath));
        if (!moved) {
            moved = copyFile(srcPath, dstPath);
            if (moved) {
                file.delete();
            }
        }
        if (moved) {
            ContentResolver resolver = SecretApp.getInstance().getContentResolver();
            String where = MediaStore.MediaColumns.DATA + "=? ";
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{srcPath});
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, new String[]{srcPath});
            resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where, new String[]{srcPath});
        }
        return moved;
    }

    /**
     * Streams the file in 4096-byte chunks and sets true only on reaching end of file. For a
     * 10000-byte file, the reads usually return 4096, 4096 and 1808 bytes, then -1. Any exception,
     * such as a missing source, leaves the result false.
     */
    private static boolean copyFile(String srcPath, String dstPath) {
        boolean ret = false;
        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath);
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[4096];
            while (true) {
                int n = in.read(buffer);
                if (n == -1) {
                    ret = true;
                    break;
                } else {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the false result is the caller's only signal.
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Uses the same rename-then-copy move as moveFile. Instead of deleting MediaStore rows, it
     * asks MediaScannerConnection to index the restored file. It passes the MIME type from
     * FileTypeUtils.getMimeType and no completion callback.
     */
    private static boolean moveAndScanFile(String srcPath, String dstPath) {
        File file = new File(srcPath);
        boolean moved = file.renameTo(new File(dstPath));
        if (!moved) {
            moved = copyFile(srcPath, dstPath);
            if (moved) {
                file.delete();
            }
        }
        if (moved) {
            Context context = SecretApp.getInstance();
            String[] paths = new String[]{dstPath};
            String[] mime = new String[]{FileTypeUtils.getMimeType(dstPath)};
            MediaScannerConnection.scanFile(context, paths, mime, null);
        }
        return moved;
    }

    // Picks a free path for restoring a file, creating its parent directory if needed.
    private static String makeUniquePath(String filePath) {
        // With no separator there is no parent directory to restore into, so an empty string is
        // returned.
        int index = filePath.lastIndexOf(File.separatorChar);
        if (index < 0) {
            return "";
        }
        String path = filePath.substring(0, index);
        String name = filePath.substring(index + 1);
        String extension = "";
        // pos > 0 keeps a leading dot as part of the name: .nomedia gets no extension, while
        // photo.jpg splits into photo and .jpg.
        int pos = name.lastIndexOf(".");
        if (pos > 0) {
            extension = name.substring(pos);
            name = name.substring(0, pos);
        }

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (!dir.isDirectory()) {
            index = 1;
            while (true) {
                dir = new File(path + "_" + index);
                if (!dir.exists()) {
                    dir.mkdirs();
                    path = path + "_" + index;
                    break;
                }
                index++;
            }
        }

        String result = path + File.separatorChar + name + extension;
        File file = new File(result);
        if (!file.exists()) {
            return result;
        }

        // On a name collision, a counter goes before the extension: photo.jpg becomes photo_1.jpg,
        // then photo_2.jpg, until a free name is found.
        index = 1;
        while (true) {
            result = path + File.separatorChar + name + "_" + index + extension;
            file = new File(result);
            if (!file.exists()) {
                return result;
            }
            index++;
        }
    }

    /**
     * The hidden folder is .systmp/.file under the external storage root, and the database file
     * also lives there. The leading dots keep both parts out of listings that skip dot files. The
     * returned path is whatever SecretUtils.ensureDirectory gives back.
     */
    public static String getHiddenDirectory() {
        String path = Environment.getExternalStorageDirectory().getPath();
        path += "/.systmp/.file";
        path = SecretUtils.ensureDirectory(path);
        return path;
    }

    /**
     * Names the hidden copy as a dot file made of the type number and HashUtils.md5 of the source
     * path, so an image becomes dir/.1_<hash>. Hiding the same source path again would clash, so a
     * suffix _1, _2 and so on is added until the name is free.
     */
    private static String buildHiddenPath(String filePath, int type) {
        String dir = getHiddenDirectory();
        String prefix = HashUtils.md5(filePath);
        String path = dir + "/." + type + "_" + prefix;
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }
        int index = 1;
        while (true) {
            path = dir + "/." + type + "_" + prefix + "_" + index;
            file = new File(path);
            if (!file.exists()) {
                return path;
            }
            index++;
        }
    }

    /**
     * Opens or creates the .db file inside the hidden folder on every call. Any failure, such as
     * unavailable storage, is logged and yields null, and each caller checks for null before using
     * the connection.
     */
    private static SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            String dbPath = getHiddenDirectory();
            dbPath += File.separatorChar + ".db";
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    /**
     * Lower-case video file extensions, given without the leading dot.
     */
    public static final String[] videoExtensions = new String[]{"asf", "mov", "wmv", "swf", "rm", "rmvb", "flv", "mkv", "mpg", "dv", "avi", "mp4"};
    /**
     * Lower-case image file extensions, given without the leading dot.
     */
    public static final String[] imageExtensions = new String[]{"gif", "jpg", "jpeg", "png", "bmp"};
}
