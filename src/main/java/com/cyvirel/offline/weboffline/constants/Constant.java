/*
 * Path constants of the offline resource packages, built by string concatenation so that each
 * configure path sits inside its content folder.
 */
package com.cyvirel.offline.weboffline.constants;

/**
 * 离线资源包的目录及文件路径：本地、服务器下载目录以 FileUtils 的 SD 路径为根，预置包在 assets 中
 */
public class Constant {
    // 本地资源包目录及其配置文件
    public static final String LOCAL_FOLDER_ROOT_CONTENT_PATH = "/hybird/local/hybird_res";
    /**
     * Resolves to "/hybird/local/hybird_res/resource.json".
     */
    public static final String LOCAL_FOLDER_ROOT_CONTENT_CONFIGURE_PATH = LOCAL_FOLDER_ROOT_CONTENT_PATH + "/resource.json";

    // 服务器资源包下载目录，及其解压的临时目录和配置文件
    public static final String SERVER_FOLDER_ROOT_PATH = "/hybird/server";
    public static final String SERVER_FOLDER_ROOT_CONTENT_PATH = SERVER_FOLDER_ROOT_PATH + "/hybird_res";
    /**
     * Resolves to "/hybird/server/hybird_res/resource.json".
     */
    public static final String SERVER_FOLDER_ROOT_CONTENT_CONFIGURE_PATH = SERVER_FOLDER_ROOT_CONTENT_PATH + "/resource.json";

    // assets 中预置包的配置文件
    public static final String PRESET_FOLDER_CONFIGURE_PATH = "hybird_res/resource.json";
}
