/*
 * Shows a stored PDF in the bundled pdf.js viewer inside the web view from getStyleLoader. The
 * file name comes from the fragment arguments and is looked up in storage. Before the page loads,
 * a JavaScript bridge named PdfViewerBridge is registered; it reports page changes through
 * showPage and receives double taps.
 */
package app.audio.ui;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import app.document.PdfDocument;
import common.PageCallback;
import common.StyleLoader;

public class PdfViewerFragment extends BaseViewerFragment
{
	public static PdfViewerFragment newInstance(String filename)
	{
		PdfViewerFragment f = new PdfViewerFragment();
		Bundle args = new Bundle();
		args.putString("pdf-filename", filename);
		f.setArguments(args);
		return f;
	}

	@Override
	public int getPageId()
	{
		return 8;
	}

	@Override
	protected void loadContent()
	{
		Bundle args = getArguments();
		if (args != null)
		{
			String filename = args.getString("pdf-filename");
			PdfDocument doc = getAppInfo().getStorageInfo().find(filename);
			if (doc != null)
			{
				// Spaces are encoded so the path survives inside the viewer URL's query string.
				String relFile = doc.getPath(true).replaceAll(" ", "%20");
				StyleLoader styleLoader = getStyleLoader();
				attachBridge(styleLoader);
				// The file path is resolved against the viewer's folder, so "../../" climbs from
				// pdfjs/web back to the asset root.
				styleLoader.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=../../" + relFile);
			}
		}
	}

	private void attachBridge(StyleLoader styleLoader)
	{
		FragmentActivity activity = getActivity();
		// Without a host activity no bridge is added, and the page still loads.
		if (activity != null)
			styleLoader.addJsBridge(new PdfPageCallback(), activity, new DoubleTapBridge(), "PdfViewerBridge");
	}

	// Only queries the host activity; the result is not used.
	private void touchActivity()
	{
		getActivity();
	}

	private class PdfPageCallback extends PageCallback
	{
		@Override
		public void onPageChanged(String pageName)
		{
			showPage(pageName);
		}
	}

	private class DoubleTapBridge
	{
		@JavascriptInterface
		public void onScreenDoubleTap()
		{
			FragmentActivity activity = getActivity();
			if (activity != null)
				activity.runOnUiThread(() -> touchActivity());
		}
	}
}
