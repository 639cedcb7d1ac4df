package cn.ys007.secret.activity;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.ys007.secret.R;
import cn.ys007.secret.gallery.GalleryActivity;
import cn.ys007.secret.manager.AlbumTable.AlbumEntry;
import cn.ys007.secret.manager.AppLockManager;
import cn.ys007.secret.manager.HiddenFileRecord.FileEntry;
import cn.ys007.secret.manager.HiddenImageRecord.HiddenImageInfo;
import cn.ys007.secret.manager.HiddenMediaStore;
import cn.ys007.secret.manager.SoundTable.SoundItem;
import cn.ys007.secret.manager.ThumbnailLoader;
import cn.ys007.secret.manager.VideoTable.HiddenVideoItem;

/**
 * The hide, restore and delete jobs of hidden images, videos, sounds and files, run on the real
 * file system and HiddenMediaStore's database, with a media library kept in SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
	File sd;
	FakeMedia media;

	/** The media library (images, video, audio tables of content://media/external). */
	public static class FakeMedia extends ContentProvider {
		SQLiteDatabase db;

		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			for (String t : new String[] { "images", "video", "audio" })
				db.execSQL("create table " + t + "(_id integer primary key, _data text, _display_name text, date_modified integer, _size integer)");
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			if (u.getPathSegments().size() > 3)
				return db.query(u.getPathSegments().get(1), p, "_id=" + ContentUris.parseId(u), null, null, null, o);
			return db.query(u.getPathSegments().get(1), p, s, a, null, null, o);
		}

		public Uri insert(Uri u, ContentValues v) {
			return ContentUris.withAppendedId(u, db.insert(u.getPathSegments().get(1), "_data", v));
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return db.update(u.getPathSegments().get(1), v, "_id=" + ContentUris.parseId(u), null);
		}

		public int delete(Uri u, String s, String[] a) {
			return db.delete(u.getPathSegments().get(1), s, a);
		}

		public String getType(Uri u) {
			return null;
		}

		void add(Uri u, File f) {
			ContentValues v = new ContentValues();
			v.put("_data", f.getPath());
			v.put("_display_name", f.getName());
			v.put("date_modified", f.lastModified() / 1000);
			v.put("_size", f.length());
			insert(u, v);
		}
	}

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		sd = Environment.getExternalStorageDirectory();
		sd.mkdirs();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		media = Robolectric.setupContentProvider(FakeMedia.class, "media");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static File write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f;
	}

	static String read(File f) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** Builds the activity that from started last, checking its class. */
	static <T extends Activity> ActivityController<T> started(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
		idle();
	}

	/** Picks an entry of the ChooseDialog that is showing. */
	static void choose(int index) {
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chooseList), index);
	}

	/** Presses OK on the dialog that is showing. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		idle();
	}

	/** Position of the row named name in a list of HashMap rows. */
	static int row(List rows, String name) {
		for (int i = 0; i < rows.size(); i++)
			if (name.equals(((Map) rows.get(i)).get("name")))
				return i;
		throw new AssertionError(name + " not listed");
	}

	static AlbumEntry album(long id) {
		for (Object o : HiddenMediaStore.listImageDirs())
			if (((AlbumEntry) o).id == id)
				return (AlbumEntry) o;
		return null;
	}

	static long defaultAlbum() {
		for (Object o : HiddenMediaStore.listImageDirs())
			if (((AlbumEntry) o).type == 1)
				return ((AlbumEntry) o).id;
		throw new AssertionError("no default album");
	}

	static String header(Activity a) {
		return ((TextView) a.findViewById(R.id.header)).getText().toString();
	}

	/** The file page of AppFileActivity, as the tab strip opens it. */
	static AppFileActivity filePage() {
		AppFileActivity host = Robolectric.buildActivity(AppFileActivity.class).setup().get();
		((ViewGroup) host.findViewById(R.id.tab)).getChildAt(0).performClick();
		return host;
	}

	@Test
	public void hidesAFileAndAFolderFromTheFilePageThenOpensAndRestoresThem() throws IOException {
		File note = write(new File(sd, "docs/note.txt"), "note");
		File trip = write(new File(sd, "docs/trip/a.zzz"), "a").getParentFile();
		AppFileActivity host = filePage();
		click(host, R.id.hideFile);
		ActivityController<HideFileActivity> fc = started(host, HideFileActivity.class);
		HideFileActivity files = fc.get();
		click(files, R.id.add);
		HideFileAddActivity add = started(files, HideFileAddActivity.class).get();

		tapRow(add.fileList, row(add.fileEntries, "docs"));
		assertEquals(new File(sd, "docs").getPath(), header(add));
		tapRow(add.fileList, row(add.fileEntries, "note.txt"));
		// A folder is checked through its check box, which only mode 4 shows.
		View folderRow = add.fileAdapter.getView(row(add.fileEntries, "trip"), null, add.fileList);
		assertEquals(View.VISIBLE, folderRow.findViewById(R.id.check).getVisibility());
		folderRow.findViewById(R.id.check).performClick();
		click(add, R.id.operator1);

		assertFalse(note.exists());
		assertFalse(trip.exists());
		assertEquals(1, add.fileEntries.size()); // only ".." is left
		fc.pause().resume();
		assertEquals(2, files.hiddenFiles.size());
		assertEquals(files.getString(R.string.s_hide_file_count, 2), header(files));

		// A hidden folder opens read-only at its hidden path.
		int folder = ((FileEntry) files.hiddenFiles.get(0)).type == 1 ? 0 : 1;
		tapRow((ListView) files.findViewById(R.id.list), folder);
		HideFileListActivity list = started(files, HideFileListActivity.class).get();
		assertEquals(1, list.fileEntries.size());
		assertEquals("a.zzz", ((Map) list.fileEntries.get(0)).get("name"));
		tapRow(list.fileList, 0); // no type known: the user picks one
		choose(0);
		assertEquals("text/plain", shadowOf(list).getNextStartedActivity().getType());
		tapRow((ListView) files.findViewById(R.id.list), 1 - folder);
		Intent open = shadowOf(files).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(((FileEntry) files.hiddenFiles.get(1 - folder)).path)), open.getData());
		assertEquals("text/plain", open.getType());

		click(files, R.id.edit);
		tapRow((ListView) files.findViewById(R.id.list), 1 - folder);
		click(files, R.id.operator1);
		assertEquals("note", read(note));
		assertEquals(1, files.hiddenFiles.size());
		assertEquals(1, HiddenMediaStore.countRows("file"));
		assertEquals(files.getString(R.string.s_hide_file_count, 1), header(files));
	}

	@Test
	public void deletingAHiddenFolderRemovesItWithItsContent() throws IOException {
		File trip = write(new File(sd, "trip/a.txt"), "a").getParentFile();
		HiddenMediaStore.createTables();
		assertTrue(HiddenMediaStore.hideFile(trip.getPath(), 1));
		ActivityController<HideFileActivity> fc = Robolectric.buildActivity(HideFileActivity.class).setup();
		HideFileActivity files = fc.get();
		String hidden = ((FileEntry) files.hiddenFiles.get(0)).path;
		assertTrue(new File(hidden, "a.txt").exists());

		click(files, R.id.edit);
		click(files, R.id.operator3); // select all
		click(files, R.id.operator2);
		confirm();
		assertFalse(new File(hidden).exists());
		assertEquals(0, HiddenMediaStore.countRows("file"));
		assertFalse(trip.exists());
	}

	@Test
	public void hidesPhotosFromTheFilesIntoTheDefaultAlbumRestoresOneAndDeletesTheOther() throws IOException {
		File a = write(new File(sd, "a.jpg"), "A");
		File b = write(new File(sd, "b.png"), "B");
		write(new File(sd, "c.txt"), "C");
		AppFileActivity host = filePage();
		click(host, R.id.hideImage);
		ActivityController<HideImageDirActivity> dc = started(host, HideImageDirActivity.class);
		HideImageDirActivity dirs = dc.get();
		assertEquals(2, dirs.dirItems.size()); // the default album and the add tile

		click(dirs, R.id.add);
		choose(2); // from the files
		HideFileAddActivity add = started(dirs, HideFileAddActivity.class).get();
		assertEquals(1, add.hideType);
		for (Object o : add.fileEntries) // only images are offered
			assertFalse("c.txt".equals(((Map) o).get("name")));
		click(add, R.id.operator2); // select all
		click(add, R.id.operator1);
		assertFalse(a.exists());
		assertFalse(b.exists());
		AlbumEntry album = album(defaultAlbum());
		assertEquals(2, album.imageCount);
		assertTrue(new File(album.coverPath).exists());

		dc.pause().resume();
		tapRow((AdapterView) dirs.findViewById(R.id.list), 0);
		HideImageActivity images = started(dirs, HideImageActivity.class).get();
		assertEquals(2, images.images.size());
		HiddenImageInfo newest = (HiddenImageInfo) images.images.get(0);
		click(images, R.id.edit);
		tapRow((AdapterView) images.findViewById(R.id.list), 0);
		click(images, R.id.operator1);

		assertEquals(newest.originalPath.endsWith("b.png") ? "B" : "A", read(new File(newest.originalPath)));
		assertFalse(new File(newest.path).exists());
		assertEquals(1, images.images.size());
		album = album(defaultAlbum());
		assertEquals(1, album.imageCount);
		assertEquals(((HiddenImageInfo) images.images.get(0)).path, album.coverPath);

		tapRow((AdapterView) images.findViewById(R.id.list), 0);
		click(images, R.id.operator2);
		confirm();
		assertFalse(new File(album.coverPath).exists());
		assertEquals(0, images.images.size());
		assertEquals(0, HiddenMediaStore.countRows("image"));
		assertEquals(0, album(defaultAlbum()).imageCount);
	}

	@Test
	public void createsAnAlbumMovesAnImageIntoItAndDeletesTheAlbum() throws IOException {
		HiddenMediaStore.createTables();
		long def = defaultAlbum();
		assertTrue(HiddenMediaStore.hideImage(write(new File(sd, "a.jpg"), "A").getPath(), "", def));
		assertTrue(HiddenMediaStore.hideImage(write(new File(sd, "b.jpg"), "B").getPath(), "", def));
		ActivityController<HideImageDirActivity> dc = Robolectric.buildActivity(HideImageDirActivity.class).setup();
		HideImageDirActivity dirs = dc.get();

		tapRow((AdapterView) dirs.findViewById(R.id.list), 1); // the add tile
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name)).setText("Trips");
		confirm();
		assertEquals(3, dirs.dirItems.size());
		AlbumEntry trips = (AlbumEntry) dirs.dirItems.get(1);
		assertEquals("Trips", trips.name);
		assertEquals(dirs.getString(R.string.s_hide_image_dir_count, 2), header(dirs));

		tapRow((AdapterView) dirs.findViewById(R.id.list), 0);
		HideImageActivity images = started(dirs, HideImageActivity.class).get();
		HiddenImageInfo moved = (HiddenImageInfo) images.images.get(1);
		click(images, R.id.edit);
		tapRow((AdapterView) images.findViewById(R.id.list), 1);
		click(images, R.id.operator3);
		Intent request = shadowOf(images).getNextStartedActivity();
		HideImageMoveActivity move = Robolectric.buildActivity(HideImageMoveActivity.class, request).setup().get();
		tapRow((AdapterView) move.findViewById(R.id.list), 1);
		shadowOf(images).receiveResult(request, Activity.RESULT_OK, shadowOf(move).getResultIntent());

		assertEquals(1, images.images.size());
		assertEquals(1, album(def).imageCount);
		assertEquals(((HiddenImageInfo) images.images.get(0)).path, album(def).coverPath);
		assertEquals(1, album(trips.id).imageCount);
		assertEquals(moved.path, album(trips.id).coverPath);

		dc.pause().resume();
		click(dirs, R.id.edit);
		tapRow((AdapterView) dirs.findViewById(R.id.list), 0); // the default album cannot be checked
		tapRow((AdapterView) dirs.findViewById(R.id.list), 1);
		click(dirs, R.id.operator2);
		confirm();
		assertNull(album(trips.id));
		assertNotNull(album(def));
		assertFalse(new File(moved.path).exists());
		assertEquals(1, HiddenMediaStore.countRows("image"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGalleryShowsHiddenImagesAndDeletesTheShownOne() throws Exception {
		HiddenMediaStore.createTables();
		long def = defaultAlbum();
		Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		FileOutputStream png = new FileOutputStream(new File(sd, "a.png"));
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		assertTrue(HiddenMediaStore.hideImage(new File(sd, "a.png").getPath(), "", def));
		HideImageActivity images = Robolectric.buildActivity(HideImageActivity.class,
				new Intent().putExtra("dirId", def)).setup().get();
		String hidden = ((HiddenImageInfo) images.images.get(0)).path;
		// its thumbnail decodes in place of the placeholder
		AdapterView<?> grid = (AdapterView<?>) images.findViewById(R.id.list);
		for (int i = 0; i < 200 && ThumbnailLoader.getInstance().load(hidden, 1) == null; i++) {
			Thread.sleep(10);
			idle();
		}
		ImageView tile = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image);
		assertEquals(Color.RED, ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(0, 0));
		tapRow((AdapterView) images.findViewById(R.id.list), 0);
		GalleryActivity gallery = started(images, GalleryActivity.class).get();

		gallery.findViewById(R.id.delete).performClick();
		assertFalse(new File(hidden).exists());
		assertEquals(0, album(def).imageCount);
		assertEquals("", album(def).coverPath);
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void takesAPhotoThatIsHiddenAtOnceAndOpensTheCameraAgain() throws IOException {
		AppFileActivity host = filePage();
		click(host, R.id.hidePhoto);
		Intent camera = shadowOf(host).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri target = camera.getParcelableExtra("output");
		File photo = write(new File(sd, "DCIM/p.jpg"), "P");
		ContentValues v = new ContentValues();
		v.put("_data", photo.getPath());
		host.getContentResolver().update(target, v, null, null);

		shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
		assertFalse(photo.exists());
		assertEquals(1, album(defaultAlbum()).imageCount);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(host).getNextStartedActivity().getAction());
	}

	@Test
	public void hidesVideosFromTheLibraryAndTheFilesThenPlaysRestoresAndDeletesThem() throws Exception {
		File clip = write(new File(sd, "Movies/clip.mp4"), "clip");
		Bitmap frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		for (int key : new int[] { METADATA_KEY_VIDEO_WIDTH, METADATA_KEY_VIDEO_HEIGHT, METADATA_KEY_DURATION })
			ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), key, "2");
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000, frame);
		File film = write(new File(sd, "film.mp4"), "film");
		write(new File(sd, "song.mp3"), "song");
		media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
		HiddenMediaStore.createTables();
		ActivityController<HideVideoActivity> vc = Robolectric.buildActivity(HideVideoActivity.class).setup();
		HideVideoActivity videos = vc.get();

		click(videos, R.id.add);
		choose(0); // from the video library
		HideVideoAddActivity library = started(videos, HideVideoAddActivity.class).get();
		idle();
		Bitmap shown = null; // the Movies tile, once its cover is loaded
		for (int i = 0; i < 300 && !frame.sameAs(shown); i++, Thread.sleep(10), idle())
			shown = ((BitmapDrawable) ((ImageView) library.imageAdapter.getView(0, null, null).findViewById(R.id.image)).getDrawable()).getBitmap();
		assertTrue(frame.sameAs(shown));
		tapRow((AdapterView) library.findViewById(R.id.list), row(library.listItems, "Movies"));
		tapRow((AdapterView) library.findViewById(R.id.list), row(library.listItems, "clip.mp4"));
		click(library, R.id.operator1);
		assertFalse(clip.exists());

		click(videos, R.id.add);
		choose(1); // from the files
		HideFileAddActivity add = started(videos, HideFileAddActivity.class).get();
		assertEquals(2, add.hideType);
		for (Object o : add.fileEntries)
			assertFalse("song.mp3".equals(((Map) o).get("name")));
		tapRow(add.fileList, row(add.fileEntries, "film.mp4"));
		click(add, R.id.operator1);
		assertFalse(film.exists());

		vc.pause().resume();
		assertEquals(2, videos.videoItems.size());
		assertEquals(videos.getString(R.string.s_hide_video_count, 2), header(videos));
		HiddenVideoItem newest = (HiddenVideoItem) videos.videoItems.get(0);
		tapRow((AdapterView) videos.findViewById(R.id.list), 0);
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(new File(newest.path)), play.getData());
		assertEquals("video/mp4", play.getType());

		click(videos, R.id.edit);
		tapRow((AdapterView) videos.findViewById(R.id.list), 0);
		click(videos, R.id.operator1);
		assertEquals("film", read(film));
		HiddenVideoItem last = (HiddenVideoItem) videos.videoItems.get(0);
		click(videos, R.id.operator3); // select all
		click(videos, R.id.operator2);
		confirm();
		assertFalse(new File(last.path).exists());
		assertFalse(clip.exists());
		assertEquals(0, HiddenMediaStore.countRows("video"));
		assertEquals(videos.getString(R.string.s_hide_video_count, 0), header(videos));
	}

	@Test
	public void hidesSoundsFromTheMusicLibraryThenPlaysRestoresAndDeletesThem() throws IOException {
		File song = write(new File(sd, "Music/song.mp3"), "song");
		File tune = write(new File(sd, "Music/tune.ogg"), "tune");
		media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
		media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tune);
		AppFileActivity host = filePage();
		click(host, R.id.hideSound);
		ActivityController<HideSoundActivity> sc = started(host, HideSoundActivity.class);
		HideSoundActivity sounds = sc.get();
		click(sounds, R.id.add);
		HideSoundAddActivity add = started(sounds, HideSoundAddActivity.class).get();
		idle();
		tapRow((AdapterView) add.findViewById(R.id.list), row(add.listItems, "Music"));
		assertEquals(2, add.listItems.size());
		click(add, R.id.operator2); // select all
		click(add, R.id.operator1);
		assertFalse(song.exists());
		assertFalse(tune.exists());
		assertEquals(0, media.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());

		sc.pause().resume();
		assertEquals(2, sounds.soundItems.size());
		SoundItem newest = (SoundItem) sounds.soundItems.get(0);
		assertEquals("tune.ogg", newest.name);
		tapRow((AdapterView) sounds.findViewById(R.id.list), 0);
		Intent play = shadowOf(sounds).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(newest.path)), play.getData());
		assertEquals("audio/ogg", play.getType());

		click(sounds, R.id.edit);
		tapRow((AdapterView) sounds.findViewById(R.id.list), 0);
		click(sounds, R.id.operator1);
		assertEquals("tune", read(tune));
		click(sounds, R.id.operator3); // select all
		click(sounds, R.id.operator2);
		confirm();
		assertEquals(0, HiddenMediaStore.countRows("sound"));
		assertEquals(0, sounds.soundItems.size());
		assertFalse(song.exists());
	}

	@Test
	public void takenNamesGetANumberWhenHidingAndWhenRestoring() throws IOException {
		File a = write(new File(sd, "a.txt"), "old");
		HiddenMediaStore.createTables();
		assertTrue(HiddenMediaStore.hideFile(a.getPath(), 0));
		write(a, "new");
		assertTrue(HiddenMediaStore.hideFile(a.getPath(), 0));
		List hidden = HiddenMediaStore.listFiles();
		assertEquals(((FileEntry) hidden.get(1)).path + "_1", ((FileEntry) hidden.get(0)).path);
		write(a, "third");
		assertTrue(HiddenMediaStore.restoreFile((FileEntry) hidden.get(1)));
		assertTrue(HiddenMediaStore.restoreFile((FileEntry) hidden.get(0)));
		assertEquals("third", read(a));
		assertEquals("old", read(new File(sd, "a_1.txt")));
		assertEquals("new", read(new File(sd, "a_2.txt")));
	}

	@Test
	public void addsPhotosFromAGalleryFolderToAnAlbumAndSelectsThemAll() throws IOException {
		File a = write(new File(sd, "DCIM/Camera/a.jpg"), "A");
		File b = write(new File(sd, "DCIM/Camera/b.jpg"), "B");
		File c = write(new File(sd, "Pictures/c.jpg"), "C");
		File d = write(new File(sd, "DCIM/camera/d.jpg"), "D"); // LIKE ignores case: another folder
		for (File f : new File[] { c, a, b, d })
			media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f);
		HiddenMediaStore.createTables();
		long def = defaultAlbum();
		ActivityController<HideImageActivity> ic = Robolectric.buildActivity(HideImageActivity.class,
				new Intent().putExtra("dirId", def)).setup();
		HideImageActivity images = ic.get();
		click(images, R.id.add);
		choose(1); // from the gallery
		HideImageAddActivity add = started(images, HideImageAddActivity.class).get();
		idle();
		assertEquals("Camera", ((Map) add.listItems.get(0)).get("name")); // Camera comes first
		assertEquals(2, ((Map) add.listItems.get(0)).get("image_count"));
		tapRow((AdapterView) add.findViewById(R.id.list), 0);
		assertEquals(2, add.listItems.size());
		click(add, R.id.operator2); // select all
		assertEquals(add.getString(R.string.s_hide_image_add_all_unselect), ((TextView) add.findViewById(R.id.operator2)).getText().toString());
		click(add, R.id.operator1);
		assertFalse(a.exists());
		assertFalse(b.exists());
		assertTrue(c.exists());
		assertEquals(0, add.listItems.size());
		add.onBackPressed();
		assertEquals(2, add.listItems.size()); // the emptied folder is gone, Pictures and camera stay

		ic.pause().resume();
		assertEquals(2, images.images.size());
		assertEquals(2, album(def).imageCount);
		click(images, R.id.edit);
		click(images, R.id.operator4); // select all
		assertEquals(images.getString(R.string.s_hide_all_unselect), ((TextView) images.findViewById(R.id.operator4)).getText().toString());
		click(images, R.id.operator1);
		assertEquals("A", read(a));
		assertEquals("B", read(b));
		assertEquals(0, album(def).imageCount);
	}

	@Test
	public void aFileThatCannotBeHiddenStaysCheckedAndIsReported() throws IOException {
		File gone = write(new File(sd, "gone.txt"), "g");
		File kept = write(new File(sd, "kept.txt"), "k");
		HiddenMediaStore.createTables();
		HideFileAddActivity add = Robolectric.buildActivity(HideFileAddActivity.class).setup().get();
		click(add, R.id.operator2); // select all
		gone.delete();
		click(add, R.id.operator1);
		assertFalse(kept.exists());
		assertEquals(1, HiddenMediaStore.countRows("file"));
		Map left = (Map) add.fileEntries.get(row(add.fileEntries, "gone.txt"));
		assertEquals(Boolean.TRUE, left.get("check"));
		assertEquals(add.getString(R.string.s_hide_fail), ShadowToast.getTextOfLatestToast());
	}

	static void installApp(Activity a, String pkg, String label) {
		ActivityInfo info = new ActivityInfo();
		info.packageName = pkg;
		info.name = pkg + ".Main";
		info.nonLocalizedLabel = label;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = info;
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
		shadowOf(a.getPackageManager()).addResolveInfoForIntent( // its launch intent
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
	}

	@Test
	public void locksAndUnlocksAnInstalledAppAndRefusesToHideAProtectedOne() {
		Activity start = Robolectric.buildActivity(Activity.class).get();
		installApp(start, "org.example.notes", "Notes");
		installApp(start, "org.example.settings", "Settings");
		AppFileActivity host = Robolectric.buildActivity(AppFileActivity.class).setup().get();
		AdapterView<?> shown = (AdapterView<?>) host.findViewById(R.id.appShowGrid);
		assertEquals(2, shown.getAdapter().getCount());
		int notes = "Notes".equals(((Map) shown.getAdapter().getItem(0)).get("name")) ? 0 : 1;

		tapRow(shown, notes);
		choose(1); // lock
		assertNotNull(AppLockManager.getInstance().find("org.example.notes"));
		// reloaded: the locked app comes first
		assertEquals("Notes", ((Map) shown.getAdapter().getItem(0)).get("name"));
		tapRow(shown, 0);
		choose(1); // unlock
		assertNull(AppLockManager.getInstance().find("org.example.notes"));

		int settings = "Settings".equals(((Map) shown.getAdapter().getItem(0)).get("name")) ? 0 : 1;
		tapRow(shown, settings);
		choose(0); // hide
		assertEquals(host.getString(R.string.s_appfile_hiddentip_message),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
		assertFalse(host.getSharedPreferences("config_hidden_app_sort", 0).contains("org.example.settings"));
	}

	@Test
	public void opensAndUninstallsAShownApp() {
		Activity start = Robolectric.buildActivity(Activity.class).get();
		installApp(start, "org.example.notes", "Notes");
		AppFileActivity host = Robolectric.buildActivity(AppFileActivity.class).setup().get();
		AdapterView<?> shown = (AdapterView<?>) host.findViewById(R.id.appShowGrid);
		tapRow(shown, 0);
		choose(2); // open
		assertEquals("org.example.notes", shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
		tapRow(shown, 0);
		choose(3); // uninstall
		Intent delete = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:org.example.notes", delete.getDataString());
		assertEquals(0, shown.getAdapter().getCount());
	}

	@Test
	public void listsAHiddenAppAndUninstallsIt() {
		Activity start = Robolectric.buildActivity(Activity.class).get();
		PackageInfo diary = new PackageInfo();
		diary.packageName = "org.example.diary";
		diary.applicationInfo = new ApplicationInfo();
		diary.applicationInfo.packageName = diary.packageName;
		shadowOf(start.getPackageManager()).installPackage(diary);
		start.getSharedPreferences("config_hidden_app", 0).edit().putInt("org.example.diary", 2).commit();
		AppFileActivity host = Robolectric.buildActivity(AppFileActivity.class).setup().get();
		AdapterView<?> hidden = (AdapterView<?>) host.findViewById(R.id.appHiddenGrid);
		assertEquals(1, hidden.getAdapter().getCount());
		assertEquals("org.example.diary", ((Map) hidden.getAdapter().getItem(0)).get("packageName"));

		hidden.getOnItemLongClickListener().onItemLongClick(hidden, null, 0, 0);
		choose(1); // uninstall
		Intent delete = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:org.example.diary", delete.getDataString());
		assertEquals(0, hidden.getAdapter().getCount());
	}
}
