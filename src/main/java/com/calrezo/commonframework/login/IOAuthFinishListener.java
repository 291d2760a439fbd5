/*
 * Callback through which an ILoginHandler reports whether its login succeeded.
 */
package com.calrezo.commonframework.login;

public interface IOAuthFinishListener {
    public void onOAuthSuccess();

    public void onOAuthFailed();
}
