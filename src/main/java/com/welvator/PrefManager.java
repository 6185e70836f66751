package com.welvator;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Thin wrapper over the "CallFrom" preferences file. init must run once before use, because the
 * SharedPreferences handle is static and shared by every instance.
 */
public class PrefManager {
    private static final String PrefName = "CallFrom";
    private static SharedPreferences preferenceManager = null;
    private SharedPreferences.Editor editor;

    /**
     * Calling this again just swaps the static handle, so it is harmless to call from every
     * RequestAd.
     */
    public static void init(Context context) {
        preferenceManager = context.getSharedPreferences(PrefName,
                Context.MODE_PRIVATE);
    }

    private boolean checkInit() {
        return preferenceManager != null;
    }

    /**
     * Writes use commit, so they are synchronous and visible to the next read. Before init, the
     * value is dropped and only a debug log is written.
     */
    private void PutString(String key, String value) {
        if (checkInit()) {
            editor = preferenceManager.edit();
            editor.putString(key, value);
            editor.commit();
        } else {
            Log.d("PrefManager","Please initialize 'preferenceManager' variable !");
        }
    }

    private void PutInt(String key, int value) {
        if (checkInit()) {
            editor = preferenceManager.edit();
            editor.putInt(key, value);
            editor.commit();
        } else {
            Log.d("PrefManager","Please initialize 'preferenceManager' variable !");
        }
    }

    private void PutLong(String key, Long value) {
        if (checkInit()) {
            editor = preferenceManager.edit();
            editor.putLong(key, value);
            editor.commit();
        } else {
            Log.d("PrefManager","Please initialize 'preferenceManager' variable !");
        }
    }

    /**
     * Before init, every getter logs and returns the caller's default.
     */
    private String getString(String key, String defaultValue) {
        if (checkInit())
            return preferenceManager.getString(key, defaultValue);
        else
            Log.d("PrefManager","Please initialize 'preferenceManager' variable !");
        return defaultValue;

    }

    private int getInt(String key, int defaultValue) {
        if (checkInit())
            return preferenceManager.getInt(key, defaultValue);
        else
            Log.d("PrefManager","Please initialize 'preferenceManager' variable !");
        return defaultValue;
    }

    private Long getLong(String key, Long defaultValue) {
        if (checkInit())
            return preferenceManager.getLong(key, defaultValue);
        else
            Log.d("PrefManager","Please initialize 'preferenceManager' variable !");
        return defaultValue;
    }

    public final String status="status";
    public void setStatus(String status){
        PutString(this.status,status);
    }
    public String getStatus(){
        // A missing status reads as "404", which RequestAd treats the same as "disabled".
        return getString(this.status,"404");
    }

    public final String banner="banner";
    public void setBanner(String banner){
        PutString(this.banner,banner);
    }
    public String getBanner(){
        return getString(this.banner,"");
    }

    public final String inter="inter";
    public void setInter(String inter){
        PutString(this.inter,inter);
    }
    public String getInter(){
        return getString(this.inter,"");
    }

    public final String rate="rate";
    public void setRate(String rate){
        PutString(this.rate,rate);
    }
    /**
     * Expected form is "a:b" with two integers. RequestAd.calculateRate parses it.
     */
    public String getRate(){
        return getString(this.rate,"");
    }

    public final String update="update";
    public void setUpdate(Long update){
        PutLong(this.update,update);
    }
    public Long getUpdate(){
        return getLong(this.update,0l);
    }

    public final String iteraB="iteraB";
    public void initIteraB(){
        PutInt(this.iteraB,0);
    }
    public void setIteraB(int itera){
        PutInt(this.iteraB,itera);
    }
    public int getIteraB(){
        return getInt(this.iteraB,0);
    }

    public final String iteraI="iteraI";
    public void initIteraI(){
        PutInt(this.iteraI,0);
    }
    public void setIteraI(int itera){
        PutInt(this.iteraI,itera);
    }
    public int getIteraI(){
        return getInt(this.iteraI,0);
    }
}
