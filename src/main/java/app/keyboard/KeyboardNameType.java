package app.keyboard;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Перечисление возможных типов отображаемого имени для клавиатуры
 **/
public enum KeyboardNameType {
    KEYBOARD_NAME("keyboard-name"),
    LANGUAGE_NAME("language-name"),
    CUSTOM_TEXT("custom"),
    BLANK("blank");

    /**
     * Содержит соотвествия константы перечислений и их строковых значений
     **/
    private static final Map LOOKUP = new HashMap();

    static {
        // Keyed by the string value, so "language-name" maps to LANGUAGE_NAME; values must stay
        // unique.
        for (KeyboardNameType t : EnumSet.allOf(KeyboardNameType.class))
            LOOKUP.put(t.getValue(), t);
    }

    private final String value;

    KeyboardNameType(String _value) {
        value = _value;
    }

    /**
     * Вернуть объект перечисления с указанным значением
     *
     * @param value строковое значение перечисления
     * @return объект перечисления
     **/
    public static KeyboardNameType fromValue(String value) {
        // A null or unrecognized value returns null; matching is exact and case-sensitive.
        return value != null ? (KeyboardNameType) LOOKUP.get(value) : null;
    }

    public String getValue() {
        return value;
    }
}
