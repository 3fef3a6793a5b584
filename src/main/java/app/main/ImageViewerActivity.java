package app.main;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.display.DisplayUtils;

/**
 * Shows an image of the assets, named in the "image-filename" extra; the "fullscreen" extra
 * hides the status bar.
 */
public class ImageViewerActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("fullscreen", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(DisplayUtils.loadBitmap(getAssets(), getIntent().getStringExtra("image-filename")));
		setContentView(imageView);
	}
}
