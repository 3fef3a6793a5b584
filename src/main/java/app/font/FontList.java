package app.font;

import app.util.StringUtils;

import java.util.ArrayList;

public class FontList extends ArrayList
{
	/** Реестр письменностей */
	private final ScriptRegistry scriptRegistry;

// Конструкторы

    /**
     * Конструктор класса
     */
	public FontList()
	{
		super();
		scriptRegistry = new ScriptRegistry();
	}

// Методы управления данными

	/**
	 * Добавить шрифт в список по его имени
	 * @param name Имя шрифта
	 * @return Объект шрифта
	 */
	public FontInfo addFont(String name)
	{
		FontInfo font = new FontInfo(name);
		add(font);
		return font;
	}

// Доступ к данным

	/**
	 * Получить шрифт по-умолчанию
	 * @return Объект шрфта
	 */
	public FontInfo getDefaultFont()
	{
		// The first font added is the default; null when the list is empty.
		return hasFonts() ? (FontInfo)get(0) : null;
	}

	/**
	 * Найти шрифт по его имени
	 * @param _name Имя шрифта
	 * @return Объект шрифта, если нет - null
	 */
	public FontInfo findByName(String _name) {
		// A null or empty name returns null without scanning.
		if (StringUtils.isNotEmpty(_name)) {
			for (Object o : this)
			{
				FontInfo fontInfo = (FontInfo)o;
				// Exact, case-sensitive match, unlike findFont; the first font with that name
				// wins.
				if (fontInfo.getName().equals(_name)) {
					return fontInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Найти шрифт по имени, насыщенности и стилю
	 * @param name Имя шрифта
	 * @param weight Насыщенность
	 * @param style Стиль
	 * @return Объект шрифта, если нет - шрифт по-умолчанию
	 */
	public FontInfo findFont(String name, String weight, String style) {
		// Nulls become empty strings so the equalsIgnoreCase calls below can run on them.
		if (name == null) name = "";
		if (weight == null) weight = "";
		if (style == null) style = "";

		FontInfo font = null;
		for (Object o : this) {
			FontInfo fi = (FontInfo)o;
			String  fw = fi.getProperty("font-weight"),
					fs = fi.getProperty("font-style");
			// The first pass needs name, weight and style to match; an empty style also matches a
			// font whose style is "normal".
			if (name.equalsIgnoreCase(fi.getName()) && weight.equalsIgnoreCase(fw) &&
					(style.equalsIgnoreCase(fs) || (style.equals("") && "normal".equals(fs)))) {
				font = fi;
				break;
			}
		}
		// Fallbacks in order: the first font with the name, then the first with the weight, then
		// the default font.
		if (font == null) {
			// Найти по названию шрифта
			for (Object o : this) {
				FontInfo f = (FontInfo)o;
				if (name.equalsIgnoreCase(f.getName())) {
					font = f;
					break;
				}
			}
		}
		if (font == null) {
			// Найти по насыщенности
			for (Object o : this) {
				FontInfo f = (FontInfo)o;
				if ((weight.equalsIgnoreCase(f.getProperty("font-weight")))) {
					font = f;
					break;
				}
			}
		}

		// Returns null only when the list is empty.
		return font != null ? font : getDefaultFont();
	}

	public ScriptRegistry getScriptRegistry()
	{
		return scriptRegistry;
	}

	public boolean hasFonts()
	{
		return !isEmpty();
	}
}
