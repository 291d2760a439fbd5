package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's {@code cn.sharesdk.system.text.ShortMessage} platform (a share service: not
 * served here); see {@link Platform}.
 */
public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
