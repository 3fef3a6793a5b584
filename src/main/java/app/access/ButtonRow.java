package app.access;

import java.util.ArrayList;

/** One row of keyboard buttons, each given by its text */
public class ButtonRow extends ArrayList {

  public void addButton(String text) {
    add(text);
  }
}
