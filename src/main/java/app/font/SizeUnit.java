package app.font;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Перечисление единиц измерения
 **/
public enum SizeUnit {
    PIXELS("px"),
    POINTS("pt"),
    PERCENT("%"),
    RELATIVE_EM("em"),
    RELATIVE_REM("rem"),
    RELATIVE_VW("vw"),
    RELATIVE_VH("vh");

    private String suffix;

    SizeUnit(String _suffix) {
        this.suffix = _suffix;
    }

    /**
     * Содержит соотвествия константы перечислений и их строковых суффиксов эначения размера
     **/
    private static final Map LOOKUP = new HashMap();
    static {
        // Keyed by suffix, so "px" maps to PIXELS; suffixes must stay unique, or a later constant
        // overwrites an earlier one.
        for (SizeUnit t : EnumSet.allOf(SizeUnit.class))
            LOOKUP.put(t.getSuffix(), t);
    }

    /**
     * Вернуть объект перечисления с указанным суффиксом
     * @param value строковое значение перечисления
     * @return объект перечисления
     **/
    public static  SizeUnit fromSuffix(String value) {
        // A null or unknown suffix returns null. Matching is exact, so "PX" or " px" find nothing.
        return value != null ? (SizeUnit)LOOKUP.get(value) : null;
    }

    public String getSuffix() {
        return suffix;
    }
}
