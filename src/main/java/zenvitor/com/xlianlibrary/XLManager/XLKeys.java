package zenvitor.com.xlianlibrary.XLManager;

/**
 * String constants for environment, trade type and result codes. The ERR_ values are the codes
 * that BaseResp.respCode refers to, and ENV_ and TRADE_ share "00" and "01", so a value alone does
 * not say which kind it is.
 */
public class XLKeys {
    public static final String ENV_PROD = "00";
    public static final String ENV_TEST = "01";

    public static final String TRADE_LOGIN = "00";
    public static final String TRADE_ORDER = "01";

    public static final String ERR_OK = "0";
    public static final String ERR_FAILED = "-1";
    public static final String ERR_USER_CANCEL = "-2";

    //下载地址
    public static final String DOWNLOAD_URL = "http://www.wallet-app.example/xxx.html";

}
