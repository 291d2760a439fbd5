/*
 * Base presenter holding a nullable view, an argument Bundle and a list of destroy listeners. Its
 * final entry methods forward to overridable on-prefixed hooks, so subclasses override the hooks
 * rather than the entry points. takeView stores the view before calling onAttachView, and dropView
 * calls onDetachView before clearing the view, so the view is reachable inside both hooks. destroy
 * notifies every registered listener first and then calls onDestroy. getContext turns the attached
 * view into a Context and accepts only the two base view classes.
 */
package com.cyvirel.baseframework.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvirel.baseframework.mvp.base.MvpBaseActivity;
import com.cyvirel.baseframework.mvp.base.MvpBaseFragment;
import com.cyvirel.baseframework.mvp.interfaces.MvpView;
import com.google.gson.Gson;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Presenter基类
 * @param <V>
 */
public class Presenter<V extends MvpView> {

    /**
     * Argument bundle, created lazily by getBundle; it can be null until then, or after
     * setBundle(null).
     */
    private Bundle mBundle;
    /**
     * Assigned only in takeView and cleared only in dropView, so it is null whenever no view is
     * attached.
     */
    @Nullable
    private V view;
    //销毁监听器列表
    private CopyOnWriteArrayList<OnDestroyListener> onDestroyListeners = new CopyOnWriteArrayList<>();

    /**
     * 初始化，通过{@link Bundle}标识从[冷]启动还是[热]启动。<br/>
     * 如果为[热]启动即Bundle不为空，则调用{@link #onRestoreInstanceState(Bundle)}<br/>
     * 本方法在{@link #takeView(V)}之前被调用
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * 从一个至关重要的状态中恢复，如果可以的话，{@link #onSaveInstanceState(Bundle)}在之前被调用
     */
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }

    /**
     * 用于清除内存。<br/>
     * 本方法在{@link #dropView()}之后被调用<br/>
     * 在此方法中清理你的presenter为了避免内存泄露
     */
    protected void onDestroy() {
    }

    /**
     * 保存一个[热]状态
     */
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    protected void onAttachView(V view) {
    }

    /**
     * Reads the "target_param" string from the bundle and parses it with Gson into clasz. A
     * missing or empty string, or any parse exception, yields null.
     */
    protected <K> K getParamEntityJsonString(Class<K> clasz) {
        K k = null;
        try {
            // getBundle never returns null, so this lookup works even before setBundle has been
            // called.
            String paramEntity = getBundle().getString("target_param");
            if (!TextUtils.isEmpty(paramEntity)) {
                k = new Gson().fromJson(paramEntity, clasz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return k;
    }


    protected void onDetachView() {
    }

    /**
     * 此方法重写的话，Presenter会接收Fragment/Activity每一次的onResume回调。
     * 如果想与Activity/Fragment的onResume行为保持一致的话，就重写此方法吧！
     */
    protected void onResume() {
    }

    /**
     * 此方法重写的话，Presenter会接收Fragment/Activity每一次的onStop回调。
     * 如果想与Activity/Fragment的onStop行为保持一致的话，就重写此方法吧！
     */
    protected void onStop() {
    }


    /************************************************************************************************
     * 可以对本Presenter添加多个OnDestroyListener.<br/>
     * 当调用{@link #destroy()}时，会调用已添加的OnDestroyListener的{@link OnDestroyListener#onDestroy()}
     * ***********************************************************************************************/

    /**
     * 当Presenter被销毁后监听器的回调接口
     */
    public static interface OnDestroyListener {
        public void onDestroy();
    }

    /**
     * The copy-on-write list lets listeners be added or removed while destroy is iterating.
     * Duplicates are kept, so a listener added twice is called twice.
     */
    public void addOnDestroyListener(OnDestroyListener listener) {
        onDestroyListeners.add(listener);
    }

    /**
     * Removes only the first matching entry, if any.
     */
    public void removeOnDestroyListener(OnDestroyListener listener) {
        onDestroyListeners.remove(listener);
    }

    /************************************************************************************************
     * Getter and Setter
     ***********************************************************************************************/

    /**
     * 获取绑定的View
     */
    @Nullable
    public V getView() {
        return view;
    }

    /**
     * 获取绑定的View的Context
     */
    @Nullable
    @SuppressWarnings("unused")
    public Context getContext() {
        if (view != null) {
            // An activity view is its own Context, and a fragment view yields its getActivity()
            // result.
            if (view instanceof MvpBaseActivity) {
                return (Context) view;
            } else if (view instanceof MvpBaseFragment) {
                return ((MvpBaseFragment) view).getActivity();
            } else {
                // Any other MvpView type throws here, so calling getContext requires the view to
                // extend one of the two base classes.
                throw new IllegalArgumentException("View in Presenter must be instance of MvpBaseActivity or MvpBaseFragment");
            }
        }
        return null;
    }

    /************************************************************************************************
     * Public method from above annotated with @hide
     ***********************************************************************************************/

    /**
     * @hide
     */
    public final void create(@Nullable Bundle bundle) {
        onCreate(bundle);
    }

    /**
     * @hide
     */
    public final void destroy() {
        // Listeners run in the order they were added, and all of them run before the presenter's
        // own onDestroy.
        for (OnDestroyListener l : onDestroyListeners) {
            l.onDestroy();
        }
        onDestroy();
    }

    /**
     * @hide
     */
    public final void save(Bundle state) {
        onSaveInstanceState(state);
    }

    /**
     * @hide
     */
    public final void takeView(V view) {
        // Assigning first makes getView return the new view inside onAttachView.
        this.view = view;
        onAttachView(view);
    }

    /**
     * @hide
     */
    public final void dropView() {
        // The hook runs while the view is still set, so onDetachView can still reach it.
        onDetachView();
        view = null;
    }

    /**
     * 添加请求的结果
     */
    public final void activityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive while no view is attached are ignored.
        if (view != null) {
            onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 权限的返回结果
     */
    public final void requestPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike activityResult, this is forwarded even when no view is attached.
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * 添加请求的结果
     * 终端需在这里处理关闭界面的操作
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 设置参数Bundle
     */
    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public Bundle getBundle() {
        // Creates an empty Bundle on first access, so callers never receive null.
        if (mBundle == null) mBundle = new Bundle();
        return mBundle;
    }

    /**
     * 允许传递Intent参数
     */
    public final void newBundle(Bundle bundle) {
        // Only forwards to onNewBundle and does not replace mBundle, so getBundle keeps returning
        // the earlier arguments unless a subclass changes them.
        onNewBundle(bundle);
    }

    /**
     * 传递Intent参数时被调用
     */
    public void onNewBundle(Bundle bundle) {
    }
}
