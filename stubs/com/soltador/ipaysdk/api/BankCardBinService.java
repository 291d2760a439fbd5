// Stand-in for the iPay pay server's bank card BIN lookup (part of the billing service, not
// rebuilt): it finds no match, unless a test's own call gave it a card.
package com.soltador.ipaysdk.api;

import com.soltador.ipaysdk.model.ApiResult;
import com.soltador.ipaysdk.model.BankCardBin;

import java.util.HashMap;
import java.util.Map;

public class BankCardBinService {

    private static final Map<String, BankCardBin> KNOWN = new HashMap<>();

    /** For tests only: the lookup of cardNo then finds bin. */
    public static void putForTest(String cardNo, BankCardBin bin) {
        KNOWN.put(cardNo, bin);
    }

    public ApiResult queryBankCardBin(String cardNo) {
        BankCardBin bin = KNOWN.get(cardNo);
        return bin == null ? new ApiResult(false, "未查询到银行卡信息", null) : new ApiResult(true, null, bin);
    }
}
