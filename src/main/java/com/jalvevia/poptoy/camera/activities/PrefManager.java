package com.jalvevia.poptoy.camera.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "status_app" preferences file. Every setter commits synchronously.
 */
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

    public void setBoolean(String PREF_NAME , Boolean val){
        editor.putBoolean(PREF_NAME,val);
        editor.commit();
    }

    public void setString(String PREF_NAME , String VAL){
        editor.putString(PREF_NAME,VAL);
        editor.commit();
    }
    public void setInt(String PREF_NAME , int VAL){
        editor.putInt(PREF_NAME,VAL);
        editor.commit();
    }
    /**
     * A missing key reads as true.
     */
    public boolean getBoolean(String PREF_NAME){
        return preferences.getBoolean(PREF_NAME,true);
    }

    public void remove(String PREF_NAME)
    {
        if(preferences.contains(PREF_NAME)){
            editor.remove(PREF_NAME);
            editor.commit();
        }
    }
    /**
     * A missing key returns "" instead of null, so callers can call equals on the result directly.
     */
    public String getString(String PREF_NAME){
        if(preferences.contains(PREF_NAME)){
            return  preferences.getString(PREF_NAME,null);
        }else{
            return "";
        }
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String Val){

        return  preferences.getInt(Val,0);
    }

}
