/*
 * Shows a searchable city picker with a jump index and returns the chosen CityBean to the caller
 * as an activity result. onCreate sets up the header from the showTitle and title extras, then
 * requests the full city list. The reply is parsed into city groups, section titles and hot
 * cities, and message 100 on ThisHandler builds the sections and attaches listeners. Typing in the
 * search box posts the trimmed text to a name lookup, whose reply arrives as message 200 and fills
 * a separate list. Picking a city in either list stores it with LocationApplication.putCity, sets
 * RESULT_OK with the city and finishes.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.adapter.VerticalDecoration;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CityBean;
import com.brisalor.user.bean.CityList;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.CitySetPreference;
import com.brisalor.user.util.StatusBarCompatUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.ViewBindUtil;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.ListNameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.list_name)
    ListNameView list_name;

    @BindView(R.id.lay_search_name)
    LinearLayout lay_search_name;
    @BindView(R.id.list_search_name)
    RecyclerView list_search_name;
    @BindView(R.id.list_city)
    RecyclerView list_city;
    @BindView(R.id.lay_all)
    FrameLayout lay_all;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.text_title)
    AppCompatTextView text_title;
    @BindView(R.id.frame_text)
    AppCompatTextView frame_text;
    @BindView(R.id.ln_position)
    LinearLayout ln_position;

    /**
     * Outer adapter with one row per section; each row hosts a nested list of that section's
     * cities.
     */
    protected ThisListAdapter adapter;
    /**
     * Adapter for search results. It is created on the first non-empty reply and reused for later
     * ones.
     */
    protected ThisListDetailAdapter adapter_search;
    /**
     * Only decides whether a history section and its index entry appear; the history cities
     * themselves are read from LocationApplication.
     */
    protected CitySetPreference citySetPreference;



    /**
     * Read from the intent. When true, the title bar is shown, the back image and position row are
     * hidden, and history is capped at three cities.
     */
    boolean showTitle = false;

    String title = "";

    private ThisHandler handler;
    //数据
    private com.google.gson.Gson gson = new com.google.gson.Gson();
    //城市地址集合
    private ArrayList<ArrayList<CityBean>> list_list_city = new ArrayList<>();
    //城市地址标题集合
    private ArrayList<String> list_title = new ArrayList<>();
    //热门城市集合
    private ArrayList<CityBean> list_hot_city = new ArrayList<>();
    //历史城市集合
    private ArrayList<CityBean> list_history_city = new ArrayList<>();
    //整体城市数据集合
    private ArrayList<CityList> list_cities = new ArrayList<>();
    /**
     * Replaced as a whole by each search reply.
     */
    private ArrayList<CityBean> list_city_search = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompatUtils.resetStatusBarIconColor(this,true);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        hideTitleBar();
        initView();

        // Clears pending requests carrying this tag from the application-wide Volley queue before
        // this screen starts its own.
        if (LocationApplication.getRequestQueue() != null) {
            LocationApplication.getRequestQueue().cancelAll("");
        }

        showTitle = getIntent().getBooleanExtra("showTitle", false);
        title = getIntent().getStringExtra("title");

        // Both branches set the title text; they differ in which header row is visible and in the
        // search hint.
        if (showTitle) {
            text_title.setText(title);
            rl_title.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.GONE);
            ln_position.setVisibility(View.GONE);
            edit_search.setHint("请输入地点名称");
        } else {
            text_title.setText(title);
            rl_title.setVisibility(View.GONE);
            img_back.setVisibility(View.VISIBLE);
            ln_position.setVisibility(View.VISIBLE);
            edit_search.setHint("输入城市名");
        }
        getData();
        handler = new ThisHandler(this);
    }

    /**
     * Sets click listeners and layout managers only; adapters are attached later, once data has
     * arrived.
     */
    private void initView() {
        ViewBindUtil.bindViews(SelectCityActivity.this, SelectCityActivity.this.getWindow().getDecorView());
        img_back.setOnClickListener(this);
        img_title_back.setOnClickListener(this);
        citySetPreference = new CitySetPreference(this);
        setListVisiable(true);
        //城市列表适配器
        list_city.setLayoutManager(new LinearLayoutManager(this));
        //搜索数据适配器
        list_search_name.setLayoutManager(new LinearLayoutManager(this));
        list_search_name.addItemDecoration(new VerticalDecoration(this));
    }

    /**
     * Called from setData, so scroll tracking and search only begin after the full city list has
     * loaded.
     */
    private void setListener() {
        list_city.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (list_city.getLayoutManager() != null && list_city.getAdapter() != null) {
                    //作为滚动的Item的索引
                    int first_item_position = ((LinearLayoutManager) list_city.getLayoutManager()).findFirstVisibleItemPosition();
                    // The bounds check guards getVisitableCity, which indexes the section list
                    // directly.
                    if (first_item_position >= 0 && first_item_position < list_city.getAdapter().getItemCount()) {
                        CityList city = (((ThisListAdapter) list_city.getAdapter()).getVisitableCity(first_item_position));
                        if (city != null && city.getCity_name() != null) {
                            // The floating header follows the first visible section's name; for
                            // example, while the hot-city row is at the top it reads 热门城市.
                            frame_text.setText(city.getCity_name());
                        }
                    }
                }
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input counts as empty and sends nothing. Every
                // other change sends one lookup, one per edit, with no delay.
                String str = s.toString().trim();
                boolean is = str.equals("");
                setListVisiable(is);
                if (!is) {
                    getCityByName(str);
                }
            }
        });
    }


    /**
     * Fetches all cities in one GET, and a network error is ignored. The "city" and "titles"
     * arrays are index-aligned: group i belongs under title i, which setData checks by comparing
     * sizes.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        VolleyRequestUtil.RequestGet(this, "https://app.example/rest/manager/share/getCity", "", jsonObject, new VolleyListenerInterface(this) {
            @Override
            public void onMyError(VolleyError error) {

            }

            @Override
            public void onMySuccess(org.json.JSONObject result) {
                try {
                    if (result.getInt("errorCode") == 0) {
                        list_list_city = gson.fromJson(result.getJSONObject("data").getString("city"), new com.google.gson.reflect.TypeToken<ArrayList<ArrayList<CityBean>>>() {
                        }.getType());
                        list_title = gson.fromJson(result.getJSONObject("data").getString("titles"), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                        }.getType());
                        list_hot_city = gson.fromJson(result.getJSONObject("data").getString("hotCityList"), new com.google.gson.reflect.TypeToken<ArrayList<CityBean>>() {
                        }.getType());
                        // Building the sections is left to ThisHandler through message 100.
                        handler.sendEmptyMessage(100);
                    }
                } catch (Exception e) {
                    // Missing keys or malformed JSON are only logged, so no sections are built.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the query as the "name" field. A successful reply replaces list_city_search and sends
     * message 200; an error or non-zero code leaves the current results as they are.
     */
    private void getCityByName(String str) {
        HashMap<String, String> hasp = new HashMap<>();
        hasp.put("name", str);
        VolleyRequestUtil.RequestPost(this, "https://app.example/rest/manager/share/getCityByName", "", hasp, new VolleyListenerInterface(this) {
            @Override
            public void onMyError(VolleyError error) {

            }

            @Override
            public void onMySuccess(org.json.JSONObject result) {
                try {
                    if (result.getInt("errorCode") == 0) {

                        list_city_search = gson.fromJson(result.getJSONObject("data").getString("city"), new com.google.gson.reflect.TypeToken<ArrayList<CityBean>>() {
                        }.getType());
                        handler.sendEmptyMessage(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {

    }

    @Override
    public void onClick(View v) {
        // Both back buttons finish without setting a result, so the caller receives
        // RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_title_back:
                finish();
                break;
        }
    }


    //获取List数据并且设置索引
    private void setIndex() {
        // Index entries must line up with the sections setData adds, because tapping entry n
        // scrolls section n to the top. The order is history (only when saved cities exist), then
        // hot, then one entry per title.
        ArrayList<String> list_index = new ArrayList<>();

        if (citySetPreference.getCity() != null && citySetPreference.getCity().size() != 0) {
            list_index.add("历史");
            list_history_city = new ArrayList<>();
            if (showTitle) {
                // With the title bar shown, history keeps at most the first three cities: five
                // stored cities give three, and two give two.
                if (LocationApplication.getInstance().getCityBeanList().size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        list_history_city.add(LocationApplication.getInstance().getCityBeanList().get(i));
                    }
                } else {
                    list_history_city.addAll(LocationApplication.getInstance().getCityBeanList());
                }
            } else {
                list_history_city.addAll(LocationApplication.getInstance().getCityBeanList());
            }
        }
        list_index.add("热门");
        list_index.addAll(list_title);

        list_name.setStringList(list_index);
        list_name.setListener(new ListNameView.onClickItem() {
            @Override
            public void click(int position, String text) {
                // Shows the tapped label as a toast, then jumps to the section at the same
                // position.
                ToastHelper.showToast(text);
                ((LinearLayoutManager) list_city.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
        //让浮动View不遮挡其他文字
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the floating header's natural height. That height
        // becomes the index column's top margin, so the index starts just below the header and is
        // aligned to the end edge.
        frame_text.measure(widthSpec, heightSpec);
        list_name.measure(widthSpec, heightSpec);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) list_name.getLayoutParams();
        layoutParams.setMargins(0, frame_text.getMeasuredHeight(), 0, 0);
        layoutParams.gravity = Gravity.END;
        list_name.setLayoutParams(layoutParams);
    }

    //列表放置
    private void setData() {
        // Listeners and the index are set up before the sections, which are appended in index
        // order. History and hot use type 1, shown as a three-column grid; titled sections use
        // type 2, shown as a vertical list.
        setListener();
        setIndex();
        // The history section appears only when setIndex filled list_history_city.
        if (list_history_city != null && list_history_city.size() > 0) {
            CityList list_new = new CityList("历史城市", 1, list_history_city);
            list_cities.add(list_new);
        }
        CityList list_hot = new CityList("热门城市", 1, list_hot_city);
        list_cities.add(list_hot);
        // Titled sections are added only when titles and city groups have the same non-zero size,
        // because section i pairs title i with group i. For example, 22 titles and 22 groups give
        // 22 sections, while 22 titles and 21 groups give none.
        if (list_title != null && list_list_city != null && list_title.size() == list_list_city.size() && list_title.size() > 0) {
            for (int i = 0; i < list_title.size(); i++) {
                CityList list_new = new CityList(list_title.get(i), 2, list_list_city.get(i));
                list_cities.add(list_new);
            }
        }
        if (adapter == null) {
            adapter = new ThisListAdapter(this, list_cities);
        } else {
            adapter.resetData(list_cities);
        }
        // The adapter is attached on every call, whether it was just created or its data was
        // reset.
        list_city.setAdapter(adapter);
    }

    /**
     * All results form one type-2 CityList with an empty name, so they render as vertical rows. A
     * null or empty result hides the list instead.
     */
    private void setSearchData() {
        if (list_city_search != null && list_city_search.size() > 0) {
            list_search_name.setVisibility(View.VISIBLE);
            CityList list_new = new CityList("", 2, list_city_search);
            if (adapter_search == null) {
                adapter_search = new ThisListDetailAdapter(this, list_new);
                list_search_name.setAdapter(adapter_search);
                adapter_search.setListener(new getCity() {
                    @Override
                    public void city(CityBean cityBean) {
                        // The choice is stored with LocationApplication before it is returned
                        // under the "city" extra.
                        LocationApplication.getInstance().putCity(cityBean);
                        Intent intent = new Intent();
                        intent.putExtra("city", cityBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                // This adapter's resetData does not notify, so the change is announced here.
                adapter_search.resetData(list_new);
                adapter_search.notifyDataSetChanged();
            }
        } else {
            list_search_name.setVisibility(View.GONE);
        }
    }

    private void setListVisiable(boolean is) {

    }

    /**
     * Routes message 100 to setData and 200 to setSearchData; any other code is ignored.
     */
    private static class ThisHandler extends Handler {
        private SelectCityActivity activity;

        private ThisHandler(SelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case 100:
                        activity.setData();
                        break;
                    case 200:
                        activity.setSearchData();
                        break;
                }
            }
        }
    }

    /**
     * Lists the cities of a single CityList. Every item takes the list's city_type as its view
     * type, so type 1 inflates the grid cell layout and type 2 the vertical row layout.
     */
    private class ThisListDetailAdapter extends RecyclerView.Adapter {
        private Context context;
        private CityList cityList;
        private getCity listener;

        private ThisListDetailAdapter(Context context, CityList cityList) {
            this.context = context;
            this.cityList = cityList;
        }

        private void resetData(CityList cityList) {
            this.cityList = cityList;
        }

        public void setListener(getCity listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
            switch (viewType) {
                case 1:
                    return new ThisListDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_list_city_type_grid_detail, parent, false));
                case 2:
                    return new ThisListDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_list_city_type_vertical_detail, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ThisListDetailHolder holder_detail = ((ThisListDetailHolder) holder);
            holder_detail.text_city.setText(cityList.getCityBeans().get(position).getCity());
            holder_detail.text_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the city at the holder's position at click time, not the position
                        // it was bound at.
                        listener.city(cityList.getCityBeans().get(holder.getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // All items in one list share the same view type, taken from the section.
            return cityList != null ? cityList.getCity_type() : 0;
        }

        @Override
        public int getItemCount() {
            return cityList.getCityBeans() != null ? cityList.getCityBeans().size() : 0;
        }

        private class ThisListDetailHolder extends RecyclerView.ViewHolder {
            AppCompatTextView text_city;

            private ThisListDetailHolder(@NonNull View itemView) {
                super(itemView);
                text_city = itemView.findViewById(R.id.text_city);
            }
        }
    }


    /**
     * Top-level adapter with one row per section. Each row shows the section name and hosts a
     * nested RecyclerView that gets its own ThisListDetailAdapter.
     */
    private class ThisListAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<CityList> cityLists;

        private ThisListAdapter(Context context, List<CityList> cityLists) {
            this.context = context;
            this.cityLists = cityLists;
        }

        private void resetData(List<CityList> cityLists) {
            this.cityLists = cityLists;
            this.notifyDataSetChanged();
        }

        /**
         * Returns the section at the position, or null when there are no sections; the scroll
         * listener checks the bounds first.
         */
        private CityList getVisitableCity(int position) {
            return cityLists != null && cityLists.size() > 0 ? cityLists.get(position) : null;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThisListHolder(LayoutInflater.from(context).inflate(R.layout.item_list_city, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ThisListHolder holder_this = ((ThisListHolder) holder);
            holder_this.text_city_type.setText(cityLists.get(position).getCity_name());
            // Nested scrolling is turned off so that the inner list moves with the outer one
            // rather than scrolling by itself.
            holder_this.list_city_detail.setNestedScrollingEnabled(false);
            // The layout manager and decoration are set only on a holder's first bind. Later binds
            // of a recycled holder keep that setup, which getItemViewType keeps consistent.
            if (cityLists.get(position).getCity_type() == 1) {
                if (holder_this.list_city_detail.getLayoutManager() == null) {
                    GridLayoutManager gridLayoutManager =
                            new GridLayoutManager(context, 3);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Each cell takes one of the three columns while its section has
                            // cities. The lookup reads the section at the holder's current
                            // position.
                            return cityLists.get(holder.getAdapterPosition()).getCityBeans() != null &&
                                    cityLists.get(holder.getAdapterPosition()).getCityBeans().size() > 0 ? 1 : 0;
                        }
                    });
                    holder_this.list_city_detail.setLayoutManager(gridLayoutManager);
                    int i = AppUtils.dip2px(context, 10.0F);
                    // Right padding equals the index column's width, so grid cells are not drawn
                    // under the index.
                    holder_this.list_city_detail.setPadding(i, i, list_name.getThis_width(), 0);
                    holder_this.list_city_detail.addItemDecoration(new MyRecyclerViewGridDirection(context));
                }
            } else {
                if (holder_this.list_city_detail.getLayoutManager() == null) {
                    holder_this.list_city_detail.setLayoutManager(new LinearLayoutManager(context));
                    holder_this.list_city_detail.addItemDecoration(new MyRecyclerViewDirection(context));
                }
            }
            if (cityLists.get(position).getCityBeans() != null) {
                // A fresh detail adapter is created on every bind for sections with a non-null
                // city list.
                ThisListDetailAdapter thisListDetailAdapter = new ThisListDetailAdapter(context, cityLists.get(position));
                holder_this.list_city_detail.setAdapter(thisListDetailAdapter);
                thisListDetailAdapter.setListener(new getCity() {
                    @Override
                    public void city(CityBean cityBean) {
                        LocationApplication.getInstance().putCity(cityBean);
                        // The result intent carries the chosen city under the "city" key, the same
                        // key the search path uses.
                        Intent intent = new Intent(SelectCityActivity.this, HomeActivity.class);
                        intent.putExtra("city", cityBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Because the view type is city_type, holders are recycled only within the same type.
            // A holder set up as a grid on its first bind is therefore reused only for grid
            // sections, although onCreateViewHolder inflates the same row layout for both types.
            return cityLists.get(position).getCity_type();
        }

        @Override
        public int getItemCount() {
            return cityLists.size();
        }

        private class ThisListHolder extends RecyclerView.ViewHolder {
            AppCompatTextView text_city_type;
            RecyclerView list_city_detail;

            private ThisListHolder(@NonNull View itemView) {
                super(itemView);
                text_city_type = itemView.findViewById(R.id.text_city_type);
                list_city_detail = itemView.findViewById(R.id.list_city_detail);
            }
        }
    }

    /**
     * Passes a tapped city from a detail adapter back to the activity.
     */
    public interface getCity {
        void city(CityBean cityBean);
    }
}
