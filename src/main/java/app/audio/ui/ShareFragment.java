/*
 * A page with a share image followed by up to three buttons, which share the app link, the
 * download link or the APK file. onCreateView puts the image first and then adds one button for
 * each of the "share-app-link", "share-download-app-link" and "share-apk-file" settings the config
 * has, in that order. Button colours, font and text case come from the "ui.share.button" theme
 * entry, and the image is tinted to the action bar's hue. Every share action records an analytics
 * event when analytics is enabled, and then calls ShareHelper.
 */
package app.audio.ui;

import app.util.Permission;
import app.util.StringUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import app.builder.AppInfo;
import app.main.DeviceInfo;
import app.main.IconResources;
import app.main.PermissionHelper;
import app.main.ResIds;
import app.main.ResLayouts;

import app.display.DisplayUtils;
import app.tools.ColorFilters;
import app.tools.ShareHelper;

import org.renvaren.app.lib.common.analytics.AnalyticsEventShareApp;

public class ShareFragment extends BaseWebViewFragment {

    /**
     * Set by onCreateView and kept so the created image view can be referred to later.
     */
    private ImageView imageView = null;

    @Override
    public int getPageId() {
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(ResLayouts.fragment_share, container, false);
        LinearLayout layout = v.findViewById(ResIds.share_layout);
        layout.setOrientation(LinearLayout.VERTICAL);

        int position = 0;
        imageView = createImageView();
        // The image takes index 0, and position then points to the first button slot.
        layout.addView(imageView, position++);
        imageView.requestLayout();

        addShareButtons(layout, position);

        v.setBackgroundColor(getBackgroundColor());

        return v;
    }

    private void addShareButtons(LinearLayout layout, int position) {
        Typeface typeface = loadTypeface(getAppInfo(), "ui.share.button");

        // p advances only for buttons actually added; with all three settings present, the buttons
        // land at indexes 1, 2 and 3.
        int p = position;
        if (getAppInfo().getAppConfig().hasSetting("share-app-link")) {
            Button button = createButton();
            button.setText(getButtonText("Share_App_Link"));
            button.setTypeface(typeface);
            layout.addView(button, p++);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareFragment.this.shareAppLink();
                }
            });
        }
        if (getAppInfo().getAppConfig().hasSetting("share-download-app-link")) {
            Button button = createButton();
            button.setText(getButtonText("Share_Apk_Link"));
            button.setTypeface(typeface);
            layout.addView(button, p++);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareFragment.this.shareDownloadLink();
                }
            });
        }
        if (getAppInfo().getAppConfig().hasSetting("share-apk-file")) {
            Button button = createButton();
            button.setText(getButtonText("Share_Apk_File"));
            button.setTypeface(typeface);
            layout.addView(button, p++);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareFragment.this.shareApkFile();
                }
            });
        }
    }

    private Button createButton() {
        Button button = new Button(getActivity());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are 4dp on every side and the padding is 16dp horizontal by 4dp vertical,
        // converted to pixels for the current density.
        int margin = dpToPx(4);
        p.setMargins(margin, margin, margin, margin);
        p.gravity = Gravity.CENTER;
        button.setLayoutParams(p);
        button.setPadding(dpToPx(16), dpToPx(4), dpToPx(16), dpToPx(4));
        button.setGravity(Gravity.CENTER);
        styleButton(button);
        // All-caps is turned off so the case chosen by getButtonText is kept as is.
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    private ImageView createImageView() {
        // In portrait the image is a third of the screen height, for example 640 px on a 1920 px
        // screen; in landscape it wraps its content.
        int length = isLandscape() ? LinearLayout.LayoutParams.WRAP_CONTENT : getScreenHeight() / 3;
        // The horizontal margin is 6% of the screen width, truncated, so a 1080 px width gives 64
        // px. Landscape uses the same value vertically, while portrait uses 16dp.
        int margin = (int) (0.06 * getScreenWidth());
        int vMargin = isLandscape() ? margin : dpToPx(16);
        ImageView view = new ImageView(getActivity());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                length);
        p.setMargins(margin, vMargin, margin, vMargin);
        p.gravity = Gravity.CENTER;
        view.setLayoutParams(p);
        // Together with the fixed height, adjustViewBounds lets the width follow the drawable's
        // aspect ratio.
        view.setAdjustViewBounds(true);
        styleImageView(view);

        return view;
    }

    private String getButtonText(String key) {
        String value = translate(key);
        String textTransform = getAppInfo().getAppConfig().resolveValue("ui.share.button", "text-transform");
        if (StringUtils.isNotEmpty(textTransform)) {
            // The comparison ignores case, so "UPPERCASE" also works; any other non-empty value
            // leaves the translated text unchanged.
            if (textTransform.equalsIgnoreCase("uppercase")) value = value.toUpperCase();
            else if (textTransform.equalsIgnoreCase("lowercase")) value = value.toLowerCase();
        }
        return value;
    }

    public void shareApkFile() {
        // The write-storage permission is checked only on devices without scoped storage. If it is
        // missing, the method requests it and returns without sharing.
        if (!DeviceInfo.hasScopedStorage()) {
            PermissionHelper helper = new PermissionHelper(getActivity());
            if (!helper.hasPermission(Permission.WRITE_EXTERNAL_STORAGE)) {
                helper.requestPermission(Permission.WRITE_EXTERNAL_STORAGE, 203);
                return;
            }
        }

        ShareHelper helper = new ShareHelper(getActivity(), getAppInfo());
        // Each share method records its event before it hands off to ShareHelper; the types are
        // "share-file", "share-download-link" and "share-link".
        trackShare("share-file");
        helper.shareApkFile();
    }

    private void shareDownloadLink() {
        ShareHelper helper = new ShareHelper(getActivity(), getAppInfo());
        trackShare("share-download-link");
        helper.shareDownloadLink();
    }

    private void shareAppLink() {
        ShareHelper helper = new ShareHelper(getActivity(), getAppInfo());
        trackShare("share-link");
        helper.shareAppLink();
    }

    private void trackShare(String shareType) {
        AppInfo app = getAppInfo();
        if (app.getAppConfig().getAnalyticsSettings().isEnabled()) {
            String name = app.getDefaultTitle();
            String version = app.getVersionName();
            Log.i("AB-Analytics", String.format("SharingManager::TrackShare: type=%s, name=%s, version=%s", shareType, name, version));

            AnalyticsEventShareApp event = new AnalyticsEventShareApp();
            event.withAttribute("shareAppName", name)
                    .withAttribute("shareAppVersion", version)
                    .withAttribute("shareType", shareType);
            getServices().getAnalytics().trackShareApp(event);
        }
    }

    private void styleButton(Button button) {
        // The background is a filled shape with 2dp corners. It defaults to white, and the text
        // defaults to black, when the theme does not set those colours.
        int backgroundColor = getThemeColorOr("ui.share.button", "background-color", Color.WHITE);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dpToPx(2));
        shape.setColor(backgroundColor);
        button.setBackground(shape);
        int textColor = getThemeColorOr("ui.share.button", "color", Color.BLACK);
        button.setTextColor(textColor);
    }

    private void styleImageView(ImageView imageView) {
        if (imageView != null) {
            int defaultColor = Color.rgb(45, 78, 107);
            // The hue is cast to int, so fractional hues are truncated.
            int defaultHue = (int) DisplayUtils.getHue(defaultColor);
            int actionBarHue = (int) DisplayUtils.getHue(getThemeColor("ui.bar.action", "background-color"));
            // A bar hue that truncates to 0 uses the untinted default image. Any other hue shifts
            // the tintable image by the bar hue minus the default colour's hue.
            if (actionBarHue > 0) {
                imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), IconResources.share_image_tintable, null));
                imageView.setColorFilter(ColorFilters.createColorFilter(0, 0, 0, actionBarHue - defaultHue));
            }
            else {
                imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), IconResources.share_image_default, null));
                imageView.clearColorFilter();
            }
        }
    }
}
