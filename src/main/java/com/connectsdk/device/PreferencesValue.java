package com.connectsdk.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private SharedPreferences file. Every setter uses apply(), so a new value is readable
 * from this object at once, but it is written to disk in the background.
 */
public class PreferencesValue {


    private static final String MY_PREFERENCES = "my_preferences";
    public SharedPreferences reader;

    public PreferencesValue(Context context) {
        reader = context.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor= reader.edit();
        editor.putString(key,value);

        editor.apply();

    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor= reader.edit();
        editor.putBoolean(key,value);
        editor.apply();

    }

    public void setLang(int value) {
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


    public int getLang() {
        // The language is 0 until setLang has been called.
        int value = reader.getInt("language",0);
        return value;
    }

    public Boolean getIsFirst(String key) {
        Boolean value = reader.getBoolean(key,true);
        return value;
    }
}
