/*
 * Saves and reads user session and profile values as strings in the app's default
 * SharedPreferences. Each value has a static setter and getter that share one key, spelled like
 * the setter's name (for example "setEmail"). Changing that string in only one of the two makes
 * the getter miss what the setter wrote and orphans values already saved. Setters use commit(),
 * which writes synchronously on the caller's thread and returns a success flag that is ignored
 * here. Getters return "" for a missing key, except getIsLogin and getShowReviewStaffListing,
 * which return "false".
 */
package com.teltetix.study.learning.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Every member is static and uses its Context only to reach the default preferences file. Any
 * Context of the same app therefore reads and writes the same values.
 */
public class LocalStorage {

    /**
     * The new string replaces any earlier one. Passing null removes the key, because
     * Editor.putString treats null like remove, so the getter then returns "".
     */
    public static void setUnitSubHeading(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setUnitSubHeading", s);
        editor.commit();
    }

    /**
     * Returns "" both when nothing was saved and when "" was saved, so callers cannot tell the two
     * apart.
     */
    public static String getUnitSubHeading(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setUnitSubHeading", "");
    }

    /**
     * Overwrites the stored subject name in the same way.
     */
    public static void setSubjectName(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setSubjectName", s);
        editor.commit();
    }

    public static String getSubjectName(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setSubjectName", "");
    }


    /**
     * Holds a flag as text. Nothing here restricts the value to "true" or "false".
     */
    public static void setShowReviewStaffListing(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setShowReviewStaffListing", s);
        editor.commit();
    }

    /**
     * Defaults to "false", so a flag that was never set reads as off.
     */
    public static String getShowReviewStaffListing(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setShowReviewStaffListing", "false");
    }

    /**
     * commit() blocks until the write finishes, so calling it on the main thread delays the UI for
     * the length of the disk write.
     */
    public static void setFromView(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setFromView", s);
        editor.commit();
    }

    public static String getFromView(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setFromView", "");
    }

    /**
     * The key string is "setFCMToken" and must match the getter below exactly.
     */
    public static void setFCMToken(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setFCMToken", s);
        editor.commit();
    }

    /**
     * Returns "" until a token has been saved.
     */
    public static String getFCMToken(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setFCMToken", "");
    }

    /**
     * The key must stay spelled exactly as written, or previously saved values will no longer be
     * found.
     */
    public static void setInstitudeId(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setInstitudeId", s);
        editor.commit();
    }

    public static String getInstitudeId(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setInstitudeId", "");
    }


    public static void setClassName(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setClassName", s);
        editor.commit();
    }

    /**
     * A missing key and a key removed by a null write both give "".
     */
    public static String getClassName(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setClassName", "");
    }

    public static void setClassId(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setClassId", s);
        editor.commit();
    }

    public static String getClassId(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setClassId", "");
    }

    /**
     * Saved as a plain preference string with no transformation.
     */
    public static void setAccessToken(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setAccessToken", s);
        editor.commit();
    }

    /**
     * Returns "" before any token has been saved, so callers must check for the empty string
     * before using it.
     */
    public static String getAccessToken(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setAccessToken", "");
    }

    public static void setPhoto(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setPhoto", s);
        editor.commit();
    }

    public static String getPhoto(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setPhoto", "");
    }

    public static void setPhone(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setPhone", s);
        editor.commit();
    }

    public static String getPhone(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setPhone", "");
    }


    /**
     * The version is kept as text, so any ordering is a string comparison unless the caller parses
     * it; for example "10" sorts before "9".
     */
    public static void setCurrentVersion(Context mContext, String version) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setCurrentVersion", version);
        editor.commit();
    }

    public static String getCurrentVersion(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setCurrentVersion", "");
    }


    /**
     * The messaging service checks getIsLogin(...).equals("true"), which is case-sensitive, so
     * saving "True" reads as logged out.
     */
    public static void setIsLogin(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setIsLogin", s);
        editor.commit();
    }


    /**
     * The "false" default makes a fresh install read as logged out. getString never returns null
     * here, because a null write removes the key, so callers can call equals on the result
     * directly.
     */
    public static String getIsLogin(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setIsLogin", "false");
    }


    public static void setUserID(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setUserID", s);
        editor.commit();
    }


    /**
     * Returns "" when no user ID has been saved.
     */
    public static String getUserID(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setUserID", "");
    }


    public static void setRoleID(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setRoleID", s);
        editor.commit();
    }


    public static String getRoleID(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setRoleID", "");
    }

    /**
     * Like every setter here, it performs a separate read-modify-commit and does not group writes
     * with other fields.
     */
    public static void setFirstName(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setFirstName", s);
        editor.commit();
    }


    public static String getFirstName(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setFirstName", "");
    }


    public static void setLastName(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setLastName", s);
        editor.commit();
    }


    public static String getLastName(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setLastName", "");
    }


    /**
     * Stored exactly as given; the value is not validated or trimmed.
     */
    public static void setEmail(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setEmail", s);
        editor.commit();
    }


    public static String getEmail(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setEmail", "");
    }

    /**
     * Stored as free text in whatever format the caller supplies.
     */
    public static void setDOB(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setDOB", s);
        editor.commit();
    }


    public static String getDOB(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setDOB", "");
    }

    public static void setUserName(Context mContext, String s) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("setUserName", s);
        editor.commit();
    }


    /**
     * Returns "" until setUserName has saved a value.
     */
    public static String getUserName(Context mContext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString("setUserName", "");
    }


}
