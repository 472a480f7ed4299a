/*
 * A two-line ticker that rotates SecurityRecord messages by sliding an upper and a lower child
 * view vertically in turn. startScroll stores the list, shows the first message and, when there is
 * more than one entry, starts an RxTimerUtil interval; each tick runs setData. stopScroll cancels
 * that timer. Each tick writes the current entry into the view sliding out and the next entry into
 * the view sliding in, then animates both by offsetY. Clicking either view reads the entry index
 * stored in its tag and passes that entry's url and message to the Callback.
 */
package com.brisalor.user.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brisalor.user.R;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.RxTimerUtil;

import java.util.List;

/**
 * 滚动信息栏目，上下两个view交替轮播信息
 */
public class ScrollTextView extends LinearLayout {
    // 需要轮播的信息，多于一条时会自动滚动
    private List<SecurityRecord> list;

    // 当前是否展示上面的view
    private boolean isShow = false;

    // 当前显示的位置，到最后一条时重置为0
    private int position = 0;

    // 轮播View
    private View upView, downView;

    // 点击回调
    private Callback callback;

    /**
     * Vertical distance, in pixels, that each view travels per step; translationY is measured in
     * pixels.
     */
    private int offsetY = 100;


    /**
     * 设置当前展示的数据
     * @param callback
     */
    private void setData(Callback callback) {
        // Worked trace for records A, B, C, where the list becomes A, B, C, A. Tick 1 sets up=A,
        // down=B and slides down in. Tick 2 sets down=B, up=C and slides up in. Tick 3 sets up=C,
        // down=A (the copy) and slides down in. On tick 4, position is 3, which resets it to 0 and
        // sets down=A, up=B. The rotation therefore reaches A again without a jump.
        isShow = !isShow;

        // 注意这里position在这里分为奇偶，是为了能让滑动的view为设置数据
        if (position >= list.size() - 1) {
            position = 0;
        }

        // 当前显示的view 和position
        if (isShow) {
            if (position < list.size()) {
                setView1Info(list.get(position).getMsg(), list.get(position).getUrl(), position, callback);
            }
            position++;
            if(position < list.size())
                setView2Info(list.get(position).getMsg(), list.get(position).getUrl(), position, callback);
        } else {
            if (position < list.size()) {
                setView2Info(list.get(position).getMsg(),list.get(position).getUrl(), position, callback);
            }
            position++;
            if(position < list.size())
                setView1Info(list.get(position).getMsg(),list.get(position).getUrl(), position, callback);
        }
        // 起始Y
        startY1 = isShow ? 0 : offsetY;
        // 结束Y
        endY1 = isShow ? -offsetY : 0;

        // When isShow is true, up slides from 0 to -offsetY and down from offsetY to 0; when
        // false, up slides from offsetY to 0 and down from 0 to -offsetY.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(upView, "translationY", startY1, endY1)
                .setDuration(300);
        objectAnimator1.start();

        // 起始Y
        startY2 = isShow ? offsetY : 0;
        // 结束Y
        endY2 = isShow ? 0 : -offsetY;

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(downView, "translationY", startY2, endY2)
                .setDuration(300);
        objectAnimator2.start();
    }

    private int startY1, startY2, endY1, endY2;

    /**
     * True while a timer is running, so a repeat startScroll does not start a second interval.
     */
    private boolean hasPostRunnable = false;

    /**
     * 设置下面View的数据
     * @param desc
     * @param url
     * @param position
     * @param callback
     */
    private void setView2Info(String desc, String url, int position, Callback callback) {
        // The click handler reads the index from the tag when the tap happens, so it always
        // matches the text currently shown, not the index at the time the listener was created.
        downView.setTag(position);
        ScrollingTextView textView = (ScrollingTextView) downView.findViewById(R.id.text_show_2);
        textView.setText(desc);

        downView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ILog.p("click down " + view.getTag() + list.get((Integer) view.getTag()).getMsg());
                if (callback != null) {
                    callback.safeToUrl(list.get((Integer) view.getTag()).getUrl(), list.get((Integer) view.getTag()).getMsg());
                }

            }
        });

    }

    /**
     * 设置上面View的数据
     * @param desc
     * @param url
     * @param position
     * @param callback
     */
    private void setView1Info(String desc, String url, int position, Callback callback) {
        upView.setTag(position);
        ScrollingTextView textView = (ScrollingTextView) upView.findViewById(R.id.text_show_1);
        textView.setText(desc);

        upView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ILog.p("click up " + view.getTag() + list.get((Integer) view.getTag()).getMsg());
                if (callback != null) {
                    callback.safeToUrl(list.get((Integer) view.getTag()).getUrl(), list.get((Integer) view.getTag()).getMsg());
                }

            }
        });

    }

    public List<SecurityRecord> getList() {
        return list;
    }

    /**
     * 设置当前需要显示的list
     * @param list
     */
    private void setList(List<SecurityRecord> list) {
        // The caller's list itself is modified; with more than one entry, a copy of the first
        // record is appended. This copy gives the last record a next entry to slide to.
        this.list = list;
        // 多于一条时最后追加第一条的复制，为了实现连续滚动
        if (this.list.size() > 1) {
            this.list.add(list.get(0));
        }

    }

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_scroll_text_layout, this);
        rxTimerUtil = new RxTimerUtil();
        upView = ((View) view.findViewById(R.id.up));
        downView = ((View) view.findViewById(R.id.down));
    }

    private RxTimerUtil rxTimerUtil;

    /**
     * 停止滚动
     */
    public void stopScroll(){
        rxTimerUtil.cancel();
        hasPostRunnable = false;
    }

    /**
     * 每次加载的时候记得调用这个函数
     * @param list 需要滚动的数据，可以是一条、两条或多条
     * @param callback 数据的回调
     */
    public void startScroll(List<SecurityRecord> list, Callback callback) {
        // Asks the parent not to intercept touch events, so touches reach this view and its
        // children.
        getParent().requestDisallowInterceptTouchEvent(true);
        this.callback = callback;
        // list.size() below already includes the appended copy; a single record stays at size 1.
        setList(list);
        // 展示第一条数据
        if (!list.isEmpty()) {
            setView1Info(list.get(0).getMsg(), list.get(0).getUrl(), 0, callback);
        }
        // 大于一条说明需要滚动起来
        if (list.size() > 1) {
            downView.setVisibility(View.VISIBLE);
            if (!hasPostRunnable) {
                hasPostRunnable = true;

                rxTimerUtil.interval(3000, 3000, aLong ->setData(callback));
            }
        } else {
            // For zero or one record the timer is stopped. A single record is shown in the upper
            // view with the lower view hidden; an empty list changes no view.
            stopScroll();
            if (list.size() == 1) {
                ILog.p("list size 1");
                findViewById(R.id.up).setVisibility(View.VISIBLE);
                setView1Info(list.get(0).getMsg(), list.get(0).getUrl(), 0, callback);
                findViewById(R.id.down).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击事件的回调
     */
    public interface Callback {
        void safeToUrl(String url, String title);
    }
}
