package app.keyboard;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class KeyboardListTest {

    @Test
    public void addKeyboardKeepsEntry() {
        KeyboardList keyboards = new KeyboardList();
        KeyboardInfo keyboard = keyboards.addKeyboard("sil_ipa.js");
        keyboard.put("kbId", "sil_ipa");
        assertEquals("sil_ipa", ((KeyboardInfo) keyboards.get(0)).getKeyboardId());
        assertEquals("", keyboard.getLanguageName());
    }
}
