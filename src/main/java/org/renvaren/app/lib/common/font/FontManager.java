/*
 * Loads the native font library by path when libraryPath is set, or else by name, then passes the
 * font bytes and a start index to initMobile.
 */
package org.renvaren.app.lib.common.font;

import app.util.StringUtils;

public abstract class FontManager {
	
	public static void init(byte[] data, int startFontIx) {
		FontManager.ensureLibraryLoaded();
		FontManager.initMobile(data, startFontIx);
	}
	
	private static boolean loaded = false;
	private static String libraryPath = null;
	private static void ensureLibraryLoaded() {
		if (!loaded) {
			if (StringUtils.isNotEmpty(libraryPath)) {
				System.load(libraryPath);
			} else {
				System.loadLibrary("fntmangr");
			}
			// This is set only after the load returns normally, so a load that throws is tried
			// again on the next init.
			loaded = true;
		}
	}

	public static native void initMobile(byte[] font, int indexChunk);
}
