/*
 * Reads the asset app.txt when the process starts, stores its "appid" in the static MEDIA_ID and
 * passes that id to YLAdSdk.init; attachBaseContext installs MultiDex before onCreate runs.
 */
package com.syteVio;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.syteVio.app.FileUtils;
import com.yinli.sspad.sdk.YLAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class Application extends android.app.Application{
    public static String MEDIA_ID = null;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        String content=FileUtils.readFileFromAssets(this, "app.txt");
        try {
            JSONObject data = new JSONObject(content);
            // optString gives an empty string when "appid" is missing; if app.txt does not parse
            // as JSON, MEDIA_ID stays null and YLAdSdk.init is still called with it.
            MEDIA_ID = data.optString("appid");
            Log.d("adinfo", "appid" + MEDIA_ID);
        }catch (JSONException e){
        }
        //初始化SDK 一定要传自己的广告id进去
        YLAdSdk.init(getApplicationContext(),MEDIA_ID,true);
    }
}
