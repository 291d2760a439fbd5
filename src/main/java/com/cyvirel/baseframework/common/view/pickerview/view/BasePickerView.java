/*
 * Inflates a root overlay and keeps it detached until show adds it to the Activity's content frame
 * and slides the content container in. dismiss slides the container out and removes the root only
 * after the out animation's duration, so isShowing stays true during the slide. Subclasses inflate
 * their own layout into contentContainer and look up views through findViewById.
 */
package com.cyvirel.baseframework.common.view.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.view.pickerview.utils.PickerViewAnimateUtil;

/**
 * 选择器的底座：盖在 Activity 内容之上，内容区从底部滑入滑出
 */
public class BasePickerView {
    protected final Context context;
    protected final ViewGroup contentContainer;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private final Animation inAnim;
    private final Animation outAnim;
    private boolean dismissing;

    public BasePickerView(Context context) {
        this.context = context;
        // The context is cast to Activity, so it must be one.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated against the content frame only for its layout parameters; show attaches it
        // later.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        inAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
        outAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
    }

    protected View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        contentContainer.startAnimation(inAnim);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        // The flag stops a second dismiss from starting another animation and removal while one is
        // pending. A show during that time also returns early, since the root is still attached.
        if (dismissing || !isShowing()) {
            return;
        }
        dismissing = true;
        contentContainer.startAnimation(outAnim);
        // 滑出动画结束后再移除
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                dismissing = false;
            }
        }, outAnim.getDuration());
    }

    /**
     * 点击内容区以外是否关闭
     */
    public void setCancelable(boolean cancelable) {
        // The listener sits on the root overlay around the content container; passing null turns
        // click-to-close off.
        rootView.setOnClickListener(cancelable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
    }
}
