package app.feed;

import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.builder.AppInfo;
import app.main.AppContext;

/**
 * A feed of the app definition: the titles of its items (RSS item or Atom entry), read from
 * the feed's file in the assets.
 */
public class FeedFragment extends Fragment {

  private static final String ARG_FEED_ID = "feed-id";
  private static final String ARG_ITEM = "item";

  /**
   * @param feedId the id of the feed in the app definition.
   * @param item   the item to show, or -1 for the list.
   */
  public static FeedFragment newInstance(String feedId, int item) {
    FeedFragment fragment = new FeedFragment();
    Bundle args = new Bundle();
    args.putString(ARG_FEED_ID, feedId);
    args.putInt(ARG_ITEM, item);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ListView list = new ListView(requireContext());
    Feed feed = findFeed(requireArguments().getString(ARG_FEED_ID));
    List<String> titles = (feed != null) ? readTitles(feed) : new ArrayList<String>();
    list.setAdapter(new ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, titles));
    return list;
  }

  private Feed findFeed(String feedId) {
    AppInfo app = ((AppContext) requireContext().getApplicationContext()).getAppInfo();
    if (app != null && feedId != null) {
      for (Object item : app.getFeatures()) {
        Feed feed = (Feed) item;
        if (feedId.equals(feed.getId())) {
          return feed;
        }
      }
    }
    return null;
  }

  /**
   * @return the titles of the feed's items, in order.
   */
  private List<String> readTitles(Feed feed) {
    List<String> titles = new ArrayList<String>();
    try (InputStream in = requireContext().getAssets().open(feed.getFileName())) {
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(in, null);
      boolean inItem = false;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        String name = parser.getName();
        if (event == XmlPullParser.START_TAG) {
          if (name.equals("item") || name.equals("entry")) {
            inItem = true;
          } else if (inItem && name.equals("title")) {
            titles.add(parser.nextText().trim());
          }
        } else if (event == XmlPullParser.END_TAG && (name.equals("item") || name.equals("entry"))) {
          inItem = false;
        }
      }
    } catch (IOException | XmlPullParserException ex) {
      Log.w("AB-Feed", "Feed not read: " + feed.getFileName(), ex);
    }
    return titles;
  }
}
