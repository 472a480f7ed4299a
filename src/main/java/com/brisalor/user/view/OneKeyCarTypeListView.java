/*
 * An inline panel for choosing one or more car types from a list, shown in a RecyclerView through
 * CarTypeAdapter. It keeps two lists: carTypes, the list given to the adapter, and rawData, the
 * restore point. updateCarType fills both lists. Confirming copies the adapter's items into
 * rawData and passes the selected ones to CallBack.sureType, while cancelling refills carTypes
 * from rawData. A text field filled through setCallAnother forwards a tap to CallBack.toCallOther,
 * and its delete icon empties it. Each of these actions hides the panel with GONE, except a
 * confirm with nothing selected.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.MyRecyclerViewDirection;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class OneKeyCarTypeListView extends RelativeLayout {
    /**
     * carTypes is the list object handed to the adapter in init, so it is changed in place and
     * never reassigned. rawData holds the items from the last update or confirm.
     */
    private List<CarType> carTypes, rawData;
    @BindView(R.id.select_car_type_cancel)
    AppCompatTextView select_car_type_cancel;
    @BindView(R.id.select_car_type_sure)
    AppCompatTextView select_car_type_sure;
    @BindView(R.id.recycler_car_type)
    RecyclerView recycler_car_type;
    @BindView(R.id.fl_call_dj)
    ViewGroup fl_call_dj;
    @BindView(R.id.text_call_another)
    AppCompatTextView text_call_another;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    private CallBack callBack;
    private CarTypeAdapter carTypeAdapter;
    /**
     * Read in init when the layout is inflated. After that, setShowDj applies a new value to the
     * view directly.
     */
    boolean isShowDj = false;

    public void setShowDj(boolean showDj) {
        isShowDj = showDj;
        // fl_call_dj stays null if init returned early in edit mode, so visibility is applied only
        // once the views are bound.
        if (fl_call_dj != null) {
            fl_call_dj.setVisibility(showDj ? View.VISIBLE : View.GONE);
        }
    }

    public void setCallAnother(String content) {
        // Null or empty text clears the field and hides the delete icon. Any other text is shown
        // together with the icon.
        if (content != null && !content.equals("")) {
            text_call_another.setText(content);
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            text_call_another.setText("");
            iv_delete.setVisibility(View.GONE);
        }
    }

    public String getCallAnother() {
        // Returns the field's text trimmed, so it gives "" after setCallAnother(null) or
        // setCallAnother("").
        return text_call_another.getText().toString().trim();
    }

    @Deprecated
    public boolean isCallAnother() {
        return !TextUtils.isEmpty(AppUtils.getTextTrim(text_call_another));
    }

    public OneKeyCarTypeListView(Context context) {
        super(context);
        init();
    }

    public OneKeyCarTypeListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OneKeyCarTypeListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor nothing is inflated or bound, so every view field stays null.
        if (isInEditMode()) {
            return;
        }
        carTypes = new ArrayList<>();
        rawData = new ArrayList<>();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_car_type_list, this, true);
        // Binding must follow inflation so that the @BindView fields and the @OnClick handler find
        // their views inside the inflated layout.
        ButterKnife.bind(this, view);
        recycler_car_type.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_car_type.addItemDecoration(new MyRecyclerViewDirection(getContext(), R.drawable.list_divider_big));

        carTypeAdapter = new CarTypeAdapter(carTypes, getContext(), new CarTypeAdapter.AdapterCallBack() {
            @Override
            public void gainItemHeight(int height) {
                // With four or more items, the list height is fixed at four rows plus padding, and
                // the remaining rows scroll. For example, a 120 px row with 10 px top and bottom
                // padding gives 10 + 10 + 480 = 500 px. With fewer items, the height from the
                // layout is kept.
                if (carTypes.size() >= 4) {
                    recycler_car_type.getLayoutParams().height = recycler_car_type.getPaddingTop()
                            + recycler_car_type.getPaddingBottom() + height * 4;
                }
            }

            @Override
            public RecyclerView gainRecyclerView() {
                return recycler_car_type;
            }
        });
        recycler_car_type.setAdapter(carTypeAdapter);
        fl_call_dj.setVisibility(isShowDj ? View.VISIBLE : View.GONE);
        carTypeAdapter.resetDabiaoFlag();
    }

    /**
     * carTypeAdapter is created in init, so this works only after construction outside edit mode.
     */
    public void setCarTypeCallback(CarTypeAdapter.CarTypeCallback carTypeCallback) {
        carTypeAdapter.setCarTypeCallback(carTypeCallback);
    }

    @OnClick({R.id.select_car_type_cancel, R.id.select_car_type_sure, R.id.text_call_another, R.id.iv_delete})
    public void click(View view) {
        // One handler serves four views and branches on the id. A tap on text_call_another goes
        // straight to callBack.toCallOther.
        if (view.getId() == R.id.text_call_another) {
            callBack.toCallOther();
        } else if (view.getId() == R.id.iv_delete) {
            setCallAnother("");
        } else if (view.getId() == R.id.select_car_type_cancel) {
            // Cancel refills the adapter's list from rawData, the items saved at the last update
            // or confirm, and redraws it.
            carTypes.clear();
            carTypes.addAll(rawData);
            carTypeAdapter.notifyDataSetChanged();
            disMiss();
        } else if (view.getId() == R.id.select_car_type_sure) {
            // Confirm saves the adapter's current items as the new restore point before collecting
            // the selected ones.
            List<CarType> infos = carTypeAdapter.getInfos();
            rawData.clear();
            rawData.addAll(infos);
            List<CarType> result = new ArrayList<>();
            for (CarType carType : infos) {
                if (carType.isIs_selected()) {
                    result.add(carType);
                }
            }
            // With nothing selected, a toast is shown and the panel stays visible, because the
            // return skips the dismiss at the end.
            if (result.size() == 0) {
                ToastHelper.showToast("请至少选择一种车型");
                return;
            }
            if (callBack != null) {
                callBack.sureType(result);
            }
        }
        // Reached after cancel, after a confirm with a selection, and after both call-another
        // actions, so each of them hides the panel.
        disMiss();
    }

    private void disMiss() {
        setVisibility(View.GONE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void sureType(List<CarType> result);

        void toCallOther();
    }

    /**
     * 更新车型
     */
    public void updateCarType(List<CarType> infos) {
        // carTypes is refilled in place rather than replaced, because that list object was handed
        // to the adapter in init; the adapter is then told to redraw. rawData gets the same items
        // as the restore point for cancel.
        carTypes.clear();
        carTypes.addAll(infos);
        carTypeAdapter.notifyDataSetChanged();

        rawData.clear();
        rawData.addAll(infos);
    }


    /**
     * Delegates to the adapter, whose flag was reset once in init.
     */
    public int getDabiaoFlag() {
        return carTypeAdapter.getDabiaoFlag();
    }
}
