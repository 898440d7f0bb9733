/*
 * Shows liked videos in a three-column grid. It reads every .txt record in the internal like
 * folder and pulls name, picture, remarks and id out of each with StringExtractor. One list object
 * is shared with the adapter, so onResume clears and refills it in place and then notifies. A feed
 * ad is requested only when the intent's system JSON has ylad set to ok.
 */
package com.syteVio.like;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteVio.StringExtractor;
import com.syteVio.app.FileUtils;
import com.syteVio.app.R;
import com.syteVio.app.vodApter;
import com.syteVio.app.voditem;
import com.syteVio.ylsdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos liked in the player, kept as .txt records in the internal "like" folder, newest
 * first. The list is read again each time the screen comes to the front.
 */
public class like extends AppCompatActivity {
    /**
     * The list is final and is also held by the vodApter, so it is refilled in place rather than
     * replaced.
     */
    private final List<voditem> voditemList = new ArrayList<>();
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lsvod);
        // Asks for dark status bar icons on the light screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ((TextView) findViewById(R.id.lsvod_title)).setText("我的喜欢");
        // This screen uses the same lsvod layout as the play history screen but offers no clear
        // action, so that button is hidden.
        findViewById(R.id.lsvod_clear).setVisibility(View.GONE);
        findViewById(R.id.lsvod_syy).setOnClickListener(v -> finish());
        list = findViewById(R.id.lsvod_vodlist);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new vodApter(this, voditemList));
        try {
            // When the extra is missing, String.valueOf gives the text "null", which is not a JSON
            // object; the JSONException is caught and simply leaves out the ad.
            if (new JSONObject(String.valueOf(getIntent().getStringExtra("system"))).optString("ylad").equals("ok")) {
                new ylsdk().REQUESTXXL(this, findViewById(R.id.lsvod_xxl));
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops the records being added again each time the screen returns to the
        // front.
        voditemList.clear();
        String[] files = FileUtils.listFilesWithFilter(this, "like", false,
                file -> file.isFile() && file.getName().endsWith(".txt"));
        // The listing is walked from its end, so the file listed last is shown first.
        for (int i = files.length - 1; i >= 0; i--) {
            // Only the file name is passed to the reader, because it resolves the name inside the
            // like folder.
            String record = FileUtils.readFromInternalDirectory(this, "like", new File(files[i]).getName());
            // A record holds its fields as name(…), pic(…), r(…) and id(…). Each extract takes the
            // text between a marker and the next ")", so "r(第2集)" gives the remarks 第2集.
            voditemList.add(new voditem(StringExtractor.extract(record, "name(", ")"), StringExtractor.extract(record, "pic(", ")"),
                    StringExtractor.extract(record, "r(", ")"), StringExtractor.extract(record, "id(", ")")));
        }
        // One notify covers the whole refill. Without it the grid would keep drawing the old rows.
        list.getAdapter().notifyDataSetChanged();
    }
}
