/*
 * Stores the signed-in user's account and vessel fields in a private SharedPreferences file
 * through one shared instance. userLogin writes every User field under its own key. isLoggedIn
 * checks only the username key. getUser rebuilds a User from the stored values, and logout empties
 * the file. Callers must go through getInstance, and the Context passed on the first call is kept
 * for all later reads and writes.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManagerLoginSysteem {

    /**
     * All four methods open this same preferences file; renaming it or any key leaves previously
     * stored values unread.
     */
    private static final String SHARED_PREF_NAME = "waterkaartliveV1";
    private static final String KEY_USERNAME = "keyusername";
    private static final String KEY_EMAIL = "keyemail";
    private static final String KEY_naamschip = "keynaamschip";
    private static final String KEY_hoogteschip = "keyhoogteschip";
    private static final String KEY_diepgangschip = "keydiepgangschip";
    private static final String KEY_lengteschip = "keylengteschip";
    private static final String KEY_breedteschip = "keybreedteschip";
    private static final String KEY_mmsischip = "keymmsischip";
    private static final String KEY_eni = "keyeni";
    private static final String KEY_opdehoogte = "keyopdehoogte";
    private static final String KEY_api_key = "keyapi_key";
    private static final String KEY_scheepstype = "keyscheepstype";

    /**
     * Static and set only when the first getInstance call creates the instance; contexts passed on
     * later calls are ignored.
     */
    private static Context mCtx;
    private static SharedPrefManagerLoginSysteem mInstance;

    private SharedPrefManagerLoginSysteem(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so that two threads making the first call at the same time still end up sharing
     * one instance.
     */
    public static synchronized SharedPrefManagerLoginSysteem getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManagerLoginSysteem(context);
        }
        return mInstance;
    }

    //method to let the user login
    //this method will store the user data in shared preferences
    public void userLogin(User user) {
        // Overwrites each key with the given user's value; the changes reach the preferences only
        // when apply runs below.
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USERNAME, user.getUsername());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_naamschip, user.getnaamschip());
        editor.putString(KEY_hoogteschip, user.gethoogteschip());
        editor.putString(KEY_diepgangschip, user.getdiepgangschip());
        editor.putString(KEY_lengteschip, user.getlengteschip());
        editor.putString(KEY_breedteschip, user.getbreedteschip());
        editor.putString(KEY_mmsischip, user.getmmsischip());
        editor.putString(KEY_eni, user.getenischip());
        editor.putString(KEY_opdehoogte, user.getopdehoogte());
        editor.putString(KEY_api_key, user.getapi_key());
        // Ship type is the only field stored as an int, so it must be read back with getInt under
        // the same key.
        editor.putInt(KEY_scheepstype, user.getScheepstype());

        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a later isLoggedIn or getUser in the same process already sees the new data.
        editor.apply();
    }

    //this method will checker whether user is already logged in or not
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Only the username key decides the result; whether the other keys are present has no
        // effect.
        return sharedPreferences.getString(KEY_USERNAME, null) != null;
    }

    //this method will give the logged in user
    public User getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns a User even when nobody is logged in, with every string null and ship type 5;
        // the argument order must match the User constructor and follows the same order in which
        // userLogin writes the fields.
        return new User(
                sharedPreferences.getString(KEY_USERNAME, null),
                sharedPreferences.getString(KEY_EMAIL, null),
                sharedPreferences.getString(KEY_naamschip, null),
                sharedPreferences.getString(KEY_hoogteschip, null),
                sharedPreferences.getString(KEY_diepgangschip, null),
                sharedPreferences.getString(KEY_lengteschip, null),
                sharedPreferences.getString(KEY_breedteschip, null),
                sharedPreferences.getString(KEY_mmsischip, null),
                sharedPreferences.getString(KEY_eni, null),
                sharedPreferences.getString(KEY_opdehoogte, null),
                sharedPreferences.getString(KEY_api_key, null),
                sharedPreferences.getInt(KEY_scheepstype, 5)
        );
    }

    //this method will logout the user
    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every key in the file, not only those userLogin writes, so isLoggedIn
        // returns false afterwards.
        editor.clear();
        editor.apply();
    }
}
