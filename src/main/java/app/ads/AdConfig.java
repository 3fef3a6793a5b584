package app.ads;

import app.access.SettingsStore;

import app.onboarding.OnboardingScreen;

import java.util.ArrayList;

/**
 * Onboarding configuration: the screens in the order they are shown, and the features of the
 * onboarding block. It is empty while no screen has been added.
 */
public class AdConfig extends ArrayList {
  private final SettingsStore features = new SettingsStore();

  public OnboardingScreen addScreen() {
    OnboardingScreen screen = new OnboardingScreen();
    add(screen);
    return screen;
  }

  public SettingsStore getFeatures() {
    return features;
  }
}
