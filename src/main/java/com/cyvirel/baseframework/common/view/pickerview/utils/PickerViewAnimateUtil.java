/*
 * Picks the slide-in or slide-out animation resource for a popup's gravity.
 */
package com.cyvirel.baseframework.common.view.pickerview.utils;

import android.view.Gravity;

import com.cyvirel.baseframework.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 获取动画的资源id
     *
     * @param gravity       弹出位置
     * @param isInAnimation 是否为进入动画
     * @return 动画资源id，不支持的位置返回 INVALID
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM: {
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            }
        }
        // Every gravity other than Gravity.BOTTOM, for example Gravity.TOP, falls through to
        // INVALID (-1) whether the animation is entering or leaving.
        return INVALID;
    }
}
