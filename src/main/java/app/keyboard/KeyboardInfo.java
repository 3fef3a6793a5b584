package app.keyboard;

import app.store.ValueStore;

import java.util.HashMap;

/**
 * Identifier, language and JS file values live as map entries, while identifier and fileName are
 * plain fields.
 */
public class KeyboardInfo extends HashMap
{
	/** Идентификатор */
	private String identifier;
	/** Имя файла раскладки клавиатуры */
	private String fileName;
	/** Признак выбранности */
	private boolean selected;
	/** Тип отображаемого имени для клавиатуры */
	private KeyboardNameType nameType;
	/** Список дополнительных атрибутов */
	private final ValueStore attributes;

// Конструкторы

    /**
     * Конструктор класса
     */
	public KeyboardInfo() {
		super();

		selected = false;
		// By default the keyboard's own name is shown.
		nameType = KeyboardNameType.KEYBOARD_NAME;
		attributes = new ValueStore();

	}

// Доступ к данным

	public String getFileName() { return fileName; }

	public String getKeyboardId() {
		return getAttribute("kbId");
	}

	public String getLanguageId() {
		return getAttribute("langId");
	}

	public String getLanguageName() {
		return getAttribute("langName");
	}

	public KeyboardNameType getNameType() {
		return nameType;
	}

// Служебные методы

	/**
	 * Вернуть значение собственного атрибута
	 * @param attributeName Имя свойства
	 * @return Значение свойства, если оно определено, иначе "".
	 */
	protected String getAttribute(String attributeName) {
		// Missing or null entries read as "", never null; a non-String value under the key fails
		// the cast.
		String result = (String)get(attributeName);
		return  result != null ? result : "";
	}

// Методы управления данными

	public void setFileName(String _fileName) {
		fileName = _fileName;
	}

	public void setJsFileName(String _fileName) {
		// Stored as a map entry, unlike setFileName, which sets a field.
		put("jsFileName", _fileName);
	}

	public void setIdentifier(String value) { identifier = value; }

	public void setNameType(KeyboardNameType type) {
		nameType = type;
	}
}
