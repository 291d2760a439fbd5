/*
 * Builds and shows a DialogPlus dialog in one call and returns it so the caller can dismiss it
 * later. Each overload sets up a DialogPlusBuilder with the content holder, the item-click, click,
 * dismiss and cancel listeners, and the expanded flag. It attaches the adapter only when one is
 * given, then creates and shows the dialog. The overloads differ only in which settings the caller
 * may choose: gravity, content background resource, and whether the dialog can be cancelled.
 */
package com.cyvirel.baseframework.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.BaseAdapter;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

/***********************************
 *描述：dialog工具类
 ***********************************/
public class CustomDialog {

    /**
     * Centred dialog with a transparent content background and cancelling always enabled; the
     * listeners go to the builder exactly as given, null or not.
     */
    public static DialogPlus showDialog(Context context, Holder mHolder, BaseAdapter mAdapter,
                                        OnItemClickListener onItemClickListener, OnClickListener onClickListener,
                                        OnDismissListener onDismissListener,
                                        OnCancelListener onCancelListener, boolean isExpanded) {
        DialogPlus dialog;
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(mHolder)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)//设置内容背景透明
                .setOnItemClickListener(onItemClickListener)//设置条目点击事件 BaseAdapter使用
                .setOnClickListener(onClickListener)//设置布局的点击事件
                .setOnDismissListener(onDismissListener)//设置dialog消失事件
                .setOnCancelListener(onCancelListener)
                .setExpanded(isExpanded)//设置能否全屏
                .setCancelable(true);
        // The adapter is optional, for dialogs whose content is a list; a null one is skipped
        // rather than handed to the builder.
        if(mAdapter != null) {
            builder.setAdapter(mAdapter);
        }
        dialog = builder.create();
        // show is called before returning, so the caller receives a dialog already on screen.
        dialog.show();
        return dialog;
    }
    /**
     * Same as the first overload, except that isCancelable is passed to setCancelable instead of
     * always true.
     */
    public static DialogPlus showDialog(Context context, Holder mHolder, BaseAdapter mAdapter,
                                        OnItemClickListener onItemClickListener, OnClickListener onClickListener,
                                        OnDismissListener onDismissListener,
                                        OnCancelListener onCancelListener, boolean isExpanded,boolean isCancelable) {
        DialogPlus dialog;
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(mHolder)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)//设置内容背景透明
                .setOnItemClickListener(onItemClickListener)//设置条目点击事件 BaseAdapter使用
                .setOnClickListener(onClickListener)//设置布局的点击事件
                .setOnDismissListener(onDismissListener)//设置dialog消失事件
                .setOnCancelListener(onCancelListener)
                .setExpanded(isExpanded)//设置能否全屏
                .setCancelable(isCancelable);
        if(mAdapter != null) {
            builder.setAdapter(mAdapter);
        }
        dialog = builder.create();
        dialog.show();
        return dialog;
    }
    /**
     * Like the first overload but with caller-chosen gravity, such as Gravity.BOTTOM to anchor the
     * dialog at the lower edge; cancelling stays enabled.
     */
    public static DialogPlus showDialog(Context context, Holder mHolder,int gravity, BaseAdapter mAdapter,
                                        OnItemClickListener onItemClickListener, OnClickListener onClickListener,
                                        OnDismissListener onDismissListener,
                                        OnCancelListener onCancelListener, boolean isExpanded) {
        DialogPlus dialog;
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(mHolder)
                .setGravity(gravity)
                .setContentBackgroundResource(android.R.color.transparent)//设置内容背景透明
                .setOnItemClickListener(onItemClickListener)//设置条目点击事件 BaseAdapter使用
                .setOnClickListener(onClickListener)//设置布局的点击事件
                .setOnDismissListener(onDismissListener)//设置dialog消失事件
                .setOnCancelListener(onCancelListener)
                .setExpanded(isExpanded)//设置能否全屏
                .setCancelable(true)
                .create();
        // The adapter goes onto the same builder, so the create call below builds the shown dialog
        // with it.
        if(mAdapter != null) {
            builder.setAdapter(mAdapter);
        }
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Most configurable form: the caller picks both the gravity and the content background
     * resource, where the other overloads always use a transparent background.
     */
    public static DialogPlus showDialog(Context context, Holder mHolder,int gravity, int Resource, BaseAdapter mAdapter,
                                        OnItemClickListener onItemClickListener,
                                        OnClickListener onClickListener,
                                        OnDismissListener onDismissListener,
                                        OnCancelListener onCancelListener,
                                        boolean isExpanded

    ) {
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(mHolder)
                .setContentBackgroundResource(Resource)
                .setGravity(gravity)
                .setOnItemClickListener(onItemClickListener)
                .setOnClickListener(onClickListener)
                .setOnDismissListener(onDismissListener)
                .setOnCancelListener(onCancelListener)
                .setExpanded(isExpanded)//设置能否全屏
                .setCancelable(true)
                .create();
        if(mAdapter != null) {
            builder.setAdapter(mAdapter);
        }
        // Returned so the caller can dismiss the dialog or check whether it is still showing.
        DialogPlus dialog = builder.create();
        dialog.show();
        return dialog;
    }





}
