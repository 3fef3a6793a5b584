package app.onboarding;

import app.access.SettingsStore;
import app.access.ValueSet;

import java.util.ArrayList;
import java.util.List;

/**
 * One onboarding screen: localized titles above and below, its features and its images.
 */
public class OnboardingScreen {
  private final ValueSet topTitle = new ValueSet();
  private final ValueSet topSubtitle = new ValueSet();
  private final ValueSet bottomTitle = new ValueSet();
  private final ValueSet bottomSubtitle = new ValueSet();
  private final SettingsStore features = new SettingsStore();
  private final List images = new ArrayList();

  public ValueSet getTopTitle() {
    return topTitle;
  }

  public ValueSet getTopSubtitle() {
    return topSubtitle;
  }

  public ValueSet getBottomTitle() {
    return bottomTitle;
  }

  public ValueSet getBottomSubtitle() {
    return bottomSubtitle;
  }

  public SettingsStore getFeatures() {
    return features;
  }

  /**
   * @return the image for the language: the one given for it, else the first one; null when
   * the screen has none.
   */
  public OnboardingScreenImage findImage(String language) {
    for (Object item : images) {
      OnboardingScreenImage image = (OnboardingScreenImage) item;
      if (language != null && language.equals(image.getLang())) {
        return image;
      }
    }
    return images.isEmpty() ? null : (OnboardingScreenImage) images.get(0);
  }

  /**
   * Appends a new image and returns it for the caller to fill in.
   */
  public OnboardingScreenImage addImage() {
    OnboardingScreenImage image = new OnboardingScreenImage();
    images.add(image);
    return image;
  }
}
