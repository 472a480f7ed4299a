/*
 * Lets the user pick one or more saved passengers and returns them to the caller. The contact list
 * is fetched into contacts. Ticks are kept apart in checkedIds by contact id, so they survive
 * every refetch, and PassengerAdapter reads them on each bind. AddPassengerView collects the name
 * and ID number for a new or edited passenger and reports back through bottomEditData, which saves
 * the entry, refetches the list and ticks a newly created passenger. sure gathers the ticked
 * contacts in list order and finishes with them as the result.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.module.InterContact;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.inter.AddPassengerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择乘车人：列出已保存的乘车人（/user/getContactsList），可新增、编辑（/user/editContacts，姓名 + 身份证号），
 * 勾选后"确定"以 RESULT_OK 返回，data 为所选的 ArrayList&lt;InterContact&gt;。
 */
public class Inter2AddPassengerActivity extends BaseActivity implements AddPassengerView.Callback {

    private static final String API = "https://api.example/rest/api";

    /**
     * PassengerAdapter is built on this exact list, so it is always cleared and refilled in place,
     * never replaced.
     */
    private final List<InterContact> contacts = new ArrayList<>();
    /**
     * Holds ids rather than positions, so ticks stay on the right rows after a reload; a ticked id
     * that is no longer listed is left out by sure.
     */
    private final Set<String> checkedIds = new HashSet<>();
    private PassengerAdapter adapter;
    private View tv_add_passenger_empty;
    private AddPassengerView addPassengerView;
    /** 正在编辑的乘车人；新增时为 null。 */
    private InterContact editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_add_passenger);
        setNavBtn(R.mipmap.ic_back_black, 0);
        setTitle("选择乘车人");
        setBlue();
        tv_add_passenger_empty = findViewById(R.id.tv_add_passenger_empty);
        addPassengerView = findViewById(R.id.add_passenger_view);
        addPassengerView.setCallback(this);
        RecyclerView recyclerView = findViewById(R.id.rl_add_passenger);
        adapter = new PassengerAdapter(contacts, this);
        adapter.setOnItemClickListener((view, viewType, data, position) -> {
            if (data == null) {
                return;
            }
            // remove returns false when the id was not ticked, so one tap toggles: a ticked id is
            // removed, an unticked one added.
            if (!checkedIds.remove(data.getId())) {
                checkedIds.add(data.getId());
            }
            // Only the tapped row is rebound to redraw its tick.
            adapter.notifyItemChanged(position);
        });
        new AppUtils().setRecycler(adapter, recyclerView, 1, -1, R.drawable.list_divider_small);
        findViewById(R.id.tv_add_passenger_new).setOnClickListener(v -> {
            // Cleared so the next save goes out without an id, as a new passenger.
            editing = null;
            addPassengerView.showView(false, "", "");
        });
        findViewById(R.id.tv_add_passenger_sure).setOnClickListener(v -> sure());
        // The first load passes null, so nothing is ticked automatically.
        getContactsList(null);
    }

    /**
     * data.contactsList[{id, name, phone, idNum}]。newId 不为空时把这位乘车人勾上（刚新增的）。
     */
    private void getContactsList(String newId) {
        loading();
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), API + Urls.GET_CONTACTS_LIST, "",
                new HashMap<>(), new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        // The activity may have closed while the request ran; the loading
                        // indicator is still hidden, but the result is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        // A non-zero errorCode keeps the current list and shows the server's
                        // message.
                        if (result.optInt("errorCode") != 0) {
                            ToastHelper.showToast(result.optString("message"));
                            return;
                        }
                        JSONObject data = result.optJSONObject("data");
                        JSONArray array = data == null ? null : data.optJSONArray("contactsList");
                        // The list is refilled in place; if data or contactsList is missing it
                        // ends up empty and the empty view is shown.
                        contacts.clear();
                        if (array != null) {
                            contacts.addAll(JsonUtils.gainList(InterContact.class, array.toString()));
                        }
                        if (!TextUtils.isEmpty(newId)) {
                            // Ticked before the redraw so the new passenger's row appears checked.
                            checkedIds.add(newId);
                        }
                        adapter.notifyDataSetChanged();
                        tv_add_passenger_empty.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * 新增（不带 id）或修改（带 id）乘车人；成功后重新拉取列表，新增的返回 data.id。
     */
    @Override
    public void bottomEditData(String firstEdit, String secondEdit, boolean currentIsEdit) {
        HashMap<String, String> map = new HashMap<>();
        // An id is sent only when the view is in edit mode and a passenger was remembered; in edit
        // mode with editing null, the entry is saved as new.
        if (currentIsEdit && editing != null) {
            map.put("id", editing.getId());
        }
        map.put("name", firstEdit);
        map.put("idNum", secondEdit);
        loading();
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), API + Urls.EDIT_CONTACTS, "", map,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        dismissLoading();
                        if (isFinishing()) {
                            return;
                        }
                        if (result.optInt("errorCode") == 0) {
                            JSONObject data = result.optJSONObject("data");
                            // After an edit, or a reply with no data, nothing new is ticked. After
                            // an add, the returned id is ticked; optString gives "" when id is
                            // absent, which getContactsList treats the same as null.
                            getContactsList(currentIsEdit || data == null ? null : data.optString("id"));
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        dismissLoading();
                        ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Closing the form needs no action here.
     */
    @Override
    public void dismissView() {
    }

    private void sure() {
        // Walks contacts rather than checkedIds, so the result follows list order and skips ticked
        // ids that are no longer listed.
        ArrayList<InterContact> chosen = new ArrayList<>();
        for (InterContact contact : contacts) {
            if (checkedIds.contains(contact.getId())) {
                chosen.add(contact);
            }
        }
        if (chosen.isEmpty()) {
            ToastHelper.showToast("请选择乘车人");
            return;
        }
        Intent data = new Intent();
        // An ArrayList goes in as a Serializable extra, so InterContact must be serializable for
        // the caller to read the list back.
        data.putExtra("data", chosen);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open passenger form and stays on the screen; only a second Back
        // leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK && addPassengerView.getVisibility() == View.VISIBLE) {
            addPassengerView.disMissView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    /**
     * 乘车人一行：勾选状态、姓名、身份证号（中间隐去）、编辑。
     */
    class PassengerAdapter extends BaseRecyclerAdapter<InterContact> {

        PassengerAdapter(List<InterContact> infos, Context context) {
            super(infos, context);
        }

        @Override
        public BaseHolder<InterContact> getHolder(View v, int viewType) {
            // Each holder reads checkedIds on every bind, so notifyItemChanged is enough to
            // refresh a tick.
            return new BaseHolder<InterContact>(v, v.getContext()) {
                @Override
                public void setData(InterContact data, int position) {
                    ((ImageView) itemView.findViewById(R.id.img_passenger_check)).setImageResource(
                            checkedIds.contains(data.getId()) ? R.drawable.icon_checked_round : R.drawable.icon_unchecked_round);
                    ((TextView) itemView.findViewById(R.id.tv_passenger_name)).setText(data.getName());
                    ((TextView) itemView.findViewById(R.id.tv_passenger_id_num)).setText("身份证 " + AppUtils.gainIdNumShowStr(data.getIdNum()));
                    // Set again on each bind so the listener refers to this row's current contact;
                    // it is stored in editing so bottomEditData can send its id.
                    itemView.findViewById(R.id.tv_passenger_edit).setOnClickListener(v -> {
                        editing = data;
                        addPassengerView.showView(true, data.getName(), data.getIdNum());
                    });
                }
            };
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_inter_add_passenger;
        }
    }
}
