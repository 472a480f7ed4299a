/*
 * Shows the user's personal center: avatar, nickname, wallet and coupon figures, enterprise
 * details, trip entry tiles and a fixed help menu. onCreate binds views, sizes and shows tiles by
 * enabled features and builds the help list; each onResume, unless uploadImage is set, asks
 * PersonPresenter for user info, whose reply arrives in getUserInfo, is stored in userData and
 * repainted through setUserInfo. Avatar changes run from an action sheet through PictureSelector,
 * onResult and fileUpload, then end in saveUser, which also saves nickname edits; tempEditName and
 * uploadImage carry state between these steps. The help adapter reads the real-name status back
 * through the callback methods this class implements.
 */
package com.brisalor.user.activity.person;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.api.BasicCallback;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.ShareActivityNew;
import com.brisalor.user.activity.intercity.activity.InterCityTripActivity;
import com.brisalor.user.activity.message.FantasyActivity;
import com.brisalor.user.activity.person.center_new.NewTripActivity;
import com.brisalor.user.activity.person.center_rent.MineIllegalActivity;
import com.brisalor.user.activity.person.center_rent.QualificationCertificationActivity;
import com.brisalor.user.activity.person.coupon.CouponActivityNew;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.activity.person.invoice.InvoiceActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.GlideEngine;
import com.brisalor.user.util.MultipartRequestUpload;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.PictureFileHelp;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;
import com.brisalor.user.view.DialogThridUtils;
import com.brisalor.user.view.EditDialog;
import com.brisalor.user.view.MyCircleImageView;
import com.brisalor.user.view.PermissionToastView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * This instance is the presenter's info callback, PictureSelector's sandbox copier and result
 * listener, and the help adapter's status source, so each of those flows reports back here.
 */
public class UserCenterActivity extends AppCompatActivity implements PersonPresenter.InfoCallback, UriToFileTransformEngine, OnResultCallbackListener<LocalMedia>, ListHelpItemAdapterCallback {
    /**
     * Values of the idAuthStatus field; only the success value turns the real-name row to
     * verified, and the pending value is what gainCertificateStatus returns before user info has
     * loaded.
     */
    private final String idAuthStatusPending = "1";//审核中
    private final String idAuthStatusError = "2";//审核失败
    private final String idAuthStatusSuccess = "3";//审核成功
    @BindView(R.id.img_user_message)
    ImageView img_user_message;
    @BindView(R.id.img_person)
    MyCircleImageView img_person;
    @BindView(R.id.text_person)
    AppCompatTextView text_person;
    @BindView(R.id.text_person_number)
    AppCompatTextView text_person_number;
    @BindView(R.id.coupon_numbers)
    AppCompatTextView coupon_numbers;

    @BindView(R.id.user_center_cash)
    AppCompatTextView user_center_cash;

    @BindView(R.id.connectService)
    ConnectServer connectService;
    @BindView(R.id.lay_trip)
    LinearLayout lay_trip;
    @BindView(R.id.lay_bc)
    LinearLayout lay_bc;
    @BindView(R.id.lay_interCity_trip)
    LinearLayout lay_interCity_trip;
    @BindView(R.id.iv_user_center_up)
    ImageView iv_user_center_up;
    @BindView(R.id.text_person_status)
    AppCompatTextView text_person_status;
    @BindView(R.id.lay_invoice)
    View lay_invoice;
    @BindView(R.id.rl_my_wallet)
    ViewGroup rl_my_wallet;
    @BindView(R.id.rl_aide)
    ViewGroup rl_aide;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.rl_title_view)
    View rl_title_view;

    @BindView(R.id.img_user_back)
    ImageView img_user_back;


    @BindView(R.id.companyInfo)
    AppCompatTextView companyInfo;
    @BindView(R.id.imgEnterpriseLevel)
    ImageView imgEnterpriseLevel;
    @BindView(R.id.list_help)
    RecyclerView list_help;

    @BindView(R.id.lay_share)
    LinearLayout lay_share;
    @BindView(R.id.view1)
    View view1;
    private Context mContext;
    private PersonPresenter personPresenter;
    private EditDialog editDialog;
    /**
     * Nickname that saveUser sends; it starts empty, is filled by updateNickName or the edit
     * dialog, and is emptied again when the server rejects a save, which makes saveUser stop at
     * its empty check.
     */
    private String tempEditName = "";
    protected final String user_head = "user_head";
    /**
     * Set once fileUpload starts; the next onResume then skips one user info fetch and clears it,
     * and setIvAvatar clears it as well.
     */
    private boolean uploadImage = false;
    private    int MY_PERMISSION_REQUEST_CALL_PHONE;

    /**
     * Latest user info response; null until the first getUserInfo callback, and the gain methods
     * fall back to defaults while it is null. setUserInfo assumes it is set.
     */
    private JSONObject userData;
    private RecordingPresenter recordingPresenter;
    private Dialog mDialog;
    private ListHelpItemAdapter listHelpItemAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colour 0 leaves the status bar colour alone and only applies the fullscreen layout with
        // the light status bar flag.
        setPageStatusBarColor(0, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        mContext = this;
        // Bound fields stay null until this runs, so it must follow setContentView and precede
        // initView.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // Cancels requests on the application-wide queue that carry the tag passed here, before
        // this screen queues its own.
        if (LocationApplication.getRequestQueue() != null) {
            LocationApplication.getRequestQueue().cancelAll("");
        }
        initView();
        // The params are changed in place before the first layout pass, so no setLayoutParams call
        // is needed; top is pulled up by one status bar height and the title bar pushed down by
        // two, to suit the fullscreen layout. Example: a 24 px status bar gives margins of -24 px
        // and 48 px.
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
        topParams.topMargin = -AppUtils.getStatusBarHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_title_view.getLayoutParams();
        params.topMargin = AppUtils.getStatusBarHeight() * 2;
        personPresenter = new PersonPresenter(this);
        recordingPresenter = new RecordingPresenter();
        if ("smartravel".equals("jieneng")) {
            lay_invoice.setVisibility(View.GONE);
        }
        updateNickName();
        // The wallet label gains the recharge promotion text only when the recording presenter
        // reports charging as open.
        tv_charge_tip.setText(recordingPresenter.isOpenCharge() ? "钱包(充值享优惠)" : "钱包");
    }

    /**
     * Leaves the labels as they are when the stored nickname is empty; otherwise it also refreshes
     * tempEditName so a later avatar save resends the current name.
     */
    private void updateNickName() {
        if (!TextUtils.isEmpty(LocationApplication.nickname)) {
            tempEditName = LocationApplication.nickname;
            text_person.setText(LocationApplication.nickname);
            text_person_number.setText(LocationApplication.username);
        }
    }

    /**
     * Repaints from userData, which must be non-null here. optString yields an empty string for a
     * missing key, so a missing enterpriseName hides the company line, its divider and level icon;
     * a present one shows name and organization joined by a slash, e.g. "A" and "B" give "A/B",
     * and a missing organization gives "A/".
     */
    private void setUserInfo() {
        //企业相关信息
        String enterpriseName = userData.optString("enterpriseName");
        String organizationName = userData.optString("organizationName");
        int enterpriseLevel = userData.optInt("enterpriseLevel");
        String userLevelPic = userData.optString("userLevelPic");
        if (TextUtils.isEmpty(userLevelPic)) {
            imgUserLevel.setVisibility(View.GONE);
        } else {
            imgUserLevel.setVisibility(View.VISIBLE);
            // Disk caching is off for this picture, so each refresh loads it from its URL again.
            Glide.with(LocationApplication.getContext()).load(AppUtils.gainImgUrl(userLevelPic))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imgUserLevel);
        }
        if (TextUtils.isEmpty(enterpriseName)) {
            companyInfo.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            imgEnterpriseLevel.setVisibility(View.GONE);
        } else {
            view1.setVisibility(View.VISIBLE);
            companyInfo.setVisibility(View.VISIBLE);
            imgEnterpriseLevel.setVisibility(View.VISIBLE);
            companyInfo.setText(enterpriseName.concat("/").concat(organizationName));
            // Levels 1 to 4 pick an icon; any other value, including the 0 optInt gives for a
            // missing key, leaves whatever image the view already shows.
            switch (enterpriseLevel) {
                case 1:
                    imgEnterpriseLevel.setImageResource(R.mipmap.enterpriselevel1);
                    break;
                case 2:
                    imgEnterpriseLevel.setImageResource(R.mipmap.enterpriselevel2);
                    break;
                case 3:
                    imgEnterpriseLevel.setImageResource(R.mipmap.enterpriselevel3);
                    break;
                case 4:
                    imgEnterpriseLevel.setImageResource(R.mipmap.enterpriselevel4);
                    break;
            }
        }

        // A null or empty organization is normalised to an empty string and written back to the
        // application state.
        String businessOrganization = LocationApplication.getBusinessOrganization();
        if (TextUtils.isEmpty(businessOrganization)) {
            businessOrganization = "";
        }
        tv_bus_org.setText(businessOrganization);
        LocationApplication.setBusinessOrganization(businessOrganization);
        setIvAvatar();
        user_center_cash.setText(AppUtils.getCashString(LocationApplication.cash));
        coupon_numbers.setText(String.valueOf(LocationApplication.couponNum));
        // Rebinding the list lets the real-name row pick up the new idAuthStatus and the message
        // row its badge.
        list_help.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips one fetch after an upload began and then clears the flag, so the following resume
        // fetches again.
        if (!uploadImage) {
            personPresenter.getUserInfo();
        }
        uploadImage = false;

    }

    /**
     * Ids without a case below, including the numeric one, fall through to the empty default and
     * do nothing; a single Intent is filled by whichever branch matches.
     */
    @OnClick({R.id.img_user_back, R.id.img_user_message, R.id.img_user_setting, R.id.img_person, R.id.text_person, R.id.lay_bc, R.id.lay_trip, R.id.lay_interCity_trip, R.id.lay_invoice, R.id.ll_yhq, R.id.ll_ye, R.id.lay_package, 2131297304})
    public void viewOnClicked(final View v) {
        /**参数为本类就用mContext即可*/
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_user_back:
                finish();
                break;
            case R.id.img_person://设置头像
                setDialog();
                break;
            case R.id.text_person://设置用户昵称
                editUserName(text_person.getText().toString());
                break;
            case R.id.img_user_setting://个人资料
                intent.setClass(mContext, PersonSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.img_user_message://个人消息
                intent.setClass(mContext, FantasyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yhq://优惠券
                intent.setClass(mContext, CouponActivityNew.class);
                startActivity(intent);
                break;
            case R.id.ll_ye://余额
                intent.setClass(mContext, WalletActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_trip://约车行程
                intent.setClass(mContext, NewTripActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_bc://班车行程
                intent.setClass(mContext, NewTripActivity.class);
                // The shuttle tile opens the same trip screen as the ride tile, told apart by this
                // extra.
                intent.putExtra("order_type2", String.valueOf(7));
                startActivity(intent);
                break;
            case R.id.lay_interCity_trip://城际行程
                intent.setClass(mContext, InterCityTripActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_package:
                intent.setClass(mContext, MinePackageActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_invoice:
                intent.setClass(mContext, InvoiceActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Clears uploadImage, so a finished avatar save re-enables the onResume fetch. The avatar
     * loads only when userHeader is neither null nor the literal text "null", with the default
     * photo on load error; any exception is printed and swallowed.
     */
    private void setIvAvatar() {
        uploadImage = false;
        try {
            if (LocationApplication.userHeader != null && !"null".equals(LocationApplication.userHeader)) {
                Glide.with(this).load(AppUtils.gainImgUrl(LocationApplication.userHeader))
                        .error(R.mipmap.default_photo)
                        .into(img_person);
            }
            updateNickName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void editUserName(String msg) {
        // The dialog is built once and reused; each call only resets its message to the current
        // nickname.
        if (editDialog == null) {
            editDialog = new EditDialog(this).builder()
                    .setSure(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entered name arrives as the tag of the clicked button; it
                            // becomes tempEditName before saveUser sends it.
                            String name = v.getTag().toString();
                            tempEditName = name;
                            saveUser();
                        }
                    });
        }
        editDialog.setMsg(msg);
        editDialog.show();
    }

    private void setDialog() {
        final String[] items = new String[]{getString(R.string.take_photo), getString(R.string.select_picture)};
        // The action sheet is created once, but the item listener below is replaced on every show.
        if (changeHead == null) {
            changeHead = new ActionSheetDialog(this, items, null);
            changeHead.layoutAnimation(null);
            changeHead.isTitleShow(false);
        }
        changeHead.show();
        changeHead.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        PermissionToastView.gainInstance().showView("相机权限使用说明：\n用于设置头像", UserCenterActivity.this);
                        // 延迟打开相机，先让权限说明显示出来
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // After the delay the camera opens with this activity as sandbox
                                // engine and result listener, so the photo is copied by
                                // onUriToFileAsyncTransform and reaches onResult.
                                PictureSelector.create(UserCenterActivity.this)
                                        .openCamera(SelectMimeType.ofImage())
                                        .setSandboxFileEngine(UserCenterActivity.this)
                                        .forResult(UserCenterActivity.this);
                            }
                        }.sendEmptyMessageDelayed(0, 2000);
                        break;
                    case 1:
                        PermissionToastView.gainInstance().showView("相册权限使用说明：\n用于设置头像", UserCenterActivity.this);
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // Gallery picking is capped at one image, shown with Glide; the
                                // result takes the same route as the camera.
                                PictureSelector.create(UserCenterActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setSandboxFileEngine(UserCenterActivity.this)
                                        .setMaxSelectNum(1)
                                        .forResult(UserCenterActivity.this);
                            }
                        }.sendEmptyMessageDelayed(0, 2000);
                        break;

                }

                // The sheet closes right away, before the delayed picker opens.
                changeHead.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 10000 and 10001 resume the camera or the gallery flow through
        // PictureFileHelp once shouldGetPermissionCamera reports true; other codes only reach the
        // superclass.
        if (requestCode == 10000 && PictureFileHelp.shouldGetPermissionCamera(this)) {
            PictureFileHelp.takePhoto(this, user_head, "相机权限使用说明：\n用于设置头像");
        }
        if (requestCode == 10001 && PictureFileHelp.shouldGetPermissionCamera(this)) {
            PictureFileHelp.selectPicture(this, "相册权限使用说明：\n用于设置头像");
        }
    }

    /**
     * Created lazily by setDialog and kept for reuse.
     */
    private ActionSheetDialog changeHead;

    /**
     * Sets uploadImage, resolves a content URI to a file path through PictureFileUtils (any other
     * string is used as a path), and posts the file as the multipart part "file" with no other
     * form fields.
     */
    private void fileUpload(String filePath) {
        uploadImage = true;
        File file;
        if (PictureMimeType.isContent(filePath)) {
            file = new File(PictureFileUtils.getPath(this, Uri.parse(filePath)));
        } else {
            file = new File(filePath);
        }
        Map<String, String> map = new HashMap<>();
        String url = "https://app.example/rest/api/upload";
        MultipartRequestUpload multipartRequestUpload = new MultipartRequestUpload(url, "file", file, map, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                Log.d("onResponse", "success===" + result.toString());
                try {
                    // On errorCode 0 the chat avatar is updated with the same file, its result
                    // ignored, and the returned data.fileUrl becomes userHeader in memory and in
                    // stored user info before saveUser sends it with the nickname; a missing data
                    // or fileUrl key throws and is only printed. Any other code shows the server
                    // message.
                    int code = result.getInt("errorCode");
                    if (code == 0) {
                        JMessageUtil.getInstance().updateUserAvatar(file, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                            }
                        });

                        if (result.getJSONObject("data").get("fileUrl") != null) {
                            LocationApplication.setUserInfo(LocationApplication.username, LocationApplication.uid,
                                    LocationApplication.nickname,
                                    result.getJSONObject("data").get("fileUrl").toString());
                            LocationApplication.userHeader = result.getJSONObject("data").get("fileUrl").toString();
                            saveUser();
                        }
                    } else {
                        ToastHelper.showToast((String.valueOf(result.getString("message"))));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                ToastHelper.showToast("上传失败");
            }
        });
        // The request joins the shared queue, and start is called on that queue afterwards.
        LocationApplication.getRequestQueue().add(multipartRequestUpload);
        LocationApplication.getRequestQueue().start();
    }

    /**
     * 保存昵称和头像
     */

    private void saveUser() {
        // An empty nickname stops the save with a toast, for both the rename and the avatar flows.
        if ("".equals(tempEditName)) {
            ToastHelper.showToast("用户昵称不能为空");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", LocationApplication.uid);
        map.put("userHeader", LocationApplication.userHeader);
        map.put("nikename", tempEditName);
        // Posts the uid, current userHeader and tempEditName together, so every save sends avatar
        // and nickname at once.
        VolleyRequestUtil.RequestPost(this, "https://app.example/rest/api" + Urls.EDIT_USERINFO, "",
                map, new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {

                        Log.d("onResponse", result.toString());
                        try {
                            int code = result.getInt("errorCode");
                            // Success copies the name into the label and application state,
                            // persists it with the current avatar and reloads the avatar; a
                            // rejection empties tempEditName, so later saves stop at the empty
                            // check until updateNickName refills it.
                            if (code == 0) {
                                text_person.setText(tempEditName);
                                LocationApplication.nickname = text_person.getText().toString();
                                LocationApplication.setUserInfo(LocationApplication.username, LocationApplication.uid,
                                        LocationApplication.nickname, LocationApplication.userHeader);
                                setIvAvatar();
                            } else {
                                tempEditName = "";
                                ToastHelper.showToast(String.valueOf(result.getString("message")));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // Network failures are only logged; the user sees no message.
                        Log.e("onErrorResponse", error.toString());
                    }
                });
    }

    @BindView(R.id.tv_bus_org)
    AppCompatTextView tv_bus_org;
    @BindView(R.id.tv_charge_tip)
    AppCompatTextView tv_charge_tip;
    @BindView(R.id.imgUserLevel)
    ImageView imgUserLevel;

    /**
     * Each trip tile is half of the screen width less 60 dp. Example: a 1080 px screen at density
     * 3 loses 180 px, giving tiles of 450 px.
     */
    private void initView() {
        int screenWidth = AppUtils.getScreenWidth(this);
        int padding = AppUtils.dip2px(getApplicationContext(), 60f);
        int onePiece = (screenWidth - padding) / 2;
        lay_trip.getLayoutParams().width = onePiece;
        lay_bc.getLayoutParams().width = onePiece;
        lay_interCity_trip.getLayoutParams().width = onePiece;
        // The ride tile shows when any of the five ride features is enabled and the intercity tile
        // when hasInter is true; each of the four helpers also sets the same vertical layout
        // manager. The shuttle tile is decided separately by hasBc.
        if (CommonPresenter.hasAbout() || CommonPresenter.hasPlan() || CommonPresenter.hasStation() || CommonPresenter.hasDj() || CommonPresenter.hasTaxi()) {
            if (CommonPresenter.hasInter()) {
                aboutInter();
            } else {
                appoint();
            }
        } else {
            if (CommonPresenter.hasInter()) {
                onlyInter();
            } else {
                none();
            }
        }
        if (CommonPresenter.hasBc()) {
            lay_bc.setVisibility(View.VISIBLE);
        } else {
            lay_bc.setVisibility(View.GONE);
        }
        list_help.setNestedScrollingEnabled(false);
        // The adapter gets this activity as callback, so its real-name row reads status from
        // userData.
        listHelpItemAdapter = new ListHelpItemAdapter(this, setListRent(), this);
        list_help.setAdapter(listHelpItemAdapter);
    }

    private void none() {
        lay_trip.setVisibility(View.GONE);
        lay_interCity_trip.setVisibility(View.GONE);
        list_help.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onlyInter() {
        lay_trip.setVisibility(View.GONE);
        lay_interCity_trip.setVisibility(View.VISIBLE);
        list_help.setLayoutManager(new LinearLayoutManager(this));
    }

    private void aboutInter() {
        lay_trip.setVisibility(View.VISIBLE);
        lay_interCity_trip.setVisibility(View.VISIBLE);
        list_help.setLayoutManager(new LinearLayoutManager(this));
    }

    private void appoint() {
        lay_trip.setVisibility(View.VISIBLE);
        lay_interCity_trip.setVisibility(View.GONE);
        list_help.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Each help row carries one of these; startNext maps it to the screen or action to open.
     */
    private enum HelpType {
        illegal, deposit_service, qualification, description, record, question, share, notification, feedback, authentication, setting
    }

    /**
     * Fixed order of the six rows. The adapter finds the real-name row by its label text, so
     * changing that label here would drop its status display.
     */
    private List<ListHelp> setListRent() {
        List<ListHelp> list = new ArrayList<>();
        list.add(new ListHelp("消息中心", R.drawable.ic_notification, HelpType.notification));
        list.add(new ListHelp("意见反馈", R.drawable.ic_feedback, HelpType.feedback));

        list.add(new ListHelp("分享邀请", R.drawable.ic_new_share, HelpType.share));
        list.add(new ListHelp("用车说明", R.drawable.ic_car_description, HelpType.description));
        list.add(new ListHelp("客服咨询", R.drawable.contact_person_service, HelpType.question));
        list.add(new ListHelp("实名认证", R.drawable.real_name_verification, HelpType.authentication));
        return list;
    }

    /**
     * Presenter callback; the response is stored first because setUserInfo reads only userData.
     */
    @Override
    public void getUserInfo(JSONObject response) {
        this.userData = response;
        setUserInfo();
    }

    /**
     * Copies the picked source into the app sandbox and reports the source path with the sandbox
     * path to PictureSelector; a null callback skips the copy.
     */
    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        Log.e("TAG", "onUriToFileAsyncTransform : " + srcPath);
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }

    /**
     * Only the first item is uploaded, using its sandbox path when set and its original path
     * otherwise; a null or empty result does nothing.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result != null && !result.isEmpty()) {
            LocalMedia media = result.get(0);
            fileUpload(TextUtils.isEmpty(media.getSandboxPath()) ? media.getPath() : media.getSandboxPath());
        }

    }

    /**
     * Cancelling the picker leaves the avatar and uploadImage unchanged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Never returns null: optString gives an empty string for a missing key, and before any
     * response the pending value comes back, so the row then reads as not verified.
     */
    @Override
    public String gainCertificateStatus() {
        if (userData != null) {
            return userData.optString("idAuthStatus");
        }
        return idAuthStatusPending;
    }

    /**
     * Empty until user info has loaded; passed to the real-name screen as an extra, as is
     * gainIdNo.
     */
    @Override
    public String gainRealname() {
        if (userData == null) {
            return "";
        }
        return userData.optString("realname");
    }

    @Override
    public String gainIdNo() {
        if (userData == null) {
            return "";
        }
        return userData.optString("idNo");
    }

    /**
     * One help row: label, drawable resource in the field named id, and type. Instances are set as
     * the tag on the row view.
     */
    private class ListHelp {
        private String name;
        private int id;
        private HelpType type;

        public ListHelp(String name, int id, HelpType type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public HelpType getType() {
            return type;
        }

        public void setType(HelpType type) {
            this.type = type;
        }
    }

    /**
     * Inner so it can use the activity's resources, startActivity, connectService and status
     * constants; the item list is the one built by setListRent.
     */
    public class ListHelpItemAdapter extends RecyclerView.Adapter<ListHelpItemAdapter.Holder> {
        private Context context;
        private List<ListHelp> items;
        private ListHelpItemAdapterCallback callBack;

        private ListHelpItemAdapter(Context context, List<ListHelp> items, ListHelpItemAdapterCallback callBack) {
            this.context = context;
            this.items = items;
            this.callBack = callBack;
        }

        @Override
        public ListHelpItemAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_help, parent, false);
            ListHelpItemAdapter.Holder holder = new ListHelpItemAdapter.Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            ListHelp bean = items.get(position);
            // The row's bean goes into the clickable layout's tag so the click handler can recover
            // it without a position.
            holder.lay_help_item.setTag(bean);
            holder.img_help_item.setImageResource(bean.getId());
            holder.text_help_item.setText(bean.getName());
            // Recycled holders keep earlier state, so every branch sets the status and badge
            // visibility explicitly. Status equal to the success value shows verified in blue; any
            // other value shows not verified in the theme colour.
            if (bean.getName().equals("实名认证")) {
                holder.certificate_status.setVisibility(View.VISIBLE);
                if (callBack.gainCertificateStatus() != null) {
                    if (callBack.gainCertificateStatus().equals(idAuthStatusSuccess)) {
                        holder.certificate_status.setText("已认证");
                        holder.certificate_status.setTextColor(Color.parseColor("#2095D8"));
                    } else {
                        holder.certificate_status.setText("未认证");
                        holder.certificate_status.setTextColor(getResources().getColor(R.color.main_theme_color));
                    }
                }
            } else {
                holder.certificate_status.setVisibility(View.GONE);
            }
            if (bean.type == HelpType.notification) {
                // The badge shows only on the message row and only when hasNewMessage is exactly
                // 1.
                holder.msg_notify_icon.setVisibility(LocationApplication.hasNewMessage == 1 ? View.VISIBLE : View.GONE);
            } else {
                holder.msg_notify_icon.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items != null ? items.size() : 0;
        }

        /**
         * Views are bound in the constructor; a click on the row layout reaches item.
         */
        protected class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_help_item)
            ImageView img_help_item;
            @BindView(R.id.text_help_item)
            AppCompatTextView text_help_item;
            @BindView(R.id.lay_help_item)
            LinearLayout lay_help_item;
            @BindView(R.id.msg_notify_icon)
            View msg_notify_icon;
            @BindView(R.id.certificate_status)
            AppCompatTextView certificate_status;

            @OnClick(R.id.lay_help_item)
            void item(View view) {
                // A row without a tag is ignored.
                ListHelp bean = (ListHelp) view.getTag();
                if (bean != null) {
                    HelpType type = bean.getType();
                    startNext(type);
                }
            }

            private void startNext(HelpType type) {
                // Most types open an activity; description opens a web page with a title and rules
                // URL, and question installs a callback on connectService and shows it.
                switch (type) {
                    case illegal:
                        startActivity(new Intent(context, MineIllegalActivity.class));
                        break;
                    case qualification:
                        startActivity(new Intent(context, QualificationCertificationActivity.class));
                        break;
                    case description:
                        Intent intent7 = new Intent(context, CommonWebActivity.class);
                        intent7.putExtra("msgTitle", "用车说明");
                        intent7.putExtra("url", "https://app.example/rest/manager" + Urls.RENT_CAR_RULES);
                        startActivity(intent7);
                        break;
                    case question://客服咨询
                        connectService.setCommonServiceCallBack(new ServiceCallBack() {
                            @Override
                            public void contactService() {
                                // Choosing a number dials the service phone when CALL_PHONE is
                                // granted; otherwise the permission explanation appears and the
                                // permission is requested, without dialling. Either way the dialog
                                // closes.
                                CallBottomDialog dialog = new CallBottomDialog(UserCenterActivity.this);
                                dialog.setCallBack(phone -> {
                                    if (ContextCompat.checkSelfPermission(UserCenterActivity.this,
                                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        PermissionUtil.toastPermissionAndReqPermission(new WeakReference<Activity>(UserCenterActivity.this), "拨打电话权限使用说明：\n用于联系客服", new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSION_REQUEST_CALL_PHONE);
                                    } else {
                                        Intent intent1 = new Intent(Intent.ACTION_DIAL);
                                        intent1.setData(Uri.parse("tel:" + LocationApplication.server_phone));
                                        startActivity(intent1);
                                    }
                                    dialog.dismiss();
                                }).builder(true).hideAll();
                                dialog.setNumber(LocationApplication.server_phone, true);
                                dialog.show();
                            }
                        });
                        connectService.setTitle("客服咨询");
                        connectService.showView();
                        break;
                    case share:
                        Intent intent3 = new Intent(UserCenterActivity.this, ShareActivityNew.class);
                        startActivity(intent3);
                        break;
                    case notification:
                        Intent intent = new Intent();
                        intent.setClass(context, FantasyActivity.class);
                        startActivity(intent);
                        break;
                    case setting:
                        Intent intent2 = new Intent();
                        intent2.setClass(mContext, PersonSettingsActivity.class);
                        startActivity(intent2);
                        break;
                    case authentication:
                        // The real-name screen gets the stored id number and real name, both empty
                        // before user info loads.
                        Intent intent4 = new Intent(context, AuthActivity.class);
                        intent4.putExtra("auth_id", gainIdNo());
                        intent4.putExtra("auth_name", gainRealname());
                        UserCenterActivity.this.startActivity(intent4);
                        break;
                    case record:
                        startActivity(new Intent(context, MineRecordingActivity.class));
                        break;
                    case deposit_service:
                        break;
                    case feedback:
                        startActivity(new Intent(context, FeedBackActivity.class));
                        break;
                }
            }

            /**
             * Private, yet onCreateViewHolder can call it because Java allows access within the
             * enclosing class.
             */
            private Holder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Only acts on API 21 and later. A non-zero colour is applied; lightMode picks the light
     * status bar flag, otherwise the stable layout flag, both with fullscreen layout.
     */
    public void setPageStatusBarColor(int statusBarColor, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (statusBarColor != 0) {
                window.setStatusBarColor(statusBarColor);
            }
            if (lightMode) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 黑色
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); // 白色
            }
        }
    }

    protected void loading() {
        // Creates the wait dialog only while the field is empty, and not while the activity is
        // finishing.
        if (mDialog == null && !isFinishing()) {
            mDialog = DialogThridUtils.showWaitDialog(this, "正在加载...", false, true);
        }
    }

    protected void dismissLoading() {
        // Does nothing when no dialog exists or the activity is finishing.
        if (mDialog == null || isFinishing()) {
            return;
        }
        mDialog.dismiss();
        DialogThridUtils.closeDialog(mDialog);
    }

}
