/*
 * Keeps two paged feedback lists that share one presenter callback. Tapping a tab calls
 * changeChoice and then reloads page 1 of that tab's list. Pull-to-refresh and load-more on each
 * SmartRefreshLayout call load with that layout's own type. Every answer comes back through
 * gainComplaintList, which uses the returned type to pick the list, its page counter and its
 * adapter, so rows from the two lists never mix. The adapters wrap driverList and platList
 * directly, so those lists are changed in place and then followed by notifyDataSetChanged.
 */
package com.brisalor.user.activity.person.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.fragment.main.BaseFragment;
import com.brisalor.user.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的反馈：两个列表，投诉司机（type "1"）和平台反馈（type "2"），用上方两个选项切换；各自下拉刷新、上拉加载。
 * 每条：时间 createTime、处理状态 statusStr、内容 content、回复 replyContent。
 */
public class MyFeedBackFragment extends BaseFragment implements FeedBackPresenter.ComplaintListCallBack {

    /**
     * Type codes sent to the presenter and matched against the type echoed back in
     * gainComplaintList; any returned type other than TYPE_DRIVER is treated as the platform list.
     */
    private static final String TYPE_DRIVER = "1";
    private static final String TYPE_PLAT = "2";

    @BindView(R.id.refreshLayout_plat)
    SmartRefreshLayout refreshLayout_plat;
    @BindView(R.id.refreshLayout_driver)
    SmartRefreshLayout refreshLayout_driver;
    @BindView(R.id.tv_no_news_driver)
    View empty_driver;
    @BindView(R.id.tv_no_news_plat)
    View empty_plat;
    @BindView(R.id.feedback_complaint)
    AppCompatTextView feedback_driver;
    @BindView(R.id.feedback_plat)
    AppCompatTextView feedback_plat;
    @BindView(R.id.rl_my_feedback_driver)
    RecyclerView rl_my_feedback_driver;
    @BindView(R.id.rl_my_feedback_plat)
    RecyclerView rl_my_feedback_plat;

    /**
     * One presenter serves both lists, and this fragment is the callback for every request.
     */
    private final FeedBackPresenter feedBackPresenter = new FeedBackPresenter();
    /**
     * The adapters share these lists by reference, so they are never replaced, only cleared and
     * refilled.
     */
    private final List<JSONObject> driverList = new ArrayList<>();
    private final List<JSONObject> platList = new ArrayList<>();
    private FeedbackAdapter driverAdapter;
    private FeedbackAdapter platAdapter;
    /**
     * Tab currently shown; it starts false so the platform tab is the default, and it decides both
     * the empty hints and what getComplaintList loads.
     */
    private boolean showDriver = false;
    /**
     * Last page each list has received, starting at 1; load-more asks for this plus one, so after
     * page 2 arrives it requests page 3.
     */
    private int driverPage = 1;
    private int platPage = 1;

    public static MyFeedBackFragment getInstance() {
        return new MyFeedBackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_feedback, container, false);
        ButterKnife.bind(this, v);
        // The adapters must exist before the recyclers are set up and before any answer can notify
        // them.
        driverAdapter = new FeedbackAdapter(driverList, getContext());
        platAdapter = new FeedbackAdapter(platList, getContext());
        new AppUtils().setRecycler(driverAdapter, rl_my_feedback_driver, 1, -1, R.drawable.list_divider_small);
        new AppUtils().setRecycler(platAdapter, rl_my_feedback_plat, 1, -1, R.drawable.list_divider_small);
        // Each layout is tied here to one list type for good, whichever tab is showing later.
        initRefresh(refreshLayout_driver, true);
        initRefresh(refreshLayout_plat, false);
        // This only selects the platform tab and sets its empty hint; no request is sent here.
        changeChoice(false);
        return v;
    }

    private void initRefresh(SmartRefreshLayout layout, boolean driver) {
        // Refresh reloads page 1. Load-more reads the page counter when the gesture fires, not
        // when it is registered, so it always follows the latest gainComplaintList.
        new AppUtils().configPullRefreshLayout(layout, refreshLayout -> load(driver, 1),
                refreshLayout -> load(driver, (driver ? driverPage : platPage) + 1));
    }

    @OnClick({R.id.feedback_complaint, R.id.feedback_plat})
    void clickView(View view) {
        // The chosen list is reloaded from page 1 on every tap, even a tap on the tab already
        // shown.
        changeChoice(view.getId() == R.id.feedback_complaint);
        getComplaintList(1);
    }

    private void changeChoice(boolean driver) {
        showDriver = driver;
        feedback_driver.setSelected(driver);
        feedback_plat.setSelected(!driver);
        // Both lists stay in memory and switching only flips visibility, so the other tab keeps
        // its rows.
        refreshLayout_driver.setVisibility(driver ? View.VISIBLE : View.GONE);
        refreshLayout_plat.setVisibility(driver ? View.GONE : View.VISIBLE);
        updateEmpty();
    }

    private void updateEmpty() {
        // A hint shows only for the visible tab and only while its list is empty; it is recomputed
        // after each switch and each answer.
        empty_driver.setVisibility(showDriver && driverList.isEmpty() ? View.VISIBLE : View.GONE);
        empty_plat.setVisibility(!showDriver && platList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载当前选中的列表的第 page 页（1 为重新加载）。
     */
    public void getComplaintList(int page) {
        load(showDriver, page);
    }

    private void load(boolean driver, int page) {
        feedBackPresenter.getComplaintList(driver ? TYPE_DRIVER : TYPE_PLAT, page, this);
    }

    @Override
    public void gainComplaintList(String type, JSONArray records, int cur) {
        // Answers that arrive after the fragment has lost its view are ignored.
        if (getView() == null) {
            return;
        }
        boolean driver = TYPE_DRIVER.equals(type);
        // The spinner is stopped before the null check, so a failed request with null records
        // still ends the gesture and leaves the list and page counter unchanged.
        new AppUtils().refreshComplete(driver ? refreshLayout_driver : refreshLayout_plat);
        if (records == null) {
            return;
        }
        List<JSONObject> list = driver ? driverList : platList;
        // Page 1 replaces the list and any other page appends; for example, cur 3 adds its records
        // after those of pages 1 and 2.
        if (cur == 1) {
            list.clear();
        }
        for (int i = 0; i < records.length(); i++) {
            JSONObject item = records.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so a page can add fewer rows than
            // records.length().
            if (item != null) {
                list.add(item);
            }
        }
        // The counter takes the page the answer reports, not the page that was requested.
        if (driver) {
            driverPage = cur;
            driverAdapter.notifyDataSetChanged();
        } else {
            platPage = cur;
            platAdapter.notifyDataSetChanged();
        }
        updateEmpty();
    }

    /**
     * 一条反馈：时间、状态、内容，有回复时显示回复。
     */
    static class FeedbackAdapter extends BaseRecyclerAdapter<JSONObject> {

        FeedbackAdapter(List<JSONObject> infos, Context context) {
            super(infos, context);
        }

        @Override
        public BaseHolder<JSONObject> getHolder(View v, int viewType) {
            // The holder looks up its views again on every bind instead of caching them.
            return new BaseHolder<JSONObject>(v, v.getContext()) {
                @Override
                public void setData(JSONObject data, int position) {
                    ((TextView) itemView.findViewById(R.id.tv_my_feedback_time)).setText(data.optString("createTime"));
                    ((TextView) itemView.findViewById(R.id.tv_my_feedback_status)).setText(data.optString("statusStr"));
                    ((TextView) itemView.findViewById(R.id.tv_my_feedback_content)).setText(data.optString("content"));
                    TextView reply = itemView.findViewById(R.id.tv_my_feedback_reply);
                    String replyContent = data.optString("replyContent");
                    // optString gives an empty string for a missing key, which hides the reply
                    // row. The text is still set every time, so a recycled row never shows an
                    // older reply.
                    reply.setVisibility(TextUtils.isEmpty(replyContent) ? View.GONE : View.VISIBLE);
                    reply.setText("回复：" + replyContent);
                }
            };
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_my_feedback;
        }
    }
}
