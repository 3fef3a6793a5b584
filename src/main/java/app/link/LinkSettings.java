package app.link;

public class LinkSettings {
    /** Lowest Android API level deep linking runs on */
    public static final Integer MIN_API_LEVEL = 21;

    /** Заголовок */
    private String title;
    /** Признак видимости */
    private boolean visible;
    /** Список объектов ссылок */
    private final LinkList links;
    /** Признак включения */
    private boolean enabled;

// Конструкторы
    /**
     * Конструктор класса
     */
    public LinkSettings() {
        // A new instance starts hidden and disabled, with an empty link list; the title stays null
        // until set.
        visible = false;
        links = new LinkList();
        enabled = false;
    }

// Доступ к данным
    public LinkList getLinks() {
        // Returns the live list, so callers add links to it directly.
        return links;
    }

    public boolean isEnabled() { return enabled; }

// Методы управления данными
    public void setTitle(String title) { this.title = title; }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
