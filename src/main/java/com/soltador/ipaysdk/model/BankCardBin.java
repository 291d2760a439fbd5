/*
 * Read-only card lookup result. Its three strings are fixed by the constructor and only exposed
 * through getters, with no checks, so any of them may be null.
 */
package com.soltador.ipaysdk.model;

/**
 * 银行卡卡BIN信息
 */
public class BankCardBin {
    private String cardtype;
    private String cardname;
    private String bankcardname;

    public BankCardBin(String cardtype, String cardname, String bankcardname) {
        this.cardtype = cardtype;
        this.cardname = cardname;
        this.bankcardname = bankcardname;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getCardname() {
        return cardname;
    }

    public String getBankcardname() {
        return bankcardname;
    }
}
