/*
 * Mutable bean carrying the six strings that XLAPi.sendXLPayReq puts into its payment intent; each
 * getter returns exactly what its setter stored, with no checks. environment may stay null, in
 * which case the request uses the ENV_PROD key. The other five fields are passed on as extras even
 * when null.
 */
package zenvitor.com.xlianlibrary.model;

/**
 * XL支付订单
 */
public class Order {
    private String accessToken;
    private String tradeId;
    private String merNo;
    private String userName;
    private String packageName;
    // 钱包环境, 见 XLKeys.ENV_PROD / XLKeys.ENV_TEST
    private String environment;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getEnvironment() {
        return environment;
    }

    /**
     * Also selects which URL from XLAPi's cashier map the request opens.
     */
    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
