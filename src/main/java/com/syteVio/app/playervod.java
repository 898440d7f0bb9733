/*
 * onCreate reads appUrl from the app.txt asset, wires the views and the like button, and requests
 * getvodinfo with OkHttp. The answer is parsed on the callback thread and shown on the UI thread
 * by show, which builds the sources and the first source's episodes and starts the first episode.
 * Source and episode state live in static fields, with screen pointing at the live activity, so
 * helpers called on any playervod object act on that one screen. Each playback writes a history
 * record, then plays the url directly, via the parse api's JSON answer, or with the parse api as
 * prefix.
 */
package com.syteVio.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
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

/**
 * The player: details of the video "vod_id" from getvodinfo, its play sources (playerapder), the
 * episodes of the current source and a VideoView. playerapder makes its own playervod objects, so
 * the state they touch (current source and episode, parse api) is static and acts on the screen
 * that is open. Each played episode is written to history (folder "ls"); the like button writes
 * or deletes the video's record in folder "like".
 */
public class playervod extends AppCompatActivity {
    /**
     * The activity now shown: set in onCreate and cleared in onDestroy. Helpers called on
     * throwaway objects reach the views through it.
     */
    private static playervod screen;
    /**
     * Index of the current source in the play array; show resets it to 0.
     */
    private static int playerposition;
    /**
     * Index of the current episode; package-private so playerjiapder can read and set it.
     */
    static int playerjiposition;
    /**
     * Settings and urls string of the current source, shared by all instances; they start empty,
     * so playback is direct until show sets them.
     */
    private static String jxapi = "", jxjson = "", urls = "";
    private static List<playerjiitem> episodes = new ArrayList<>();

    private String API, vod_id, vod_name, vod_pic;
    private RecyclerView sourceList, episodeList;
    private VideoView video;
    private TextView like;

    /**
     * Starts the player with the id as the vod_id extra, which onCreate reads back.
     */
    public static void open(Context context, String vodId) {
        Intent intent = new Intent(context, playervod.class);
        intent.putExtra("vod_id", vodId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playervod);
        // Set first so the adapters and callbacks created below find this screen.
        screen = this;
        vod_id = getIntent().getStringExtra("vod_id");
        try {
            // appUrl is the base that api.php is appended to, so it must end with a path
            // separator.
            API = new JSONObject(FileUtils.readFileFromAssets(this, "app.txt")).optString("appUrl");
        } catch (JSONException ignored) {
        }
        findViewById(R.id.player_back).setOnClickListener(v -> finish());
        video = findViewById(R.id.player_video);
        sourceList = findViewById(R.id.player_sources);
        episodeList = findViewById(R.id.player_episodes);
        sourceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        episodeList.setLayoutManager(new GridLayoutManager(this, 4));
        like = findViewById(R.id.player_like);
        // markLike builds its file name from vod_id, so it runs after vod_id is set.
        markLike();
        like.setOnClickListener(v -> {
            // The like state is whether like/<vod_id>.txt exists: a tap deletes the file if
            // present, otherwise writes a record naming the current episode, and then repaints the
            // button.
            File record = new File(new File(getFilesDir(), "like"), vod_id + ".txt");
            if (record.exists()) {
                record.delete();
            } else {
                FileUtils.writeToInternalDirectory(this, "like", vod_id + ".txt", record(episodeName()));
            }
            markLike();
        });
        // For vod_id 12 the url is API followed by api.php?type=getvodinfo&vod_id=12.
        Request request = new Request.Builder().get().url(API + "api.php?type=getvodinfo&vod_id=" + vod_id).build();
        // enqueue runs the callbacks on an OkHttp thread, so every view change is posted with
        // runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> leave("接口请求失败！"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not JSON, or one lacking a "play" array, ends in the
                    // JSONException branch and closes the screen.
                    JSONObject vod = new JSONObject(response.body().string());
                    JSONArray play = vod.getJSONArray("play");
                    runOnUiThread(() -> show(vod, play));
                } catch (JSONException e) {
                    runOnUiThread(() -> leave("无效JSON数据!!!"));
                }
            }
        });
    }

    /**
     * Shows the message, then closes the screen; used for both request and parse failures.
     */
    private void leave(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Fills in the title and blurb, then turns each play entry into a playeritem whose episode
     * count comes from splitting urls on '#': "1$a#2$b" gives 2.
     */
    private void show(JSONObject vod, JSONArray play) {
        vod_name = vod.optString("vod_name");
        vod_pic = vod.optString("vod_pic");
        ((TextView) findViewById(R.id.player_name)).setText(vod_name);
        ((TextView) findViewById(R.id.player_blurb)).setText(vod.optString("vod_blurb"));
        List<playeritem> sources = new ArrayList<>();
        for (int i = 0; i < play.length(); i++) {
            JSONObject source = play.optJSONObject(i);
            String sourceUrls = source.optString("urls");
            sources.add(new playeritem(source.optString("name"), sourceUrls.split("#").length, sourceUrls, i,
                    source.optString("jxapi"), source.optString("jxjson")));
        }
        // With no sources the details stay on screen, but no lists are set and no video plays.
        if (sources.isEmpty()) {
            return;
        }
        // The first source becomes current: its parse settings are stored in jxapi and jxjson
        // before any episode plays.
        playerposition = 0;
        playeritem first = sources.get(0);
        setJxapi(first.getJxapi());
        setJxjson(first.getJxjson());
        List<playerjiitem> firstEpisodes = new ArrayList<>();
        String[] entries = first.getUrls().split("#");
        for (int i = 0; i < entries.length; i++) {
            // split takes a regex, so $ is escaped. "E1$u1" gives name E1 and url u1, and an entry
            // without $ gets an empty url.
            String[] entry = entries[i].split("\\$");
            firstEpisodes.add(new playerjiitem(entry[0], entry.length > 1 ? entry[1] : "", i, 0));
        }
        // playerapder also receives the first source's episodes.
        sourceList.setAdapter(new playerapder(this, sources, firstEpisodes));
        // The order matters: the position is reset to 0 before the episode list is built, so the
        // first chip is marked, and setplayercji then plays entries[0].
        setplayerjiposition();
        refplayerji(first.getUrls());
        setplayerjiclear(firstEpisodes);
        setplayercji(entries, this);
    }

    public int getplayerposition() {
        return playerposition;
    }

    public void setPlayerinitposition(int position) {
        // Static, so the change is seen by every instance and by getplayerposition.
        playerposition = position;
    }

    /** Redraws the sources, the current one in the app colour. */
    public void setRecyclerView() {
        // Goes through screen rather than this, so it also works when called on an object that
        // never ran onCreate.
        if (screen != null && screen.sourceList.getAdapter() != null) {
            screen.sourceList.getAdapter().notifyDataSetChanged();
        }
    }

    public void setJxapi(String api) {
        jxapi = api;
    }

    public void setJxjson(String json) {
        jxjson = json;
    }

    /** Back to the first episode. */
    public void setplayerjiposition() {
        playerjiposition = 0;
    }

    /** Keeps the current source's "name$url#..." string. */
    public void refplayerji(String sourceUrls) {
        urls = sourceUrls;
    }

    /** Plays the current episode of the given "name$url" entries. */
    public void setplayercji(String[] entries, Context context) {
        // playerjiposition is the index, so it must lie within entries; after setplayerjiposition
        // it is 0.
        String[] entry = entries[playerjiposition].split("\\$");
        playEpisode(new playerjiitem(entry[0], entry.length > 1 ? entry[1] : "", playerjiposition, 0));
    }

    /** Replaces the episode list and redraws it. */
    public void setplayerjiclear(List<playerjiitem> list) {
        episodes = list;
        if (screen != null) {
            // A new adapter each time rebuilds the chips from the list, and the marked chip
            // follows playerjiposition.
            screen.episodeList.setAdapter(new playerjiapder(screen, episodes));
        }
    }

    /**
     * Plays an episode on the open screen: straight from its url without a parse api; through the
     * parse api's JSON answer ("url") when jxjson is "ok"; else from the parse api + url.
     */
    void playEpisode(playerjiitem episode) {
        // Read once into a local so the callbacks below keep the same activity even if screen
        // changes later.
        playervod player = screen;
        if (player == null) {
            return;
        }
        // History is written before playback, whatever its outcome. The file is named after
        // vod_id, so each video keeps one record, overwritten by the latest episode.
        FileUtils.writeToInternalDirectory(player, "ls", player.vod_id + ".txt", player.record(episode.getName()));
        // Example: with jxapi empty the episode url plays as is; with jxjson "ok" jxapi + url is
        // fetched and the answer's "url" field plays; with any other jxjson, jxapi + url plays
        // directly.
        if (jxapi.isEmpty()) {
            player.play(episode.getUrl());
        } else if (jxjson.equals("ok")) {
            Request request = new Request.Builder().get().url(jxapi + episode.getUrl()).build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    player.runOnUiThread(() -> Toast.makeText(player, "解析失败！", Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // getString throws JSONException when "url" is missing, which leads to the
                        // failure toast.
                        String url = new JSONObject(response.body().string()).getString("url");
                        // The VideoView is touched only on the UI thread.
                        player.runOnUiThread(() -> player.play(url));
                    } catch (JSONException e) {
                        player.runOnUiThread(() -> Toast.makeText(player, "解析失败！", Toast.LENGTH_SHORT).show());
                    }
                }
            });
        } else {
            player.play(jxapi + episode.getUrl());
        }
    }

    private void play(String url) {
        // Setting a new uri replaces whatever was playing before start.
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    private String episodeName() {
        // The like record names the current episode, or a fixed label when no episodes are loaded.
        return episodes.isEmpty() ? "全集" : episodes.get(playerjiposition).getName();
    }

    /** The record that history and likes keep, in the form bfjl reads. */
    private String record(String episode) {
        // Name X, id 12, pic p and episode E1 give name(X)id(12)pic(p)r(E1);
        // StringExtractor.extract(text, "id(", ")") reads back 12.
        return "name(" + vod_name + ")id(" + vod_id + ")pic(" + vod_pic + ")r(" + episode + ")";
    }

    private void markLike() {
        boolean liked = new File(new File(getFilesDir(), "like"), vod_id + ".txt").exists();
        like.setText(liked ? "已喜欢" : "喜欢");
        // Liked shows in the app colour, otherwise grey.
        like.setTextColor(liked ? Color.parseColor(main.appcolor) : getColor(R.color.grey));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer player has replaced it, since the next activity's onCreate can
        // run before this onDestroy.
        if (screen == this) {
            screen = null;
        }
    }
}
