/*
 * KeyboardInfo subtype for language entries that adds no state.
 */
package app.keyboard;

public class LanguageEntry extends KeyboardInfo
{
	public LanguageEntry()
	{
		super();
	}

}
