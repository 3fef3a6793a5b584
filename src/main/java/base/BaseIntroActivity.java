/*
 * Shows the app definition's onboarding screens one at a time in a layout built in code, then
 * opens the main activity and closes itself. onCreate goes straight to the main activity when
 * there is nothing to show. Otherwise the button advances screenIndex, and showScreen refills the
 * same five views from the current screen, with texts and image picked in the definition's default
 * language.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.access.ValueSet;
import app.ads.AdConfig;
import app.builder.AppInfo;
import app.display.DisplayUtils;
import app.main.AppContext;
import app.onboarding.OnboardingScreen;
import app.onboarding.OnboardingScreenImage;
import app.util.Strings;

/**
 * The intro: the onboarding screens of the app definition, one after the other, then the main
 * activity.
 */
public class BaseIntroActivity extends AppCompatActivity {

	/**
	 * Index into screens of the screen on view; showScreen reads it, so it must stay below
	 * screens.size(), which the click handler checks before calling.
	 */
	private int screenIndex = 0;
	private String language;
	private AdConfig screens;

	private TextView topTitle;
	private TextView topSubtitle;
	private ImageView image;
	private TextView bottomTitle;
	private TextView bottomSubtitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppInfo app = getAppContext().getAppInfo();
		// Returning here leaves the layout unbuilt, so the view fields stay null and showScreen
		// must not run.
		if (app == null || app.getOnboarding().isEmpty()) {
			startMain();
			return;
		}
		screens = app.getOnboarding();
		language = app.getAppConfig().getFileSettings().getDefaultLanguage();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		topTitle = addText(layout);
		topSubtitle = addText(layout);
		image = new ImageView(this);
		image.setAdjustViewBounds(true);
		layout.addView(image);
		bottomTitle = addText(layout);
		bottomSubtitle = addText(layout);

		Button next = new Button(this);
		next.setText(Strings.INSTANCE.get("Button_OK"));
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				screenIndex++;
				// With three screens, clicks take the index to 1, 2 and then 3, which is not below
				// 3 and opens the main activity.
				if (screenIndex < screens.size()) {
					showScreen();
				} else {
					startMain();
				}
			}
		});
		layout.addView(next);
		setContentView(layout);
		showScreen();
	}

	private TextView addText(LinearLayout layout) {
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		layout.addView(text);
		return text;
	}

	private void showScreen() {
		OnboardingScreen screen = (OnboardingScreen) screens.get(screenIndex);
		topTitle.setText(textOf(screen.getTopTitle()));
		topSubtitle.setText(textOf(screen.getTopSubtitle()));
		OnboardingScreenImage screenImage = screen.findImage(language);
		image.setImageBitmap(screenImage != null
				? DisplayUtils.loadBitmap(getAssets(), screenImage.getImage().getPath()) : null);
		bottomTitle.setText(textOf(screen.getBottomTitle()));
		bottomSubtitle.setText(textOf(screen.getBottomSubtitle()));
	}

	private String textOf(ValueSet texts) {
		return texts.getValueOrDefault(language);
	}

	private void startMain() {
		startActivity(new Intent(this, getAppContext().getMainActivityClass()));
		// Finishing takes the intro off the back stack, so Back from the main activity does not
		// return here.
		finish();
	}

	private AppContext getAppContext() {
		return (AppContext) getApplicationContext();
	}
}
