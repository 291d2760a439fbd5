package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's {@code cn.sharesdk.framework.PlatformActionListener} (a share service: not
 * served here): how a {@link Platform} reports an action's end.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
