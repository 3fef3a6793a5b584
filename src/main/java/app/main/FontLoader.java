package app.main;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.builder.AppInfo;
import app.font.FontInfo;
import app.util.StringUtils;

/**
 * Loads the fonts of the app definition from the assets' "fonts" folder, once each.
 */
public class FontLoader {

	public static final FontLoader INSTANCE = new FontLoader();

	private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	private FontLoader() {
	}

	/**
	 * @param key a style (such as "ui.drawer.item.text") whose font-family is used, or a font
	 *            family name.
	 * @return the typeface of the font, or null if the app has no font file for it.
	 */
	public Typeface getTypeface(AppInfo app, String key, Context context) {
		String family = app.getAppConfig().resolveValue(key, "font-family");
		if (StringUtils.isEmpty(family)) {
			family = key;
		}
		FontInfo font = app.getAppConfig().getFonts().findByName(family);
		if (font == null || StringUtils.isEmpty(font.getFile())) {
			return null;
		}

		String path = "fonts/" + font.getFile();
		Typeface typeface = typefaces.get(path);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), path);
				typefaces.put(path, typeface);
			} catch (RuntimeException ex) {
				Log.w("AB-Font", "Font not loaded: " + path, ex);
			}
		}
		return typeface;
	}

	/**
	 * Sets the typeface on the text view: the given one, or else the font of the text class.
	 */
	public void applyFont(AppInfo app, TextView textView, String textClass, Typeface typeface) {
		Typeface face = (typeface != null) ? typeface : getTypeface(app, textClass, textView.getContext());
		if (face != null) {
			textView.setTypeface(face);
		}
	}
}
