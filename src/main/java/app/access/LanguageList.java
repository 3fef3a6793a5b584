package app.access;

import app.language.ErrorReporter;

import java.util.ArrayList;

/** The app's languages (writing systems), in the order of the interface language list */
public class LanguageList extends ArrayList {

  public void addLanguage(ErrorReporter language) {
    add(language);
  }

  /** Returns the language with this code, or null */
  public ErrorReporter findLanguage(String code) {
    for (Object item : this) {
      ErrorReporter language = (ErrorReporter) item;
      if (language.getCode().equals(code)) {
        return language;
      }
    }
    return null;
  }

  public boolean hasLanguage(String code) {
    return findLanguage(code) != null;
  }

  public int getInterfaceLanguageCount() {
    int count = 0;
    for (Object item : this) {
      if (((ErrorReporter) item).isInterfaceLanguage()) {
        count++;
      }
    }
    return count;
  }

  public void setUseSystemLanguage(boolean useSystemLanguage) {
    this.useSystemLanguage = useSystemLanguage;
  }

  private boolean useSystemLanguage = false;
}
