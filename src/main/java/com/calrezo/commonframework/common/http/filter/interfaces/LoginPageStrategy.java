/*
 * Error strategy that calls requestLogout and then, about one second later on a Timer thread,
 * posts a UiShowErrorModel on the default EventBus. An EventBus subscriber then renders the error
 * with the given UI handler.
 */
package com.calrezo.commonframework.common.http.filter.interfaces;

import android.content.Context;

import com.calrezo.commonframework.common.http.filter.ui.ErrorMsg;
import com.calrezo.commonframework.common.http.model.UiShowErrorModel;
import com.calrezo.commonframework.login.LoginCenter;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LoginPageStrategy implements PageStrategy{
    @Override
    public void dos(Context activity, final String error, final UiShowErrorCode mUiShowErrorCode) {
        LoginCenter.getInstance().requestLogout();
        // The error is not shown directly here, so nothing appears unless some EventBus subscriber
        // handles UiShowErrorModel.
        delayPostEvent(error,mUiShowErrorCode);
    }

    /**
     * 延时发布事件
     * @param error
     * @param mUiShowErrorCode
     */
    private void delayPostEvent(final String error, final UiShowErrorCode mUiShowErrorCode) {
        TimerTask task = new TimerTask() {
            public void run() {
                EventBus.getDefault().post(new UiShowErrorModel(mUiShowErrorCode,new ErrorMsg(error)));
            }
        };
        Timer timer = new Timer();
        // Delay in milliseconds; the task runs once, not repeatedly.
        long delay = 1000;
        timer.schedule(task, delay);
    }
}
