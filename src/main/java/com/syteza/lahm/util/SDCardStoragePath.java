package com.syteza.lahm.util;

import android.os.Environment;

/**
 * Folders the app keeps on external storage.
 */
public class SDCardStoragePath {
	/**
	 * Computed once, when the class loads. A later change of the storage directory is not picked
	 * up.
	 */
	public static String DEFAULT_FOLDER_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/lahm";
}
