/*
 * Runs native file encryption or decryption for audio notes off the UI thread, with NotesTab's
 * progress dialog shown from onPreExecute until onPostExecute. Encryption turns a fresh recording
 * into the stored note file. Decryption writes a temporary copy, which the tab's audio view then
 * plays.
 */
package cn.ys007.secret.tab;

import android.os.AsyncTask;

import cn.ys007.secret.NativeEncrypt;
import cn.ys007.secret.R;

import java.io.File;

final class NoteEncryptTask extends AsyncTask {
	final NotesTab tab;
	private final boolean encrypt;
	private final String source;
	private final String target;

	NoteEncryptTask(NotesTab notesTab, boolean encryptFlag,
			String sourcePath, String targetPath) {
		super();
		this.tab = notesTab;
		this.encrypt = encryptFlag;
		this.source = sourcePath;
		this.target = targetPath;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		if (this.encrypt) {
			// doInBackground always returns an Integer, so the cast in onPostExecute holds.
			return Integer.valueOf(NativeEncrypt.getInstance().encryptFile(
					this.source, this.target));
		}
		return Integer.valueOf(NativeEncrypt.getInstance().decryptFile(
				this.source, this.target));
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		this.tab.dismissProgress();
		// 1 means success: drop the plain recording or play the decrypted copy
		if (((Integer) result).intValue() == 1) {
			if (this.encrypt) {
				new File(this.source).delete();
			} else {
				this.tab.audioView.play(this.target);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.tab.showProgress(this.tab.activity,
				this.tab.activity.getString(R.string.s_waiting));
	}

}
