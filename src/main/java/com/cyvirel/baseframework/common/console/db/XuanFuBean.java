package com.cyvirel.baseframework.common.console.db;

/**
 * One stored log line of the floating console: a title (time, level letter at index 21, tag) and
 * the logged text.
 */
public class XuanFuBean {
    private String title;
    private String logStr;

    /**
     * title follows LogToDB: the time, two spaces, the level letter, a slash, then the tag.
     */
    public XuanFuBean(String title, String logStr) {
        this.title = title;
        this.logStr = logStr;
    }

    public String getTitle() {
        return title;
    }

    public String getLogStr() {
        return logStr;
    }
}
