/*
 * Drives the app's main screen from JSON served under a base URL read from the app.txt asset, with
 * five panels behind bottom buttons that BottomNav switches. onCreate binds views and click
 * listeners. The first onResume starts an update check, the getHome request, initfx, initPqb and
 * initPhb. getHome's response then calls initSort, which builds one fragment per category after a
 * leading home page. OkHttp callbacks parse each JSON "list" into item objects off the main thread
 * and hand view changes back through runOnUiThread or a main-looper Handler. Per-category data
 * sits in arrays indexed by pager position, while each category page keeps its type id, page, tag
 * and year as text in its own TextViews, which the public helper methods read and write.
 */
package com.syteVio.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.syteVio.BottomNav;
import com.syteVio.BrowserMonitor;
import com.syteVio.BrowserUtil;
import com.syteVio.CardDialog;
import com.syteVio.NavigationBarUtils;
import com.syteVio.RecyclerViewAutoScrollHelper;
import com.syteVio.bfjl.bfjl;
import com.syteVio.divad.divadadaper;
import com.syteVio.divad.divaditem;
import com.syteVio.homeTJ.hometjapader;
import com.syteVio.homeTJ.hometjitem;
import com.syteVio.homebannerapader;
import com.syteVio.homebanneritem;
import com.syteVio.like.like;
import com.syteVio.phb.phb;
import com.syteVio.phb.phb_vod;
import com.syteVio.phb.phb_vod_adapder;
import com.syteVio.phb.phbapader;
import com.syteVio.pqb.pqb;
import com.syteVio.pqb.pqbapader;
import com.syteVio.search.search;
import com.syteVio.setColor;
import com.syteVio.ylsdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Activity whose category state is mostly parallel arrays indexed by ViewPager2 position: slot 0
 * is the home page and slot n the n-th category of the getsort response. The public methods that
 * take a fragment list and an index look up views inside the fragment at that index, so that
 * fragment's view must already exist when they are called.
 */
public class index extends AppCompatActivity {
    private ViewGroup index_pqb_banner,index_home_banner,index_my_xxl;
    
    private BottomNav bottomNav;
    /**
     * system holds the raw JSON text of the launching Intent's "system" extra, assigned in
     * onCreate and passed on to the search, bfjl and like screens. ant holds the raw "ant" text
     * from the getHome response. Both stay null until those steps run.
     */
    public static String system,ant;
    /**
     * Both are parsed out of the "ant" JSON. When home_switch equals "ok", a CardDialog shows
     * home_ant after the getHome response.
     */
    public static String home_switch,home_ant;
    public static List<voditem> voditems;
    /**
     * Built on the main thread after getHome returns a non-empty home_lun list, and attached to
     * the home banner only when the home page is first selected.
     */
    private homebannerapader h_bannerapader;

    private ViewGroup index_phb_banner;

    public static String getsystem() {
        return system;
    }
    public static String getAnt(){
         return ant;
    }
    private Toast toast;
    private String card_title;
     private TabLayout paiqibiao_tab;
   private ViewPager2 paiqibiao_viewpager;
    private  List<list_tag> listTags;
    private List<homebanneritem> homebanneritemList;
    private  List<list_yaer> listYears;
    /**
     * Shared by several methods and reassigned by each of them. jumpToToday reads this field on
     * every run, so it posts through whichever Handler was assigned last. Every assignment shown
     * happens on the main thread or names the main looper, so each of these Handlers runs its work
     * on the main thread.
     */
    private Handler handler;
    private TabLayout phb_tab;
    private ViewPager2 phb_viewpager;
    /**
     * Each of the 15 entries is set to "全部" in onCreate.
     */
    private String[] FagmentTags = new String[15];
    /**
     * Holds the last chosen tag or year position per sort fragment. Both setRecyclerPositionTag and
     * setRecyclerPositionYear read and write the same slot, and the fragment index must stay below
     * 30.
     */
    private int [] checkls = new int[30];
    /**
     * Written on the OkHttp thread and read in the main-thread step of addFagvod (refRecyclerView)
     * or upFagmentVod (upsortRecyclerView) to decide whether new items are appended. One flag
     * serves every fragment, so requests that overlap share it.
     */
    private boolean refRecyclerView;
    private boolean upsortRecyclerView;
    private List<Fragment> sort_fragments = new ArrayList<>();
    private TabLayout vodsort;
    /**
     * Full-screen loading overlay, hidden two seconds after the getsort response has been handled.
     */
    private LinearLayout index_loadinglayout;
    private ImageView index_loadingimg;
    /**
     * Link that the first tap of nav d loads into fxwebview. initfx sets it only when getFx
     * reports "visible" as "ok".
     */
    private String fxurl;
    private boolean ispqb;
    /**
     * Set by the getsort response: true when its list is non-empty. Only then are the category
     * pager's adapter, page callback and tabs built.
     */
    private boolean sortvisi;
    /**
     * Makes onResume's loading run only on the first resume of this instance; that run sets it
     * false at its end.
     */
    private boolean loadPage = true;
    /**
     * Ensures the fxwebview BrowserMonitor is created and loaded only on the first tap of nav d.
     */
    private boolean loadFX = false;
         private int checkTag = 0;
    private  LinearLayout index_home,index_phb,index_pqb;
    public int getCheckTag(){
        return checkTag;
    }
     /**
      * Tab titles for the category pager: slot 0 is home_title and slot n is the type_name of the
      * n-th category. It also supplies the sort name a category page shows in its filter text. The
      * 60 slots bound the number of tabs.
      */
     private String [] list_vod_sort = new String[60];
     
     public static boolean initphb;
     
     public static boolean getinitphb(){
         return initphb ;
    }
    
    public static void setinitphb(){
        initphb = true;
    }
     public static String API;
    private LinearLayout index_bottom_nav_a,index_bottom_nav_b,index_bottom_nav_c,index_bottom_nav_d,index_bottom_nav_e;
    
    public String getAPI(){
        return API;
    }
       /**
        * Shared OkHttpClient. onResume's home request, upFagmentVod and initSort each replace it
        * with a new instance. addFagvod and the category first-page request use whichever instance
        * it holds at that moment.
        */
       private OkHttpClient client;
       
       /**
        * Title of the home tab (pager slot 0), taken from getHome's "home_title". It falls back to
        * "推荐" when that key is absent.
        */
       private String home_title;
       
       /**
        * Makes the home page views be filled only on the first selection of position 0.
        */
       private boolean loadHome = false;
    private boolean home_lun_switch = false;
    
    /**
     * Each home section (tja, tjb, tjc) has a switch flag, title, icon URL, layout code, grid
     * column count and two lists holding the same entries. The hometjitem list feeds a horizontal
     * hometjapader when layout is 0. The voditem list feeds a vodApter grid otherwise.
     */
    private boolean home_tja = false;
    private boolean home_tjb = false;
    private boolean home_tjc = false;
    
    private String home_tja_title,home_tjb_title,home_tjc_title;
    
    private String home_tja_icon,home_tjb_icon,home_tjc_icon;
    private List<Fragment> phbList;
    private int home_tja_layout,home_tjb_layout,home_tjc_layout;
    
    private List<hometjitem> home_tja_item;
    private List<voditem> home_tja_itemgrid;
    
       private List<hometjitem> home_tjb_item;
    private List<voditem> home_tjb_itemgrid;
    
    private List<hometjitem> home_tjc_item;
    private List<voditem> home_tjc_itemgrid;
    /**
     * Default column count 2, overwritten by optInt("gridnum"), which yields 0 when the key is
     * absent.
     */
    private  int home_tja_gridnum = 2,home_tjb_gridnum = 2,home_tjc_gridnum = 2;
    private   ImageView home_index,home_zq,home_phb,home_fx,home_my;
    private  TextView home_index_wb,home_zq_wb,home_phb_wb,home_fx_wb,home_my_wb;
       /**
        * Comma-separated values of each category's type_extend "class" (vodtag) and "year"
        * (vodyear). Index n belongs to pager position n, because tagyears is already 1 when the
        * first category is stored.
        */
       private  String[] vodtag = new String[60];
      private  String[] vodyear = new String[60];
     /**
      * Slot index for vodtag and vodyear. It is bumped once when the getsort response arrives (0
      * to 1) and once after each category is stored, so category k (counting from 0) lands in slot
      * k+1.
      */
     private int tagyears = 0;
    
    private int[] alltags = new int[60];
    private int[] allyears = new int[60]; 
    /**
     * Per-category values from getsort, each at the same slot as its category's pager position.
     * sort_push and sort_lun hold raw JSON array text or "no"; pushTitles and pushIcons hold the
     * title and icon URL of the recommended row. Slot 0 (home) is never filled by the loop.
     */
    private String[] pushTitles = new String[60];   
    private String[] pushIcons = new String[60]; 
    private  String[] sort_push = new String[60];
    private  String[] sort_lun = new String[60];
    /**
     * Marks a weekday page as fetched ("ok"); only indexes 0 to 6 are used.
     */
    private    String[] loadpqb = new String[10];
    private String Bottom_nav = "a";
    /**
     * True while the jumpToToday loop in initPqb is still trying to switch to today's tab.
     */
    private boolean isviewpagerJT = true;
   /**
    * initPqb reads this to decide whether to build the weekday tabs. The getWeekVod response sets
    * it false and hides nav b when "visible" is not "ok".
    */
   private boolean loadpqbnav = true;
   /**
    * phbvods keeps each phb group's "list" as JSON text from getPhb, parsed only when that tab is
    * first selected. loadphb marks tabs already built. Their 60 slots bound the number of groups.
    */
   private String[] phbvods= new String[60];
   private String[] loadphb =  new String[60];
                /**
                 * Ad list layout from the system extra: 0 gives a horizontal list, any other value
                 * a six-column grid.
                 */
                private int divadlayout;
                /**
                 * Raw "sxad", "myad" and "bfad" strings from the system extra, stored by
                 * initDivAd.
                 */
                private String[] DivAd = new String[3];
   private LinearLayout index_fx;
   /**
    * Counts jumpToToday runs; the loop gives up once the count reaches 100.
    */
   private int pqbjs = 0;
    private LinearLayout index_wd;
    /**
     * One-time guards: nav e, nav b and nav c each request their ad content only on their first
     * tap.
     */
    private boolean loadmyad = false;
    private boolean booleaninitpqb = false;
    private boolean booleaninitphb = false;
    /**
     * Filter-bar state per category position: 0 hidden, 1 shown. onCreate starts every slot at 2,
     * which is neither value, so the first scroll of more than 5 px in either direction applies a
     * visibility change.
     */
    private static int[] shaixuanVisi = new int[60];
    /** Per-fragment: true while addFagvod waits for the next page, so the page is not bumped again. */
    private boolean[] loadingpage = new boolean[60];
    private boolean booleanfx = false;
    /**
     * Adapter created by the most recent category first-page load; each later first page replaces
     * it.
     */
    private vodApter vodApter;
    
    private ylsdk ylsdk = new ylsdk();
    private String[] banners = new String[2];
    /**
     *
     * 设置筛选栏显示的文字：分类·标签·年份
     * @param list
     * @param i
     *
     */
     public void setSHAIXUAN(List<Fragment> list,int i){
     // Reads the sort name, tag and year from the fragment's TextViews and joins them with "·".
     // For example, sort "A", tag "全部" and year "2020" give "A·全部·2020". The fragment at i must
     // already have its view.
     TextView shaixuan_wb =  list.get(i).getView().findViewById(R.id.sort_fagment_shaixuan_wb);
     String sort = getSortName(list,i);
     String tag = getFagmentTag(list,i);
     String year = getFagmentYear(list,i);
      shaixuan_wb.setText(sort + "·" + tag+"·" +year);
   }
    
    
     public void setSHAIXUANvisi(List<Fragment> list,int i,int vis){
     LinearLayout shaixuan_layout1 =  list.get(i).getView().findViewById(R.id.sort_fagment_shaixuan_layout);
       
       // vis 0 hides the filter bar; any other value shows it.
       if(vis  == 0){
           shaixuan_layout1.setVisibility(View.GONE);
       
      }else{
          shaixuan_layout1.setVisibility(View.VISIBLE);
     }
    }
    
      /**
     *
     * 更新筛选之后的播放列表
     * @param list
     * @param i
     * @param  apiUrl 请求地址
     *
     */
    
    
     public void upFagmentVod(List<Fragment> list,int i,String apiUrl,Context context,LinearLayout loadlinear){
      // Reloads a sort grid after the tag or year changes. The adapter's own list is cleared in
      // place and redrawn before the request, so the grid is empty until the response arrives.
      loadlinear.setVisibility(View.VISIBLE);
      // The grid's adapter list is reused rather than replaced, so the response is later appended
      // to the very list object the adapter already holds.
      RecyclerView recyclerView =  list.get(i).getView().findViewById(R.id.sort_vodList);
        vodApter adapter = (vodApter) recyclerView.getAdapter();
       // With no adapter yet, meaning the first page never loaded, nothing is cleared or requested
       // and loadlinear stays visible.
       if(adapter != null){
           List<voditem> voditems = adapter.getVoditemList();
           voditems.clear();
           adapter.notifyDataSetChanged();
           
           // The thread only builds and enqueues the request. OkHttp's enqueue runs the call on
           // its own thread and returns at once.
           new Thread(()->{
            client = new OkHttpClient();
            List<voditem> newItems = new ArrayList<>();
               Request request =  new Request.Builder().url(apiUrl).get().build();
            
           client.newCall(request).enqueue(new Callback(){
                
                            @Override
                            public void onFailure(Call call, IOException e){
                   
                             // Toasts and view changes must happen on the main thread, so the
                             // failure path switches back with runOnUiThread.
                             runOnUiThread(()->{
                            Toast.makeText(context,"请求失败！请重试！",Toast.LENGTH_SHORT).show();
                                Log.d("FeiAppLog", "Context:"+context.getPackageName());
                                loadlinear.setVisibility(View.GONE);
                            });
                   
                   
                           }
                
                
                            @Override
                   public void onResponse(Call call, Response response) throws IOException {
                    
                               try {
                                   // Parsing runs on the OkHttp thread into newItems. The
                                   // adapter's list is changed only later on the main thread,
                                   // where RecyclerView reads it.
                                   JSONObject jsonObject = new JSONObject(response.body().string());
                                   JSONArray jsonArray = jsonObject.getJSONArray("list");
                                   if(jsonArray.length() > 0){
                        
                                       upsortRecyclerView = true;
                              for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject1 = new JSONObject(jsonArray.optString(i));
                                 String vod_name = jsonObject1.optString("vod_name");
                                 String vod_id = jsonObject1.optString("vod_id");
                                 String vod_pic = jsonObject1.optString("vod_pic");
                                 String remarks = jsonObject1.optString("vod_remarks");
                                 newItems.add(new voditem(vod_name,vod_pic,remarks,vod_id));
                                           }
                        
                        
                                   }else{
                        // An empty "list" leaves the cleared grid empty, and the main-thread step
                        // only redraws it.
                        upsortRecyclerView = false;
                                   }
                               } catch (JSONException e) {
                               }
// Posting to a main-looper Handler has the same effect as runOnUiThread here.
Handler mainHandler = new Handler(Looper.getMainLooper());

                               Runnable myRunnable = new Runnable() {
                                   @Override
                                   public void run() {
                                       // 在UI线程中执行的代码
                                       try {
                                        // voditems is the adapter's own list, so addAll changes it
                                        // directly. setVoditemList then hands back the same list,
                                        // and notifyDataSetChanged redraws the grid.
                                        if(upsortRecyclerView){
                         voditems.addAll(newItems);
                         adapter.setVoditemList(voditems);
                         adapter.notifyDataSetChanged();
                                        }else{
                                       adapter.notifyDataSetChanged();
                                        }
                                        loadlinear.setVisibility(View.GONE);
                                    }catch(RuntimeException e){
                        
                                    }
                    
                                   }
                               };

 mainHandler.post(myRunnable);
                    
               
                           }
                       });
           
           }).start();
    
      }

    }
   
   
   /**
     *
     * 获取分类id
     * @param list
     * @param i
     */
   public String getTypeID(List<Fragment> list,int i){
       // Category state for each page lives in the fragment's TextViews: type id, page, sort name,
       // tag and year are read back as text. All these helpers need the fragment at i to have its
       // view.
       TextView typeid = list.get(i).getView().findViewById(R.id.sort_fagment_typeid);
       return String.valueOf(typeid.getText());
   }
   
   
   
   /**
     *
     * 获取当前页数
     * @param list
     * @param i
     */
   public String getPage(List<Fragment> list,int i){
       // Returns the page as text. After a category page's first selection it holds a number
       // starting at "1".
       TextView type_page = list.get(i).getView().findViewById(R.id.sort_fagment_page);
        return String.valueOf(type_page.getText());
   }
   
   
   /**
     *
     * 获取当前分类名字
     * @param list
     * @param i
     */
     public String getSortName(List<Fragment> list,int i){
       TextView sortname = list.get(i).getView().findViewById(R.id.sort_fagment_sortname);
        return String.valueOf(sortname.getText());
   }
   
   
    /**
     *
     * 分页器自增
     * @param list
     * @param i
     */
   public void setPage(List<Fragment> list,int i){
       TextView type_page = list.get(i).getView().findViewById(R.id.sort_fagment_page);
       // Parses the page text and writes it back plus one, so "3" becomes "4". Text that is not a
       // number, such as the initial "no", throws NumberFormatException, so the page must be set
       // before this is called.
       int num = Integer.parseInt(String.valueOf(type_page.getText()));
       type_page.setText(String.valueOf(num+1));
   }
   
    public void setOnePage(List<Fragment> list,int i){
           TextView type_page = list.get(i).getView().findViewById(R.id.sort_fagment_page);
           type_page.setText("1");
   }
   
       /**
        * Redraws every item of the tag row through its adapter.
        */
       public void refTaglist(List<Fragment> list,int i){
       RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_tag);
    recyclerView.getAdapter().notifyDataSetChanged();
   }
   /**
    * The tag and year texts are also the values sent as tag= and year= in addFagvod's URL.
    */
   public void setFagmentTag(List<Fragment> list,int i,String tag){
      TextView fagmenttag = list.get(i).getView().findViewById(R.id.sort_fagment_tagname);
        fagmenttag.setText(tag);
     }
      public String getFagmentTag(List<Fragment> list,int position){
          TextView fagmenttag = list.get(position).getView().findViewById(R.id.sort_fagment_tagname);
          return String.valueOf(fagmenttag.getText());
      }
    public String getFagmentYear(List<Fragment> list,int position){
        TextView fagmentyear = list.get(position).getView().findViewById(R.id.sort_fagment_year);
        return String.valueOf(fagmentyear.getText());
    }
    
   /**
    * Scrolls the tag row so the picked item has neighbours in view. With no stored pick (slot 0),
    * or with a pick to the right of the last one, it scrolls to pos+2; otherwise it scrolls to
    * pos-2, floored at 0. For example, last 5 and pick 3 give 1, and last 3 and pick 1 give 0
    * instead of -1. Picking 0 stores 0, so the next pick counts as a first one.
    */
   public void setRecyclerPositionTag(List<Fragment> list,int i,int pos){
         if(checkls[i] == 0){
         checkls[i] = pos;
         RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_tag); 
        recyclerView.smoothScrollToPosition(pos+2);
        }else{
             if(pos > checkls[i]){
           checkls[i] = pos;  
         RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_tag); 
          recyclerView.smoothScrollToPosition(pos+2);
        }else{
           checkls[i] =  pos; 
         int scrollPos = pos-2;
        if(scrollPos <= 0){
            scrollPos = 0;
      }
       RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_tag); 
       recyclerView.smoothScrollToPosition(scrollPos);
           }
          
       
   }
       }
    /**
     * Same scrolling rule as setRecyclerPositionTag, applied to the year list and sharing the same
     * checkls slot.
     */
    public void setRecyclerPositionYear(List<Fragment> list,int i,int pos){
         if(checkls[i] == 0){
         checkls[i] = pos;
         RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_year); 
        recyclerView.smoothScrollToPosition(pos+2);
        }else{
             if(pos > checkls[i]){
           checkls[i] = pos;  
         RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_year); 
          recyclerView.smoothScrollToPosition(pos+2);
        }else{
           checkls[i] =  pos; 
         int scrollPos = pos-2;
        if(scrollPos <= 0){
            scrollPos = 0;
      }
       RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_year); 
       recyclerView.smoothScrollToPosition(scrollPos);
           }
          
       
   }
       }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.
     */
    private int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * onCreate replaces these arrays with the comma-split "sort" and "year" values from app.txt,
     * so their length follows the asset rather than 60.
     */
    private String [] list_tag = new String[60];
    private String [] list_year = new String[60];
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below looks up views in this layout, so it must be set first.
        setContentView(R.layout.index);
         ((TextView)findViewById(R.id.my_appname)).setText(main.appname);
        ((TextView)findViewById(R.id.my_appver)).setText(main.appver);
        index_loadinglayout = findViewById(R.id.index_loadinglayout);
         index_loadingimg = findViewById(R.id.index_loadingimg);
        
         index_home_banner  = findViewById(R.id.index_home_banner);
         index_pqb_banner  = findViewById(R.id.index_pqb_banner);
         index_phb_banner  = findViewById(R.id.index_phb_banner);
         index_my_xxl  = findViewById(R.id.index_my_xxl);
         
        if(getIntent() != null){
        // Parses the "system" extra as JSON. With no extra, String.valueOf gives "null",
        // JSONObject rejects it, and the catch skips the ad request. Only ylad "ok" requests a
        // banner into index_home_banner.
        String system = getIntent().getStringExtra("system");
            
             try {
      JSONObject jsonObject = new JSONObject(String.valueOf(system));
      String ylad =  jsonObject.optString("ylad");
      if(ylad != null){
          if(ylad.equals("ok")){
              Log.d("REQUESTHF","ok");
 ylsdk.REQUESTHF(this,index_home_banner);
}
}
  } catch (JSONException e) {
  }  
        
        
        }   

        // Animated loading GIF for the full-screen overlay, which stays until two seconds after
        // the category list is handled.
        Glide.with(this)
        .asGif() // 以GIF方式加载
        .load(R.mipmap.loading) // 设置GIF资源
        .centerCrop()
        .apply(new RequestOptions())
        .into(index_loadingimg);

    /*     
                  * 获取安卓底部导航栏高度
                  * 
                  * */
     float nb = NavigationBarUtils.getNavigationBarHeightInDp(this);
         // Applies only when the navigation bar is taller than 10 dp. The footer card gets that dp
         // figure as bottom padding, passed as is to setPadding, which takes pixels, and the
         // category pager gets a fixed 180 px.
         if (nb > 10) {
               CardView footer =findViewById(R.id.index_bottomcard);
            footer.setPadding(0,0,0,(int) nb);
            ViewPager2 vodList = findViewById(R.id.vod_vw);
           vodList.setPadding(0, 0, 0, 180);
           Log.d("NavigationBar","导航栏高度: " + nb + " dp");
         }
         // Runs the same version check as onResume's first run, on demand.
         findViewById(R.id.index_updateapp).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 loadingupdateapp();
            }
        });
         /*
          * 状态栏使用浅色模式（深色图标）
          */
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        
         // Stores the extra in the static field that the search, bfjl and like intents pass on.
         if (getIntent() != null) {
            system = getIntent().getStringExtra("system");
        }

         findViewById(R.id.index_search).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent  = new Intent(index.this,search.class);
                 intent.putExtra("system",system);
                  startActivity(intent);
            }
        });
         ImageView lsvod = findViewById(R.id.lsvod);
    
         phb_tab = findViewById(R.id.phb_tab);
         // main.appcolor must be a colour string that Color.parseColor accepts, such as "#RRGGBB";
         // otherwise it throws IllegalArgumentException.
         phb_tab.setSelectedTabIndicatorColor(Color.parseColor(main.appcolor));
         phb_tab.setTabTextColors(getColor(R.color.grey), Color.parseColor(main.appcolor));

         phb_viewpager = findViewById(R.id.phb_viewpager);
        
         index_home = findViewById(R.id.index_home);
         index_pqb = findViewById(R.id.index_pqb);
         index_phb = findViewById(R.id.index_phb);
         index_fx = findViewById(R.id.index_fx);

         index_wd = findViewById(R.id.index_wd);
        
         home_index = findViewById(R.id.home_index);
         home_zq = findViewById(R.id.home_zq);
         home_phb = findViewById(R.id.home_phb);
         home_fx = findViewById(R.id.home_fx);
         home_my = findViewById(R.id.home_my);
        
         home_index_wb = findViewById(R.id.home_index_wb);
         home_zq_wb = findViewById(R.id.home_zq_wb);
         home_phb_wb = findViewById(R.id.home_phb_wb);
         home_fx_wb = findViewById(R.id.home_fx_wb);
         home_my_wb = findViewById(R.id.home_my_wb);
       // BottomNav receives the five panels with their icons and labels. Each nav button calls
       // refBottomNav with its letter, "a" to "e".
       bottomNav = new BottomNav(index_home,index_pqb,index_phb,index_fx,index_wd,home_index,home_zq,home_phb,home_fx,home_my,home_index_wb,home_zq_wb,home_phb_wb,home_fx_wb,home_my_wb,index.this);

         index_bottom_nav_a = findViewById(R.id.index_bottom_nav_a);
         index_bottom_nav_b = findViewById(R.id.index_bottom_nav_b);
         index_bottom_nav_c = findViewById(R.id.index_bottom_nav_c);
         index_bottom_nav_d = findViewById(R.id.index_bottom_nav_d);
         index_bottom_nav_e = findViewById(R.id.index_bottom_nav_e);
        
         setColor setColor = new setColor();

         paiqibiao_viewpager = findViewById(R.id.paiqibiao_viewpager);
  
         paiqibiao_tab = findViewById(R.id.paiqibiao_tab);
         paiqibiao_tab.setSelectedTabIndicatorColor(Color.parseColor(main.appcolor));
         paiqibiao_tab.setTabTextColors(getColor(R.color.grey), Color.parseColor(main.appcolor));
        
  setColor.setViewColor(home_index,this);
  setColor.setViewColor(home_index_wb,this);
 setColor.setViewColor(index_loadingimg,this);
         
          vodsort = findViewById(R.id.vod_sort);
         vodsort.setSelectedTabIndicatorColor(Color.parseColor(main.appcolor));
          vodsort.setTabTextColors(getColor(R.color.grey), Color.parseColor(main.appcolor));

         // Category pager; its adapter and tabs are set only after getsort responds.
         sort_vw = findViewById(R.id.vod_vw);
         
       for(int i = 0; i < FagmentTags.length;i++){
       FagmentTags[i] = "全部";
       }
       for(int i = 0; i < shaixuanVisi.length;i++){
      shaixuanVisi[i] = 2;
       }
      // app.txt is read as JSON: appUrl becomes API, and sort and year are split on commas. If the
      // parse fails, API stays unset, and every URL built from it then starts with "null".
      String content = FileUtils.readFileFromAssets(this,"app.txt");
        try {
            JSONObject jsonObject = new JSONObject(content);
            API = jsonObject.optString("appUrl");
             list_tag = jsonObject.optString("sort").split(",");
        list_year = jsonObject.optString("year").split(",");
        } catch (JSONException e) {
        }
         lsvod.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
              
            Intent intent  = new Intent(index.this,bfjl.class);
            intent.putExtra("system",system);
            startActivity(intent);
            }
        });
               // nav a only switches panels; its banner was already requested earlier in onCreate.
               index_bottom_nav_a.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
              bottomNav.refBottomNav("a");
             }
        });
               index_bottom_nav_b.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
               
           bottomNav.refBottomNav("b");
          // The first tap on nav b requests a banner into index_pqb_banner when the system extra
          // has ylad "ok". booleaninitpqb is set whatever the outcome, so later taps only switch
          // panels.
          if(!booleaninitpqb){
           
      if(getIntent() != null){
          String system = getIntent().getStringExtra("system");
          
            try {
         JSONObject jsonObject = new JSONObject(String.valueOf(system));
         String ylad =  jsonObject.optString("ylad");
         if(ylad != null){
             if(ylad.equals("ok")){
                 Log.d("REQUESTHF","ok");
                ylsdk.REQUESTHF(index.this,index_pqb_banner);
            }
       }
     } catch (JSONException e) {
    } 
          
      
       }
              booleaninitpqb = true;
             }
             }
        });
               index_bottom_nav_c.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 bottomNav.refBottomNav("c");

                 // Same one-time banner request as nav b, into index_phb_banner.
                 if(!booleaninitphb){


                     if(getIntent() != null){
                         String system = getIntent().getStringExtra("system");

                  try {
                         JSONObject jsonObject = new JSONObject(String.valueOf(system));
          String ylad =  jsonObject.optString("ylad");
                      if(ylad != null){
                          if(ylad.equals("ok")){
                        Log.d("REQUESTHF","ok");
                   ylsdk.REQUESTHF(index.this,index_phb_banner);
                    }
                       }
                    } catch (JSONException e) {
                        } 



                        }
                booleaninitphb = true;

                 }
            }
        });
               index_bottom_nav_d.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
              bottomNav.refBottomNav("d");
                 // fxurl comes from initfx's getFx response. The WebView is set up and loaded only
                 // once, on the first tap.
                 if(!loadFX){
                     loadFX = true;
        WebView webView = findViewById(R.id.fxwebview);
        BrowserMonitor browserMonitor = new BrowserMonitor(index.this,webView);
               
               browserMonitor.loadUrl(fxurl);}
            }
        });
              index_bottom_nav_e.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 bottomNav.refBottomNav("e");
                                 
           // loadmyad is set before the work, so a JSONException from mydivad or from the extra
           // skips the REQUESTXXL call, and later taps do not try again.
           if(!loadmyad){
               loadmyad = true;
               try {
           mydivad();
           if(getIntent() != null){
          String system = getIntent().getStringExtra("system");
             JSONObject jsonObject = new JSONObject(String.valueOf(system));
         String ylad =  jsonObject.optString("ylad");
         if(ylad != null){
             if(ylad.equals("ok")){
                 Log.d("REQUESTHF","ok");
                ylsdk.REQUESTXXL(index.this,index_my_xxl);
             }
         }
        }
   } catch (JSONException e) {
   }
   }
            }
        });
        
     ImageView my_updateapp = findViewById(R.id.my_updateapp);    
     ImageView my_bfls = findViewById(R.id.my_bfls);
     ImageView my_like = findViewById(R.id.my_like);
     setColor.setViewColor(my_bfls,this);
     setColor.setViewColor(my_like,this);
  // setViewColor is applied to the home icon and label and to the other action icons, while
  // setViewunColor is applied to the remaining four nav icons and labels.
  setColor.setViewunColor(home_zq,this);
  setColor.setViewunColor(home_zq_wb,this);
  setColor.setViewunColor(home_phb,this);
  setColor.setViewunColor(home_phb_wb,this);
  setColor.setViewunColor(home_fx,this);
  setColor.setViewunColor(home_fx_wb,this);
  setColor.setViewunColor(home_my,this);
  setColor.setViewunColor(home_my_wb,this);
   setColor.setViewColor(lsvod,this);
   setColor.setViewColor(my_updateapp,this);
   
      // These entries pass the system extra on, like the search button.
      findViewById(R.id.index_uigo_bfls).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
              
            Intent intent  = new Intent(index.this,bfjl.class);
            intent.putExtra("system",system);
            startActivity(intent);
            }
        });
            findViewById(R.id.index_uigo_like).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
              
            Intent intent  = new Intent(index.this,like.class);
            intent.putExtra("system",system);
            startActivity(intent);
            }
        });
   
    
    }
        @Override
    public void onResume() {
        super.onResume();
       // The loading below runs once per activity instance; later resumes skip it.
       if(loadPage){     
           loadingupdateapp();
       
         // The Handler is created on the main thread, so the posted runnable also runs there after
         // onResume returns. enqueue then moves the network call off that thread.
         handler = new Handler();
       Runnable runnable = new Runnable() {
     public void run() {
    client = new OkHttpClient();
     // getHome response fields used below: home_title; ant (JSON text with home_switch and home);
     // home_lun (switch and list); and home_tja, home_tjb, home_tjc (switch, layout, gridnum,
     // title, icon, list).
     String apiUrl = API + "api.php?type=getHome";
    Request request = new Request.Builder().url(apiUrl).get().build();
      client.newCall(request).enqueue(new Callback(){
          @Override
   public void onFailure(Call call,IOException e){
              runOnUiThread(()->{
            Toast.makeText(index.this,"接口请求失败！请退出重试！",Toast.LENGTH_SHORT).show();
              Log.d("FeiAppLog",API + "api.php?type=getHome");
              });
}
          
          @Override
public void onResponse(Call call,Response response) throws IOException {
try {
       
    JSONObject object = new JSONObject(response.body().string());
     // optString with a null fallback returns null only when the key is absent, which selects the
     // "推荐" default.
     String home_title_a = object.optString("home_title", null);
    if(home_title_a != null){
       home_title = object.optString("home_title");
    }else{
         home_title = "推荐";
    }
    ant = object.optString("ant");
    // ant is itself JSON text. If the key is missing, optString returns "", the parse throws, and
    // the catch below ends the rest of this parse.
    JSONObject antjs = new JSONObject(ant);
    home_switch = antjs.optString("home_switch");
    home_ant = antjs.optString("home");
    
JSONObject home_lun = new JSONObject(object.optString("home_lun"));  String lunswitch = home_lun.optString("switch");
       if(lunswitch.equals("ok")){
       home_lun_switch = true;
        }else{
         home_lun_switch = false;
        }                    
                  JSONArray jsonArray = home_lun.getJSONArray("list");
// An empty banner list leaves homebanneritemList and h_bannerapader unset, so the home page then
// binds no banner.
if (jsonArray.length() < 1) {
     }else{
         homebanneritemList = new ArrayList<>();
         for (int s = 0; s < jsonArray.length(); s++) {
      JSONObject json = new JSONObject(jsonArray.optString(s));
       String vod_id = json.optString("vod_id");
      String vod_pic = json.optString("vod_pic");
      String vod_name = json.optString("vod_name");
    homebanneritemList.add(new homebanneritem(vod_id, vod_pic,vod_name));
       
      Log.d("JSONARRAY", vod_id);
   }
    // The adapter is created on the main thread from the list built here. It is attached only when
    // the home page is first selected.
    runOnUiThread(()->{
   h_bannerapader = new homebannerapader(homebanneritemList, index.this);
   });
    
     }
     //其他的数据
     
   JSONObject tja = new JSONObject(object.optString("home_tja"));
   String switcha = tja.optString("switch");
   // Layout 0 shows the section as a horizontal hometjapader row; any other value shows it as a
   // vodApter grid with gridnum columns. Both lists are filled from the same entries, so either
   // layout can be used.
   home_tja_layout = tja.optInt("layout");
   home_tja_gridnum = tja.optInt("gridnum");
   home_tja_title = tja.optString("title"); 
   home_tja_icon = tja.optString("icon"); 

    // Only switch "ok" turns the section on. With an empty list the flag is still true but the
    // item lists stay null, so the home page shows the title and icon with no list.
    if(switcha.equals("ok")){
       home_tja = true;
       JSONArray tja_json = tja.getJSONArray("list");
        if (tja_json.length() < 1) {
     }else{
    home_tja_itemgrid = new ArrayList<>();
    home_tja_item  = new ArrayList<>();
     for (int s = 0; s < tja_json.length(); s++) {
         JSONObject json = new JSONObject(tja_json.optString(s));
          String vod_name = json.optString("vod_name");
            String vod_id = json.optString("vod_id");
            String vod_pic = json.optString("vod_pic");
            String vod_remarks = json.optString("vod_remarks");
         
              home_tja_item.add(new hometjitem(vod_name,vod_pic,vod_id));
         home_tja_itemgrid.add(new voditem(vod_name,vod_pic,vod_remarks,vod_id));
           
         
     }  
     }
    }else{
        home_tja = false;
    }
// tjb and tjc follow the same steps as tja, each with its own fields.
JSONObject tjb = new JSONObject(object.optString("home_tjb"));
       String switchb = tjb.optString("switch");
       home_tjb_layout = tjb.optInt("layout");
       home_tjb_gridnum = tjb.optInt("gridnum");
       home_tjb_title = tjb.optString("title"); 
       home_tjb_icon = tjb.optString("icon"); 
          if(switchb.equals("ok")){
       home_tjb = true;
         JSONArray tjb_json = tjb.getJSONArray("list");
          if (tjb_json.length() < 1) {
     }else{
    home_tjb_itemgrid = new ArrayList<>();
    home_tjb_item  = new ArrayList<>();
     for (int s = 0; s < tjb_json.length(); s++) {
         
         JSONObject json = new JSONObject(tjb_json.optString(s));
          String vod_name = json.optString("vod_name");
            String vod_id = json.optString("vod_id");
            String vod_pic = json.optString("vod_pic");
            String vod_remarks = json.optString("vod_remarks");
         
              home_tjb_item.add(new hometjitem(vod_name,vod_pic,vod_id));
         home_tjb_itemgrid.add(new voditem(vod_name,vod_pic,vod_remarks,vod_id));
              
         
     }
     }
    }else{
    home_tjb = false;        
    }
    
JSONObject tjc = new JSONObject(object.optString("home_tjc"));
          String switchc = tjc.optString("switch");
       home_tjc_layout = tjc.optInt("layout");
         home_tjc_gridnum = tjc.optInt("gridnum");
        home_tjc_title = tjc.optString("title"); 
        home_tjc_icon = tjc.optString("icon"); 
          if(switchc.equals("ok")){
       home_tjc = true;
        JSONArray tjc_json = tjc.getJSONArray("list");
        
          if (tjc_json.length() < 1) {
     }else{
    home_tjc_itemgrid = new ArrayList<>();
    home_tjc_item  = new ArrayList<>();
    
     for (int s = 0; s < tjc_json.length(); s++) {
         
     JSONObject json = new JSONObject(tjc_json.optString(s));
     
            String vod_name = json.optString("vod_name");
            String vod_id = json.optString("vod_id");
            String vod_pic = json.optString("vod_pic");
            String vod_remarks = json.optString("vod_remarks");
         
            
            home_tjc_item.add(new hometjitem(vod_name,vod_pic,vod_id));
            
         home_tjc_itemgrid.add(new voditem(vod_name,vod_pic,vod_remarks,vod_id));
              
         
     } 
     }

  }else{
    home_tjc = false;        
    }
    
    
     } catch (JSONException e) {

 // A JSONException stops parsing at the failing point. Sections after it keep their earlier
 // values, and a toast shows the parser's message.
 runOnUiThread(()->{
                                
Toast.makeText(index.this,"无效JSON数据!!!"+e.getMessage(),Toast.LENGTH_SHORT).show();
                            });
        }
        // Runs after the try/catch on the OkHttp thread, so categories are requested even when the
        // home JSON failed. It has to follow the getHome parse because pager slot 0 takes
        // home_title.
        initSort();
        
         runOnUiThread(()->{
             
      // When home_switch is "ok", home_ant is shown in a CardDialog; the close button's listener
      // does nothing itself.
      if(home_switch != null){
          if(home_switch.equals("ok")){
                    new CardDialog(index.this)
				.setTitle("温馨提示")
				.setMessage(home_ant)
				.setPositiveButton("关闭" ,new View.OnClickListener(){
						@Override
						public void onClick(View v){
                                          
                                           
                                       }
                                        }).show();
          }
      }
      
                     
         });
        
       
        }        
                   });
        
         }
       };

        handler.post(runnable);
// These three start from the main thread right after the getHome runnable is posted, so they do
// not wait for its response.
initfx();
initPqb();
initPhb();
loadPage =false;
       }
    }
   /**
    * Builds a sort page's ad list from the "sxad" array of the system extra when its "switch" is
    * "ok". Position 0 fills sort_divadbanner and every other position fills sort_divad. It runs on
    * each page selection, so the adapter is rebuilt each time.
    */
   public void initDivAd(List<Fragment> list,int i)throws JSONException{
        if(getIntent() != null){
            if(getIntent().getStringExtra("system") !=null){
        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("system"));
                if(jsonObject.optString("switch") != null){
                if(jsonObject.optString("switch").equals("ok")){
                 card_title = jsonObject.optString("card_title");
           divadlayout = jsonObject.optInt("layout");                                        
           DivAd[0] = jsonObject.optString("sxad");
      DivAd[1] = jsonObject.optString("myad");
           DivAd[2] = jsonObject.optString("bfad"); 
     // optJSONArray returns null when sxad is absent or not an array, so the length calls below
     // need sxad present as an array.
     JSONArray DivAdJson = jsonObject.optJSONArray("sxad");
if(i == 0){
    
     List<divaditem> divaditems = new ArrayList<>();
      RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_divadbanner);
     if (DivAdJson.length() > 0) {
            for(int s = 0; s < DivAdJson.length(); s++){
            JSONObject object = new JSONObject(DivAdJson.optString(s));
               String icon = object.optString("icon");
              String title = object.optString("title");
              String url = object.optString("url");
              
         
              divaditems.add(new divaditem(icon,title,url));
             }
               divadadaper divadadaper = new divadadaper(divaditems,this);
    // layout 0 gives a horizontal row; any other value gives a six-column grid.
    if(divadlayout == 0){
     recyclerView.setAdapter(divadadaper);   
    recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
    }else{
     recyclerView.setAdapter(divadadaper);   
    recyclerView.setLayoutManager(new GridLayoutManager(this,6));
   }
       }
   
}else{
    RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_divad);
     List<divaditem> divaditems = new ArrayList<>();
      if (DivAdJson.length() > 0) {
          
            for(int s = 0; s < DivAdJson.length(); s++){
            JSONObject object = new JSONObject(DivAdJson.optString(s));
               String icon = object.optString("icon");
              String title = object.optString("title");
              String url = object.optString("url");
  divaditems.add(new divaditem(icon,title,url));
         }
               divadadaper  divadadaper = new divadadaper(divaditems,this);
    if(divadlayout == 0){
     recyclerView.setAdapter(divadadaper);   
    recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
    }else{
     recyclerView.setAdapter(divadadaper);   
    recyclerView.setLayoutManager(new GridLayoutManager(this,6));
   }
  }
}
                }
                }
        Log.d("mainlog",String.valueOf(getIntent().getStringExtra("system")));
            }
        }
   }
    
    
    /**
     * Same steps as initDivAd, using the "myad" array and the my_divad list on the nav e panel. It
     * is called from the first tap of nav e.
     */
    public void mydivad()throws JSONException{
        if(getIntent() != null){
            if(getIntent().getStringExtra("system") !=null){
        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("system"));
                if(jsonObject.optString("switch") != null){
                if(jsonObject.optString("switch").equals("ok")){
           divadlayout = jsonObject.optInt("layout");
           JSONArray DivAdJson = jsonObject.optJSONArray("myad");
           RecyclerView recyclerView = findViewById(R.id.my_divad);
     List<divaditem> divaditems = new ArrayList<>();
      if (DivAdJson.length() > 0) {
            for(int s = 0; s < DivAdJson.length(); s++){
            JSONObject object = new JSONObject(DivAdJson.optString(s));
               String icon = object.optString("icon");
              String title = object.optString("title");
              String url = object.optString("url");
      divaditems.add(new divaditem(icon,title,url));   
     }
     
               divadadaper  divadadaper = new divadadaper(divaditems,this);
    
    if(divadlayout == 0){
     recyclerView.setAdapter(divadadaper);   
    recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
    }else{
     recyclerView.setAdapter(divadadaper);   
    recyclerView.setLayoutManager(new GridLayoutManager(this,6));
  }  
       }
                }
                }
        Log.d("mainlog",String.valueOf(getIntent().getStringExtra("system")));
            }
        }
    }
    
   /**
    * Fetches one weekday's items with getWeekVod and shows them in a three-column grid in that
    * page's phbvodlist. initPqb passes the page position as wekid, 0 for 周日 through 6 for 周六. The
    * adapter is made first but attached only after the list fills on the OkHttp thread. An empty
    * list attaches nothing.
    */
   public void getWeekVodList(List<Fragment> list,int position,int wekid){
      RecyclerView recyclerView =  list.get(position).getView().findViewById(R.id.phbvodlist);
       // findViewById returns null when the fragment's view lacks phbvodlist, and then nothing is
       // requested.
       if(recyclerView != null){
           handler = new Handler();
           List<voditem> weekvoditem = new ArrayList<>();
           vodApter weekvodapder = new vodApter(this,weekvoditem);
           Runnable runnable = new Runnable() {
       public void run() {
       OkHttpClient client = new OkHttpClient();
       String apiUrl = API + "api.php?type=getWeekVod&wekid=" + wekid;
       Request request = new Request.Builder().get().url(apiUrl).build();
             client.newCall(request).enqueue(new Callback(){
            @Override
         public void onFailure(Call call ,IOException e){
                runOnUiThread(()->{
                Toast.makeText(index.this,"接口请求失败！请重试！",Toast.LENGTH_SHORT).show();
                Log.d("geturls",API + "api.php?type=getWeekVod&wekid=");
           });
   
        }
                @Override
                public void onResponse(Call call,Response response) throws IOException {
                    try {
                        
                          JSONObject jsonObject = new JSONObject(response.body().string());
                          Log.d("cnmb", String.valueOf(jsonObject));
                          JSONArray jsonArray =  jsonObject.getJSONArray("list");
                       if (jsonArray.length() > 0) {
                           
                            for (int i = 0; i < jsonArray.length(); i++) {
                               JSONObject data = new JSONObject(jsonArray.optString(i));
                               String vod_name = data.optString("vod_name");
                               String vod_id = data.optString("vod_id");
                               String remarks = data.optString("vod_remarks");
                               String vod_pic = data.optString("vod_pic");
                               weekvoditem.add(new voditem(vod_name,vod_pic,remarks,vod_id));
                            }
                       runOnUiThread(()->{
                      recyclerView.setAdapter(weekvodapder);
                      recyclerView.setLayoutManager(new GridLayoutManager(index.this,3));
                  });
                       }
                    } catch (JSONException e) {
                    }
                }
            });
    }
};
handler.post(runnable);
       }
    }
    /**
     * Asks getFx whether nav d is shown. On "visible" "ok", nav d's label becomes the returned
     * title and fxurl becomes the link; otherwise nav d is hidden. Request failures are ignored,
     * which leaves nav d as laid out.
     */
    public void initfx(){
            OkHttpClient client = new OkHttpClient();
            String apiUrl = API + "api.php?type=getFx";
            Request request = new Request.Builder().url(apiUrl).get().build();
            client.newCall(request).enqueue(new Callback(){
                @Override
             public void onFailure(Call call, IOException e){
    
}
           
               @Override
                public void onResponse(Call call,Response response) throws IOException {
                   
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String visible =  jsonObject.optString("visible");
                        if(visible.equals("ok")){
                           String home_fx_title = jsonObject.optString("title");
                           fxurl =  jsonObject.optString("link");
                           runOnUiThread(()->{
                            home_fx_wb.setText(home_fx_title);
                        });
                        }else{
                       runOnUiThread(()->{
                           index_bottom_nav_d.setVisibility(View.GONE);
                        });
                        }
                    } catch (JSONException e) {
                    }
                }
        
         });
        
    }

    /**
     * Fetches the phb groups with getPhb. With visible "ok" and a non-empty data array, each group
     * becomes a tab named by type_name plus a phb fragment, and its list is kept as JSON text in
     * phbvods. Otherwise nav c is hidden.
     */
    public void initPhb(){
        OkHttpClient phbclient = new OkHttpClient();
        handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
       public void run(){
       String apiUrl = API + "api.php?type=getPhb";
       Request request = new Request.Builder().url(apiUrl).get().build();
            
            phbclient.newCall(request).enqueue(new Callback(){
                @Override
                public void onFailure(Call call, IOException e){
                    
                    runOnUiThread(()->{
                Toast.makeText(index.this,"接口请求失败！请重试！",Toast.LENGTH_SHORT).show();
                Log.d("geturls", API + "api.php?type=getPhb");
                    });
                            }
                @Override
                public void onResponse(Call call,Response response) throws IOException{
                  
                    try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String visible  =  jsonObject.optString("visible");
                    if(visible.equals("ok")){
                        
                        JSONArray  data = jsonObject.optJSONArray("data");
                    if (data.length() > 0) {
                  // The fragment list and adapter are built on the OkHttp thread and handed to the
                  // pager on the main thread only after all tabs are added.
                  phbList = new ArrayList<>();
                        phbapader  phbapader =    new phbapader(index.this,phbList);
                        Log.d("BottomNav", String.valueOf(data));
                        for(int i = 0; i < data.length();i++){
                        JSONObject vods = new JSONObject(data.optString(i));
                        JSONArray  list = vods.optJSONArray("list");
                        phbvods[i] = String.valueOf(list);
                         phbapader.addtab(vods.optString("type_name"));
                         phbList.add(new phb());
                         Log.d("BottomNav", String.valueOf(list));
                        }
                  
                  runOnUiThread(()->{
                    phb_viewpager.setAdapter(phbapader);
                    // Keeps up to 10 pages on each side of the current one alive.
                    phb_viewpager.setOffscreenPageLimit(10);
                     phb_viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
   @Override
    public void onPageSelected(int position){
     super.onPageSelected(position);
     // A tab's list is parsed and bound on its first selection. It is marked "ok" even when the
     // list is empty or fails to parse, so each tab is built at most once.
     if(loadphb[position]  == null){
        RecyclerView recyclerView = phbList.get(position).getView().findViewById(R.id.phb_vodlist);
        try {
        JSONArray  list = new JSONArray(phbvods[position]);
        if(list.length() > 0){
        List<phb_vod> phb_vods = new ArrayList<>();
        for(int i = 0; i < list.length();i++){
        JSONObject vods = new JSONObject(list.optString(i));
         String vod_name = vods.optString("vod_name");
         String vod_id = vods.optString("vod_id");
         String vod_pic = vods.optString("vod_pic");
         String vod_blurb = vods.optString("vod_blurb");
         String vod_remarks = vods.optString("vod_remarks");
         phb_vods.add(new phb_vod(vod_name,vod_id,vod_pic,vod_remarks,vod_blurb));
             }
         phb_vod_adapder phb_vod_adapder = new phb_vod_adapder(index.this,phb_vods);
           recyclerView.setAdapter(phb_vod_adapder);
           recyclerView.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.VERTICAL,false));
       }
       } catch (JSONException e) {
        }
      loadphb[position] = "ok";
         }
       }
                    });
                    // Tab titles come from the names added to phbapader in data order.
                    new TabLayoutMediator(phb_tab, phb_viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(phbapader.getTabName(position));
            }
        }).attach();
                  });
                        }
                    }else{

                        runOnUiThread(()->{
                         index_bottom_nav_c.setVisibility(View.GONE);
                        });
                    }
         } catch (JSONException e) {

                    }
                }
            }); 
    }
   };
    handler.post(runnable);
    }
    
     private int todayTab =0;
     
    public void initPqb(){
        handler =  new Handler(Looper.getMainLooper());
      Runnable runnable = new Runnable(){
          public void run(){
       OkHttpClient client = new OkHttpClient();
       // The response to this wekid is read only for its "visible" flag; the weekday lists
       // themselves use wekid 0 to 6.
       String apiUrl = API + "api.php?type=getWeekVod&wekid=66";
       Request request = new Request.Builder().url(apiUrl).get().build();
        client.newCall(request).enqueue(new Callback(){
        @Override
         public void onResponse(Call call,Response response) throws IOException {
                    try {
                         JSONObject jsonObject = new JSONObject(response.body().string());
                         String visibles  =  jsonObject.optString("visible");
                         if(visibles.equals("ok")){
                             loadpqbnav = true;
                         }else{
                        
                           
                        runOnUiThread(()->{
                                loadpqbnav = false;
                           index_bottom_nav_b.setVisibility(View.GONE);
                        });
                           }
                       } catch (JSONException e) {
                        }
                 
                  }
          
        @Override
             public void onFailure(Call call, IOException e){
    
             }
           
});
}
};
handler.post(runnable);
       
          Log.d("loadpqbnav", String.valueOf(loadpqbnav));
        // The runnable above is only posted, so this check runs before that request is even sent.
        // It sees loadpqbnav as it stands now, which is true from its initializer on the first
        // run. A later "visible" other than "ok" only hides nav b.
        if(loadpqbnav){
            String[] weeks = {"周日", "周一", "周二", "周三","周四", "周五", "周六"};
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weeks. On
            // a Wednesday it is 4, which gives 周三 and todayTab 3.
            String chooseweek= weeks[calendar.get(Calendar.DAY_OF_WEEK)-1];
            pqbList = new ArrayList<>();
         pqbapader pqbapader = new pqbapader(index.this,pqbList);
          for (int i = 0; i < weeks.length; i++) {
              if(weeks[i].equals(chooseweek)) {
                  todayTab = i;
              }
        pqbList.add(new pqb());
           pqbapader.addtab(weeks[i]);
          }
          paiqibiao_viewpager.setAdapter(pqbapader);
          // A limit of 6 keeps all seven weekday pages alive once they are created.
          paiqibiao_viewpager.setOffscreenPageLimit(6);
          paiqibiao_viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
   @Override
      public void onPageSelected(int position){
       super.onPageSelected(position);
       // Each weekday page is fetched once, on its first selection, with its position as wekid.
       if(loadpqb[position] == null){
           Log.d("initpqb","" + pqbList.get(position).getView() + position + todayTab);
          getWeekVodList(pqbList,position,position);
          loadpqb[position] = "ok";
       }
      }
           });
         

          new TabLayoutMediator(paiqibiao_tab, paiqibiao_viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(pqbapader.getTablist(position));
             }
        }).attach();
          handler =  new Handler(Looper.getMainLooper());
          // 每500毫秒检查一次，页面就绪后跳到今天，最多尝试100次
          Runnable jumpToToday = new Runnable() {
      // Runs every 500 ms until today's page has a view, then selects that page. The 100 check
      // comes before pqbjs++, so the loop gives up on the 101st run, about 50 seconds in. Once
      // isviewpagerJT is false, one more queued run does nothing and stops reposting.
      public void run() {
        if(isviewpagerJT){
              Log.d("BottomNav","开始");
         if(pqbList.get(todayTab).getView() != null){
            paiqibiao_viewpager.setCurrentItem(todayTab);
            isviewpagerJT = false;
            Log.d("BottomNav","结束");
            handler.removeCallbacks(this::run);
         }
          if(pqbjs >= 100){
                isviewpagerJT = false;
            Log.d("BottomNav","结束");
            handler.removeCallbacks(this::run);   
            }
        pqbjs++;
        handler.postDelayed(this,500);
  }}
};
         handler.removeCallbacks(jumpToToday);
        handler.post(jumpToToday);

        
        }
    
    }
     /**
      * Seven weekday fragments, one per tab, in weeks order starting at 周日.
      */
     private List<Fragment> pqbList;
    
    private ViewPager2 sort_vw;
           
           /**
            * type_id per pager position; slot 0 (home) is 0.
            */
           private  int[] sortIds = new int[60];
      
      /**
       * Requests the category list with getsort, then sets up the category pager, its page
       * callback and its tabs on the main thread. Each page fills its own views lazily when first
       * selected. It is called from getHome's response thread.
       */
      public void initSort() {
          client = new OkHttpClient();
        new Thread(() -> {
            Request request = new Request.Builder().url(API + "api.php?type=getsort").get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(()->Toast.makeText(index.this,"请求出错，请重新运行App！",Toast.LENGTH_SHORT).show());
                }
                
                
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The slot counters keep every per-category array aligned with pager
                    // positions. Names and ids start at slot 0 for home, the others at 1, and all
                    // advance once per category. With categories A (id 5) and B (id 7),
                    // list_vod_sort becomes [home_title, A, B], sortIds becomes [0, 5, 7], and
                    // sort_fragments holds three fragments.
                    tagyears++;
                    int push = 1;
                    int pushIcon = 1;
                      int pushTitle = 1;
                    int lunSlot = 1;
                    int nameSlot = 0;
                    int idSlot = 0;
                    
                    list_vod_sort[nameSlot] = home_title;
                   sortIds[idSlot] = 0;
                     // Fragments are created here on the OkHttp thread and attached to the pager
                     // only later, on the main thread.
                     sort_fragments.add(new sort_fragment());
                    try {
                       JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if(jsonArray.length() > 0){
                            // sortvisi is set before the loop, so when a category fails partway,
                            // the categories already added are still shown.
                            sortvisi = true;
          for(int i = 0; i < jsonArray.length();i++){
              JSONObject category = new JSONObject(jsonArray.optString(i));
              String type_name = category.optString("type_name");
              //推荐列表
               String tj_list = category.optString("tj_list");
               sort_push[push] = tj_list;
                 //推荐名字
              pushTitles[pushTitle] =  category.optString("tj_title");
                //推荐Icon
               pushIcons[pushIcon] = category.optString("tj_icon");
              // type_extend and type_id must parse. A category lacking either throws, which ends
              // the loop and leaves that category and all later ones out.
              JSONObject type_extend = new JSONObject(category.optString("type_extend"));
              String lun = category.optString("lun");
              sort_lun[lunSlot] =  lun;
             vodtag[tagyears] = type_extend.optString("class");
             vodyear[tagyears] = type_extend.optString("year"); 
             Log.d("years",type_extend.optString("year"));
              int typeid = category.getInt("type_id");
           nameSlot++;
           idSlot++;
          lunSlot++;
          tagyears++;
          list_vod_sort[nameSlot] = type_name;
         sort_fragments.add(new sort_fragment());
       sortIds[idSlot] = typeid;
        push++;
       pushTitle++;
       pushIcon++;
                           }
                        }else{
                              sortvisi = false;
                           
                        }
                    }catch (JSONException e) {
                    }
                  
      runOnUiThread(() -> {
             if(sortvisi){
                 
               Mypager mypager = new Mypager(sort_fragments,index.this);
                 sort_vw.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                 @Override
                   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                              super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                       }

                         @Override
                          public void onPageScrollStateChanged(int state) {
                         super.onPageScrollStateChanged(state);
                   }

                         @Override
              public void onPageSelected(int position) {
                             super.onPageSelected(position);
                 try {
                    // Rebuilds the selected page's ad row on every selection.
                    initDivAd(sort_fragments,position);
                } catch (JSONException e) {         
                       }
           LinearLayout shaixuan_layout =  sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_shaixuan_layout);
            Log.d("visilayout", String.valueOf(shaixuan_layout));
                   // Tapping the filter bar scrolls that page's grid back to the top.
                   shaixuan_layout.setOnClickListener(new View.OnClickListener() {
             @Override
               public void onClick(View view){
                   RecyclerView recyclerView = sort_fragments.get(position).getView().findViewById(R.id.sort_vodList); 
recyclerView.smoothScrollToPosition(0);
                  }});
  // The home page (position 0) is filled once. Its scroll layout is shown instead of the category
  // layout, and the banner and three sections are bound from the getHome fields, which are already
  // parsed because initSort runs after them.
  if (position == 0  && !loadHome) {
    loadHome = true;
    //主页
   LinearLayout tja_layout = sort_fragments.get(position).getView().findViewById(R.id.home_tja_layout);   
   LinearLayout tjb_layout = sort_fragments.get(position).getView().findViewById(R.id.home_tjb_layout);
   LinearLayout tjc_layout = sort_fragments.get(position).getView().findViewById(R.id.home_tjc_layout);
   
   TextView tjc_title = sort_fragments.get(position).getView().findViewById(R.id.home_tjc_title);
   
   ImageView tjc_icon = sort_fragments.get(position).getView().findViewById(R.id.home_tjc_icon);
   
   TextView tja_title = sort_fragments.get(position).getView().findViewById(R.id.home_tja_title);
   
   ImageView tja_icon = sort_fragments.get(position).getView().findViewById(R.id.home_tja_icon);
   
   TextView tjb_title = sort_fragments.get(position).getView().findViewById(R.id.home_tjb_title);
   
   ImageView tjb_icon = sort_fragments.get(position).getView().findViewById(R.id.home_tjb_icon);
   
   RecyclerView tjb = sort_fragments.get(position).getView().findViewById(R.id.home_tjb);
   
   RecyclerView tja = sort_fragments.get(position).getView().findViewById(R.id.home_tja);
   
   RecyclerView tjc = sort_fragments.get(position).getView().findViewById(R.id.home_tjc);
    
    RecyclerView banner = sort_fragments.get(position).getView().findViewById(R.id.sort_banner);

   NestedScrollView sort_fagment_layouta = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_layouta);
    CoordinatorLayout sort_fagment_layoutb = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_layoutb);
                           
    sort_fagment_layouta.setVisibility(View.VISIBLE);
    sort_fagment_layoutb.setVisibility(View.GONE);
  // The banner is bound only with home_lun on. If home_lun was on but its list was empty, the
  // banner view stays but gets no adapter.
  if(home_lun_switch){
   if(homebanneritemList != null){
     
    banner.setAdapter(h_bannerapader);
    banner.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.HORIZONTAL,false));
    RecyclerViewAutoScrollHelper.Builder builder = new RecyclerViewAutoScrollHelper.Builder(banner);
RecyclerViewAutoScrollHelper autoScroll = builder.setScrollInterval(3000)
                .setSnapType(RecyclerViewAutoScrollHelper.SnapType.LINEAR)
                .enableGalleryMode(true)  // 启用画廊模式
                .setItemSpacing(10)      // 设置项间间距 10px
                .setVisibleEdgeWidth(15)// 设置边缘可见宽度
                .setCenterItemScale(1.15f)  // 中心项放大 1.15 倍
                .setCenterItemWeight(5.5f)
                .build();

// 开始自动滚动
autoScroll.startAutoScroll();
     

   }
   }else{
   banner.setVisibility(View.GONE);
   }
   if(home_tja){
  if(home_tja_item != null){
    if(home_tja_layout == 0 ){
         tja.setAdapter(new hometjapader(home_tja_item,index.this));
         tja.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.HORIZONTAL,false));
         tja.setNestedScrollingEnabled(false);
        }else{
        tja.setAdapter(new vodApter(index.this,home_tja_itemgrid));
        tja.setLayoutManager(new GridLayoutManager(index.this,home_tja_gridnum));
        tja.setNestedScrollingEnabled(false); 
        }
   }
   tja_title.setText(home_tja_title);
   Glide.with(index.this)
        .load(home_tja_icon)
        .centerCrop()
        .apply(new RequestOptions())
        .into(tja_icon);
  
   }else{
       tja_layout.setVisibility(View.GONE);
   }

  
   if(home_tjb){
       tjb_title.setText(home_tjb_title);
    Glide.with(index.this)
        .load(home_tjb_icon)
        .centerCrop()
        .apply(new RequestOptions())
        .into(tjb_icon);
     if(home_tjb_item != null){
      if( home_tjb_layout == 0){
    tjb.setAdapter(new hometjapader(home_tjb_item,index.this));
    tjb.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.HORIZONTAL,false));
    tjb.setNestedScrollingEnabled(false); 
   }else{
    tjb.setAdapter(new vodApter(index.this,home_tjb_itemgrid));
    tjb.setLayoutManager(new GridLayoutManager(index.this,home_tjb_gridnum));
    tjb.setNestedScrollingEnabled(false);      
         }
       }
  }else{
     tjb_layout.setVisibility(View.GONE);    
    }
    
    if(home_tjc){
    tjc_title.setText(home_tjc_title);
    
    Glide.with(index.this)
        .load(home_tjc_icon)
        .centerCrop()
        .apply(new RequestOptions())
        .into(tjc_icon);

    if(home_tjc_item != null){
       
    if( home_tjc_layout == 0 ){
    tjc.setAdapter(new hometjapader(home_tjc_item,index.this));
    tjc.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.HORIZONTAL,false));
      tjc.setNestedScrollingEnabled(false);
    }else{

   tjc.setAdapter(new vodApter(index.this,home_tjc_itemgrid));
    tjc.setLayoutManager(new GridLayoutManager(index.this,home_tjc_gridnum));
     tjc.setNestedScrollingEnabled(false); 
   }
       }
    }else{
        tjc_layout.setVisibility(View.GONE);
    }
  
      
    }
                
   // Category pages switch to the coordinator layout on every selection; the rest of the setup is
   // guarded by fragment_wb.
   if (position != 0 ) {
   //分类
NestedScrollView sort_fagment_layouta = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_layouta);
    CoordinatorLayout sort_fagment_layoutb = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_layoutb);
    sort_fagment_layouta.setVisibility(View.GONE);
    sort_fagment_layoutb.setVisibility(View.VISIBLE);
   
   TextView loadpage = sort_fragments.get(position).getView().findViewById(R.id.fragment_wb);
   
   TextView tagcheckid = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_tagcheckid);
   
   TextView tagname = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_tagname);
   
   TextView tagyear = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_year);
   
   TextView typeid = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_typeid);
   
   TextView type_page = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_page);
  
   TextView sortname = sort_fragments.get(position).getView().findViewById(R.id.sort_fagment_sortname);
   
   String getSortName = String.valueOf(sortname.getText());
   String getPage = String.valueOf(type_page.getText());
   String getLoadPage = String.valueOf(loadpage.getText());
   String getTagName = String.valueOf(tagname.getText());
   String getTagYear = String.valueOf(tagyear.getText());
   String getSortId = String.valueOf(typeid.getText());
    // Each of these TextViews that still reads "no" gets its default: tag and year "全部", the sort
    // name and type id from this position's slot, and page "1".
    if(getTagName.equals("no")){
       tagname.setText("全部");
   }
   if(getTagYear.equals("no")){
       tagyear.setText("全部");
     }
   if(getSortName.equals("no")){
       sortname.setText(String.valueOf(list_vod_sort[position]));
        }
     if(getSortId.equals("no")){
       typeid.setText(String.valueOf(sortIds[position])); 
     }
    if(getPage.equals("no")){
       type_page.setText("1"); 
     }    
  // fragment_wb becomes "ok" on the first full setup, so the lists, banners and first page load
  // once per fragment view. tagcheckid starts at "0".
  if (!getLoadPage.equals("ok")) {
    loadpage.setText("ok");
    tagcheckid.setText("0");
     
  LinearLayout sort_lun_layout = sort_fragments.get(position).getView().findViewById(R.id.type_tjlayout);
  ImageView tjimg =  sort_fragments.get(position).getView().findViewById(R.id.type_icon);
   TextView typetj =  sort_fragments.get(position).getView().findViewById(R.id.type_tj);
   RecyclerView typetjvod =  sort_fragments.get(position).getView().findViewById(R.id.type_tjvod);
    
    // sort_push holds "no" or a JSON array. A non-empty array fills the recommended row, with the
    // title and icon from the same slot. An empty array leaves the row as laid out.
    if(sort_push[position].equals("no"  ) || sort_push[position] == null){
        sort_lun_layout.setVisibility(View.GONE);   
    }else{
    try {
         JSONArray jsonArray = new JSONArray(sort_push[position]);
      if (jsonArray.length() > 0) {
  List<hometjitem>  tj_vods = new ArrayList<>();
   
   for(int i = 0; i < jsonArray.length();i++){
        JSONObject vods = new JSONObject(jsonArray.optString(i));
        
         String vod_name = vods.optString("vod_name");
         String vod_id = vods.optString("vod_id");
         String vod_pic = vods.optString("vod_pic");
         String vod_remarks = vods.optString("vod_remarks");
         tj_vods.add(new hometjitem(vod_name,vod_pic,vod_id));
        }
        sort_lun_layout.setVisibility(View.VISIBLE);
       
      hometjapader fagmenttj = new hometjapader(tj_vods,index.this);
     typetjvod.setAdapter(fagmenttj);
      typetjvod.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.HORIZONTAL,false));
       typetj.setText(pushTitles[position]);
     
    Glide.with(index.this)
    .load(pushIcons[position])
    .centerCrop()
    .apply(new RequestOptions())
   .into(tjimg);

   }
    } catch (JSONException e) {
     }
      }
    RecyclerView sortTypeBanner =  sort_fragments.get(position).getView().findViewById(R.id.sort_type_banner);
     // sort_lun works the same way for the category banner, which auto-scrolls every 3000 ms like
     // the home banner.
     if(sort_lun[position].equals("no") || sort_lun[position] == null){
         sortTypeBanner.setVisibility(View.GONE);
     }else{
         try {
         JSONArray jsonArray = new JSONArray(sort_lun[position]);
         if (jsonArray.length() > 0) {
          List<homebanneritem> sort_lunItem = new ArrayList<>();
          
          sortTypeBanner.setVisibility(View.VISIBLE);
          
            for(int i = 0; i < jsonArray.length();i++){
                JSONObject json = new JSONObject(jsonArray.optString(i));
                String vod_id = json.optString("vod_id");
                String vod_pic = json.optString("vod_pic");
                String vod_name = json.optString("vod_name");
                sort_lunItem.add(new homebanneritem(vod_id,vod_pic,vod_name));
            }
            homebannerapader homebanneradper = new homebannerapader(sort_lunItem,index.this); 
            sortTypeBanner.setAdapter(homebanneradper);
            sortTypeBanner.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.HORIZONTAL,false));
                RecyclerViewAutoScrollHelper.Builder builder = new RecyclerViewAutoScrollHelper.Builder(sortTypeBanner);
               RecyclerViewAutoScrollHelper autoScroll = builder.setScrollInterval(3000)
                .setSnapType(RecyclerViewAutoScrollHelper.SnapType.LINEAR)
                .enableGalleryMode(true)  // 启用画廊模式
                .setItemSpacing(10)      // 设置项间间距 10px
                .setVisibleEdgeWidth(15)// 设置边缘可见宽度
                .setCenterItemScale(1.15f)  // 中心项放大 1.15 倍
                .setCenterItemWeight(5.5f)
                .build();

               // 开始自动滚动
              autoScroll.startAutoScroll();
                 }
                Log.d("type_lun", jsonArray.toString());
         } catch (JSONException e) {
                
                 }
                
                   }
 
        // listTags and listYears are replaced on each page setup; the adapters below keep the
        // lists made here.
        listTags = new ArrayList<>();
        listYears = new ArrayList<>();
      ImageView loadview = sort_fragments.get(position).getView().findViewById(R.id.loadview);  
       Glide.with(index.this)
        .asGif() // 以GIF方式加载
        .load(R.mipmap.loading) // 设置GIF资源
          .apply(new RequestOptions().centerCrop())
        .into(loadview);
 new setColor().setViewColor(loadview,index.this);
        // Called after the "no" defaults were replaced above, so the filter text shows the real
        // values.
        setSHAIXUAN(sort_fragments,position);

    // A missing entry becomes "全部,全部". Each row gets a leading "全部" at 0, followed by the split
    // values at 1, 2 and so on: "A,B" gives 全部(0), A(1), B(2). An empty string splits into one
    // blank entry.
    if (vodtag[position] == null) {
    vodtag[position] = "全部,全部";
    }
    if (vodyear[position] == null) {
    vodyear[position] = "全部,全部";
    }
    String[] vodTags = vodtag[position].split(",");
    String[] vodYears = vodyear[position].split(",");
     
    listYears.add(new list_yaer("全部", 0,position));
    int s=1;
    
    for (String year : vodYears) {
    listYears.add(new list_yaer(year, s, position));
    s++;
   }
    int b=1;
   listTags.add(new list_tag("全部", 0,position));

  for (String tag : vodTags) {
    listTags.add(new list_tag(tag, b,position));
     b++;
   }
        RecyclerView sort_tag =  sort_fragments.get(position).getView().findViewById(R.id.sort_tag);
         tag_apder sort_tag_adapder = new tag_apder(index.this,listTags,sort_fragments);
           RecyclerView sort_year =  sort_fragments.get(position).getView().findViewById(R.id.sort_year);
       year_adper sort_year_adper =  new year_adper(index.this,listYears,sort_fragments);
          // onPageSelected already runs on the main thread, where runOnUiThread runs the block at
          // once.
          runOnUiThread(()->{
                     sort_year.setAdapter(sort_year_adper);
                     sort_year.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.HORIZONTAL,false));
                     sort_tag.setAdapter(sort_tag_adapder);
                     sort_tag.setLayoutManager(new LinearLayoutManager(index.this,RecyclerView.HORIZONTAL,false));   
           });
        LinearLayout loadlinear = sort_fragments.get(position).getView().findViewById(R.id.loadlinear);
         loadlinear.setVisibility(View.VISIBLE);
        String type_id = String.valueOf(sortIds[position]);
      RecyclerView rec =  sort_fragments.get(position).getView().findViewById(R.id.sort_vodList);
     // Assigns the static voditems list shared with other screens. Each category selection
     // replaces it; this selection's request keeps filling the list it made here.
     List<voditem> voditems = index.voditems = new ArrayList<>();
        // First page only, with tag and year "全部"; later pages come from addFagvod, using the
        // values in the page's TextViews.
        Request request = new Request.Builder().get().url(API + "api.php?type=getvod&type_id="+type_id+"&page=1&tag=全部&year=全部").build();
           client.newCall(request).enqueue(new Callback(){
          @Override
               public void onResponse(Call call,Response response) throws IOException {
             try {
                  JSONObject jsonObject = new JSONObject(response.body().string());
                   JSONArray jsonArray =  jsonObject.getJSONArray("list");
             
               if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                   JSONObject data = new JSONObject(jsonArray.optString(i));
                   String vod_name = data.optString("vod_name");
                   String vod_id = data.optString("vod_id");
                   String vod_pic = data.optString("vod_pic");
                   String vod_remarks = data.optString("vod_remarks");
                      voditems.add(new voditem(vod_name,vod_pic,vod_remarks,vod_id));
                        }
                       // The loader hides 500 ms after the grid is attached. The sleep runs on a
                       // separate thread so the main thread is not held.
                       runOnUiThread(()->{
                       vodApter = new vodApter(index.this, voditems);
             
                       rec.setAdapter(vodApter);
                       rec.setLayoutManager(new GridLayoutManager(index.this, 3));
                       new Thread(()->{
                           try {
                      Thread.sleep(500);
                 } catch (InterruptedException e) {
                    }
                    runOnUiThread(()->loadlinear.setVisibility(View.GONE));
                 }).start();
            });
                }else{
               runOnUiThread(()->loadlinear.setVisibility(View.GONE));   
              }
                 } catch (JSONException e) {
                 }      
                    // The listener is added after the first page response, whether or not that
                    // response held items. Because fragment_wb guards the setup, each page gets
                    // this listener once.
                    rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
                 @Override
                       public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                  runOnUiThread(() -> {
                   // Scrolling toward the top by more than 5 px hides the filter bar, and
                   // scrolling toward the bottom by more than 5 px shows it. shaixuanVisi skips
                   // repeat calls, and moves of 5 px or less change nothing.
                   if(dy < -5){
                if(shaixuanVisi[position] != 0){
                     shaixuanVisi[position] = 0;
                      setSHAIXUANvisi(sort_fragments,position,0);
                              }
                            }else if(dy > 5){

                     if(shaixuanVisi[position] != 1){
                       shaixuanVisi[position] = 1;
                      setSHAIXUANvisi(sort_fragments,position,1);
                       }
                      
                    }
             });
                   LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               // Reaching the last completely visible item bumps the page number and then appends
               // the next page, unless that page is still loading.
               if (!loadingpage[position] && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                         // The page is bumped first so addFagvod's URL asks for the next page: "1"
                         // becomes "2" and the request uses page=2. The cast works because
                         // GridLayoutManager extends LinearLayoutManager.
                         setPage(sort_fragments,position);
                       addFagvod(sort_fragments,position,loadlinear);
                 Log.d("FeiAppLog", "Bootom" + position);
               }

          }
                          @Override
                          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                  Log.d("DxDy","Dy:" + newState);
                            }
       });
         
      }
     @Override
          public void onFailure(Call call,IOException e){  
              } 
            });
               }
          }}

               });
              // Pages within 10 positions of the current one keep their views and listeners.
              sort_vw.setAdapter(mypager);
              sort_vw.setOffscreenPageLimit(10);
                
               new TabLayoutMediator(vodsort, sort_vw, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Tab n is titled list_vod_sort[n], the same slot as its fragment.
                tab.setText(list_vod_sort[position]);
             }
        }).attach();
                           } 
          handler = new Handler(Looper.getMainLooper());
          // Two seconds after the category response is handled, the loading overlay is hidden, and
          // with ylad "ok" REQUESTCP is called. This happens only when getsort responds.
          handler.postDelayed(() -> runOnUiThread(() -> {
                    index_loadinglayout.setVisibility(View.GONE);
                    
                    if(getIntent() != null){
        String system = getIntent().getStringExtra("system");
        
            try {
      JSONObject jsonObject = new JSONObject(String.valueOf(system));
      String ylad =  jsonObject.optString("ylad");
      if(ylad != null){
          if(ylad.equals("ok")){
              Log.d("REQUESTHF","ok");
                     
              ylsdk.REQUESTCP(index.this);
       }
      }
    } catch (JSONException e) {
    }       
            
            
             }
          })          
      , 2000);       
                });
            }
            });
        }).start();
                          Thread.interrupted();
    }
     
   /**
    * Appends the next page to the adapter's existing list on the UI thread. An empty page leaves
    * the list unchanged and only hides the loading view.
    */
   private void addFagvod(List<Fragment> list,int i,LinearLayout lineloading){
        // loadingpage[i] stays true until the main-thread step of either callback clears it, which
        // stops the scroll listener from bumping the page again meanwhile.
        loadingpage[i] = true;
        lineloading.setVisibility(View.VISIBLE);
      RecyclerView recyclerView = list.get(i).getView().findViewById(R.id.sort_vodList);
      // For example, type id 5, page 3, tag 全部 and year 2020 give
      // api.php?type=getvod&type_id=5&page=3&tag=全部&year=2020 after the API base.
      String apiUrl = getAPI() + "api.php?type=getvod&type_id=" + getTypeID(list,i) + "&page=" + getPage(list,i)+"&tag=" + getFagmentTag(list,i) + "&year=" + getFagmentYear(list,i);  
       // The grid must already have its vodApter from the first-page load; new items go into that
       // adapter's own list.
       vodApter adapter = (vodApter) recyclerView.getAdapter();
       List<voditem> voditems = adapter.getVoditemList();
    new Thread(()->{
       List<voditem> newItems = new ArrayList<>();
       Request request = new Request.Builder().url(apiUrl).get().build();
     client.newCall(request).enqueue(new Callback(){
           
        @Override
          public void onResponse(Call call,Response response) throws IOException {
            try {
                   JSONObject jsonObject = new JSONObject(response.body().string());
                   JSONArray jsonArray =  jsonObject.getJSONArray("list");
                    Log.d("FeiApp", String.valueOf(jsonArray.length()));
                   if(jsonArray.length() > 0){
                       refRecyclerView = true; 
              for(int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject1 = new JSONObject(jsonArray.optString(i));
                 String vod_name = jsonObject1.optString("vod_name");
                 String vod_id = jsonObject1.optString("vod_id");
                 String vod_pic = jsonObject1.optString("vod_pic");
                 String remarks = jsonObject1.optString("vod_remarks");
                 newItems.add(new voditem(vod_name,vod_pic,remarks,vod_id));
                           }
                   }else{
                    refRecyclerView = false; 
               }
            } catch (JSONException e) {
            }
   // Back on the main thread, loadingpage is cleared before the list changes, so the next time the
   // bottom is reached another page can load.
   runOnUiThread(()->{
       loadingpage[i] = false;
       try {
       if(refRecyclerView){ 
       voditems.addAll(newItems);
       adapter.setVoditemList(voditems);
       adapter.notifyDataSetChanged();
}
        lineloading.setVisibility(View.GONE);
       }catch(Exception e){
       }
  
      });
      
                  
    }
         @Override
             public void onFailure(Call call,IOException e){ 
                 runOnUiThread(()->{
                     loadingpage[i] = false;
                     lineloading.setVisibility(View.GONE);
                 });
        }

     });
     }).start();
    }
 
  /*
   * 
   * 检查App更新
   */
  public void loadingupdateapp(){
      // Requests getver and compares its "ver" with "appver" from app.txt. Only a strictly higher
      // ver opens the update dialog, whose button opens the returned link in a browser. For
      // example, ver 12 and appver 11 show a dialog titled "更新啦！ => 12".
      handler = new Handler(Looper.getMainLooper());
      Runnable runnable = new Runnable() {
          @Override
          public void run() {
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder().get().url(API + "api.php?type=getver").build();
              client.newCall(request).enqueue(new Callback() {
               @Override
             public void onFailure(Call call, IOException e) {
                  // A failed request starts the whole check again at once, and this repeats for as
                  // long as requests keep failing.
                  runOnUiThread(()-> loadingupdateapp() );

                 }
               @Override
                public void onResponse(Call call, Response response) throws IOException {
                 try {
                   JSONObject jsonObject = new JSONObject(response.body().string());
                   String content = FileUtils.readFileFromAssets(index.this, "app.txt");
                  // getInt throws when app.txt lacks appver, and optInt gives 0 for a missing ver.
                  // In the first case the catch skips the dialog; in the second, no dialog appears
                  // while appver is 0 or more.
                  int appver = new JSONObject(content).getInt("appver");  
                   int ver = jsonObject.optInt("ver"); 
                   String newText = jsonObject.optString("text");
                    String updatelink =  jsonObject.optString("link");
                   if(ver > appver ){
                  runOnUiThread(()->{
                 new CardDialog(index.this)
				.setTitle("更新啦！ => " + ver)
				.setMessage(newText)
				.setPositiveButton("确认" ,new View.OnClickListener(){
						@Override
                                                public void onClick(View v){
                                                    BrowserUtil.openUrlInBrowser(index.this,updatelink);
                                                }
                                        }).show();
                                
                                
                              });}
                 } catch (JSONException e) {}
                }
              });
 }};
      handler.post(runnable);
  }
    
    
    @Override
    protected void onDestroy() {
        // System.gc only asks the runtime to collect garbage; it does not force a collection.
        super.onDestroy();
        // 回收或者其他资源释放
        System.gc();
        // Pauses Glide's pending image loads made with the application context; Glide ends this
        // activity's own loads with it, and can't be asked for it once it is destroyed.
        Glide.with(getApplicationContext()).pauseAllRequests();
    }
}
