/*
 * Shows a bottom pop-up where a passenger picks seats in a six- or four-seat vehicle and sets how
 * many of the tickets are for children. The constructor inflates the layout, seeds the child
 * counter and pre-marks earlier picks. Seat taps then update two maps shared by all handlers:
 * mapRecordAll holds every picked seat and mapRecordChild holds the child subset. Changing the
 * child counter clears all picks, so seats are picked again under the new count. On confirm the
 * picks become comma-separated seat numbers in fixed seat order and go to the callback from
 * setOnSelectShopCallBack, which must be set before confirm for anything to be reported.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.brisalor.user.R;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SeatPopup extends PopupWindow {

    /**
     * Root of the inflated popup_seat layout; every view used here is found inside it and it
     * becomes the window's content.
     */
    private View mMenuView;
    /**
     * Seat numbers, as strings "1" to "6", that may be picked; a tap on a seat whose number is
     * missing here does nothing.
     */
    private List<String> list;
    /**
     * Upper bound on how many seats may be picked, also the child counter's cap when there is no
     * lower child limit, and passed back to the callback unchanged.
     */
    private int totalChoiceNum;
    /**
     * Seat boxes by number: cb_fujia is "1", cb_mid_left and cb_mid_right are "2" and "3",
     * cb_before_left, cb_before_mid and cb_before_right are "4", "5" and "6".
     */
    CheckBox cb_fujia, cb_mid_left, cb_mid_right, cb_before_left, cb_before_mid, cb_before_right;
    /**
     * Child-ticket counter; its text is the only store of the current child count and is read back
     * through gainCurrentChildTextNum.
     */
    private AppCompatTextView tv_child_num;
    /**
     * Layout switch: 4 uses seats 1, 4, 5 and 6 and hides the middle row; any other value uses all
     * six seats.
     */
    private int seatNum;
    /**
     * True only when the seat grid is shown; reported to the callback so the caller knows whether
     * seat numbers were picked.
     */
    private boolean showBottomSeat = true;
    /**
     * Keyed by seat box with the seat number as value; the shown code only reads the keys, so key
     * presence means "picked".
     */
    private HashMap<CheckBox, String> mapRecordAll = new HashMap<>();
    private HashMap<CheckBox, String> mapRecordChild = new HashMap<>();
    private onSelectShopCallBack onSelectShopCallBack;

    /**
     * Receives the confirm result: comma-separated picked seats, the child ones among them,
     * whether the grid was shown, the total cap and the child counter value.
     */
    public interface onSelectShopCallBack {
        void onSelectCallback(String selectSeats, String selectChildSeats,
                              boolean showBottomSeat, int totalNum, int childNum);
    }

    /**
     * Only writes the given text; the formatted price strings from the constructor end up here.
     */
    private void setColors(String num, TextView textView) {
        textView.setText(num);
    }

    /**
     * Treats an empty counter as 0; otherwise the text is parsed, and every writer in this class
     * sets it from a number.
     */
    private int gainCurrentChildTextNum() {
        return TextUtils.isEmpty(tv_child_num.getText().toString()) ? 0 : Integer.parseInt(tv_child_num.getText().toString());
    }

    /**
     * Resets one seat to its unpicked look and drops it from both maps, keeping mapRecordChild a
     * subset of mapRecordAll. Only seats whose number is in list get the "1" view tag that the
     * commit handler checks; the others get the seat_sell background and the tag "0".
     */
    private void setSeatUnChoice(CheckBox seat, String tag) {
        if (list.contains(tag)) {
            seat.setBackgroundResource(R.mipmap.seat_fujia);
            seat.setTag("1");
        } else {
            seat.setBackgroundResource(R.mipmap.seat_sell);
            seat.setTag("0");
        }
        if (mapRecordAll.containsKey(seat))
            mapRecordAll.remove(seat);
        if (mapRecordChild.containsKey(seat))
            mapRecordChild.remove(seat);
    }

    /**
     * Called at start-up and after every child-count change, so earlier picks cannot keep a child
     * or adult mark that no longer fits the new count.
     */
    private void clearRecyclerSeat() {
        setSeatUnChoice(cb_fujia, "1");
        if (seatNum == 4) {
            setSeatUnChoice(cb_before_left, "4");
            setSeatUnChoice(cb_before_mid, "5");
            setSeatUnChoice(cb_before_right, "6");
        } else {
            setSeatUnChoice(cb_mid_left, "2");
            setSeatUnChoice(cb_mid_right, "3");
            setSeatUnChoice(cb_before_left, "4");
            setSeatUnChoice(cb_before_mid, "5");
            setSeatUnChoice(cb_before_right, "6");
        }
    }

    public SeatPopup(Activity context, String[] prices, String seats, int seatNum, List<String> list,
                     InterDriverClassInfo.DataBean bean, String childSeats, int totalChoiceNum, int sitCutNum) {
        super(context);
        this.totalChoiceNum = totalChoiceNum;
        this.list = list;
        this.seatNum = seatNum;
        // Seat picking is offered only when the trip's seat type is "1"; otherwise the grid stays
        // hidden and the child count comes from sitCutNum.
        boolean isShowSelectSeat = "1".equals(bean.getChooseSeatType());
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_seat, null);
        AppCompatTextView tv_title = mMenuView.findViewById(R.id.tv_title);
        LinearLayout ll_mid = mMenuView.findViewById(R.id.ll_mid);
        cb_fujia = mMenuView.findViewById(R.id.cb_fujia);
        cb_mid_left = mMenuView.findViewById(R.id.cb_mid_left);
        cb_mid_right = mMenuView.findViewById(R.id.cb_mid_right);
        cb_before_left = mMenuView.findViewById(R.id.cb_before_left);
        cb_before_mid = mMenuView.findViewById(R.id.cb_before_mid);
        cb_before_right = mMenuView.findViewById(R.id.cb_before_right);
        AppCompatTextView tv_fujia = mMenuView.findViewById(R.id.tv_fujia);
        AppCompatTextView tv_mid_left = mMenuView.findViewById(R.id.tv_mid_left);
        AppCompatTextView tv_mid_right = mMenuView.findViewById(R.id.tv_mid_right);
        AppCompatTextView tv_before_left = mMenuView.findViewById(R.id.tv_before_left);
        AppCompatTextView tv_before_mid = mMenuView.findViewById(R.id.tv_before_mid);
        AppCompatTextView tv_before_right = mMenuView.findViewById(R.id.tv_before_right);
        AppCompatTextView tv_ticket_total_num = mMenuView.findViewById(R.id.tv_ticket_total_num);
        tv_ticket_total_num.setText(String.valueOf(totalChoiceNum));
        LinearLayout ln_total_num = mMenuView.findViewById(R.id.ln_total_num);
        View ln_child = mMenuView.findViewById(R.id.ln_child);
        View inter_reduce = mMenuView.findViewById(R.id.inter_reduce);
        View inter_add = mMenuView.findViewById(R.id.inter_add);
        tv_child_num = mMenuView.findViewById(R.id.tv_child_num);
        AppCompatTextView ticket_num_hint = mMenuView.findViewById(R.id.numtip);
        View ln_seat = mMenuView.findViewById(R.id.ln_seat);
        ln_child.setVisibility(View.VISIBLE);
        mapRecordAll.clear();
        mapRecordChild.clear();
        if (isShowSelectSeat) {
            // Counts entries in the previous child seat list, e.g. "2,5" gives 2.
            tv_child_num.setText(TextUtils.isEmpty(childSeats) ? "0" : String.valueOf(childSeats.split(",").length));
        } else {
            tv_child_num.setText(String.valueOf(sitCutNum));
        }
        inter_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0, and any change clears every pick.
                if (gainCurrentChildTextNum() > 0) {
                    tv_child_num.setText(String.valueOf(gainCurrentChildTextNum() - 1));
                    clearRecyclerSeat();
                }
            }
        });
        inter_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A child limit of -1 means no limit. The counter's cap is totalChoiceNum when
                // there is no limit or the limit is above it, and the limit otherwise, e.g. total
                // 3 with limit 2 caps at 2, with limit -1 at 3.
                if (bean.getChildMaxSaleNum() == -1 || bean.getChildMaxSaleNum() > totalChoiceNum) {//判断儿童律增加
                    if (gainCurrentChildTextNum() < totalChoiceNum) {//判断儿童律增加
                        tv_child_num.setText(String.valueOf(gainCurrentChildTextNum() + 1));
                        clearRecyclerSeat();
                    }
                } else {
                    if (gainCurrentChildTextNum() < bean.getChildMaxSaleNum()) {//判断儿童律增加
                        tv_child_num.setText(String.valueOf(gainCurrentChildTextNum() + 1));
                        clearRecyclerSeat();
                    }
                }
            }
        });
        // -1 again means no limit for that ticket kind; the hint is hidden only when neither kind
        // is limited and names just the limited kinds.
        if (bean.getAdultMaxSaleNum() == -1 && bean.getChildMaxSaleNum() == -1) {
            ticket_num_hint.setVisibility(View.GONE);
        } else if (bean.getAdultMaxSaleNum() == -1) {
            ticket_num_hint.setVisibility(View.VISIBLE);
            ticket_num_hint.setText("每人限制购票张数 " + bean.getChildMaxSaleNum() + "儿童");
        } else if (bean.getChildMaxSaleNum() == -1) {
            ticket_num_hint.setVisibility(View.VISIBLE);
            ticket_num_hint.setText("每人限制购票张数 " + bean.getAdultMaxSaleNum() + "成人");
        } else {
            ticket_num_hint.setVisibility(View.VISIBLE);
            ticket_num_hint.setText("每人限制购票张数 " + bean.getAdultMaxSaleNum() + "成人 " + bean.getChildMaxSaleNum() + "儿童");
        }
        tv_title.setText("乘车信息");
        // The grid needs a six- or four-seat layout and seat picking turned on; the price labels
        // read prices[0] to prices[5] even for four seats, so six parseable numbers are needed
        // here.
        if (isShowSelectSeat && (seatNum == 6 || seatNum == 4)) {
            showBottomSeat = true;
            ln_seat.setVisibility(View.VISIBLE);
            setColors(AppUtils.formatMoney(Double.parseDouble(prices[0])), tv_fujia);
            setColors(AppUtils.formatMoney(Double.parseDouble(prices[1])), tv_mid_left);
            setColors(AppUtils.formatMoney(Double.parseDouble(prices[2])), tv_mid_right);
            setColors(AppUtils.formatMoney(Double.parseDouble(prices[3])), tv_before_left);
            setColors(AppUtils.formatMoney(Double.parseDouble(prices[4])), tv_before_mid);
            setColors(AppUtils.formatMoney(Double.parseDouble(prices[5])), tv_before_right);
        } else {
            showBottomSeat = false;
            ln_seat.setVisibility(View.GONE);
        }
        if (seatNum == 4) {
            ll_mid.setVisibility(View.GONE);
        }
        // Resetting first gives every seat its tag and background from list before earlier picks
        // are marked on top.
        clearRecyclerSeat();
        // Child seats are marked before adult ones so that the adult pass can skip any seat
        // already marked as a child.
        setSeatImages(childSeats, seatNum, true, childSeats);
        setSeatImages(seats, seatNum, false, childSeats);
        AppCompatTextView tv_select_cancel = mMenuView.findViewById(R.id.tv_select_cancel);
        AppCompatTextView tv_select_commit = mMenuView.findViewById(R.id.tv_select_commit);
        cb_fujia.setOnClickListener(new SeatClickListener("1", cb_fujia));
        cb_before_left.setOnClickListener(new SeatClickListener("4", cb_before_left));
        cb_before_mid.setOnClickListener(new SeatClickListener("5", cb_before_mid));
        cb_before_right.setOnClickListener(new SeatClickListener("6", cb_before_right));
        cb_mid_left.setOnClickListener(new SeatClickListener("2", cb_mid_left));
        cb_mid_right.setOnClickListener(new SeatClickListener("3", cb_mid_right));
        //设置按钮监听
        tv_select_commit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no callback registered the confirm tap does nothing and the popup stays
                // open.
                if (onSelectShopCallBack == null)
                    return;
                String selectSeats = "", selectChildSeats = "";
                // A seat counts only if its tag is "1", set solely for numbers in list, and it is
                // picked, so a pre-marked seat that is not in list is left out.
                if (cb_fujia.getTag().equals("1") && mapRecordAll.containsKey(cb_fujia)) {
                    selectSeats += "1,";
                    if (mapRecordChild.containsKey(cb_fujia))
                        selectChildSeats += "1,";
                }
                // Walks the seats in ascending number order, so the output is sorted whatever
                // order they were tapped in, e.g. taps on 4 then child 1 give "1,4" and "1".
                if (seatNum == 4) {
                    if (cb_before_left.getTag().equals("1") && mapRecordAll.containsKey(cb_before_left)) {
                        selectSeats += "4,";
                        if (mapRecordChild.containsKey(cb_before_left))
                            selectChildSeats += "4,";
                    }
                    if (cb_before_mid.getTag().equals("1") && mapRecordAll.containsKey(cb_before_mid)) {
                        selectSeats += "5,";
                        if (mapRecordChild.containsKey(cb_before_mid))
                            selectChildSeats += "5,";
                    }
                    if (cb_before_right.getTag().equals("1") && mapRecordAll.containsKey(cb_before_right)) {
                        selectSeats += "6,";
                        if (mapRecordChild.containsKey(cb_before_right))
                            selectChildSeats += "6,";
                    }
                } else {
                    if (cb_mid_left.getTag().equals("1") && mapRecordAll.containsKey(cb_mid_left)) {
                        selectSeats += "2,";
                        if (mapRecordChild.containsKey(cb_mid_left))
                            selectChildSeats += "2,";
                    }
                    if (cb_mid_right.getTag().equals("1") && mapRecordAll.containsKey(cb_mid_right)) {
                        selectSeats += "3,";
                        if (mapRecordChild.containsKey(cb_mid_right))
                            selectChildSeats += "3,";
                    }
                    if (cb_before_left.getTag().equals("1") && mapRecordAll.containsKey(cb_before_left)) {
                        selectSeats += "4,";
                        if (mapRecordChild.containsKey(cb_before_left))
                            selectChildSeats += "4,";
                    }
                    if (cb_before_mid.getTag().equals("1") && mapRecordAll.containsKey(cb_before_mid)) {
                        selectSeats += "5,";
                        if (mapRecordChild.containsKey(cb_before_mid))
                            selectChildSeats += "5,";
                    }
                    if (cb_before_right.getTag().equals("1") && mapRecordAll.containsKey(cb_before_right)) {
                        selectSeats += "6,";
                        if (mapRecordChild.containsKey(cb_before_right))
                            selectChildSeats += "6,";
                    }
                }
                ILog.p("selectSeats " + selectSeats + " selectChildSeats " + selectChildSeats);
                // Drops the trailing comma of each string and sends the counter value, not the
                // number of child seats picked.
                onSelectShopCallBack.onSelectCallback(TextUtils.isEmpty(selectSeats) ? "" : selectSeats.substring(0, selectSeats.length() - 1),
                        TextUtils.isEmpty(selectChildSeats) ? "" : selectChildSeats.substring(0, selectChildSeats.length() - 1),
                        showBottomSeat, totalChoiceNum, gainCurrentChildTextNum());
                SeatPopup.this.dismiss();
            }
        });
        //取消按钮
        tv_select_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                SeatPopup.this.dismiss();
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * A child pick goes into both maps and an adult pick only into mapRecordAll, so the child map
     * stays a subset of the full one.
     */
    private void setSeatImageChoiced(boolean isChild, CheckBox seat, String tag) {
        if (isChild) {
            mapRecordChild.put(seat, tag);
            seat.setBackgroundResource(R.mipmap.seat_child);
        } else {
            seat.setBackgroundResource(R.mipmap.seat_adult);
        }
        mapRecordAll.put(seat, tag);
    }

    /**
     * Marks the seat if its number is in the parsed list; in the adult pass a seat listed in the
     * child string is skipped so it keeps its child mark.
     */
    private void judgeSeatChoice(List<String> strings, boolean isChild, CheckBox seat, String tag, String selectChildSeats) {
        if (strings.contains(tag)) {
            if (isChild) {
                setSeatImageChoiced(isChild, seat, tag);
            } else {
                if (!selectChildSeats.contains(tag))
                    setSeatImageChoiced(isChild, seat, tag);
            }
        }
    }

    /**
     * Does nothing for an empty string; it marks seats from the split list without checking list,
     * and it covers the same seats for each layout as clearRecyclerSeat.
     */
    private void setSeatImages(String seats, int seatNum, boolean isChild, String selectChildSeats) {
        if (TextUtils.isEmpty(seats))
            return;
        List<String> staffInfoList = Arrays.asList(seats.split(","));
        judgeSeatChoice(staffInfoList, isChild, cb_fujia, "1", selectChildSeats);
        if (seatNum == 4) {
            judgeSeatChoice(staffInfoList, isChild, cb_before_left, "4", selectChildSeats);
            judgeSeatChoice(staffInfoList, isChild, cb_before_mid, "5", selectChildSeats);
            judgeSeatChoice(staffInfoList, isChild, cb_before_right, "6", selectChildSeats);
        } else {
            judgeSeatChoice(staffInfoList, isChild, cb_mid_left, "2", selectChildSeats);
            judgeSeatChoice(staffInfoList, isChild, cb_mid_right, "3", selectChildSeats);
            judgeSeatChoice(staffInfoList, isChild, cb_before_left, "4", selectChildSeats);
            judgeSeatChoice(staffInfoList, isChild, cb_before_mid, "5", selectChildSeats);
            judgeSeatChoice(staffInfoList, isChild, cb_before_right, "6", selectChildSeats);
        }
    }

    /**
     * One instance per seat box, holding that seat's number so a tap can be checked against list
     * and the count limits.
     */
    class SeatClickListener implements View.OnClickListener {
        CheckBox seat;
        String tag = "";

        SeatClickListener(String tag, CheckBox seat) {
            this.seat = seat;
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            // Taps on seats missing from list are ignored, and so are new picks once mapRecordAll
            // already holds totalChoiceNum seats.
            if (list.contains(tag)) {
                // A second tap on a picked seat unpicks it, whether it was marked as a child or an
                // adult seat.
                if (mapRecordChild.containsKey(seat) || mapRecordAll.containsKey(seat)) {
                    setSeatUnChoice(seat, tag);
                } else if (mapRecordAll.size() < totalChoiceNum) {
                    // New picks are child seats until the child map reaches the counter, then
                    // adult, e.g. with total 3 and child count 1 the first tap picks a child seat,
                    // the next two adult seats, and a fourth tap is ignored.
                    if (mapRecordChild.size() < gainCurrentChildTextNum()) {
                        setSeatImageChoiced(true, seat, tag);
                    } else {
                        setSeatImageChoiced(false, seat, tag);
                    }
                }
            }
        }
    }

    /**
     * Must be called before the user confirms; the confirm handler reads this field at tap time.
     */
    public void setOnSelectShopCallBack(onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }
}
