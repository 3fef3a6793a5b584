package app.onboarding;

import app.access.Artwork;

/**
 * An image of an onboarding screen for one language.
 */
public class OnboardingScreenImage {
  private String lang;
  private final Artwork image = new Artwork();

  public String getLang() {
    return lang;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public Artwork getImage() {
    return image;
  }
}
