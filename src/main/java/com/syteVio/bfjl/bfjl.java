/*
 * Play-history screen that lists the .txt records in the app's internal "ls" directory as a
 * three-column grid through vodApter, in the reverse of the order listFilesWithFilter returns
 * them. Each record is read back and split with StringExtractor into name, id, picture and remark
 * fields to build a voditem. When the "system" extra parses as JSON with "ylad" equal to "ok", a
 * feed ad is loaded into lsvod_xxl through ylsdk. The clear button deletes the directory's
 * contents and empties the shown list.
 */
package com.syteVio.bfjl;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class bfjl extends AppCompatActivity {
    private List<voditem> voditemList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lsvod);
        // 浅色状态栏（深色图标）
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        RecyclerView lsvod_vodlist =findViewById(R.id.lsvod_vodlist);
        ImageView lsvod_syy =findViewById(R.id.lsvod_syy);
        ViewGroup lsvod_xxl =findViewById(R.id.lsvod_xxl);
        lsvod_syy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            String system=getIntent().getStringExtra("system");
            JSONObject systemjson = null;
            try {
                // String.valueOf turns a missing extra into "null", and the literal "null" does
                // not parse as a JSON object, so both cases end in the ignored JSONException and
                // no ad is loaded.
                systemjson = new JSONObject(String.valueOf(system));
                String ylad=systemjson.optString("ylad");
                if (ylad!=null&&ylad.equals("ok")){
                    new ylsdk().REQUESTXXL(bfjl.this,lsvod_xxl);
                }
            } catch (JSONException ignored) {}
        }


        TextView lsvod_clear=findViewById(R.id.lsvod_clear);
        lsvod_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] lsvodfiles=FileUtils.listFilesWithFilter(bfjl.this,"ls",false, new FileFilter(){
                    @Override
                    public boolean accept(File file) {
                        return file.isFile() && file.getName().endsWith(".txt");
                    }
                });
                // With no history files present, the tap does nothing.
                if (lsvodfiles.length > 0){
                    boolean cleared=FileUtils.clearDirectory(getApplicationContext(), "ls",true);
                    // The list is emptied whatever clearDirectory returned, so the grid shows
                    // nothing even when the toast reports failure.
                    voditemList.clear();
                    if (cleared){
                        Toast.makeText(bfjl.this, "清空成功！", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(bfjl.this, "清空失败！！", Toast.LENGTH_SHORT).show();
                    }
                    lsvod_vodlist.getAdapter().notifyDataSetChanged();

                }
            }
        });
        FileFilter filter= new FileFilter(){
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().endsWith(".txt");
            }
        };
        String[] lsvodfiles=FileUtils.listFilesWithFilter(this,"ls",false,filter);
        Log.d("bfjl666", String.valueOf(lsvodfiles.length));
        // 创建并填充voditemList列表
        voditemList = new ArrayList<>();
        if (lsvodfiles.length > 0) {
            // i walks from the last index down to 0 while j counts iterations; with three files i
            // takes 2, 1, 0.
            for (int i = lsvodfiles.length - 1, j = 0; j < lsvodfiles.length; i--,j++) {

                File file = new File(lsvodfiles[i]);
                // 获取父文件夹名称
                String parentFolderName = file.getParentFile().getName();
                // 获取文件名称
                String fileName = file.getName();
                // The parent folder name and file name are passed together, so each record is read
                // from the same subdirectory it was listed in.
                String record=FileUtils.readFromInternalDirectory(getApplicationContext(),parentFolderName,fileName);
                // A record carries fields such as "name(…)id(…)pic(…)r(…)", and each value is the
                // text between a marker and the next ")".
                String name=StringExtractor.extract(record,"name(",")");
                String id=StringExtractor.extract(record,"id(",")");
                String pic=StringExtractor.extract(record,"pic(",")");
                String remarks=StringExtractor.extract(record,"r(",")");
                // When no "r(" remark is found, the item shows "全集" instead.
                if (remarks==null){
                    remarks="全集";
                }
                voditemList.add(new voditem(name,pic,remarks,id));
            }
            // 初始化并设置适配器
            vodApter lsApter=new vodApter(this,voditemList);
            // The adapter and layout manager are set only when at least one history file exists at
            // creation.
            lsvod_vodlist.setAdapter(lsApter);
            lsvod_vodlist.setLayoutManager(new GridLayoutManager(this,3
            ));
            }

        }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and dropped on destroy.
        voditemList.clear();
        voditemList = null;
        System.gc(); // 手动触发垃圾回收（可选）
    }
}
