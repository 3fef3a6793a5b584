package app.access;

import java.util.ArrayList;

/** The rows of extra keyboard buttons */
public class ButtonLayout extends ArrayList {

  public ButtonRow addRow() {
    ButtonRow row = new ButtonRow();
    add(row);
    return row;
  }
}
