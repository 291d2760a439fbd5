/*
 * Wraps one lazily created Dialog and tracks its life with the int states in DialogStatus: NORMAL
 * until shown, SHOWING once show succeeds, and DISMISS when the dialog closes. The create listener
 * both decides whether the dialog is wanted and builds it. The dismiss listener, set by a queue,
 * is told when the dialog closes so the next one can be shown. A separate string-keyed map lets
 * callers keep extra data alongside the dialog.
 */
package com.cyvirel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import java.util.HashMap;
import java.util.Map;

public class DialogProxy{
    private final String TAG = getClass().getSimpleName();
    private IDialogDismissListener dismissListener;
    private IDialogCreateListener createListener;
    /**
     * addCache refuses empty keys but allows null values.
     */
    private Map<String,Object> dialogCached = new HashMap<>();

    public void addCache(String key,Object value){
        if(!TextUtils.isEmpty(key)) dialogCached.put(key,value);
    }

    public Map<String,Object> getCached(){
        return dialogCached;
    }

    public void removeCache(String key){
        if(dialogCached.containsKey(key))dialogCached.remove(key);
    }

    public void removeAllCached(){
        dialogCached.clear();
    }

    /**
     * Only a NORMAL proxy can need showing, so shown or dismissed ones are skipped. Without a
     * create listener it answers true, although show would then return false.
     */
    public boolean isNeedShow(){
        boolean value = false;
        if(status == DialogStatus.NORMAL){
            if(createListener != null){
                value = createListener.isNeedShow();
            }else{
                value = true;
            }
        }
        return value;
    }

    /**
     * Starts at 0, which equals DialogStatus.NORMAL, so a new proxy is eligible at once.
     */
    private int status;
    private Dialog realDialog;

    public DialogProxy() {
    }

    public DialogProxy(IDialogCreateListener createListener){
        this.createListener = createListener;
    }

    public boolean show(){
        // Status resets to NORMAL even when creation fails; the queue marks a failed proxy
        // dismissed.
        setStatus(DialogStatus.NORMAL);
        if(createListener == null){
            Log.i(TAG,"dialog 创建失败");
            return false;
        }
        realDialog = createListener.create();
        if(realDialog == null){
            Log.i(TAG,"dialog 创建失败");
            return false;
        }

        // The dialog must belong to a live Activity. A direct Activity is checked for finishing, a
        // ContextThemeWrapper is unwrapped through base contexts until an Activity turns up, and
        // any other context is refused.
        Context context = realDialog.getContext();
        if(context instanceof Activity){
            if(((Activity) context).isFinishing()) {
                Log.i(TAG,"activity 已经finish掉了 不可以再启动");
                return false;
            }
        }else if(context instanceof ContextThemeWrapper){
            Context activity = context;
            while (!(activity instanceof Activity) && activity instanceof ContextWrapper) {
                activity = ((ContextWrapper) activity).getBaseContext();
            }
            if(!(activity instanceof Activity)) {
                Log.i(TAG,"dialog context 不是Activity");
                return false;
            }
            if(((Activity) activity).isFinishing()) {
                Log.i(TAG,"activity 已经finish掉了 不可以再启动");
                return false;
            }
        } else {
            Log.i(TAG,"dialog context 不是Activity");
            return false;
        }
        // Status becomes SHOWING before the dialog shows, so a queue checking meanwhile sees it as
        // showing. The dismiss listener then sets DISMISS and drops the create listener, so a
        // later show returns false. It also notifies the queue.
        setStatus(DialogStatus.SHOWING);
        realDialog.show();
        realDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setStatus(DialogStatus.DISMISS);
                createListener = null;
                if(null != dismissListener) dismissListener.dismiss();
            }
        });
        return true;
    }

    public boolean isNormal() {
        return getStatus() == DialogStatus.NORMAL;
    }

    public boolean isShowing() {
        return getStatus() == DialogStatus.SHOWING;
    }

    public boolean isDismiss() {
        return getStatus() == DialogStatus.DISMISS;
    }

    public void setDismissListener(IDialogDismissListener listener){
        dismissListener = listener;
    }

    public void setCreateListener(IDialogCreateListener listener){
        createListener = listener;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Expects one of the DialogStatus constants; no range check is made.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public interface IDialogDismissListener{
        void dismiss();
    }
    /**
     * create may return null to signal failure. isNeedShow is asked each time a queue looks for
     * the next dialog.
     */
    public interface IDialogCreateListener{
        Dialog create();
        boolean isNeedShow();
    }

}
