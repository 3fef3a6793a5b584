/*
 * Raw list of KeyboardInfo; addKeyboard creates one with the given identifier, appends it, and
 * returns it.
 */
package app.keyboard;

import java.util.ArrayList;

public class KeyboardList extends ArrayList
{
// Методы управления данными

	public KeyboardInfo addKeyboard(String identifier)
	{
		KeyboardInfo keyboardInfo = new KeyboardInfo();
		keyboardInfo.setIdentifier(identifier);
		add(keyboardInfo);
		return keyboardInfo;
	}
}
