package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's {@code cn.sharesdk.tencent.qzone.QZone} platform (a share service: not
 * served here); see {@link Platform}. It shares with QQ's
 * {@code ShareParams}.
 */
public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
