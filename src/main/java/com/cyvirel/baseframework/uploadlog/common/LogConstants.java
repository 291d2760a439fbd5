/*
 * Holds shared constants for log collection. Two mutable fields are filled in by
 * UploadLogManager's setup methods. The final fields hold limits, attribute keys, the upload path,
 * event ids for analytics records, and numeric-string ids for individual buttons. The numeric ids
 * are grouped by screen rather than sorted by value.
 */
package com.cyvirel.baseframework.uploadlog.common;

public class LogConstants {
    /**
     * Set by UploadLogManager.baseUrl, and APP_NAME by appName; both stay null until those calls
     * run.
     */
    public static String BASE_HTTP_URL;
    public static String APP_NAME;

    /*** 最大行数 */
    public static final int MAX_LINE = 100;
    public static final int UPLOAD_LINE = 10;

    /**
     * These are keys inside a record's attribute map: EVENT_NAME is set by appClickNormalLog and
     * DURATION by EAClickAgent.onPause.
     */
    public static final String EVENT_NAME = "eventname";
    public static final String DURATION = "duration";

    public static final String GOODS_ID = "goodsid";
    public static final String SHOP_ID = "shopid";
    public static final String SPEC_ID = "specid";
    public static final String GOODS_TYPE = "goodstype";
    public static final String SHOP_TYPE = "shoptype";


    public static final int RETRY_COUNT = 3;

    public static final String UPLOAD_URL = "/common/41/logcollect/starapp";

    /*
     * 用户统计的事件id
     */
    public static final String A_PAGE_DURATION = "A_PAGE_DURATION"; //进入页面停留时长
    /**
     * The event id that appClickNormalLog sends for every button click, with the button carried in
     * the EVENT_NAME attribute.
     */
    public static final String APP_CLICK = "A_CLICK"; //按钮点击

    public static final String APP_START = "A_APPSTART"; //冷启动点位 和 热启动的点位
    public static final String APP_VIEWPAGE = "A_VIEWPAGE"; //营销广告启动的点位

    public static final String START_TIME = "startTime";

    /*** 扫码 */
    public static final String SCAN_CODE = "100001";

    /*** 扫付款码 */
    public static final String SCAN_PAY_CODE = "100002";

    /*** 自营搜索框-主页搜索条件-先选商品再搜索门店 */
    public static final String SEARCH_TITLE = "100003";

    /*** 自营门店-主页添加分类 */
    public static final String NEARBY_SHOP_FOR_HOME_PAGE = "100004";

    /*** 自营门店-类型选择 */
    public static final String NEARBY_SHOP_SHOP_TYPE = "100005";

    /*** 自营门店-按销量筛选 */
    public static final String NEARBY_SHOP_SALE_NUMBER = "100006";

    /*** 自营-可配送到-筛选 */
    public static final String NEARBY_SHOP_FILTER = "100007";

    /*** 自营门店-主页分类 */
    public static final String CLASSIFY_FOR_HOME_PAGE = "100008";

    /*** 自营门店-商品详情-立即购买 */
    public static final String SELF_GOODS_DETAIL_BUY_NOW = "100057";

    /*** 自营门店-商品详情-分享 */
    public static final String SELF_GOODS_DETAIL_SHARE = "100058";

    /*** 自营门店-商品详情-加入购物车 */
    public static final String SELF_GOODS_DETAIL_ADD_CART = "100059";

    /*** 自营门店-商品详情-提交订单 */
    public static final String SELF_GOODS_DETAIL_SUBMIT = "100060";

    /*** 自营商城-店内主页-分享 */
    public static final String SHOP_HOME_SHARE = "100039";

    /*** 自营-店内商品详情-加入购物车 */
    public static final String SHOP_GOODS_DETAIL_ADD_CART = "100063";

    /*** 自营-店内商品详情-去结算 */
    public static final String SHOP_GOODS_DETAIL_SETTLE = "100064";

    /*** 自营-店内商品详情-分享 */
    public static final String SHOP_GOODS_DETAIL_SHARE = "100065";

    /*** 自营-拼团商品详情-立即购买 */
    public static final String GROUP_GOODS_DETAIL_BUY_ALONE = "100066";

    /*** 自营-拼团商品详情-分享 */
    public static final String GROUP_GOODS_DETAIL_SHARE = "100067";

    /*** 自营-拼团商品详情-邀请 */
    public static final String GROUP_GOODS_DETAIL_INVITE = "100068";

    /*** 自营-拼团商品详情-参与拼团 */
    public static final String GROUP_GOODS_DETAIL_JOIN_GROUP = "100069";

    /*** 自营-拼团商品详情-发起拼团 */
    public static final String GROUP_GOODS_DETAIL_START_GROUP = "100070";

    /*** 自营-供应商-供应商主页 */
    public static final String SUPPLIER_HOME = "100053";

    /*** 自营-供应商-供应商-分享 */
    public static final String SUPPLIER_SHARE = "100054";

    /*** 自营-供应商-供应商-广告栏点击 */
    public static final String SUPPLIER_BANNER = "100055";

    /*** 自营-供应商-供应商-收藏 */
    public static final String SUPPLIER_COLLECT = "100056";
}
