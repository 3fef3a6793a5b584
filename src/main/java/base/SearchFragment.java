/*
 * Searches the dictionary entries bundled as .xhtml assets for the word typed in the box and lists
 * the matching entries as styled text, highest score first. Each search reads every entry file
 * again, parses it with a MatchHandlerFactory set up from the box and the two check boxes, and
 * keeps the entries whose result is not MATCHED_NONE. The views are looked up in onCreateView,
 * which must run before search; onViewStateRestored then searches once, so a restored box shows
 * its list again.
 */
package base;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

import app.dictionary.MatchHandlerFactory;
import app.main.R;
import app.search.SearchTerm;
import app.util.Strings;
import results.MatchType;
import results.SearchResult;
import settings.ContentFormat;

/**
 * The search page: a search box, its whole-word and accent options, and the dictionary entries
 * (assets/entries/*.xhtml) that match the word, best match first.
 */
public class SearchFragment extends Fragment {

	private static final String ENTRIES_FOLDER = "entries";

	private EditText searchText;
	private TextView countText;
	private CheckBox wholeWords;
	private CheckBox matchAccents;
	private ArrayAdapter<CharSequence> results;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_search, container, false);

		searchText = view.findViewById(R.id.search_text);
		searchText.setHint(Strings.INSTANCE.get("Search_Text_Hint"));
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});

		Button searchButton = view.findViewById(R.id.search_button);
		searchButton.setText(Strings.INSTANCE.get("Search_Button"));
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});

		// The check boxes start from the defaults of a new SearchTerm, the same kind match builds
		// for each entry, so an untouched page searches as SearchTerm does by default.
		SearchTerm defaults = new SearchTerm(ContentFormat.FLEX_XHTML);
		wholeWords = view.findViewById(R.id.search_whole_words);
		wholeWords.setText(Strings.INSTANCE.get("Search_Match_Whole_Words"));
		wholeWords.setChecked(defaults.isWholeWord());
		matchAccents = view.findViewById(R.id.search_match_accents);
		matchAccents.setText(Strings.INSTANCE.get("Search_Match_Accents"));
		matchAccents.setChecked(defaults.isPreNormalized());

		countText = view.findViewById(R.id.search_count);
		results = new ArrayAdapter<CharSequence>(requireContext(), android.R.layout.simple_list_item_1);
		((ListView) view.findViewById(R.id.search_results)).setAdapter(results);
		return view;
	}

	/**
	 * A page made again (with its activity, or back from another page) lists the entries of its
	 * restored search again.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// The view is created before this runs, so searchText and results are set; with an empty
		// box this only clears the count.
		search();
	}

	/**
	 * Searches the entries for the word in the search box and lists those that match, with the
	 * number found. A blank search box clears the list.
	 */
	public void search() {
		// Trimming makes a box of only spaces count as empty.
		String term = searchText.getText().toString().trim();
		results.clear();
		if (term.isEmpty()) {
			countText.setText("");
			return;
		}

		List<EntryMatch> matches = findEntries(term);
		for (EntryMatch match : matches) {
			// Each entry's whole XHTML text becomes one list row, its markup rendered as styling.
			results.add(HtmlCompat.fromHtml(match.text, HtmlCompat.FROM_HTML_MODE_COMPACT));
		}
		countText.setText(matches.isEmpty()
				? Strings.INSTANCE.get("Search_No_Matches_Found")
				: Strings.INSTANCE.format("Search_Number_Found", matches.size()));
	}

	/**
	 * @return the matching entries, the highest score first (entries of equal score in the
	 * order of their files).
	 */
	private List<EntryMatch> findEntries(String term) {
		List<EntryMatch> matches = new ArrayList<EntryMatch>();
		AssetManager assets = requireContext().getAssets();
		try {
			String[] files = assets.list(ENTRIES_FOLDER);
			if (files != null) {
				for (String file : files) {
					if (file.endsWith(".xhtml")) {
						String text = readAsset(assets, ENTRIES_FOLDER + "/" + file);
						SearchResult result = match(text, term);
						if (result.getMatchType() != MatchType.MATCHED_NONE) {
							matches.add(new EntryMatch(text, result.getScore()));
						}
					}
				}
			}
		} catch (IOException | SAXException ex) {
			// The catch is outside the loop, so a file that fails to read or parse ends the search
			// there; the matches found before it are still sorted and shown.
			Log.e("AB-Search", "Entries not searched", ex);
		}

		// Collections.sort is stable, so comparing b to a gives highest score first while equal
		// scores keep the file order: scores 3, 7, 3 come out as 7, 3, 3 with the two 3s as
		// listed.
		Collections.sort(matches, new Comparator<EntryMatch>() {
			@Override
			public int compare(EntryMatch a, EntryMatch b) {
				return Integer.compare(b.score, a.score);
			}
		});
		return matches;
	}

	private SearchResult match(String entry, String term) throws IOException, SAXException {
		// A new term per entry picks up the check boxes as they are when the search runs.
		SearchTerm searchTerm = new SearchTerm(ContentFormat.FLEX_XHTML);
		searchTerm.setTerm(term);
		// UNICODE_CASE with CASE_INSENSITIVE makes letters outside ASCII match regardless of case
		// too.
		searchTerm.setFlags(Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		searchTerm.setWholeWord(wholeWords.isChecked());
		searchTerm.setPreNormalized(matchAccents.isChecked());
		SearchResult result = new SearchResult();
		MatchHandlerFactory factory = new MatchHandlerFactory();
		factory.setResultSink(result);
		factory.setSearchTerm(searchTerm);
		// The entry read as UTF-8 is encoded back to UTF-8 bytes for the parser, which fills
		// result through the sink set above.
		factory.parse(new ByteArrayInputStream(entry.getBytes(StandardCharsets.UTF_8)));
		return result;
	}

	private static String readAsset(AssetManager assets, String path) throws IOException {
		try (InputStream in = assets.open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the asset, which ends the loop.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static class EntryMatch {
		final String text;
		final int score;

		EntryMatch(String text, int score) {
			this.text = text;
			this.score = score;
		}
	}
}
