package org.brarevan.dictionnaire.lift;

import base.BaseIntroActivity;

/**
 * Activity showing the app intro pages
 */
public class AppIntroActivity extends BaseIntroActivity {
}
