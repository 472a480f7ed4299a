/*
 * Static helpers that show a loading dialog with a message, spin its image, and close it.
 * dialogView and hyperspaceJumpAnimation are static and hold only the most recent dialog.
 * startAnim therefore works on the last dialog shown and must follow showWaitDialog. closeDialog
 * cancels that animation before dismissing.
 */
package com.brisalor.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.brisalor.user.R;

public class DialogThridUtils {


    private static Animation hyperspaceJumpAnimation;
    private static View dialogView;

    /**
     * Throws if showWaitDialog has not run, because dialogView is null until then. The animation
     * is stored so closeDialog can cancel it.
     */
    public static void startAnim(){

        ImageView img = (ImageView) dialogView.findViewById(R.id.img);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(dialogView.getContext(), R.anim.rotate_animation);
        img.startAnimation(hyperspaceJumpAnimation);
    }
    public static Dialog showWaitDialog(Context context, String msg, boolean full, boolean isShowBtCancel) {


        dialogView = LayoutInflater.from(context)
                .inflate(R.layout.thridlogin_dialog_loading, null);


        RelativeLayout layout = (RelativeLayout) dialogView.findViewById(R.id.dialog_view);


        AppCompatTextView tipTextView;

        tipTextView = (AppCompatTextView) dialogView.findViewById(R.id.tipTextView);


        //提示内容
        tipTextView.setText(msg);

        //加载对话框的样式
        Dialog loadingDialog;
        // full picks TransDialogStyle, otherwise WhiteDialogStyle.
        int style = (full ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog = new Dialog(context, style);

        loadingDialog.setContentView(layout);//设置布局
        // isShowBtCancel only controls cancelling with the back key; touches outside never cancel.
        loadingDialog.setCancelable(isShowBtCancel);


        loadingDialog.setCanceledOnTouchOutside(false);  //触摸手指不能取消


        final Window _window = loadingDialog.getWindow();   //得到窗口
        WindowManager.LayoutParams p = _window.getAttributes();   //得到窗口参数


        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高宽

        _window.setGravity(Gravity.CENTER); //设置Gravity属性,决定dialog在窗口中的位置
        _window.setAttributes(p); //设置参数
        _window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        return loadingDialog;
    }



    /**
     * A null or hidden dialog is ignored. Otherwise the animation from the last startAnim is
     * cancelled, then the dialog is dismissed.
     */
    public static void closeDialog(Dialog mLoadingDialog) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (hyperspaceJumpAnimation != null) {
                hyperspaceJumpAnimation.cancel();
            }
            mLoadingDialog.dismiss();


        }
    }
}
