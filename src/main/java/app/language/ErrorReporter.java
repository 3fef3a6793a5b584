package app.language;

import app.access.TextDirection;

import java.util.EnumSet;

/**
 * A writing system (language) of the app: its code, its roles, and how its text is shown.
 */
public class ErrorReporter {

    private final String code;
    private EnumSet<LanguageType> types = EnumSet.noneOf(LanguageType.class);
    private String fontFamily;
    private TextDirection textDirection;
    private int fontRelativeSize = 100;
    private String keyboardId;
    private boolean enabled = true;

    public ErrorReporter(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    // Gives the writing system this one role
    public void setType(LanguageType type) {
        types = EnumSet.of(type);
    }

    public boolean isInterfaceLanguage() {
        return types.contains(LanguageType.INTERFACE);
    }

    /**
     * Null until a font family is set.
     */
    public String getFontFamilyName() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setTextDirection(TextDirection textDirection) {
        this.textDirection = textDirection;
    }

    // Percent of the normal text size; 100 is the normal size
    public void setFontRelativeSize(int fontRelativeSize) {
        this.fontRelativeSize = fontRelativeSize;
    }

    public void setKeyboardId(String keyboardId) {
        this.keyboardId = keyboardId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
