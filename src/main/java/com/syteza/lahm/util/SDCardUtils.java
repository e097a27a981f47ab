package com.syteza.lahm.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * External storage helpers.
 */
public class SDCardUtils {
	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Makes the folder if needed and an empty file in it, replacing any file of that name.
	 * Returns the file, or null when it cannot be created.
	 */
	public static File createNewFile(String folder, String name) {
		File dir = new File(folder);
		if (!dir.exists()) {
			// The result of mkdirs is not checked. If the folder cannot be made, createNewFile
			// throws below and null is returned.
			dir.mkdirs();
		}
		File file = new File(dir, name);
		try {
			if (file.exists()) {
				// Deleting first means the returned file is always empty and any old content is
				// lost.
				file.delete();
			}
			// Its boolean result is ignored. Only an IOException makes the method return null.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
