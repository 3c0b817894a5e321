/*
 * Keeps app settings and small data in the private "mutual" SharedPreferences file, reached
 * through one lazily created shared instance. The instance initializer opens the file from
 * MutualApplication.getIntence(), so the application must exist before getInstence is first
 * called. Each setter writes one key and commits synchronously, and each getter returns a fixed
 * default when its key is absent.
 */
package com.example.administrator.merchants.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.administrator.merchants.application.MutualApplication;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferenceUtil {

    private static SharedPreferenceUtil instence;
    private SharedPreferenceUtil(){};
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Defaults for getLat and getLon when no location has been saved; 32.0f widens exactly to
     * 32.0.
     */
    double curLat = 32.0f;
    double curLon = 118.00f;

    public static SharedPreferenceUtil getInstence(){
        if (instence == null){
            instence = new SharedPreferenceUtil();
        }
        return instence;
    }

    {
        // Runs on construction, before the constructor body; every setter reuses this one editor.
        preferences = MutualApplication.getIntence().getSharedPreferences("mutual", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setKey(String s){
        editor.putString("key",s);
        editor.commit();
    }

    public void getKey(){
        preferences.getString("key","");
    }

    ////某一天不再展示
    public void setDayShow(boolean b){
        editor.putBoolean("day_show",b);
        editor.commit();
    }

    public boolean getDayShow(){
        return preferences.getBoolean("day_show",false);
    }

    //定位头像
    public void setImg(String key){
        editor.putString("Img",key);
        editor.commit();
    }

    public String getImg(){
        return preferences.getString("Img","");
    }


    //地址
    public void setAddress(String address){
        editor.putString("address",address);
        editor.commit();
    }

    public String getAddress(){
        return preferences.getString("address","");
    }

    //是否第一次进入APP
    public void setShow(boolean isshow){
        editor.putBoolean("isShow",isshow);
        editor.commit();
    }

    public boolean getShow(){
        // Defaults to false until setShow writes a value.
        return preferences.getBoolean("isShow", false);
    }


    //index更换地址   添加个人地址
    public void setAddIndex(int i){
        editor.putInt("index",i);
        editor.commit();
    }

    public int getIndex(){
        return preferences.getInt("index",0);
    }

    //index更换地址   首页地址
    public void setMainIndex(int i){
        editor.putInt("main_index",i);
        editor.commit();
    }

    public int getMainIndex(){
        // Same result as getInt with a default of 0; the contains check changes nothing.
        return preferences.contains("main_index") ? preferences.getInt("main_index", 0) : 0;
    }

    //是否是第一次进入
    public void setIsFirstRun(){
        // One-way switch: getIsFirstRun reports true until this has been called once.
        editor.putBoolean("is_first_run",false);
        editor.commit();
    }

    public boolean getIsFirstRun(){
        return preferences.getBoolean("is_first_run",true);
    }

    //获取搜索记录key
    public List<String> getSearchHistory(){
        List<String> history = new ArrayList<>();
        // History is stored as one string of entries, each ending in ";", most recent first.
        String his = preferences.getString("search_history", "");
        if (!TextUtils.isEmpty(his)){
            // split drops trailing empty strings, so "b;a;" gives [b, a]; an entry that itself
            // contained ";" comes back as two entries.
            String[] array = his.split(";");

            for (int i = 0; i < array.length; i++){
                history.add(array[i]);
            }
        }
        return history;
    }

    //添加搜索记录(get to sp)
    public void addSearchHistory(String key){
         // 对空数据 和重复数据处理
        if (!TextUtils.isEmpty(key)){
            List<String> pre =getSearchHistory();
            // Re-adding a key moves it to the front instead of duplicating it: history [b, a] plus
            // "a" is stored as "a;b;". The list has no size limit.
            if (pre.contains(key)){
                pre.remove(key);
            }
            pre.add(0, key);

            // 将原始记录连接起来
            StringBuffer newhis = new StringBuffer();
            for (int i = 0; i < pre.size(); i++){
                newhis.append(pre.get(i) + ";");
            }
            editor.putString("search_history", newhis.toString());
            editor.commit();
        }
    }
    //删除搜索记录(sp to null)
    public void deleteSearchHistory(){
        editor.putString("search_history", "");
        editor.commit();
    }


    //////关于APP中用到的经纬度
    //键值对来取app中的所有数据。统一从键值对中取。
    public void setLat(String lat){
        editor.putString("lat",lat);
        editor.commit();
    }

    public double getLat(){
        // The value is stored as a string and parsed on read; a stored value that is not a number
        // makes parseDouble throw NumberFormatException.
        return Double.parseDouble(preferences.getString("lat",String.valueOf(curLat)));
    }

    public void setLon(String lon){
        editor.putString("lon",lon);
        editor.commit();
    }

    public double getLon(){
        // Same as getLat, but falls back to 118.0.
        return Double.parseDouble(preferences.getString("lon",String.valueOf(curLon)));
    }
}
