/*
 * Static flags that decide which startup dialog may appear: upgrade, two save-money variants and
 * an advert. Each flag is an int code; the forced-update dialog sets isShowUpgrade to 1 while
 * shown and 2 once dismissed. The advert check also remembers the last advert URL, so the same
 * advert is not offered twice. reset restores every flag to 0 and the cache to empty.
 */
package com.calrezo.commonframework.common.updateManager;

import android.text.TextUtils;

public class DialogShowControllerConstant {
    public static int isShowUpgrade = 0;
    public static int isShowSaveMoney = 0;
    public static int isShowSaveMoneyIsPass = 0;
    public static int isShowAdvert = 0;
    public static String advertCached = "";

    public static void reset() {
        isShowUpgrade = 0;
        isShowSaveMoney = 0;
        isShowSaveMoneyIsPass = 0;
        isShowAdvert = 0;
        advertCached = "";
    }

    public static boolean isShowSaveMonkeyDialog() {
        // isShowSaveMoney must be exactly 0, which already implies the != 2 test, and neither the
        // upgrade nor the advert flag may be 1.
        if (isShowSaveMoney != 2 && isShowUpgrade != 1 && isShowSaveMoney == 0 && isShowAdvert != 1) {
            return true;
        }
        return false;
    }

    public static boolean isShowSaveMonkeyIsPassDialog() {
        if (isShowSaveMoneyIsPass != 2 && isShowUpgrade != 1 && isShowSaveMoneyIsPass == 0 && isShowAdvert != 1) {
            return true;
        }
        return false;
    }

    private static boolean isNewAdvert(String url, String isPopUpsClose) {
        // Example: cached "a", url "b", isPopUpsClose "0" gives true. The cache becomes "b" unless
        // the advert flag is 1, so a second call with "b" gives false.
        boolean isNew = !TextUtils.equals(url, advertCached) && TextUtils.equals(isPopUpsClose, "0");
        if (isShowAdvert != 1) {
            advertCached = url;
        }

        return isNew;
    }

    public static boolean isShowAdvertDialog(String url, String isPopUpsClose) {
        // When no other dialog has run, the URL is cached and the advert is allowed. Otherwise
        // isNewAdvert is reached only if neither save-money flag is 1, so only then can the cache
        // change.
        if (isShowUpgrade == 1) {
            return false;
        } else if (isShowSaveMoney == 1 || isShowAdvert != 0 || isShowSaveMoneyIsPass == 1) {
            if (isShowSaveMoneyIsPass == 1 || isShowSaveMoney == 1 || !isNewAdvert(url, isPopUpsClose) || isShowAdvert == 1) {
                return false;
            }
            return true;
        } else {
            advertCached = url;
            return true;
        }
    }
}
