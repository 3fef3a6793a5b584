package app.menu;

import app.access.MenuTagList;
import app.access.ValueSet;

import app.util.StringUtils;

/**
 * Класс настроечных данных меню
 **/
public class MenuConfig {
    /** Тип меню */
    private MenuType type;
    /** Тэг для элементов */
    private MenuTagList itemTag;
    /** Заголовки окна */
    private ValueSet titles;
    /** Описания окна */
    private ValueSet descriptions;
    /** Подвалы окна */
    private ValueSet footers;

// Конструкторы
    public MenuConfig() {
        super();
        // The value sets and item tag are created here and have no setters, so their getters never
        // return null.
        initDefaults();
    }

// Методы доступа
    private String resolveText(ValueSet values, String key) {
        // Lookup order: the value for the key, then the DEFAULT_KEY entry, then the set's own
        // default value. Each step runs only when the previous result is empty.
        String result = values.getValueFor(key);

        if (StringUtils.isEmpty(result)) {
            result = values.getValueFor(ValueSet.DEFAULT_KEY);
        }
        if (StringUtils.isEmpty(result)) {
            result = values.getDefaultValue();
        }
        return result;
    }

    /**
     * Установка значений по-умолчанию
     */
    private void initDefaults() {
        type = MenuType.DEFAULT;
        titles = new ValueSet();
        descriptions = new ValueSet();
        footers = new ValueSet();
        // Items are tagged "menu-item" by default; hasItemTag stays false until an image is added.
        itemTag = new MenuTagList("menu-item");
    }

// Доступ к данным

    public MenuTagList getItemTag() { return itemTag; }

    public ValueSet getDescriptions() { return descriptions; }

    /**
     * Titles, descriptions and footers all resolve through the same fallback order.
     */
    public String getDescription(String key) {
        return resolveText(descriptions, key);
    }
    /**
     * Вернуть коллекцию подвалов
     * @return Коллекция
     */
    public ValueSet getFooters() {
        return footers;
    }

    public String getFooter(String key) {
        return resolveText(footers, key);
    }


    public ValueSet getTitles() {return titles;}
    /**
     * Вернуть заголовок меню
     * @return Строка заголовка
     */
    public String getTitle(String key) {
        return resolveText(titles, key);
    }
    public MenuType getType() { return type; }

    public boolean hasItemTag() {
        return !itemTag.isEmpty();
    }

// Установка данных

    public void setType(MenuType value) { type = value; }

}
