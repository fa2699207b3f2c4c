package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private SharedPreferences file. Every setter uses apply(), so a new value is readable
 * from this object at once, but it is written to disk in the background.
 */
public class PreferenceStore {


    private static final String MY_PREFERENCES = "my_preferences";
    public SharedPreferences reader;

    public PreferenceStore(Context context) {
        reader = context.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor= reader.edit();
        editor.putString(key,value);

        editor.apply();

    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor= reader.edit();
        editor.putBoolean(key,value);
        editor.apply();

    }

    // The address feedback mails go to: the one the feedback screen writes to, unless one is stored.
    public String getContactUsEmail() {
        return reader.getString("contactUsEmail", "feedback@mail.example");
    }

    // The store's developer id for the privacy link; empty until one is stored.
    public String getPrivacyUsDeveloperID() {
        return reader.getString("privacyUsDeveloperID", "");
    }

    public void setLanguagePosition(int value) {
        SharedPreferences.Editor editor= reader.edit();
        editor.putInt("language",value);
        editor.apply();

    }

    public void setIsFirst(String key, Boolean value) {
        SharedPreferences.Editor editor= reader.edit();
        editor.putBoolean(key,value);
        editor.apply();

    }

    // saves the theme mode
    public void setTheme(boolean darkModeOn) {

        SharedPreferences.Editor editor= reader.edit();
        editor.putBoolean("Theme",darkModeOn);
        editor.apply();
    }

    // returns the theme mode
    public boolean getTheme(){

        boolean darkModeOn =reader.getBoolean("Theme",false);

        return darkModeOn;
    }


    public String getString(String key) {
        // A missing key comes back as the literal "default", not null, so a stored "default" looks
        // the same as no value.
        String value = reader.getString(key,"default");
        return value;
    }

    public Boolean getBoolean(String key) {
        Boolean value = reader.getBoolean(key,false);
        return value;
    }
    /**
     * A missing key reads as true here, unlike getBoolean, which falls back to false.
     */
    public Boolean getBooleanTrue(String key) {
        Boolean value = reader.getBoolean(key,true);
        return value;
    }


    public int getLanguagePosition() {
        // The language is 0 until setLanguagePosition has been called.
        int value = reader.getInt("language",0);
        return value;
    }

    public SharedPreferences getPrefs() {
        return reader;
    }

    // The row picked on the language screen ("selection"); OK saves it as the language.
    public int getLangSelection() {
        return reader.getInt("selection", 0);
    }

    public void setLangSelection(int value) {
        put("selection", value);
    }

    public Boolean getIsFirst(String key) {
        Boolean value = reader.getBoolean(key,true);
        return value;
    }

    // Stores a Boolean, String or Integer under key; MainActivity keeps its restart flags this way.
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = reader.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    // The stored value, or null when nothing is stored under key.
    public Object get(String key) {
        return reader.getAll().get(key);
    }

    public void setFlag(String key) {
        putBoolean(key, true);
    }

    public void clearFlag(String key) {
        putBoolean(key, false);
    }

    public void remove(String key) {
        reader.edit().remove(key).apply();
    }
}
