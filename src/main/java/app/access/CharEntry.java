/*
 * Records one distinct code point, its text, how often it was seen and its Unicode bidirectional
 * class.
 */
package app.access;

public class CharEntry
{
    private int codePoint;
    private String text;
    private int count;
    private byte direction;


    // Constructor

    public CharEntry(int codePoint, String str) {
		this.codePoint = codePoint;
		this.text = str;
		// Starts at 1 because CharCounts creates an entry only on a first occurrence.
		this.count = 1;
        this.direction = Character.getDirectionality(codePoint);
	}

    // Public Methods

    public void increment()
    {
        this.count = this.count + 1;
    }

}
