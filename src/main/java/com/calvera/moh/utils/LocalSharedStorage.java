package com.calvera.moh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in the package-named preferences file that the screens also write
 * directly (USERID, cached answers).
 */
public class LocalSharedStorage {

    private static final String USER_ID = "USERID";
    private static final String ROLE = "ROLE";
    private static final String USER_EMAIL = "USER_EMAIL";
    private static final String NATIONAL_ID = "NATIONAL_ID";
    private static final String LANGUAGE = "LANGUAGE";

    private final SharedPreferences preferences;

    public LocalSharedStorage(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getUserID() {
        return preferences.getString(USER_ID, null);
    }

    public String getRole() {
        return preferences.getString(ROLE, null);
    }

    /**
     * The role, or an empty string when none is stored.
     */
    public String getPrefRole() {
        return preferences.getString(ROLE, "");
    }

    public String getUserEmail() {
        return preferences.getString(USER_EMAIL, null);
    }

    public String getNationalID() {
        return preferences.getString(NATIONAL_ID, null);
    }

    public void setNationalID(String nationalID) {
        preferences.edit().putString(NATIONAL_ID, nationalID).apply();
    }

    public String getPrefNatilonalId() {
        return preferences.getString(NATIONAL_ID, null);
    }

    /**
     * The chosen language code, "en" until one is set.
     */
    public String getLanguage() {
        return preferences.getString(LANGUAGE, "en");
    }

    public void setLanguage(String language) {
        preferences.edit().putString(LANGUAGE, language).apply();
    }

    public void saveprofile(String value, String key) {
        preferences.edit().putString(key, value).apply();
    }

    public String getsaveedprofile(String key) {
        return preferences.getString(key, null);
    }

    public void saveMeal(String value, String key) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored meal code, or an empty string when none is stored.
     */
    public String getMeal(String key) {
        return preferences.getString(key, "");
    }

    public void removeMeal(String key) {
        preferences.edit().remove(key).apply();
    }
}
