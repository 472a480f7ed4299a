/*
 * Presents a bottom dialog where the user picks one of five rating levels, toggles tags for that
 * level, and can flag the driver. The constructor only reads screen metrics. build must run next,
 * since it creates the Dialog, binds views and fills the tag grid, and show, dismiss and submit
 * all rely on it. Each rating tap runs changeSelect, which swaps the grid's contents for that
 * level's tags and clears tag choices. submit wires the send button to report the level, the
 * chosen tag names and the flag through OnGetSelect.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseGridHolder;
import com.brisalor.user.activity.base.baseadapter.BaseGridRAdapter;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.evaluate.EvaluateBean;
import com.brisalor.user.bean.evaluate.Level;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetOrderEvaluateDialog {
    protected Activity context;
    protected Dialog dialog;
    private AppCompatTextView text_button;
    private DisplayMetrics displayMetrics;

    @BindView(R.id.img_cz)
    ImageView img_cz;
    @BindView(R.id.img_my)
    ImageView img_my;
    @BindView(R.id.img_ybb)
    ImageView img_ybb;
    @BindView(R.id.img_c)
    ImageView img_c;
    @BindView(R.id.img_ffc)
    ImageView img_ffc;

    @BindView(R.id.img_car_select)
    ImageView img_car_select;
    /**
     * Last level passed to changeSelect, from 1 to 5; build sets it to 5 and submit reports it as
     * text.
     */
    private int choiceLevel = 0;
    private EvaluateBean evaluateBean;
    private RecyclerView evaluate_recycle;
    private EvaluateAdapter evaluateAdapter;
    /**
     * The list handed to the adapter; its contents are replaced in place on each level change.
     */
    private List<Level> tempList;
    private TransTipDialog transTipDialog;
    private ImageView img_delete;

    public NetOrderEvaluateDialog(Activity context) {
        this.context = context;
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        // If the window service is unavailable, the metrics keep their zero defaults, so build
        // then gives the layout a width of zero pixels.
        if (systemService != null) {
            Display defaultDisplay = systemService.getDefaultDisplay();
            defaultDisplay.getMetrics(displayMetrics);

        }

    }

    public NetOrderEvaluateDialog build(EvaluateBean bean) {
        this.evaluateBean = bean;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_evaluate, null);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Taps outside do not close the dialog; it closes through the delete icon, the send button
        // or dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);//下部显示
        }
        // Binds the annotated image fields and the clickView handler to this inflated layout. It
        // must follow inflation and precede changeSelect, which uses those fields.
        ButterKnife.bind(this, view);
        text_button = view.findViewById(R.id.text_button);
        img_delete = view.findViewById(R.id.img_delete);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout lay_dialog_base = view.findViewById(R.id.lay_dialog_base);
        // Forces the content to the full screen width measured in the constructor.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(displayMetrics.widthPixels, FrameLayout.LayoutParams.WRAP_CONTENT);
        lay_dialog_base.setLayoutParams(layoutParams);
        evaluate_recycle = view.findViewById(R.id.evaluate_recycle);
        AppUtils appUtils = new AppUtils();
        tempList = new ArrayList<>();
        // Seeds the grid with the level 5 tags; changeSelect(5) below then lights that level's
        // icon and resets the selection map.
        tempList.addAll(bean.getData().getLevel5());
        evaluateAdapter = new EvaluateAdapter(tempList, view.getContext(), evaluate_recycle, 3);
        appUtils.setRecycler(evaluateAdapter, evaluate_recycle, 3, 3, -1);

        changeSelect(5);
        return this;
    }

    @OnClick({R.id.ln_c, R.id.ln_ffc, R.id.ln_ybb, R.id.ln_my, R.id.ln_cz, R.id.rl_lahei})
    void clickView(View view) {
        // Maps each rating row to a level, from the ffc row as 1 up to the cz row as 5.
        if (view.getId() == R.id.ln_ffc) {
            changeSelect(1);
        } else if (view.getId() == R.id.ln_c) {
            changeSelect(2);
        } else if (view.getId() == R.id.ln_ybb) {
            changeSelect(3);
        } else if (view.getId() == R.id.ln_my) {
            changeSelect(4);
        } else if (view.getId() == R.id.ln_cz) {
            changeSelect(5);
        } else if (view.getId() == R.id.rl_lahei) {
            // The flag toggles on each tap. The tip dialog appears only when the flag turns on,
            // and it is created on first use and reused after that.
            img_car_select.setSelected(!img_car_select.isSelected());
            if (img_car_select.isSelected()) {
                if (transTipDialog == null) {
                    transTipDialog = new TransTipDialog().builder(context);
                    transTipDialog.setTip("平台12个月内不再为您指派该司机");
                }
                transTipDialog.show(new TransTipDialog.CallBack() {
                    @Override
                    public void tipDialogDismiss() {

                    }
                });
            }
        }
    }

    private void changeSelect(int select) {
        // Clears all five icons first so that exactly one ends up selected for the levels 1 to 5
        // passed here.
        img_cz.setSelected(false);
        img_my.setSelected(false);
        img_ybb.setSelected(false);
        img_c.setSelected(false);
        img_ffc.setSelected(false);
        choiceLevel = select;
        switch (select) {
            case 1:
                img_ffc.setSelected(true);
                updateLevelTag(evaluateBean.getData().getLevel1());
                break;
            case 2:
                img_c.setSelected(true);
                updateLevelTag(evaluateBean.getData().getLevel2());

                break;
            case 3:
                img_ybb.setSelected(true);
                updateLevelTag(evaluateBean.getData().getLevel3());

                break;
            case 4:
                img_my.setSelected(true);
                updateLevelTag(evaluateBean.getData().getLevel4());

                break;
            case 5:
                img_cz.setSelected(true);
                updateLevelTag(evaluateBean.getData().getLevel5());
                break;
        }
    }

    /**
     * Refills the adapter's list and rebuilds the selection map before notifying.
     * EvaluteHolder.setData unboxes selectMap.get(position), so it needs an entry for every index.
     */
    private void updateLevelTag(List<Level> data) {
        tempList.clear();
        tempList.addAll(data);
        evaluateAdapter.resetMap(tempList);
        evaluateAdapter.notifyDataSetChanged();
    }


    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Only registers the listener; it needs build to have run, since text_button is assigned
     * there.
     */
    public void submit(OnGetSelect onGetSelect) {
        text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the level as text, the comma-joined chosen tag names, and 1 if the flag
                // icon is selected or 0 if not, then closes. For example, level 2 with tags A and
                // C chosen gives ("2", "A,C", 0).
                onGetSelect.getSelect(String.valueOf(choiceLevel), getSelected(), img_car_select.isSelected() ? 1 : 0);
                dialog.dismiss();
            }
        });
    }

    private String getSelected() {
        return evaluateAdapter.getSelect().toString();
    }

    class EvaluateAdapter extends BaseGridRAdapter<Level> {
        /**
         * Maps each position in the current tag list to whether that tag is chosen; keys run from
         * 0 to size - 1.
         */
        private HashMap<Integer, Boolean> selectMap = new HashMap<>();

        public void resetMap(List<Level> data) {
            selectMap.clear();
            for (int i = 0; i < data.size(); i++) {
                selectMap.put(i, false);
            }
        }

        public EvaluateAdapter(List<Level> mInfos, Context mContext, RecyclerView tempRecyclerView, int spride) {
            super(mInfos, mContext, tempRecyclerView, spride);
            for (int i = 0; i < mInfos.size(); i++) {
                selectMap.put(i, false);
            }
            setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<Level>() {
                @Override
                public void onItemClick(View view, int viewType, Level data, int position) {
                    // Toggles the tapped position and redraws only that cell.
                    selectMap.put(position, !selectMap.get(position));
                    notifyItemChanged(position);
                }
            });
        }


        /**
         * Appends each chosen tag's name followed by a comma, in the map's iteration order, then
         * drops the last character when the text is longer than one character. Chosen names A and
         * C give "A,C", and nothing chosen gives an empty string.
         */
        public StringBuilder getSelect() {
            StringBuilder sb = new StringBuilder();
            for (int select : selectMap.keySet()) {
                if (selectMap.get(select)) {
                    sb.append(mInfos.get(select).getName());
                    sb.append(",");
                }
            }
            if (sb.toString().length() > 1) {
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            ILog.p("select evaluate " + sb.toString());
            return sb;
        }

        class EvaluteHolder extends BaseGridHolder<Level> {

            @BindView(R.id.tv_evalute)
            AppCompatTextView tv_evalute;

            public EvaluteHolder(View itemView, Context context) {
                super(itemView, context);
            }

            @Override
            public void setData(Level data, int position) {
                super.setData(data, position, EvaluateAdapter.this.margin, EvaluateAdapter.this.maxChildWidth, false, 2, 8);
                // Overrides the text width only when the adapter has computed a positive width.
                if (EvaluateAdapter.this.maxChildWidth > 0) {
                    tv_evalute.getLayoutParams().width = EvaluateAdapter.this.maxChildWidth;
                }
                tv_evalute.setText(data.getName());
                // The selected state drives the tag's highlighted look and mirrors selectMap for
                // this position.
                tv_evalute.setSelected(selectMap.get(position));
            }
        }

        @Override
        public BaseHolder<Level> getHolder(View view, int viewType) {
            return new EvaluteHolder(view, view.getContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_evaluate;
        }
    }


    /**
     * reason carries the level number, problem the comma-joined tag names, and isBlack 1 when the
     * driver flag is on or 0 otherwise.
     */
    public interface OnGetSelect {
        void getSelect(String reason, String problem, int isBlack);
    }
}
