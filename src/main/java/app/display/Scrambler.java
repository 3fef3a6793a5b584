package app.display;

/**
 * Scrambles a text with a key: each character is shifted by the code of the key character at
 * its position (the key repeats), within the 16-bit character range.
 */
public class Scrambler {

    private final String key;

    public Scrambler(String key) {
        this.key = key;
    }

    public String scramble(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            int shift = key.isEmpty() ? 0 : key.charAt(i % key.length());
            result.append((char) ((text.charAt(i) + shift) & 0xFFFF));
        }
        return result.toString();
    }
}
