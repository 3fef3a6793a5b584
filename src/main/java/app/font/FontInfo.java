/*
 * Holds a font's name, file names, style and full name on top of StyleBase properties. It derives
 * a display name from the full name and a right-to-left flag from the "direction" property.
 */
package app.font;

import app.util.FileUtils;
import app.util.StringUtils;

import app.style.StyleBase;

public class FontInfo extends StyleBase
{
	/** Наименование */
	private String name;
	/** Название файла */
	private String file;
	/** Название файла для курсива */
	private String italicFile;
	/** Стиль */
	private String style;
	/** Полное наименование */
	private String fullName;

	/** Наименование для показа */
	private String displayName;

	public FontInfo(String _name)
	{
		super();
		setName(_name);
	}

	public String getDisplayName() {
		// The display name is cached and recomputed only while it is empty, so setDisplayName with
		// a non-empty value overrides the derived one.
		if (StringUtils.isEmpty(displayName)) {
			String source = fullName;
			if (source == null) source = "";

			displayName = source;
			// The style words are removed wherever they occur: "Arial Bold Italic" becomes "Arial
			// " before the trim.
			displayName = displayName.replace("Bold", "");
			displayName = displayName.replace("Italic", "");
			displayName = displayName.replace("Regular", "");
			int i = displayName.indexOf('(');
			// Requiring i > 0 leaves a name that starts with '(' uncut.
			if (i > 0)
				displayName = StringUtils.left(displayName, i); // Отрезать все, что идет после скобки
			displayName = displayName.trim();
		}

		return displayName;
	}

	public String getName() {
		return name;
	}

	public String getFile() { return file; }

	public String getFileVariant(boolean italic) {
		return italic ? italicFile : file;
	}

	public String getStyle() {
		return style;
	}

	public String getFullName() {
		return fullName;
	}

	public boolean hasStyle() {
		return StringUtils.isNotEmpty(style);
	}

	public boolean isRightToLeft()
	{
		String s = getProperty("direction");
		// Only the exact lowercase value "rtl" counts; "RTL" gives false.
		return (StringUtils.isNotEmpty(s)) && s.equals("rtl");
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setName(String _name) {
		name = _name;
	}

	public void setFile(String _file)  {
		file = FileUtils.normalizeFileName(_file);
	}

	public void setStyle(String _style) {
		style = _style;
	}

	public void setFullName(String _value) {
		fullName = _value;
	}

}
