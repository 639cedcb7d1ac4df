package cn.ys007.secret.manager;

import android.webkit.MimeTypeMap;

import cn.ys007.secret.R;

/** File kinds by name: extension, list icon and MIME type. */
public final class FileTypeUtils {
	private static final String[] audioExtensions = new String[]{"mp3", "wav", "amr", "ogg", "aac", "m4a", "mid", "midi", "wma", "flac", "3gpp"};

	private FileTypeUtils() {
	}

	/** The lower-case extension of name without the dot, or "" when it has none. */
	public static String getFileExtension(String name) {
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot < name.lastIndexOf('/'))
			return "";
		return name.substring(dot + 1).toLowerCase();
	}

	/** The list icon of a file: image, video, audio or unknown. */
	public static int getIconResource(String name) {
		String ext = getFileExtension(name);
		if (contains(HiddenMediaStore.imageExtensions, ext))
			return R.drawable.file_type_image;
		if (contains(HiddenMediaStore.videoExtensions, ext))
			return R.drawable.file_type_video;
		if (contains(audioExtensions, ext))
			return R.drawable.file_type_audio;
		return R.drawable.file_type_unknown;
	}

	/** The MIME type of a file path or name, or null when unknown. */
	public static String getMimeType(String pathOrName) {
		String ext = getFileExtension(pathOrName);
		return ext.length() == 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
	}

	private static boolean contains(String[] list, String ext) {
		for (String s : list)
			if (s.equals(ext))
				return true;
		return false;
	}
}
