/*
 * Registers the app's built-in English interface text. A fixed table pairs each message key with
 * its English string, and registerStrings walks the table once. For each key it adds one entry to
 * the file settings of the given settings object and gives that entry an "en" value.
 * AppConfig.initialize runs it as its last registration step, after the text size is set.
 */
package app.settings;

import app.builder.AppSettingsBase;

public abstract class LocalizedStrings {

    /**
     * Rows are {key, English text}, and only English is supplied. Several keys share the same
     * text, such as Search_Title, Search_Button and Search_Text_Hint, which all read "Search", but
     * each keeps its own entry. Search_Number_Found, Game_Score and Game_Level hold
     * java.util.Formatter specifiers: %d prints an integer, and %,d adds grouping separators, so
     * 1234 becomes "Found: 1,234" in an English locale.
     */
    private static final String[][] stringTable = {
            {"Menu_Home", "Home"},
            {"Menu_Search", "Search"},
            {"Menu_Settings", "Settings"},
            {"Menu_About", "About"},
            {"Menu_Share_App", "Share App"},
            {"Menu_Text_Appearance", "Text Appearance"},
            {"Menu_Edit", "Edit"},
            {"Button_OK", "OK"},
            {"Button_Yes", "Yes"},
            {"Button_No", "No"},
            {"Button_Close", "Close"},
            {"Button_Cancel", "Cancel"},
            {"Button_Submit", "Submit"},
            {"Button_Skip", "Skip"},
            {"Audio_Download_Title", "Audio Download"},
            {"Audio_Download_Confirm", "Download audio file?"},
            {"Audio_Download_Auto", "Download automatically from now on"},
            {"Audio_Download_Connect", "To download audio files, please connect to the internet."},
            {"Audio_Download_Error", "Download Error:"},
            {"Audio_Downloading", "Downloading audio..."},
            {"Audio_Check_Connection", "Please check your internet connection."},
            {"Audio_File_Not_Found", "Audio file not found"},
            {"Search_Title", "Search"},
            {"Search_Button", "Search"},
            {"Search_Text_Hint", "Search"},
            {"Search_Results_Title", "Search:"},
            {"Search_Match_Whole_Words", "Match whole words"},
            {"Search_Match_Accents", "Match accents and tones"},
            {"Search_Searching", "Searching..."},
            {"Search_Number_Found", "Found: %,d"},
            {"Search_No_Matches_Found", "No matches found"},
            {"Settings_Title", "Settings"},
            {"Settings_Category_Interface", "User Interface"},
            {"Settings_Interface_Language", "Language"},
            {"Settings_Layout_Direction", "Layout direction"},
            {"Settings_Layout_Direction_LTR", "Left to Right"},
            {"Settings_Layout_Direction_RTL", "Right to Left"},
            {"Settings_Layout_Direction_Interface_Language", "Direction of interface language"},
            {"Settings_Layout_Direction_Text", "Direction of current text"},
            {"Settings_Keep_Screen_On", "Keep screen on"},
            {"Settings_Share_Usage_Data", "Share usage data"},
            {"Settings_Resize_Keyboard", "Resize Keyboard"},
            {"Settings_Resize_Drag_The_Keyboard", "Drag the keyboard to resize the height"},
            {"Settings_Resize_Rotate_the_Device", "Rotate the device to adjust portrait and landscape"},
            {"Settings_Resize_Reset_To_Defaults", "Reset to Defaults"},
            {"Settings_Landscape", "Landscape"},
            {"Settings_Portrait", "Portrait"},
            {"Share_Apk_File", "Share App Installer File"},
            {"Share_Apk_File_Via", "Share App via"},
            {"Share_App_Link", "Share Link to App on Google Play"},
            {"Share_App_Link_Recommend", "I can recommend this app:"},
            {"Share_App_Link_Via", "Share Link via"},
            {"Security_Device_Id", "Device ID"},
            {"Security_Enter_PIN", "Enter PIN"},
            {"Security_Incorrect_PIN", "Incorrect PIN"},
            {"Menu_Add_User", "Add User"},
            {"Menu_Users", "Users"},
            {"Button_Sign_Up", "Sign Up"},
            {"Button_Start", "Start"},
            {"Share_Via", "Share via"},
            {"User_Missing_Fields", "Please fill in:"},
            {"User_Check_Internet", "Please connect to the internet to register."},
            {"User_Database_Sign_In_Error", "Could not sign in to the users database."},
            {"User_Database_Add_User_Error", "Could not add the user to the users database."},
            {"Game_Up", "Up"},
            {"Game_Down", "Down"},
            {"Game_Left", "Left"},
            {"Game_Right", "Right"},
            {"Game_Score", "Score: %d"},
            {"Game_Level", "Level %d"},
            {"Game_Over", "Game Over"},
            {"Game_Restart", "Press a key to play again"}
    };

    /**
     * getFileSettings() is dereferenced without a null check, so a settings object whose file
     * settings are not yet set makes this throw a NullPointerException.
     */
    public static void registerStrings(AppSettingsBase settings) {

        // Entries are added in table order with one addLanguage call per row, and "en" is the only
        // language code written.
        for (String[] entry : stringTable) {
            // addLanguage(key) returns the entry whose "en" value is set here.
            settings.getFileSettings().addLanguage(entry[0]).addValue("en", entry[1]);
        }
    }
}
