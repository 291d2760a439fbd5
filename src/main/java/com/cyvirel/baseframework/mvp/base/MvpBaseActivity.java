/*
 * Base activity that builds a presenter for the concrete subclass and forwards each lifecycle step
 * to it through a PresenterLifecycleDelegate. onCreate runs the layout hooks, restores saved
 * presenter state and then attaches the view with the intent extras. onStart resumes the presenter
 * and resets the font scale. onResume sends page-view and timing analytics, plus an app-start
 * event when the same activity returns 30 s or more after its onStop. onStop stores that activity
 * name and time in shared preferences for the next resume to read.
 */
package com.cyvirel.baseframework.mvp.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cyvirel.baseframework.common.base.interfaces.IActivityWidgetFlows;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.mvp.interfaces.MvpCommonView;
import com.cyvirel.baseframework.mvp.interfaces.PresenterFactory;
import com.cyvirel.baseframework.mvp.interfaces.ViewWithPresenter;
import com.cyvirel.baseframework.mvp.presenter.Presenter;
import com.cyvirel.baseframework.mvp.presenter.PresenterLifecycleDelegate;
import com.cyvirel.baseframework.mvp.presenter.ReflectionPresenterFactory;
import com.cyvirel.baseframework.uploadlog.common.EAClickAgent;
import com.cyvirel.baseframework.uploadlog.common.EAClickClientUtil;
import com.cyvirel.baseframework.uploadlog.entities.LogInfo;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 只需要继承MvpBaseActivity,并在其类上加presenter注解而且注解的值是实现Presenter基类的presenter的class，即可使用mvp框架
 */
public abstract class MvpBaseActivity<P extends Presenter> extends AppCompatActivity implements
        ViewWithPresenter<P>, IActivityWidgetFlows, MvpCommonView {

    public static final String TAG = "mvp";
    private static final String CURRENT_ACTIVITY = "current_activity";
    private static final String UNDERLINE = "_";
    private static final String PRESENTER_STATE_KEY = "presenter_state";
    /**
     * Set at the start of onCreate and read in onResume to report the milliseconds elapsed since
     * creation.
     */
    private long startTime;

    /**
     * The field initializer runs during construction, so getClass() already returns the concrete
     * subclass whose presenter the reflection factory creates.
     */
    private PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<>(ReflectionPresenterFactory
                    .<P>fromViewClass(getClass()));

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate == null ? null : presenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        if (presenterDelegate != null) {
            presenterDelegate.setPresenterFactory(presenterFactory);
        }
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = presenterDelegate.onSaveInstanceState();
        // The presenter's state is stored under its own key so onCreate can read it back from
        // savedInstanceState.
        outState.putBundle(PRESENTER_STATE_KEY, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate so the reported duration covers the whole creation.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // The toolbar container, toolbar, layout, views and listeners are all set up before the
        // presenter is attached, so the presenter receives a fully built view.
        setToolbarContainerView();
        initToolbar();
        convertView(getLayoutId());
        initView();
        addEvents();
        // Saved state is restored before onAttachView, so the presenter has its old state when it
        // first gets the view.
        if (savedInstanceState != null) {
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle
                    (PRESENTER_STATE_KEY));
        }
        Logger.d("Intent %s", getIntent() != null);
        // This and the next line call getIntent() without a null check; only the log line above
        // tests it.
        Logger.d("Bundle %s", getIntent().getExtras() != null);
        presenterDelegate.onAttachView(this, getIntent().getExtras());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenterDelegate.onNewIntent(intent.getExtras());
    }

    /**
     * 设置默认字体
     */
    private void setDefaultTypeFace() {
        Configuration configuration = getResources().getConfiguration();
        // Forcing fontScale to 1 ignores the system font-size setting; scaledDensity becomes equal
        // to density, for example 3.0 and 3.0.
        configuration.fontScale = 1f;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is resumed in onStart rather than in onResume.
        presenterDelegate.onResume();
        setDefaultTypeFace();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //实现如果应用退出30S后做欢迎界面后再回来的也埋下
        uploadLogStrategy();
    }

    private void uploadLogStrategy() {
        // The stored value has the form "name_millis" and is written in onStop; data[0] is the
        // class name and data[1] the stop time.
        String lastStop = SharePreferenceUtils.getString(this, CURRENT_ACTIVITY);
        if (!TextUtils.isEmpty(lastStop) && lastStop.contains(UNDERLINE)) {
            try {
                String[] data = lastStop.split(UNDERLINE);
                String activityName = data[0];
                String time = data[1];
                if (TextUtils.equals(activityName, getClass().getName())) {
                    // Example: if the value was stored at 100000 and now is 135000, then between
                    // is 35000, which is at least 30000, so A_APPSTART is sent.
                    long stopTime = Long.parseLong(time);
                    long between = System.currentTimeMillis() - stopTime;
                    //如果时间差大于30S就补发一个应用启动埋点
                    if (between >= 30 * 1000) {
                        EAClickClientUtil.appClickNormalLog(this, "A_APPSTART");
                    }
                }
            } catch (Exception e) {
                // A malformed value, such as a time that is not a number, is only printed; the
                // finally block still clears it so it is not checked again.
                e.printStackTrace();
            } finally {
                //无论是否发送都清空当前值即可
                SharePreferenceUtils.setValue(this, CURRENT_ACTIVITY, "");
            }
        }
        //页面埋点保留，且只做页面埋点
        HashMap<String, String> map = EAClickClientUtil.getDefaultMap(this);
        // Page-view events are skipped for any class whose name contains "WebActivity"; both
        // analytics SDKs still get onResume.
        if (!getClass().getName().contains("WebActivity")) {
            LogInfo logInfo = new LogInfo.LogInfoBuilder().eventId("A_VIEWPAGE").attrMap
                    (map).build();
            EAClickAgent.onEvent(this, logInfo);
        }
        EAClickAgent.onResume(this);
        MobclickAgent.onResume(this);
        // Cast to int milliseconds; on later resumes this also counts the time the activity spent
        // stopped.
        int value = (int) (System.currentTimeMillis() - startTime);
        MobclickAgent.onEventValue(AppInstanceUtils.INSTANCE,"app_page_start_duration",map,value);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenterDelegate.onStop();
        // Written on every stop and cleared by the next uploadLogStrategy call, so only the most
        // recent stop is compared.
        EAClickAgent.onPause(this, EAClickClientUtil.getDefaultMap(this));
        //在Activity消失后，记录下当前Activity名字和时间
        SharePreferenceUtils.setValue(this, CURRENT_ACTIVITY, getClass().getName() + UNDERLINE +
                System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenterDelegate != null) {
            presenterDelegate.onDropView();
            Logger.d("mvppresenterDelegate.onDropView()");
            // The flag is true only when the activity is being finished rather than recreated for
            // a configuration change.
            presenterDelegate.onDestroy(!isChangingConfigurations());
            Logger.d("mvppresenterDelegate.onDestroy()");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenterDelegate != null) {
            // The presenter receives the result before the superclass dispatches it further.
            presenterDelegate.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        if (presenterDelegate != null) {
            // Permission results also reach the presenter before the superclass handles them.
            presenterDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
