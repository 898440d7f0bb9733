/*
 * Provides a video search screen: a base URL is read once from the bundled app.txt asset, and each
 * tap on the search button checks the input, hides the keyboard, shows a loading overlay and sends
 * a GET request for the typed text. The JSON reply's "list" array becomes phb_vod items shown in
 * the RecyclerView through phb_vod_adapder, while an empty reply clears the previous results.
 * Network callbacks run off the main thread, so every view change goes through runOnUiThread. When
 * the launching intent's "system" JSON has "ylad" equal to "ok", ylsdk.REQUESTXXL is called with
 * the search_xxl container.
 */
package com.syteVio.search;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syteVio.app.FileUtils;
import com.syteVio.app.R;
import com.syteVio.phb.phb_vod;
import com.syteVio.phb.phb_vod_adapder;
import com.syteVio.setColor;
import com.syteVio.ylsdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class search extends AppCompatActivity {

    private EditText bjk_sousuotext;
    private TextView sousuo;

    private LinearLayout loadinglayout;
    private RecyclerView searchvodlist;

    private ImageView gifa;

    /**
     * Filled from "appUrl" in onCreate before any click is possible; it is concatenated directly
     * with "api.php", so this value must supply any trailing slash.
     */
    private String API;
    private ylsdk ylsdk = new ylsdk();
    /**
     * Replaced with a fresh main-looper Handler on every search tap.
     */
    private Handler handler;

    /**
     * Null view or null text counts as empty, and trimming makes whitespace-only input such as "
     * " empty too.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        if (editText != null) {
            if (editText.getText() != null) {
                return TextUtils.isEmpty(editText.getText().toString().trim());
            }
        }
        return true;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            loadinglayout.setVisibility(View.VISIBLE);
        } else {
            loadinglayout.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the focused view's window token; with no focused view the keyboard call is skipped
     * entirely.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // optString yields an empty string when "appUrl" is absent, while unparsable content is
        // swallowed and leaves API null.
        String json = FileUtils.readFileFromAssets(this, "app.txt");
        try {
            JSONObject jsonObject = new JSONObject(json);
            API = jsonObject.optString("appUrl");
        } catch (JSONException ignored) {
        }


        // The back control simply closes this activity.
        findViewById(R.id.search_syy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bjk_sousuotext = findViewById(R.id.bjk_sousuotext);
        sousuo = findViewById(R.id.sousuo);

        loadinglayout = findViewById(R.id.loadinglayout);
        gifa = findViewById(R.id.gifa);

        searchvodlist = findViewById(R.id.searchvodlist);
        ViewGroup xxl = findViewById(R.id.search_xxl);
        // Plays the loading GIF inside the overlay, then setColor.setViewColor is applied to the
        // same view.
        Glide.with(this).asGif().load(R.mipmap.loading).apply(new RequestOptions()).centerCrop().into(gifa);
        new setColor().setViewColor(gifa, this);


        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank input stops here with a toast, before the keyboard, overlay or network are
                // touched.
                if (isEditTextEmpty(bjk_sousuotext)) {
                    Toast.makeText(search.this, "\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                hideKeyboard(search.this);
                setLoading(true);
                // The posted runnable only builds and enqueues the call, so it runs briefly on the
                // main thread; OkHttp performs the request and calls back on its own worker
                // threads.
                handler = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The text is read when the runnable runs, and Uri.encode escapes it for
                        // the query, so "a b" is sent as "a%20b".
                        String searchtext = String.valueOf(bjk_sousuotext.getText());
                        // A new client is created for each search rather than shared.
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().get().url(API + "api.php?type=getsearch&text=" + Uri.encode(searchtext)).build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Failure hides the loading layout and shows a toast.
                                runOnUiThread(() -> {
                                    setLoading(false);
                                    Toast.makeText(search.this, "\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                try {
                                    // A missing "list" key makes optJSONArray return null and
                                    // counts as no hits; malformed JSON lands in the catch, which
                                    // hides the loading layout and shows a toast.
                                    JSONArray list = new JSONObject(response.body().string()).optJSONArray("list");
                                    // An empty array is handled like a missing one: previous
                                    // results are cleared and a toast is shown.
                                    if (list != null && list.length() > 0) {
                                        List<phb_vod> phbVodList = new ArrayList<>();

                                        for (int i = 0; i < list.length(); i++) {
                                            // Each entry is re-parsed from its string form, so a
                                            // non-object entry such as a number throws
                                            // JSONException and fails the whole search through the
                                            // catch below.
                                            JSONObject vod = new JSONObject(list.optString(i));
                                            String id = vod.optString("vod_id");
                                            String name = vod.optString("vod_name");
                                            String pic = vod.optString("vod_pic");
                                            String remarks = vod.optString("vod_remarks");
                                            String blurb = vod.optString("vod_blurb");
                                            // The constructor takes the name before the id, unlike
                                            // the order the fields are read.
                                            phbVodList.add(new phb_vod(name, id, pic, remarks, blurb));
                                        }

                                        // A new adapter and layout manager replace the previous
                                        // ones on each successful search.
                                        runOnUiThread(() -> {
                                            phb_vod_adapder phbVodAdapder = new phb_vod_adapder(search.this, phbVodList);
                                            searchvodlist.setAdapter(phbVodAdapder);
                                            searchvodlist.setLayoutManager(new LinearLayoutManager(search.this, LinearLayoutManager.VERTICAL, false));
                                            setLoading(false);
                                        });
                                    } else {
                                        runOnUiThread(() -> {
                                            // The cast holds because phb_vod_adapder is the only
                                            // adapter this screen ever sets; with no earlier
                                            // results the adapter is null and only the overlay and
                                            // toast change.
                                            RecyclerView.Adapter<?> adapter = searchvodlist.getAdapter();
                                            if (adapter != null) {
                                                ((phb_vod_adapder) adapter).getPhbVodList().clear();
                                                adapter.notifyDataSetChanged();
                                            }
                                            setLoading(false);
                                            Toast.makeText(search.this, "\u6ca1\u6709\u6b64\u5173\u952e\u8bcd\u89c6\u9891\uff01", Toast.LENGTH_SHORT).show();
                                        });
                                    }

                                } catch (JSONException e) {
                                    runOnUiThread(() -> {
                                        setLoading(false);
                                        Toast.makeText(search.this, "\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                                    });
                                }
                            }
                        });
                    }
                };

                handler.post(runnable);
            }
        });

        if (getIntent() != null) {
            String system = getIntent().getStringExtra("system");
            try {
                // A missing extra becomes the text "null", which is not a JSON object, so parsing
                // throws and the catch skips the REQUESTXXL call.
                JSONObject jsonObject = new JSONObject(String.valueOf(system));
                String ylad = jsonObject.optString("ylad");
                if (ylad != null) {
                    if (ylad.equals("ok")) {
                        ylsdk.REQUESTXXL(search.this, xxl);
                    }
                }
            } catch (JSONException ignored) {
            }
        }


    }
}
