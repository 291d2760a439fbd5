/*
 * Base for controllers, giving each one a page size of 40, a Handler on the main looper, the
 * shared ConfigDao, and string constants for sort keys and result codes. The field initialisers
 * run when a subclass is constructed, so LocalInfoControlCenter must already hold a context.
 */
package com.cyvirel.webcloud.controller;

import android.os.Handler;

import com.cyvirel.webcloud.constants.ConfigDao;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

public class BaseController {

    public static final int PAGE_SIZE = 40;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    public Handler mHandler = new Handler(LocalInfoControlCenter.INSTANCES.getContext().getMainLooper());
    public ConfigDao mConfigDao = ConfigDao.getInstance();

    /**
     * Sort-field keys plus the two direction values "desc" and "asc".
     */
    public interface OrderBy {
        String DEFAULT = "order_default";
        String SALE_TOTAL = "order_sale";
        String SALE_MONTH = "order_salemonth";
        String SALE_WEEK = "order_saleweek";
        String PUTAWAY = "order_putaway";
        String ORDERBYTYPE_DESC = "desc";//排序desc降序
        String ORDERBYTYPED_ASC = "asc";//排序asc升序
    }

    public interface ErrorCode {
        String ERROR_99 = "99";
        String ERROR_OK = "0";
        String ERROR_200 = "200";
        String ERROR_101 = "101";
        String ERROR_88 = "88";
        String ERROR_89 = "89";
        String ERROR_95 = "95";
    }
}
