/*
 * Hosts the notes tab: a list of notes under a header with add buttons, plus an audio player.
 * initView builds the view once and reloads the notes on every call. onActivityResult (request
 * 701) takes each recording and has NoteEncryptTask encrypt it into the notes directory under the
 * note's id. Playback decrypts into a single temp file, which release deletes. editingNote is
 * shared with the listeners and decides whether a recording creates a note or replaces one.
 */
package cn.ys007.secret.tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.adapter.NotesAdapter;
import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableNotes;
import cn.ys007.secret.utils.SecretUtils;
import cn.ys007.secret.view.AudioPlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class NotesTab extends TabFragment {
	private ListView listView;
	NotesAdapter adapter;
	/**
	 * Null means the next recording becomes a new note; otherwise the recording replaces this
	 * note's file. It is not reset here after use; AddNotesOptionListener clears it.
	 */
	TableNotes.TableData editingNote;
	/**
	 * This is the same list handed to the adapter. initView clears and refills it in place, so the
	 * adapter keeps seeing the same object.
	 */
	private List notes;
	private ProgressDialog progressDialog;
	AudioPlayView audioView;

	public NotesTab(Activity activity) {
		super(activity);

		this.listView = null;
		this.adapter = null;
		this.editingNote = null;
		this.notes = new ArrayList();
		this.progressDialog = null;
		this.audioView = null;
	}

	final void runCrypt(boolean encrypt, String source, String target) {
		new NoteEncryptTask(this, encrypt, source, target).execute();
	}

	/**
	 * Appends the fixed file name to the cache path, so C becomes C/notes_part_temp0. A null or
	 * empty cache path is returned unchanged.
	 */
	static String getTempFilePath() {
		String str = SecretUtils.getExternalCachePath();
		if ((str != null) && (str.length() > 0)) {
			str = str + "/notes_part_temp0";

		}
		return str;
	}

	@Override
	public final void initView() {
		if (!this.created) {
			this.created = true;
			View root = LayoutInflater.from(this.activity).inflate(
					R.layout.tab_page_content_notes, null);
			this.rootView = root;
			this.audioView = ((AudioPlayView) root.findViewById(R.id.audio));
			this.listView = ((ListView) root.findViewById(R.id.list));
			View header = LayoutInflater.from(this.activity).inflate(
					R.layout.list_header_item_notes, null);
			// The header takes list position 0 and is not selectable; item listeners subtract 1 to
			// reach the adapter index.
			this.listView.addHeaderView(header, null, false);
			this.adapter = new NotesAdapter(this.activity, this.notes);
			this.listView.setAdapter(this.adapter);
			header.findViewById(R.id.addNotes).setOnClickListener(
					new AddNotesClickListener(this));
			header.findViewById(R.id.addNotesNotify)
					.setOnClickListener(new AddNotifyClickListener(this));
			this.listView.setOnItemClickListener(new NotesItemClickListener(this));
			this.listView.setOnItemLongClickListener(new NotesItemLongClickListener(
					this));

		}
		this.notes.clear();
		List list = this.notes;
		SecretApp.getInstance().getDataManager();
		list.addAll(PhoneDataManager.getNotes());
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 701) {
			if (resultCode == -1) {
				try {
					String recordPath = data.getStringExtra("path");
					if ((recordPath != null) && (recordPath.length() > 0)) {
						if (this.editingNote == null) {
							// new audio note, stored encrypted under its id
							TableNotes.TableData data_object = new TableNotes.TableData();
							data_object.type = 2L;
							data_object.subject = this.activity
									.getString(R.string.s_notes_audio);
							data_object.content = "";
							data_object.time = System.currentTimeMillis();
							// Saving first yields the row id that names the encrypted file: id 12
							// in directory D gives content D/12. An id of 0 or less means the save
							// failed, and nothing is added.
							data_object.id = SecretApp.getInstance()
									.getDataManager().saveNote(data_object);
							if (data_object.id > 0L) {
								String notesDir = SecretUtils.getNotesDirectory();
								if ((notesDir != null) && (notesDir.length() > 0)) {
									data_object.content = (notesDir + "/" + data_object.id);
									SecretApp.getInstance().getDataManager()
											.updateNote(data_object);
									this.runCrypt(true, recordPath,
											data_object.content);

								}

								// Inserted at index 0 so the new note shows at the top. This also
								// happens when no notes directory exists, which leaves content
								// empty.
								this.notes.add(0, data_object);
								this.adapter.notifyDataSetChanged();
							}
						} else {
							String notesDir = SecretUtils.getNotesDirectory();
							if ((notesDir != null) && (notesDir.length() > 0)) {
								// Overwrites the existing note's file at the same path, so its row
								// needs no update.
								this.runCrypt(true, recordPath, notesDir + "/"
										+ this.editingNote.id);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected final void showProgress(Context context, CharSequence message) {
		// Dismissing first keeps at most one dialog tracked. The dialog cannot be cancelled, so it
		// stays until the task's onPostExecute.
		this.dismissProgress();
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(null);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		dialog.show();
		this.progressDialog = dialog;
	}

	@Override
	public final void onShow() {
		if (this.audioView != null) {
			this.audioView.hide();
		}
	}

	@Override
	public final void release() {
		super.release();
		try {
			String str = NotesTab.getTempFilePath();
			if ((str != null) && (str.length() > 0)) {
				// Removes the decrypted copy written by the last playback.
				new File(str).delete();
			}
		} catch (Exception ignored) {
		}
	}

	protected final void dismissProgress() {
		try {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
