package app.feed;

import android.content.res.AssetManager;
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
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.builder.AppInfo;
import app.main.AppContext;
import app.util.StringUtils;

/**
 * A feed of the app definition: the titles of its items (RSS item or Atom entry), read from
 * the feed's address, or from the feed's file in the assets.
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
    final ListView list = new ListView(requireContext());
    final Feed feed = findFeed(requireArguments().getString(ARG_FEED_ID));
    if (feed != null) {
      // The feed is read off the main thread (it may come from the network); the list is filled
      // once it is read.
      final AssetManager assets = requireContext().getAssets();
      new Thread(new Runnable() {
        @Override
        public void run() {
          final List<String> titles = readTitles(assets, feed);
          list.post(new Runnable() {
            @Override
            public void run() {
              list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1, titles));
            }
          });
        }
      }).start();
    }
    return list;
  }

  private Feed findFeed(String feedId) {
    AppInfo app = ((AppContext) requireContext().getApplicationContext()).getAppInfo();
    if (app != null && feedId != null) {
      for (Object item : app.getFeeds()) {
        Feed feed = (Feed) item;
        if (feedId.equals(feed.getId())) {
          return feed;
        }
      }
    }
    return null;
  }

  /**
   * @return the titles of the feed's items, in order: read from the feed's address when it has
   * one and it can be read, else from its file in the assets.
   */
  private static List<String> readTitles(AssetManager assets, Feed feed) {
    if (StringUtils.hasText(feed.getUrl())) {
      try (InputStream in = new URL(feed.getUrl()).openStream()) {
        return readTitles(in);
      } catch (IOException | XmlPullParserException ex) {
        Log.w("AB-Feed", "Feed not read: " + feed.getUrl(), ex);
      }
    }
    if (StringUtils.hasText(feed.getFileName())) {
      try (InputStream in = assets.open(feed.getFileName())) {
        return readTitles(in);
      } catch (IOException | XmlPullParserException ex) {
        Log.w("AB-Feed", "Feed not read: " + feed.getFileName(), ex);
      }
    }
    return new ArrayList<String>();
  }

  private static List<String> readTitles(InputStream in) throws IOException, XmlPullParserException {
    List<String> titles = new ArrayList<String>();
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
    return titles;
  }
}
