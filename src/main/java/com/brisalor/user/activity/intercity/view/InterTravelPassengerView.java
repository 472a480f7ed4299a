/*
 * Fills a bottom panel with one intercity order's passenger list, its chosen seats marked adult or
 * child, and a summary of adult and child counts. initMyView creates the passenger list and its
 * adapter, so it must run before setData. setData then rebuilds all three parts from an
 * InterOrderInfo on each call. The close button hides the panel through disMissView.
 */
package com.brisalor.user.activity.intercity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.activity.InterPassengerShowAdapter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.module.InterContact;
import com.brisalor.user.travel.module.InterOrderInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.view.BaseBottomView;

import java.util.ArrayList;
import java.util.List;

public class InterTravelPassengerView extends BaseBottomView {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_inter_passenger_info;
    }

    public InterTravelPassengerView(Context context) {
        super(context);
    }

    public InterTravelPassengerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterTravelPassengerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<InterContact> contactList;
    private InterPassengerShowAdapter interPassengerShowAdapter;

    /**
     * The adapter shares contactList, so setData only refills the list and notifies it.
     */
    @Override
    protected void initMyView() {
        contactList = new ArrayList<>();
        interPassengerShowAdapter = new InterPassengerShowAdapter(contactList, getContext(), false);
        new AppUtils().setRecycler(interPassengerShowAdapter, recycler_inter_passenger, 1, -1, -1);
    }

    public void setData(InterOrderInfo interOrderInfo) {
        // A null passenger list leaves the passengers already shown in place.
        if (interOrderInfo.getPassengerList()!=null) {
            contactList.clear();
            for (InterOrderInfo.Passenger passenger : interOrderInfo.getPassengerList()) {
                InterContact contact = new InterContact();
                contact.setIdNum(passenger.getIdNum());
                contact.setName(passenger.getName());
                contact.setPhone(passenger.getPhone());
                contactList.add(contact);
            }
            interPassengerShowAdapter.notifyDataSetChanged();
        }
        // personNum above zero shows the counts row; otherwise the counts row and the seat row are
        // both hidden.
        if (interOrderInfo.getPersonNum()>0) {
            ln_bottom_seat_num_show.setVisibility(View.VISIBLE);
            ln_bottom_seat_num_show.removeAllViews();
            List<String> seats = interOrderInfo.getSeats();
            List<String> childSeats = interOrderInfo.getChildSeats();
            if (seats == null) {
                seats = new ArrayList<>();
            }
            if (childSeats == null) {
                childSeats = new ArrayList<>();
            }
            // Seat labels are drawn only when seats exist and chooseSeatType is "1". Each entry
            // must parse as an integer, because Integer.parseInt throws on anything else.
            if (seats.size() > 0 && interOrderInfo.getChooseSeatType().equals("1")) {
                ln_bottom.setVisibility(View.VISIBLE);
                ln_bottom_seat.removeAllViews();
                for (int a = 0; a < seats.size(); a++) {
                    addLineSeatShow(Integer.parseInt(seats.get(a)), childSeats);
                }
            }else {
                ln_bottom.setVisibility(View.GONE);
            }
            View view = AppUtils.gainView(R.layout.view_seat_person);
            AppCompatTextView tv_seat = view.findViewById(R.id.tv_seat);
            // Adults are total persons minus children. personNum 3 and childNum 1 give "成人数2
            // 儿童数1", while personNum 2 and childNum 2 give only " 儿童数2", with its leading space.
            int adult = interOrderInfo.getPersonNum() - interOrderInfo.getChildNum();
            StringBuffer stringBuffer = new StringBuffer();
            if (adult > 0) {
                stringBuffer.append("成人数");
                stringBuffer.append(adult);
            }
            if (interOrderInfo.getChildNum() > 0) {
                stringBuffer.append(" 儿童数");
                stringBuffer.append(interOrderInfo.getChildNum());
            }
            tv_seat.setText(stringBuffer.toString());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ln_bottom_seat_num_show.addView(view, layoutParams);
        } else {
            ln_bottom_seat_num_show.setVisibility(View.GONE);
            ln_bottom.setVisibility(View.GONE);
        }
        // These last two lines set the final visibility. Passengers show only when needPersonInfo
        // is "1". ln_bottom follows chooseSeatType alone, overriding what was set from personNum
        // and the seat count.
        this.recycler_inter_passenger.setVisibility(interOrderInfo.getNeedPersonInfo().equals("1") ? View.VISIBLE : View.GONE);

        this.ln_bottom.setVisibility(interOrderInfo.getChooseSeatType().equals("1") ? View.VISIBLE : View.GONE);
    }

    @BindView(R.id.ln_bottom_seat)
    LinearLayout ln_bottom_seat;
    @BindView(R.id.ln_bottom)
    LinearLayout ln_bottom;
    @BindView(R.id.ln_bottom_seat_num_show)
    LinearLayout ln_bottom_seat_num_show;
    @BindView(R.id.recycler_inter_passenger)
    RecyclerView recycler_inter_passenger;

    /**
     * Maps seat numbers 1 to 6 to front passenger, middle left, middle right, rear left, rear
     * middle and rear right. A seat is marked child when childSeats contains its number as a
     * string, and adult otherwise. Any other number still adds a seat view, keeping the layout's
     * own text. Each view gets a 5 dp right margin.
     */
    private void addLineSeatShow(int a, List<String> childSeats) {
        View view = AppUtils.gainView(R.layout.view_seat);
        AppCompatTextView tv_seat = view.findViewById(R.id.tv_seat);
        switch (a) {
            case 1:
                if (childSeats != null) {
                    tv_seat.setText("副驾-" + (childSeats.contains(String.valueOf(a)) ? "儿童" : "成人"));
                }else {
                    tv_seat.setText("副驾-成人");
                }
                break;
            case 2:
                if (childSeats != null) {
                    tv_seat.setText("中左-" + (childSeats.contains(String.valueOf(a)) ? "儿童" : "成人"));
                }else {
                    tv_seat.setText("中左-成人");
                }
                break;
            case 3:
                if (childSeats != null) {
                    tv_seat.setText("中右-" + (childSeats.contains(String.valueOf(a)) ? "儿童" : "成人"));
                }else {
                    tv_seat.setText("中右-成人");
                }
                break;
            case 4:
                if (childSeats != null) {
                    tv_seat.setText("后左-" + (childSeats.contains(String.valueOf(a)) ? "儿童" : "成人"));
                }else {
                    tv_seat.setText("后左-成人");
                }
                break;
            case 5:
                if (childSeats != null) {
                    tv_seat.setText("后中-" + (childSeats.contains(String.valueOf(a)) ? "儿童" : "成人"));
                }else {
                    tv_seat.setText("后中-成人");
                }
                break;
            case 6:
                if (childSeats != null) {
                    tv_seat.setText("后右-" + (childSeats.contains(String.valueOf(a)) ? "儿童" : "成人"));
                }else {
                    tv_seat.setText("后右-成人");
                }
                break;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = AppUtils.dip2px(LocationApplication.getContext(),5);
        ln_bottom_seat.addView(view, layoutParams);
    }

    /**
     * Only the close button is bound here; it hides the panel.
     */
    @OnClick({R.id.btn_close})
    public void clickView(View view) {
        if (view.getId() == R.id.btn_close) {
            disMissView();
        }
    }

}
