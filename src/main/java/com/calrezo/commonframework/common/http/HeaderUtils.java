/*
 * Turns the third character of a response header's state code into a way of showing its message:
 * "0" shows nothing, "2" a toast, "3" a dialog, and anything else falls back to a toast. The
 * two-argument onShowUiForHeaderState screens out null input, a blank message and state 0. It then
 * wraps the message in an ErrorMsg and hands off to the three-argument form. That form reads the
 * character through getHeaderStateIndex and calls the chosen UiShowErrorCode on the activity.
 * INSTANCE is the single entry point and holds no state.
 */
package com.calrezo.commonframework.common.http;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.calrezo.commonframework.common.http.filter.interfaces.UiShowErrorCode;
import com.calrezo.commonframework.common.http.filter.ui.DialogShowErrorCode;
import com.calrezo.commonframework.common.http.filter.ui.ErrorMsg;
import com.calrezo.commonframework.common.http.filter.ui.ToastShowErrorCode;

/**
 * HeaderState工具类
 */

public enum  HeaderUtils {
    INSTANCE;
    //默认，不展示
    public static final String DEFAULT_SHOW = "0";
    //toast
    public static final String TOAST_SHOW = "2";
    //dialog
    public static final String DIALOG_SHOW = "3";

    /**
     * 处理headerModel的HeaderState展示弹框问题
     * @param headerModel
     * @param context
     * @return true被过滤 false未被过滤
     */
    public boolean onShowUiForHeaderState(HeaderModel headerModel , Activity context){
        // State 0 and a blank message return false before any UI is built, so the caller treats
        // the response as not filtered.
        if (headerModel == null || TextUtils.isEmpty(headerModel.getMsg()) || context == null || (headerModel.getState() == 0)){
            return false;
        }else {
            return onShowUiForHeaderState(headerModel , new ErrorMsg(headerModel.getMsg()),context);
        }
    }

    /**
     * 处理headerModel的HeaderState展示弹框问题
     * @param headerModel
     * @param context
     * @return true被过滤 false未被过滤
     */
    public boolean onShowUiForHeaderState(HeaderModel headerModel , ErrorMsg errorMsg , Activity context){
        boolean isFilter = false;
        if (headerModel == null || errorMsg== null || context == null){
            return isFilter;
        }
        try {
            // Set before the lookup, so every path inside the try except the "0" case reports
            // true, including one where showing the UI throws; the return in finally also swallows
            // that exception.
            isFilter = true;
            String indexStr = getHeaderStateIndex(headerModel.getState() , 2);
            UiShowErrorCode mUiShowErrorCode = new ToastShowErrorCode();
            //将标志位字符串映射为整数
            Integer index;
            // A character that matches no case, e.g. "5", and the "-1" that getHeaderStateIndex
            // gives for a short state both become -1, which the next switch leaves on the toast
            // created above.
            switch (indexStr){
                case DEFAULT_SHOW:
                    index = 0;
                    break;
                case DIALOG_SHOW:
                    index = 3;
                    break;
                case TOAST_SHOW:
                    index = 2;
                    break;
                case "-1":
                    index = -1;
                    break;
                default:
                    index = -1;
            }

            switch (index){
                case 0://默认，不展示
                    isFilter = false;
                    mUiShowErrorCode = null;
                    break;
                case 2://toast
                    mUiShowErrorCode = new ToastShowErrorCode();
                    break;
                case 3://dialog
                    mUiShowErrorCode = new DialogShowErrorCode();
                    break;
                default://其他情况使用toast
                    break;
            }
            if (mUiShowErrorCode != null){
                mUiShowErrorCode.onShowErrorCode(context , errorMsg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return isFilter;
        }
    }

    public String getHeaderStateIndex(Integer state){
        return getHeaderStateIndex(state , 2);
    }
    /**
     * 获取state码指定位置的标志位
     * @param state
     * @return 默认返回-1
     */
    public String getHeaderStateIndex(Integer state , int position){
        // Example with position 2: state 453 becomes "453" and yields "3"; state 45 has only two
        // characters, so "-1" is returned.
        String result = "-1";
        try {
            String strState = state.toString();
            // Position is zero-based, so position 2 needs at least three characters; a negative
            // state counts its minus sign as a character.
            if (strState != null && strState.length() > position){
                result = String.valueOf(strState.charAt(position));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return result;
        }
    }
}
