package app.language;

import app.access.SettingsStore;
import app.access.TextDirection;
import app.access.ValueSet;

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
    private final ValueSet displayNames = new ValueSet();
    private final ValueSet abbreviations = new ValueSet();
    private final SettingsStore texts = new SettingsStore();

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

    // Gives the writing system these roles (a copy of the set is kept)
    public void setTypes(EnumSet<LanguageType> types) {
        this.types = EnumSet.copyOf(types);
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

    /**
     * True when messages in this language can be shown as toasts: a toast shows its text in the
     * system font, so a language with a font family of its own has its messages shown in the
     * app's message dialog instead.
     */
    public boolean usesToast() {
        return fontFamily == null;
    }

    public void setTextDirection(TextDirection textDirection) {
        this.textDirection = textDirection;
    }

    // The direction of the language's text; left to right unless set
    public TextDirection getLayout() {
        return textDirection != null ? textDirection : TextDirection.LEFT_TO_RIGHT;
    }

    // Percent of the normal text size; 100 is the normal size
    public void setFontRelativeSize(int fontRelativeSize) {
        this.fontRelativeSize = fontRelativeSize;
    }

    // The text size in percent of the normal size (100)
    public int getTextScale() {
        return fontRelativeSize;
    }

    public void setKeyboardId(String keyboardId) {
        this.keyboardId = keyboardId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // The language's name in each language, by language code
    public ValueSet getDisplayNames() {
        return displayNames;
    }

    // The short form of the name in each language, by language code
    public ValueSet getAbbreviations() {
        return abbreviations;
    }

    // The writing system's own features, by name
    public SettingsStore getTexts() {
        return texts;
    }
}
