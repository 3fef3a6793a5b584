/*
 * Raw list of LanguageEntry; addLanguage creates one with the given identifier, appends it, and
 * returns it.
 */
package app.keyboard;

import java.util.ArrayList;

public class LanguageList extends ArrayList
{
// Методы управления данными

	public LanguageEntry addLanguage(String identifier)
	{
		LanguageEntry languageEntry = new LanguageEntry();
		languageEntry.setIdentifier(identifier);
		add(languageEntry);
		return languageEntry;
	}
}
