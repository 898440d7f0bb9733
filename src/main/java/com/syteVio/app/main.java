/*
 * Launch screen that loads app settings and ad ids from the asset app.txt into static fields,
 * then, 1.5 seconds after the first onResume, requests a remote config from API +
 * "api.php?type=getDivAd". If that config has "ylad" equal to "ok", a splash ad is shown in
 * main_kpad and index opens when the ad errors or closes; otherwise, or when the request or its
 * JSON fails, index opens at once. Each path puts a "system" extra on the intent to index and then
 * finishes this activity. The static fields are read by other classes, for example appcolor in
 * playerapder.
 */
package com.syteVio.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yinli.sspad.sdk.YLAdSdk;
import com.yinli.sspad.sdk.bean.AdInfo;
import com.yinli.sspad.sdk.listener.YLAdLoadAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class main extends AppCompatActivity {
    /**
     * Base URL from "appUrl"; the request appends "api.php?type=getDivAd" to it by plain
     * concatenation, so the configured value must already end with its own slash.
     */
    private String API;
    private RelativeLayout main_layout;
    private LinearLayout main_qdlayout;
    private ViewGroup main_kpad;
    /**
     * Static and filled in onCreate, so these stay null until this activity has run once and are
     * empty strings for keys missing from app.txt.
     */
    public static String appver,appzl, appname, appcolor, MEDIA_ID, MEDIA_CP, MEDIA_HF, MEDIA_XXL, MEDIA_JL, MEDIA_KP;
    private Handler handler;
    /**
     * Set to false on the first onResume, so returning to this activity later (for example after
     * the splash ad) does not schedule the request again.
     */
    private boolean loadResum=true;
    public static String system;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        String content=FileUtils.readFileFromAssets(this, "app.txt");
        try {

            // If app.txt does not parse, every field keeps its previous value, which is null on
            // the first launch.
            JSONObject data = new JSONObject(content);
            API  = data.optString("appUrl");
            MEDIA_ID  = data.optString("appid");
            MEDIA_CP  = data.optString("cp");
            MEDIA_HF  = data.optString("hf");
            MEDIA_XXL  = data.optString("xxl");
            MEDIA_JL  = data.optString("jl");
            MEDIA_KP  = data.optString("kp");
            appcolor =  data.optString("color");
            appname = data.optString("appname");
            appver =  data.optString("appver");
            Log.d("adinfo", "appid"+MEDIA_ID + "CP" + MEDIA_CP + "HF" + MEDIA_HF + "XXL" + MEDIA_XXL + "JL" + MEDIA_JL + "KP" + MEDIA_KP);
        }catch (JSONException e){
        }

        // 浅色状态栏（深色图标）
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        main_layout=findViewById(R.id.main_layout);

        main_qdlayout=findViewById(R.id.main_qdlayout);
        main_kpad=findViewById(R.id.main_kpad);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (loadResum){
            loadResum=false;
            // This handler is the one onDestroy clears, so leaving the activity within the 1500 ms
            // delay cancels the pending startgo.
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(()->startgo(),1500);
        }
    }

    private void startgo() {
        // The runnable only builds the client and enqueues the call; OkHttp runs the request on
        // its own threads, so each callback goes through runOnUiThread before it touches views or
        // starts activities.
        handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().get().url(API + "api.php?type=getDivAd").build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> {
                            // 请求失败，直接进入首页
                            Intent intent = new Intent(main.this, index.class);
                            // On a network failure index receives the literal text "null" rather
                            // than a config.
                            intent.putExtra("system", "null");
                            startActivity(intent);
                            finish();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JSONObject systemjson;
                        try {
                            // The body is read once as a whole string; parsing happens on OkHttp's
                            // callback thread.
                            systemjson = new JSONObject(response.body().string());
                            // system is static and keeps the last response as text; it is passed on
                            // to index as the "system" extra.
                            system = String.valueOf(systemjson);
                            String ylad = systemjson.optString("ylad");
                            // Only the exact value "ok" shows the splash ad; a missing "ylad" key
                            // gives an empty string and leads straight to index.
                            if (ylad!=null&&ylad.equals("ok")) {
                                runOnUiThread(() -> {
                                    // JSON 格式正确，处理成功情况
                                    kaip(main_kpad,MEDIA_KP,system);
                                });
                            } else {
                                runOnUiThread(() -> {
                                    Intent intent = new Intent(main.this, index.class);
                                    intent.putExtra("system", system);
                                    startActivity(intent);
                                    finish();
                                });
                            }
                            Log.d("mainsdawda", system);
                        } catch (JSONException e) {
                            runOnUiThread(() -> {
                                // JSON 格式错误，处理错误情况
                                Toast.makeText(main.this, "错误的JSON格式！", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(main.this, index.class);
                                // If the body does not parse, system still holds the previous value,
                                // which is null on the first run.
                                intent.putExtra("system", system);
                                startActivity(intent);
                                finish();
                                Log.d("mainsdawda", "跳转");
                            });
                            Log.d("mainsdawda", "错误json" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        handler.post(runnable);
    }

    //开屏
    private void kaip(ViewGroup viewGroup,String id,String system){
        // The ad container is made visible and the start layout hidden before loading, so the SDK
        // draws into a container that is on screen.
        viewGroup.setVisibility(View.VISIBLE);
        main_qdlayout.setVisibility(View.GONE);
        // Among the callbacks overridden here, only onError and onAdClose open index, so leaving
        // this screen after the splash depends on the SDK calling one of them.
        YLAdSdk.loadSplashAd(this,viewGroup, id, new YLAdLoadAdapter() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Log.d("kpsb",code+msg);
                runOnUiThread(() -> {
                    // 开屏广告加载失败，直接进入首页
                    Intent intent = new Intent(main.this, index.class);
                    // After a splash error index still gets the config that was received.
                    intent.putExtra("system", system);
                    startActivity(intent);
                    finish();
                });
            }

            @Override
            public void onAdClose(AdInfo info) {//关闭开屏广告
                super.onAdClose(info);
                runOnUiThread(() -> {
                    Intent intent = new Intent(main.this, index.class);
                    intent.putExtra("system", system);
                    startActivity(intent);
                    finish();
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes any still-pending delayed start so startgo does not run after the activity
            // is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
