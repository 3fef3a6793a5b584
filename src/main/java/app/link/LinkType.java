package app.link;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Перечисление видов ссылки
 **/

public enum LinkType
{
	NONE("none"),
	CUSTOM_URI("custom"),
	URL("url"),
	BRANCH_LINK_DOMAIN("branch-link");

	private String value;

	LinkType(String s)
	{
		value = s;
	}

	/**
	 * Содержит соотвествия константы перечислений и их строковых значений
	 **/
	private static final Map LOOKUP = new HashMap();

	static
	{
		// Maps each string value to its constant; values must stay unique, or a later constant
		// overwrites an earlier one in the map.
		for (LinkType t : EnumSet.allOf(LinkType.class)) LOOKUP.put(t.getValue(), t);
	}

	/**
	 * Вернуть объект перечисления с указанным значением
	 *
	 * @param value строковое значение перечисления
	 * @return объект перечисления
	 **/
	public static LinkType fromValue(String value)
	{
		// Returns null for a null or unknown value; matching is case-sensitive, so "URL" finds
		// nothing.
		return value != null ? (LinkType)LOOKUP.get(value) : null;
	}

	public String getValue()
	{
		return value;
	}
}
