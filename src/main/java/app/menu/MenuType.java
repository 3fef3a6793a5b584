package app.menu;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Перечисление возможных типов меню.
 **/
public enum MenuType {
    /**
     * DEFAULT is the type MenuConfig assigns on construction.
     */
    DEFAULT("default"),
    ABOUT("about"),
    APP_RATING("app-rating"),
    BOOK("book"),
    CHAT("chat"),
    CONTENTS("contents"),
    DOCUMENT("document"),
    FACEBOOK("facebook"),
    FEED("feed"),
    IMAGE("image"),
    PHONE("phone"),
    PLANS("plans"),
    EMAIL("email"),
    SEARCH("search"),
    SETTINGS("settings"),
    TELEGRAM("telegram"),
    WEBSITE("website"),
    WHATSAPP("whatsapp");

    /**
     * Содержит соотвествия константы перечислений и их строковых значений
     **/
    private static final Map LOOKUP = new HashMap();
    static {
        // Keyed by the string value, e.g. "app-rating" maps to APP_RATING; values must stay
        // unique.
        for (MenuType t : EnumSet.allOf(MenuType.class))
            LOOKUP.put(t.getValue(), t);
    }

    private final String value;

    MenuType(String _value) {
        value = _value;
    }

    /**
     * Вернуть объект перечисления с указанным значением
     *
     * @param value строковое значение перечисления
     * @return объект перечисления
     **/
    public static MenuType fromValue(String value) {
        // A null or unknown value returns null, not DEFAULT; matching is exact and case-sensitive.
        return value != null ? (MenuType) LOOKUP.get(value) : null;
    }

    public String getValue() {
        return value;
    }
}
