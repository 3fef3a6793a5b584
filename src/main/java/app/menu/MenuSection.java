package app.menu;

import java.util.ArrayList;

public class MenuSection extends ArrayList {
    /** Признак видимости */
    private boolean visible;

    /**
     * Конструктор класса
     */
    public MenuSection() {
        super();
        // A new section is visible until setVisible(false) is called.
        visible = true;
    }
// Доступ к данным

    public boolean isVisible() {
        return visible;
    }

// Методы управления данными
    public void setVisible(boolean value) { visible = value; }
}
