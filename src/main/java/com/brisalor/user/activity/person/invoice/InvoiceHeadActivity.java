/*
 * Screen for entering an invoice title and tax number, which can be typed, picked from a keyword
 * search, or picked from saved history. onCreate wires up the presenter, which reports history
 * through getCompanyTitleSuccess/Error, search results through searchCompanyTitle, and saves
 * through the two save callbacks. Typing in the title field starts a polling timer that waits
 * until the keyword has stopped changing and then searches. The flags search, start and change,
 * with sum and lastSearch, carry that state between the text watcher and the timer ticks. Both
 * ways of choosing a final pair, a history tap or a successful save, end in setResult, which hands
 * the pair back and closes the screen.
 */
package com.brisalor.user.activity.person.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.travel.module.InvoiceTitleBean;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHeadActivity extends BaseActivity implements InvoicePresenter.InvoiceHead{


    @BindView(R.id.et_fptt)
    EditText et_fptt;
    @BindView(R.id.et_sh)
    EditText et_sh;
    @BindView(R.id.fp_save)
    AppCompatTextView fp_save;
    @BindView(R.id.fpHistory)
    RecyclerView fpHistory;
    @BindView(R.id.lssj)
    View lssj;
    @BindView(R.id.rl_fptt)
    View rl_fptt;
    @BindView(R.id.recycle_fptt)
    RecyclerView recycle_fptt;
    private InvoicePresenter invoicePresenter;
    private HeadSearchAdapter headSearchAdapter;
    private InvoiceHistoryAdapter invoiceHistoryAdapter;
    private List<InvoiceTitleBean.Item> infos;
    private List<InvoiceTitleBean.Item> infoHises;
    /**
     * Set to false by a search-result tap just before that tap writes the title field, so the text
     * change it causes does not start another search; changeInvoiceHead sets it back to true.
     */
    private boolean search = true;
    /**
     * True while the polling timer runs. startTimer checks it so only one interval is active, and
     * onDestroy checks it so cancel is called only on a running timer.
     */
    private boolean start = false;
    private int COUNT_MAX = 2;//关键字不变后触发搜索所需的计时次数
    /**
     * Ticks counted since the last reset, compared against COUNT_MAX.
     */
    private int sum = 0;

    /**
     * Trimmed title captured at the last user edit; a tick searches only if the field still holds
     * exactly this text.
     */
    String lastSearch = "";

    /**
     * Each edit sets this, and the next tick that reaches COUNT_MAX clears it. An edit during a
     * count therefore forces one more full count.
     */
    private boolean change = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_head);
        setBlue();
        setTitle("开具发票");
        setNavBtn(R.mipmap.ic_back_black, 0);
        ButterKnife.bind(this);
        // The view callback must be set before getCompanyTitle, since the history reply comes back
        // through this activity.
        invoicePresenter = new InvoicePresenter();
        invoicePresenter.setInvoiceHead(this);
        invoicePresenter.getCompanyTitle();
        AppUtils utils = new AppUtils();
        infos = new ArrayList<>();
        // Tapping a suggestion hides the panel and fills both fields. search is cleared first
        // because setText on et_fptt triggers changeInvoiceHead.
        headSearchAdapter = new HeadSearchAdapter(infos, getApplicationContext(), item -> {
            rl_fptt.setVisibility(View.GONE);
            search = false;
            et_fptt.setText(item.getCompanyTitle());
            et_sh.setText(item.getTaxNo());
            et_fptt.clearFocus();
            et_sh.clearFocus();
        });
        utils.setRecycler(headSearchAdapter, recycle_fptt, RecyclerView.VERTICAL, -1, -1);
        infoHises = new ArrayList<>();
        // A history tap skips the save request and returns the stored pair directly.
        invoiceHistoryAdapter = new InvoiceHistoryAdapter(infoHises, getApplicationContext(), (title, tax) -> {
            setResult(title, tax);
        });
        utils.setRecycler(invoiceHistoryAdapter, fpHistory,
                RecyclerView.VERTICAL, -1, -1);
        // Sets the save button state for the fields' current text before any edit happens.
        judgeBtnAble();
    }

    private RxTimerUtil rxTimerUtil;

    /**
     * Starts polling unless a timer is already running, so later edits only update change and
     * lastSearch. Example with COUNT_MAX 2: an edit sets change; tick 1 gives sum 1; tick 2
     * reaches 2 with change true, so sum and change reset. Ticks 3 and 4 reach 2 again with change
     * false, and if the field still equals lastSearch, the timer stops and the search runs. An
     * empty keyword keeps the timer ticking without searching.
     */
    private void startTimer() {
        if (rxTimerUtil == null) {
            rxTimerUtil = new RxTimerUtil();
        }
        if (!start) {
            sum = 0;
            start = true;
            rxTimerUtil.interval(500, 500, number -> {
                // The field is read on every tick rather than captured once, so the comparison
                // with lastSearch always sees the latest text.
                String key = AppUtils.getTextTrim(et_fptt);
                sum += 1;
                ILog.p("change " + change + " sum " + sum + " key " + key + " lastSearch " + lastSearch);
                if (sum >= COUNT_MAX && change) {
                    sum = 0;
                    change = false;
                } else if (sum >= COUNT_MAX && !change) {//没有关键字改变
                    //搜索
                    if (lastSearch.equals(key) && !TextUtils.isEmpty(lastSearch)) {  //当前搜索有关键字
                        ILog.p(" lastSearch " + lastSearch + " start ");
                        change = false;
                        // Cancelling and clearing start before the request lets the next edit
                        // start a fresh timer with sum back at 0.
                        rxTimerUtil.cancel();
                        start = false;
                        invoicePresenter.searchCompanyTitle(key);
                    }
                }

            });
        }

    }

    /**
     * 搜索返回
     *
     * @param json
     * @param key
     */
    @Override
    public void searchCompanyTitle(String json, String key) {
        // Suggestions appear only when the reply has error code 0 and a non-empty list. Any other
        // reply leaves the panel and the previous suggestions as they were.
        dismissLoading();
        if (!TextUtils.isEmpty(json)) {
            if (JsonUtils.isJSON2(json)) {
                InvoiceTitleBean invoiceTitleBean = JsonUtils.fromJsonToO(json, InvoiceTitleBean.class);
                if (invoiceTitleBean.getErrorCode() == 0) {

                    // This local infos shadows the field; updateData copies these rows into the
                    // adapter's own list.
                    List<InvoiceTitleBean.Item> infos = invoiceTitleBean.getData().getTitleList();
                    if (infos != null && infos.size() > 0) {
                        if (!rl_fptt.isShown()) {
                            rl_fptt.setVisibility(View.VISIBLE);
                        }
                        // key is the keyword this search ran for, so the rows highlight the text
                        // that produced them.
                        headSearchAdapter.updateData(infos, key);
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a running timer is cancelled. start is already false after a search fires, because
        // that path cancelled the timer itself.
        if (rxTimerUtil != null) {
            if (start) {
                rxTimerUtil.cancel();
            }
        }
    }

    //获取历史成功
    @Override
    public void getCompanyTitleSuccess(String json) {
        // The history section is shown before the reply is checked, so an empty or unparsable
        // reply still leaves it visible with whatever rows it already had.
        lssj.setVisibility(View.VISIBLE);
        fpHistory.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(json)) {
            if (JsonUtils.isJSON2(json)) {
                InvoiceTitleBean titleBeanBaseBean = JsonUtils.fromJsonToO(json, InvoiceTitleBean.class);
                if (titleBeanBaseBean.getErrorCode() == 0) {
                    List<InvoiceTitleBean.Item> infos = titleBeanBaseBean.getData().getTitleList();
                    if (infos != null && infos.size() > 0) {
                        // The existing list object is refilled in place because the history
                        // adapter was built around infoHises.
                        infoHises.clear();
                        infoHises.addAll(infos);
                        invoiceHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    //获取失败
    @Override
    public void getCompanyTitleError() {
        lssj.setVisibility(View.GONE);
        fpHistory.setVisibility(View.GONE);
    }

    @OnTextChanged(value = {R.id.et_fptt}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void changeInvoiceHead() {
        // A user edit records the keyword and marks a change; startTimer does nothing if a timer
        // is already running.
        if (search) {
            lastSearch = AppUtils.getTextTrim(et_fptt);
            change = true;
            startTimer();
        }
        // Reset here so that only the single text change caused by a suggestion tap is skipped.
        search = true;
        judgeBtnAble();

    }


    /**
     * 判断税号是否正确
     *
     * @param str
     * @return
     */
    private boolean isNoMatch(String str) {
        // The pattern describes exactly 15, 18 or 20 characters, each an upper-case letter A–Z or
        // a digit. For example, a 16-character string or one containing a lower-case letter does
        // not fit it.
        String reg = "^[A-Z0-9]{15}$|^[A-Z0-9]{18}$|^[A-Z0-9]{20}$";
        return appUtils.isMatch("/" + reg + "/", str);
    }

    /**
     * 判断保存是否可以点击
     */
    private void judgeBtnAble() {
        // Save is enabled, with white text, only when both trimmed fields are non-empty. The
        // tax-number format is not checked here; it is checked on click.
        String invoiceTitle = AppUtils.getTextTrim(et_fptt);
        String invoiceTax = AppUtils.getTextTrim(et_sh);
        if (!TextUtils.isEmpty(invoiceTitle) && !TextUtils.isEmpty(invoiceTax)) {
            fp_save.setEnabled(true);
            fp_save.setTextColor(Color.parseColor("#ffffff"));
        } else {
            fp_save.setEnabled(false);
            fp_save.setTextColor(Color.parseColor("#161616"));
        }
    }

    @OnTextChanged(value = {R.id.et_sh}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void changeInvoiceNo() {
        // Re-evaluated on every tax-number edit so the button tracks both fields.
        judgeBtnAble();
    }


    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left title-bar button, set to the back icon in onCreate, closes the screen.
        if (titleBar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @OnClick({R.id.fp_save})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.fp_save:
                String invoiceTax = AppUtils.getTextTrim(et_sh);
                // The presenter is called only when isNoMatch returns true. Otherwise a toast asks
                // for a correct tax number and nothing is sent.
                if (isNoMatch(invoiceTax)) {
                    String invoiceTitle = AppUtils.getTextTrim(et_fptt);
                    invoicePresenter.saveCompanyTitle(invoiceTitle, invoiceTax);
                } else {
                    ToastHelper.showToast("请输入正确的税号");
                }
                break;
        }
    }

    //保存失败
    @Override
    public void saveCompanyTitleError(String json) {
        // A non-empty reply text is shown as it is; otherwise a fixed failure message is shown.
        if (!TextUtils.isEmpty(json)) {
            ToastHelper.showToast(json);
        } else {
            ToastHelper.showToast("发票信息保存失败，请您稍后再试");
        }
    }

    //保存成功
    @Override
    public void saveCompanyTitleSuccess(String msg, String invoiceTitle, String invoiceTax) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(msg);
        }
        // The screen returns the pair even when msg is empty; only the toast is skipped.
        setResult(invoiceTitle, invoiceTax);
    }

    /**
     * 返回结果
     *
     * @param invoiceTitle
     * @param invoiceTax
     */
    private void setResult(String invoiceTitle, String invoiceTax) {
        // The caller receives the pair under the keys invoiceTitle and invoiceTax with RESULT_OK,
        // and finish closes the screen right after.
        Intent intent = new Intent();
        intent.putExtra("invoiceTitle", invoiceTitle);
        intent.putExtra("invoiceTax", invoiceTax);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that reaches the activity, meaning one no child view consumed, hides the
        // suggestion panel; the event still goes on to default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rl_fptt.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    //发票头历史
    class InvoiceHistoryAdapter extends BaseRecyclerAdapter<InvoiceTitleBean.Item> {


        /**
         * Receives the tapped row's title and tax number; it is set once, in the constructor.
         */
        private ClickInterface clickInterface;

        public InvoiceHistoryAdapter(List<InvoiceTitleBean.Item> list, Context context, ClickInterface clickInterface) {
            super(list, context);
            this.clickInterface = clickInterface;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_invoice_head_history;
        }

        @Override
        public BaseHolder<InvoiceTitleBean.Item> getHolder(View view, int viewType) {
            return new HistoryHolder(view, view.getContext());
        }

        class HistoryHolder extends BaseHolder<InvoiceTitleBean.Item> {

            @BindView(R.id.invoice_title)
            AppCompatTextView invoice_title;
            @BindView(R.id.invoice_tax)
            AppCompatTextView invoice_tax;

            public HistoryHolder(View itemView, Context context) {
                super(itemView, context);
            }

            @Override
            public void setData(InvoiceTitleBean.Item data, int position) {
                // Each bind sets a new click listener, so a recycled row reports the item it shows
                // now.
                invoice_title.setText(data.getCompanyTitle());
                invoice_tax.setText(data.getTaxNo());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickInterface.click(data.getCompanyTitle(), data.getTaxNo());
                    }
                });
            }
        }
    }

    //搜索结果
    class HeadSearchAdapter extends BaseRecyclerAdapter<InvoiceTitleBean.Item> {

        /**
         * Receives the tapped item; the tap is ignored when this is null.
         */
        private SearchItemClick searchItemClick;
        /**
         * Keyword to highlight. In this activity, rows are added only through updateData, which
         * sets key in the same call, so setData runs with a key already set.
         */
        private String key;

        public HeadSearchAdapter(List<InvoiceTitleBean.Item> list, Context context,SearchItemClick searchItemClick) {
            super(list, context);
            this.searchItemClick = searchItemClick;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_invoice_head;
        }

        @Override
        public BaseHolder<InvoiceTitleBean.Item> getHolder(View view, int viewType) {
            return new InvoiceHolder(view, view.getContext());
        }

        class InvoiceHolder extends BaseHolder<InvoiceTitleBean.Item> {

            @BindView(R.id.item_head)
            AppCompatTextView item_head;

            public InvoiceHolder(View itemView, Context context) {
                super(itemView, context);
            }

            @Override
            public void setData(InvoiceTitleBean.Item data, int position) {
                // Colours the title by how it contains key. An exact match colours the whole text,
                // a contained key highlights its first occurrence, and no match shows plain text.
                // Example: title ABC Trading with key BC gives start 1 and end 3, so characters 1
                // and 2 are highlighted.
                String tile = data.getCompanyTitle();
                if (tile.length() == key.length() && tile.equals(key)) {
                    item_head.setTextColor(Color.parseColor("#CC7B73"));
                    item_head.setText(tile);
                } else if (tile.contains(key)) {
                    int start = tile.indexOf(key);
                    int end = start + key.length();

                    SpannableStringBuilder builder = new SpannableStringBuilder(tile);
                    ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#CC7B73"));
                    ForegroundColorSpan normal = new ForegroundColorSpan(Color.parseColor("#5C5B59"));

                    builder.setSpan(red, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (start != 0) {
                        builder.setSpan(normal, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    ILog.p("InvoiceHeadActivity end " + end + " tile " + tile + " tile.length() " + tile.length());
                    builder.setSpan(normal, end, tile.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_head.setText(builder);
                } else {
                    item_head.setTextColor(Color.parseColor("#5C5B59"));
                    item_head.setText(tile);
                }

                // The listener is replaced on each bind so a recycled row passes on its current
                // item.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (searchItemClick != null) {
                            searchItemClick.click(data);
                        }
                    }
                });
            }
        }


        /**
         * Replaces the rows and the highlight keyword together, then redraws every row so rows
         * already on screen pick up the new key.
         */
        public void updateData(List<InvoiceTitleBean.Item> infos, String key) {
            getInfos().clear();
            getInfos().addAll(infos);
            this.key = key;
            notifyDataSetChanged();
        }
    }

    /**
     * Lets the history adapter hand back the title and tax number of a tapped row.
     */
    interface ClickInterface {

        void click(String invoiceTitle, String invoiceTax);
    }

    /**
     * Lets the search adapter hand back the whole tapped item, so the activity can fill both
     * fields.
     */
    public interface SearchItemClick {

        void click(InvoiceTitleBean.Item item);
    }

}
