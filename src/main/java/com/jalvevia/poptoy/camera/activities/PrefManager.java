/*
 * Thin wrapper over the private preference file "status_app". The single editor made in the
 * constructor serves every write, and each setter commits at once. Reads fall back to true for
 * booleans, 0 for ints and "" for a missing string key, so callers can compare strings without a
 * null check when the key is absent.
 */
package com.jalvevia.poptoy.camera.activities;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    int mode = Context.MODE_PRIVATE;
    public PrefManager(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("status_app", mode);

        editor = preferences.edit();

    }

    public void setBoolean(String key , Boolean value){
        editor.putBoolean(key,value);
        editor.commit();
    }

    public void setString(String key , String value){
        editor.putString(key,value);
        editor.commit();
    }
    public void setInt(String key , int value){
        editor.putInt(key,value);
        editor.commit();
    }
    public boolean getBoolean(String key){
        return preferences.getBoolean(key,true);
    }

    public void remove(String key)
    {
        if(preferences.contains(key)){
            editor.remove(key);
            editor.commit();
        }
    }
    public String getString(String key){
        if(preferences.contains(key)){
            return  preferences.getString(key,null);
        }else{
            return "";
        }
    }

    public int getInt(String key){

        return  preferences.getInt(key,0);
    }

}
