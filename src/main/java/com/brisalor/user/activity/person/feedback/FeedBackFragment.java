/*
 * Runs a feedback screen where the user writes up to 200 characters, picks up to three images, may
 * link one order, and chooses between platform feedback and a driver complaint. Pressing submit
 * calls picFileUpload, which sends each image as its own multipart request. Every outcome
 * (success, server error code, parse exception or network error) increments count, and the last
 * one posts "PIC_UPLOAD_END". The observer registered in initEvent then calls
 * feedBackPresenter.complaint with the collected URLs, and complaintSuccess resets the form.
 * toDriver only stores values, which onCreateView reads, so it has to be called before the view is
 * created.
 */
package com.brisalor.user.activity.person.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.soldebex.app.user.core.utils.picselect.FullyGridLayoutManager;
import com.soldebex.app.user.core.utils.picselect.adapter.GridImageAdapter;
import com.soldebex.app.user.core.views.progress.ProgressDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.feedback.ComplaintAbleOrderBean;
import com.brisalor.user.bean.feedback.ComplaintOrderBean;
import com.brisalor.user.fragment.main.BaseFragment;
import com.brisalor.user.travel.module.InterOrderInfo;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.EventUtils;
import com.brisalor.user.util.GlideEngine;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.MultipartRequestUpload;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.view.PhotoViewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈主页
 */
public class FeedBackFragment extends BaseFragment implements FeedBackPresenter.AbleComplaintCallBack, FeedBackPresenter.ComplaintCallBack, FeedBackRelationAdapter.CallBack, GridImageAdapter.CallBack, Inter2_4TravelPresenter.OrderDetailCallBack, UriToFileTransformEngine, OnResultCallbackListener<LocalMedia> {


    private final String TAG = "FeedBackFragment";
    /**
     * This request is started on the host activity, so its result reaches this fragment only when
     * the host passes it to activityResult.
     */
    public static final int REQ_CODE_ALL_ORDER = 11020;//查看全部订单


    @BindView(R.id.rl_all_order)
    RecyclerView rl_all_order;
    @BindView(R.id.et_feed_back)
    EditText et_feed_back;
    @BindView(R.id.common_btn)
    AppCompatTextView common_btn;
    @BindView(R.id.feedback_plat)
    AppCompatTextView feedback_plat;
    @BindView(R.id.img_num)
    AppCompatTextView img_num;
    @BindView(R.id.tv_txt_num)
    AppCompatTextView tv_txt_num;
    @BindView(R.id.feedback_complaint)
    AppCompatTextView feedback_complaint;
    @BindView(R.id.xing1)
    View xing1;


    /**
     * Every add to this list is preceded by clear, so it holds at most one order. Index 0 is the
     * linked order used by submit, the button check and the all-orders page.
     */
    private List<ComplaintOrderBean> complaintOrderBeans;//反馈订单集合
    private FeedBackRelationAdapter feedBackRelationAdapter;//反馈订单适配器
    /**
     * Set only through changeChoice. It is sent with the complaint and also picks the "fromPlat"
     * extra for the all-orders page.
     */
    private boolean isComplaintDriver = false;//是否投诉司机--》反馈类型
    /**
     * Defaults to "1" and is restored to "1" by reset. toDriver and activityResult overwrite it.
     */
    private String orderType = "1";//反馈订单类型
    /**
     * Set by toDriver and cleared by reset. onCreateView reads it to prefill the order, and
     * gainAbleOrder matches record ids against it.
     */
    private String orderId;//反馈订单号


    private FeedBackPresenter feedBackPresenter;
    private int imageItemWidth;
    /**
     * Snapshot taken in the before-change callback and read by feedBackChanged to enforce the
     * length limit.
     */
    private CharSequence temp;


    //传递参数
    private String formComplainDriver;
    /**
     * Stored by toDriver and used only when onCreateView builds the prefilled order row.
     */
    private String startTime;
    private String startPoint;
    private String endPoint;

    /**
     * Takes no arguments; order data arrives later through toDriver.
     */
    public static FeedBackFragment getInstance() {
        return new FeedBackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Binding must happen before anything below touches a view field.
        ButterKnife.bind(this, v);

        //adapter
        initEvent();
        // The adapter is given this list, and every later change to it is followed by
        // notifyDataSetChanged.
        complaintOrderBeans = new ArrayList<>();
        feedBackRelationAdapter = new FeedBackRelationAdapter((ArrayList<ComplaintOrderBean>) complaintOrderBeans, getContext(), this);
        new AppUtils().setRecycler(feedBackRelationAdapter, rl_all_order, 1, -1, R.drawable.list_divider_small);
        // Creates mAdapter, which the layout listener below calls setItemWidth on.
        initRecycler();
        //presenter
        feedBackPresenter = new FeedBackPresenter();

        //data
        if (TextUtils.isEmpty(orderId)) {//没订单

            // With no order, the screen opens as platform feedback.
            changeChoice(false);

        } else {//有订单

            // The value "1" selects driver complaint; any other value selects platform feedback.
            changeChoice(formComplainDriver.equals("1"));

            // Builds the single linked row from the values stored by toDriver, with startTime used
            // for two of the arguments.
            ComplaintOrderBean complaintAbleOrderBean = new ComplaintOrderBean(false, endPoint, orderId, startTime, startTime, startPoint);
            complaintOrderBeans.clear();
            complaintOrderBeans.add(complaintAbleOrderBean);

            feedBackRelationAdapter.notifyDataSetChanged();

            // Re-evaluated because an order is now linked, which driver mode requires.
            judgeBtnAble();

        }
        // Shows the trimmed length against the limit, e.g. "0/200" for an empty field.
        tv_txt_num.setText(AppUtils.getTextTrim(et_feed_back).length() + "/" + SUM_TXT_NUM);
        //UI
        common_btn.setText("提交");

        // The measured width is 0 before the first layout pass. The listener waits for a positive
        // width, then removes itself so the cell width is computed once.
        et_feed_back.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (et_feed_back.getMeasuredWidth() > 0) {
                    et_feed_back.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Three columns share the width minus 35dp. For example, 1035 px wide at
                    // density 3 gives (1035 − 105) / 3 = 310 px per cell.
                    int width = (et_feed_back.getMeasuredWidth() - AppUtils.dip2px(JMRTCInternalUse.getApplicationContext(), 35)) / 3;
                    ILog.p("car photo width " + width);
                    imageItemWidth = width;
                    mAdapter.setItemWidth(width);
                }

            }
        });

        // The picture counter starts at "0/3".
        textShow(0, maxSelectNum);
        return v;
    }

    /**
     * 初始化RecyclerView。
     */
    private void initRecycler() {
        imageEngine = GlideEngine.createGlideEngine();
        selectorStyle = new PictureSelectorStyle();

        // 最外层相框
        FullyGridLayoutManager manager = new FullyGridLayoutManager(gainActivity(),
                3);
        // Three columns, matching maxSelectNum and the division by 3 above.
        rl_image.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = rl_image.getItemAnimator();
        // Turns off change animations so updated image cells are redrawn without a cross-fade.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Submit and onResult work on mAdapter.getData(), so the adapter's list is the source of
        // truth for the selected images.
        mAdapter = new GridImageAdapter(getContext(), mData, this);
        mAdapter.setSelectMax(maxSelectNum);
        rl_image.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {


                // Tapping a picked image previews it from its available path.
                PhotoViewDialog dialog = new PhotoViewDialog(getActivity());
                dialog.setData(mAdapter.getData().get(position).getAvailablePath());
                dialog.show();
            }

            // The add slot opens the camera/gallery sheet.
            @Override
            public void openPicture() {
                //打开相机,相册
                setDialog();
            }
        });
    }

    @OnClick({R.id.feedback_all, R.id.feedback_plat, R.id.feedback_complaint, R.id.common_btn})
    void clickView(View v) {
        // Sends 0 when in driver-complaint mode and 1 for platform feedback.
        if (v.getId() == R.id.feedback_all) {//查看全部订单
            Intent intent = new Intent(gainActivity(), FeedBackOrderActivity.class);
            intent.putExtra("fromPlat", isComplaintDriver ? 0 : 1);//需要返回给下页的值
            // The current order and its type go along only when one is linked.
            if (complaintOrderBeans != null && complaintOrderBeans.size() > 0) {
                intent.putExtra("data", complaintOrderBeans.get(0));
                intent.putExtra("orderType", orderType);
            }
            gainActivity().startActivityForResult(intent, REQ_CODE_ALL_ORDER);
        } else if (v.getId() == R.id.feedback_plat) {//反馈类型--》平台
            changeChoice(false);

        } else if (v.getId() == R.id.feedback_complaint) {//反馈类型--》投诉司机
            changeChoice(true);
        } else if (v.getId() == R.id.common_btn) {//提交
            // Only starts the uploads; the complaint itself is sent by the PIC_UPLOAD_END
            // observer.
            picFileUpload(mAdapter.getData());
        }
    }

    /**
     * 判断按钮是否可用。--》投诉司机时需有未被投诉过的订单，且反馈内容不为空
     */
    private void judgeBtnAble() {
        // In driver mode the button needs a linked order that is not yet complained plus non-blank
        // text. For example, a linked order with isComplained() true keeps it disabled even when
        // text is present. Platform mode only needs text.
        boolean enable = true;
        if (isComplaintDriver) {
            if (complaintOrderBeans.size() <= 0 || complaintOrderBeans.get(0).isComplained() || TextUtils.isEmpty(AppUtils.getTextTrim(et_feed_back))) {
                enable = false;
            }
        } else {
            enable = !TextUtils.isEmpty(AppUtils.getTextTrim(et_feed_back));
        }
        common_btn.setEnabled(enable);

    }


    private static final int EFFECTIVE_TXT_NUM = 1;//超出时删除的字数
    /**
     * Limit used by both the counter and the truncation in feedBackChanged.
     */
    private final int SUM_TXT_NUM = 200;//最多输入字数

    @OnTextChanged(value = R.id.et_feed_back, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void beforeFeedBackChange(Editable s) {
        temp = s;
    }

    @OnTextChanged(value = R.id.et_feed_back, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void feedBackChanged(Editable s) {
        // Cursor positions after the edit, used to cut the excess typed just before the cursor.
        int editStart = et_feed_back.getSelectionStart();
        int editEnd = et_feed_back.getSelectionEnd();

        // temp holds the text captured before the edit. Above SUM_TXT_NUM, the characters over
        // the limit before the cursor up to the selection end are deleted, and the cursor
        // is placed at SUM_TXT_NUM.
        if (temp.length() > SUM_TXT_NUM) {
            // For example, with a snapshot length of 203 and the cursor at 150, the range 147..150
            // is deleted, removing the 3 characters beyond the limit. Math.max keeps the start at
            // 0 or above.
            s.delete(Math.max(0, editStart - (temp.length() - SUM_TXT_NUM)), editEnd);
            et_feed_back.setText(s);
            et_feed_back.setSelection(SUM_TXT_NUM);
        } else {
            // The counter is refreshed only in the within-limit branch.
            tv_txt_num.setText(AppUtils.getTextTrim(et_feed_back).length() + "/" + SUM_TXT_NUM);
        }
        // Each edit re-checks the submit button, since both modes depend on the text.
        judgeBtnAble();
    }

    /**
     * true means driver complaint. xing1 is shown only in that mode, and the button is re-checked
     * because the two modes have different rules.
     */
    private void changeChoice(boolean fromPlat) {
        isComplaintDriver = fromPlat;

        if (fromPlat) {
            xing1.setVisibility(View.VISIBLE);
            feedback_plat.setSelected(false);
            feedback_complaint.setSelected(true);
        } else {
            xing1.setVisibility(View.INVISIBLE);
            feedback_plat.setSelected(true);
            feedback_complaint.setSelected(false);
        }
        judgeBtnAble();
    }

    /**
     * 处理页面返回结果
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns leave the linked order and type untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_CODE_ALL_ORDER://查看全部订单界面返回
                // The returned type and order replace the current single linked order.
                orderType = data.getStringExtra("orderType");
                complaintOrderBeans.clear();
                complaintOrderBeans.add((ComplaintOrderBean) data.getSerializableExtra("data"));
                feedBackRelationAdapter.notifyDataSetChanged();

                judgeBtnAble();
                break;
        }
    }

    @Override
    public void complaintSuccess(JSONObject data, boolean isComplaintDriver) {
        // Both feedback types end in the same reset.
        reset();
    }


    /**
     * 重置反馈页面，并通知切换tab
     */
    public void reset() {
        // Clears the picked images first, then the text, the linked order and the type.
        mAdapter.reset();
        et_feed_back.setText("");
        et_feed_back.clearFocus();
        complaintOrderBeans.clear();
        feedBackRelationAdapter.notifyDataSetChanged();

        // Goes back to platform mode; orderType and orderId return to their opening defaults.
        changeChoice(false);
        orderType = "1";
        orderId = "";

        // Posted for any observer of SWITCH_TAB once the form is cleared.
        EventUtils.post("SWITCH_TAB", "");

    }



    @Override
    public void removeRelationData(ComplaintOrderBean bean, int position) {
        // The adapter has already dropped the row; only the button state needs re-checking.
        judgeBtnAble();
    }

    /**
     * 接受其他页面传入的司机投诉订单信息
     */
    public void toDriver(final String curOrderId, final String curOrderType, final String formComplainDriver1, final String chartBeginTime, final String startPoint1, final String endPoint1) {

        // Nothing on screen changes here. onCreateView reads these fields, so this must run before
        // the view is built.
        this.orderId = curOrderId;
        this.orderType = curOrderType;

        this.formComplainDriver = formComplainDriver1;
        this.startTime = chartBeginTime;
        this.startPoint = startPoint1;
        this.endPoint = endPoint1;
    }


    private Activity gainActivity() {
        return getActivity();
    }


    @Override
    public void gainOrderDetailData(InterPassengerOrderDetailGen2 interPassengerOrderDetail, String type) {
        // Builds the linked row from the order detail. The time is shown as start and end joined
        // by "-", e.g. "08:00-09:30".
        InterOrderInfo orderInfo = interPassengerOrderDetail.getData().getOrderInfo();
        StringBuffer chartTimeSb = new StringBuffer().append(orderInfo.getStartTimeStr())
                .append("-").append(orderInfo.getEndTimeStr());
        ComplaintOrderBean data = new ComplaintOrderBean(false, orderInfo.getSendAddress(), orderInfo.getOrderId(), "", String.valueOf(chartTimeSb), orderInfo.getPickupAddress());
        complaintOrderBeans.clear();
        complaintOrderBeans.add(data);
        feedBackRelationAdapter.notifyDataSetChanged();

        judgeBtnAble();
    }


    @Override
    public void gainAbleOrder(ComplaintAbleOrderBean listBean, int cur) {
        // Replaces the linked order only with the record whose id equals orderId. If no record
        // matches, or the list is empty or null, the current list stays as it is.
        List<ComplaintOrderBean> records = listBean.getData().getRecords();
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getOrderId().equals(orderId)) {
                    complaintOrderBeans.clear();
                    complaintOrderBeans.add(records.get(i));
                    feedBackRelationAdapter.notifyDataSetChanged();
                    judgeBtnAble();
                    break;
                }
            }
        }
    }

    //图片

    //----------------------------
    //RecyclerView,GridAdapter
    private GridImageAdapter mAdapter;//图片选择
    /**
     * Backing list given to mAdapter at construction.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    /**
     * Caps both the adapter and the gallery at three images.
     */
    private int maxSelectNum = 3;
    @BindView(R.id.rl_image)
    RecyclerView rl_image;
    /**
     * Created lazily on the first call and reused afterwards.
     */
    private ActionSheetDialog choosePicDialog;
    private ImageEngine imageEngine;
    private PictureSelectorStyle selectorStyle;

    /**
     * 选择拍照或相册的浮层
     */
    public void setDialog() {
        // Item 0 is take photo and item 1 is gallery, matching the switch positions below.
        String[] permissDenied = new String[]{getString(R.string.take_photo), getString(R.string.select_picture)};
        if (choosePicDialog == null) {//创建
            choosePicDialog = new ActionSheetDialog(gainActivity(), permissDenied, null);
            choosePicDialog.layoutAnimation(null);
            choosePicDialog.isTitleShow(false);
        }
        // The sheet is not shown while the activity is finishing.
        if (!gainActivity().isFinishing()) {
            choosePicDialog.show();
        }
        // The click listener is attached again on every call, replacing the previous one.
        choosePicDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    // The camera and the gallery both pass the current selection and deliver to
                    // onResult. Files are copied to the sandbox through onUriToFileAsyncTransform.
                    case 0:
                        // 进入相机
                        PictureSelector.create(gainActivity()).openCamera(SelectMimeType.ofImage())
                                .setSandboxFileEngine(FeedBackFragment.this)
                                .setSelectedData(mAdapter.getData()).forResult(FeedBackFragment.this);
                        break;
                    case 1:
                        // 进入相册
                        PictureSelector.create(gainActivity()).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).setSandboxFileEngine(FeedBackFragment.this).setMaxSelectNum(maxSelectNum).setSelectedData(mAdapter.getData()).forResult(FeedBackFragment.this);
                        break;
                }
                // Dismissed after either choice.
                choosePicDialog.dismiss();
            }
        });
    }

    /**
     * 图片上传  一次也要上传多个
     */
    public void picFileUpload(List<LocalMedia> picList) {
        // The progress dialog stays up until the PIC_UPLOAD_END observer dismisses it.
        showProgressBar();
        // Reset so URLs and counts from an earlier submission don't carry over.
        count = 0;
        filePathList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();//文件名集合
        if (picList != null && picList.size() > 0) {
            for (LocalMedia media : picList) {
                File file = null;
                // Content URIs are resolved to a file path; any other path is used directly.
                if (PictureMimeType.isContent(media.getPath())) {
                    file = new File(PictureFileUtils.getPath(gainActivity(), Uri.parse(media.getPath())));
                } else {
                    file = new File(media.getPath());
                }

                fileList.add(file);//单选也可用多选集合放置
                Map<String, String> params = new HashMap<>();
                // One request per file, sent under the form field "file" with no extra parameters.
                MultipartRequestUpload multRequest = new MultipartRequestUpload("https://api.example/rest/api/upload", "file", file, params, new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        Log.e("onResponse", "FeedBackFragment success =========== " + result.toString());
                        try {
                            // errorCode 0 adds the returned fileUrl. For example, with 3 images
                            // where the second fails, count still reaches 3, the event is posted
                            // and filePathList holds 2 URLs.
                            int code = result.getInt("errorCode");
                            if (code == 0) {

                                JSONObject object1 = result.getJSONObject("data");
                                object1.get("fileUrl");
                                String url = result.getJSONObject("data").get("fileUrl").toString();
                                filePathList.add(url);
                                count++;
                                if (count == picList.size()) {//最后一个文件上传才提交数据

                                    EventUtils.post("PIC_UPLOAD_END", "");
                                }
                            } else {
                                // The server message is shown, and the file still counts so the
                                // batch can finish.
                                ToastHelper.showToast(result.getString("message"));
                                count++;
                                if (count == picList.size()) {//最后一个文件上传才提交数据
                                    EventUtils.post("PIC_UPLOAD_END", "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that fails to parse also counts toward completion.
                            count++;
                            if (count == picList.size()) {//最后一个文件上传才提交数据
                                EventUtils.post("PIC_UPLOAD_END", "");
                            }
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        Log.e("FeedBackFragment error", error.toString());
                        // A network error counts as well, so one failure cannot stall the
                        // submission.
                        count++;

                        if (count == picList.size()) {//最后一个文件上传才提交数据
                            EventUtils.post("PIC_UPLOAD_END", "");

                        }


                    }
                });
                //调用add方法添加 Request对象
                LocationApplication.getRequestQueue().add(multRequest);
            }
        } else {
            // With no images, the event is posted at once and the complaint goes out with an empty
            // URL list.
            EventUtils.post("PIC_UPLOAD_END", "");
        }
    }

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        Log.e("FeedBackFragment", "onUriToFileAsyncTransform : " + srcPath);
        if (call != null) {
            // Copies the source into the app sandbox and reports the new path keyed by the
            // original srcPath.
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }

    /**
     * Shared by the upload callbacks and the observer; picFileUpload resets both for each
     * submission.
     */
    int count = 0;
    ArrayList<String> filePathList = new ArrayList<String>();

    private void initEvent() {
        // The actual complaint is sent only from this observer, after all uploads have finished.
        // It is bound to this fragment's view lifecycle, so an event posted while the view is not
        // active is not handled.
        LiveEventBus.get("PIC_UPLOAD_END", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String event) {
                // Closes the progress dialog opened in picFileUpload.
                dismissProgressBar();

                Log.e("FeedBackFragment", "接到event，上传反馈");

                // An empty order id is sent when no order is linked.
                feedBackPresenter.complaint(complaintOrderBeans.size() > 0 ? complaintOrderBeans.get(0).getOrderId() : "", orderType, filePathList, AppUtils.getTextTrim(et_feed_back), isComplaintDriver, FeedBackFragment.this);
            }
        });
    }

    /**
     * Cancelling leaves the current selection as it was.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {

        // Runs on the UI thread because it changes the adapter and views.
        gainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 选满后添加按钮不再显示，需一并移除
                boolean isAdapterUpdate = result.size() == mAdapter.getSelectMax();

                // The removed range includes the add slot only when the result fills the grid. For
                // example, with max 3 and 2 images shown plus the add slot, a result of 3 removes
                // 3 rows and inserts 3, while a result of 2 removes and inserts 2.
                int beforeSize = mAdapter.getData().size();
                mAdapter.notifyItemRangeRemoved(0, isAdapterUpdate ? beforeSize + 1 : beforeSize);
                mAdapter.getData().clear();
                mAdapter.getData().addAll(result);
                mAdapter.notifyItemRangeInserted(0, result.size());
                // Refreshes the counter from the adapter's picture count.
                textShow(mAdapter.gainPictureSize(), maxSelectNum);
            }
        });
    }

    @Override
    public void textShow(int current, int max) {
        // Shown as current/max, e.g. "2/3".
        img_num.setText(current + "/" + max);
    }

    public void showProgressBar() {
        // A failure to show the dialog is printed rather than thrown, so the upload still
        // proceeds.
        try {
            ProgressDialog.showLoading(gainActivity(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressBar() {
        try {
            ProgressDialog.stopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
