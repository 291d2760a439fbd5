/*
 * Routes web-page bridge calls to native UI actions by the parsed apiName: dialogs, toasts, share,
 * loading indicators, date-time pickers, a goods over-limit dialog, a text input dialog and a
 * quantity input dialog. handle parses the raw data with BridgeHandlerParser and picks a branch by
 * apiName. For the five strategy-backed names, it reuses one strategy instance per tag from a
 * per-handler cache and passes it the shared BridgeHandlerParam plus params converted from the
 * request. The text input dialog replies through the web view presenter to a callback named in the
 * params, while the quantity dialog replies through the bridge's CallBackFunction. Unmatched api
 * names do nothing, and a JSONException is printed and swallowed.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.utils.ActivityManager;
import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.share.ShareInfo;
import com.calrezo.commonframework.handler.dialog.GoodsUploadOverLimitDialog;
import com.calrezo.commonframework.handler.dialog.TextInputDialog;
import com.calrezo.commonframework.handler.impl.UiHandlerDateTimePickerStrategy;
import com.calrezo.commonframework.handler.impl.UiHandlerDialogStrategy;
import com.calrezo.commonframework.handler.impl.UiHandlerLoadingStrategy;
import com.calrezo.commonframework.handler.impl.UiHandlerShareStrategy;
import com.calrezo.commonframework.handler.impl.UiHandlerToastStrategy;
import com.calrezo.commonframework.handler.interfaces.IUiBridgeHandlerStrategy;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.model.DateTimePickerParam;
import com.calrezo.commonframework.handler.model.DialogUiHandlerParams;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class UiBridgeHandler implements BridgeHandler {
    public static final String HANDLER_NAME = "uiHandler";

    /**
     * Each tag below is compared with the request's apiName using TextUtils.equals, so matching is
     * exact and case-sensitive.
     */
    private final String DIALOG_TAG = "dialog";
    private final String TOAST_TAG = "toast";
    private final String SHARE_TAG = "share";
    private final String LOADING_TAG = "loading";
    private final String TIME_PICKER_TAG="timePicker";
    private final String GOODS_UPLOAD_OVER_LIMIT_TAG="goodsUploadOverLimit";
    public final String TEXT_INPUT_DIALOG_TAG="textInput";
    /**
     * 购物车弹框
     */
    private final String SHOPPING_CART_COUNT_DIALOG="qyShoppingCartDialog";
    /**
     * Strategy chosen by the latest handle call; each matching branch overwrites it, so its value
     * only matters within one call.
     */
    private IUiBridgeHandlerStrategy uiBridgeHandlerStrategy;

    /**
     * Maps a tag to the strategy created on its first use, so later calls with the same apiName
     * reuse that object for the life of this handler.
     */
    private Map<String,IUiBridgeHandlerStrategy> uiBridgeHandlerCache=null;

    /**
     * Shared context handed to every strategy, and the source of the web view presenter used for
     * text input replies.
     */
    private BridgeHandlerParam bridgeHandlerParam;

    public UiBridgeHandler(BridgeHandlerParam param) {
        this.bridgeHandlerParam = param;
        uiBridgeHandlerCache=new HashMap<>();
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        // Read once at the start; the goods over-limit and text input dialogs are built on this
        // activity.
        Activity activity = ActivityManager.INSTANCE.getCurrentActivity();
        BridgeHandlerParserModel bridgeHandlerParserModel = null;
        try {
            // Parsing can throw JSONException, which is caught at the end; nothing is sent back to
            // the page in that case.
            bridgeHandlerParserModel = BridgeHandlerParser.convert(data);

            String apiName = bridgeHandlerParserModel.getApiName();
            if (TextUtils.equals(apiName, DIALOG_TAG)) {
                // Lazy creation: the first "dialog" call creates and caches a
                // UiHandlerDialogStrategy, and the second gets that same instance from the map.
                if (uiBridgeHandlerCache.get(DIALOG_TAG)==null) {
                    uiBridgeHandlerStrategy=new UiHandlerDialogStrategy();
                    uiBridgeHandlerCache.put(DIALOG_TAG,uiBridgeHandlerStrategy);
                }else{
                    uiBridgeHandlerStrategy=uiBridgeHandlerCache.get(DIALOG_TAG);
                }

                // The instanceof check guards the typed conversion below; it holds whenever the
                // cache entry was created by this branch.
                if (uiBridgeHandlerStrategy instanceof UiHandlerDialogStrategy) {
                    DialogUiHandlerParams dialogUiHandlerParams = bridgeHandlerParserModel.convertParamsObj(DialogUiHandlerParams.class);
                    uiBridgeHandlerStrategy.doStrategy(bridgeHandlerParam, dialogUiHandlerParams);
                }

            } else if (TextUtils.equals(apiName, TOAST_TAG)) {
                if (uiBridgeHandlerCache.get(TOAST_TAG)==null){
                    uiBridgeHandlerStrategy=new UiHandlerToastStrategy();
                    uiBridgeHandlerCache.put(TOAST_TAG,uiBridgeHandlerStrategy);
                }else {
                    uiBridgeHandlerStrategy=uiBridgeHandlerCache.get(TOAST_TAG);
                }

                if (uiBridgeHandlerStrategy instanceof UiHandlerToastStrategy) {
                    // Only the msgContent string is passed to the toast strategy, not the whole
                    // params object.
                    String content = bridgeHandlerParserModel.convert("msgContent");
                    uiBridgeHandlerStrategy.doStrategy(bridgeHandlerParam, content);
                }

            } else if (TextUtils.equals(apiName, SHARE_TAG)) {
                if (uiBridgeHandlerCache.get(SHARE_TAG)==null){
                    uiBridgeHandlerStrategy=new UiHandlerShareStrategy();
                    uiBridgeHandlerCache.put(SHARE_TAG,uiBridgeHandlerStrategy);
                }else {
                    uiBridgeHandlerStrategy=uiBridgeHandlerCache.get(SHARE_TAG);
                }

                if (uiBridgeHandlerStrategy instanceof UiHandlerShareStrategy) {
                    ShareInfo shareInfo = bridgeHandlerParserModel.convertParamsObj(ShareInfo.class);
                    uiBridgeHandlerStrategy.doStrategy(bridgeHandlerParam, shareInfo);
                }
            } else if (TextUtils.equals(apiName, LOADING_TAG)) {
                if (uiBridgeHandlerCache.get(LOADING_TAG)==null){
                    uiBridgeHandlerStrategy=new UiHandlerLoadingStrategy();
                    uiBridgeHandlerCache.put(LOADING_TAG,uiBridgeHandlerStrategy);
                }else {
                    uiBridgeHandlerStrategy=uiBridgeHandlerCache.get(LOADING_TAG);
                }

                if (uiBridgeHandlerStrategy instanceof UiHandlerLoadingStrategy) {
                    // The loading strategy likewise gets just the "option" string from the params.
                    String option = bridgeHandlerParserModel.convert("option");

                    uiBridgeHandlerStrategy.doStrategy(bridgeHandlerParam, option);
                }
            } else if (TextUtils.equals(apiName,TIME_PICKER_TAG)){
                if (uiBridgeHandlerCache.get(TIME_PICKER_TAG)==null){
                    uiBridgeHandlerStrategy=new UiHandlerDateTimePickerStrategy();
                    uiBridgeHandlerCache.put(TIME_PICKER_TAG,uiBridgeHandlerStrategy);
                }else {
                    uiBridgeHandlerStrategy=uiBridgeHandlerCache.get(TIME_PICKER_TAG);
                }

                if (uiBridgeHandlerStrategy instanceof UiHandlerDateTimePickerStrategy){
                    DateTimePickerParam dateTimePickerParam=bridgeHandlerParserModel.convertParamsObj(DateTimePickerParam.class);

                    uiBridgeHandlerStrategy.doStrategy(bridgeHandlerParam, dateTimePickerParam);
                }
            }else if (TextUtils.equals(apiName,GOODS_UPLOAD_OVER_LIMIT_TAG)){
                // Not cached: a new dialog is built for each call and given the whole parsed
                // model, so it reads its own message.
                GoodsUploadOverLimitDialog goodsUploadOverLimitDialog=new GoodsUploadOverLimitDialog(activity,bridgeHandlerParserModel);
                goodsUploadOverLimitDialog.showDialog();
            }else if (TextUtils.equals(apiName,TEXT_INPUT_DIALOG_TAG)){
                // Final so the listener below reads the callback name from the same params the
                // dialog was built with.
                final JSONObject paramsObj=bridgeHandlerParserModel.getParamsObj();
                final TextInputDialog textInputDialog=new TextInputDialog(activity,paramsObj);
                textInputDialog.showDialog();

                // Set right after showing; the dialog only reads the listener when its confirm
                // button is tapped.
                textInputDialog.setChangeContentListener(new TextInputDialog.ChangeContentListener() {
                    @Override
                    public void changeContent(String content) {
                        // The reply goes to the callback name the page gave under "callback"; this
                        // branch never calls function.
                        String callbackH5 = paramsObj.getString("callback");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", content);

                        // The {content: ...} object is wrapped by parseParam before it is sent.
                        JSONObject object = BridgeHandlerParser.parseParam(jsonObject);
                        bridgeHandlerParam.getWebViewPresenter().send(object, callbackH5);

                    }
                });
            }else if (TextUtils.equals(apiName,SHOPPING_CART_COUNT_DIALOG)){
                // Opens the quantity dialog with an empty starting count; the result returns
                // through function.
                showDialog("请输入数量","",function);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a plain Dialog from dialog_input_amount, titled with msg and prefilled with count,
     * and does nothing if there is no current activity. On confirm, empty input or a count that is
     * not above zero shows a toast and keeps the dialog open. Otherwise the dialog closes and
     * function receives a JSON string such as {"count":"3"}.
     */
    public void showDialog(final String msg, final String count, final CallBackFunction function) {
        final Activity currentActivity = ActivityManager.INSTANCE.getCurrentActivity();
        if (currentActivity != null) {
            // Views must be created and shown on the UI thread; runOnUiThread runs the block at
            // once if already on it, and otherwise posts it.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View dview = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_input_amount, null);
                    TextView title = (TextView) dview.findViewById(R.id.title_tv);
                    title.setText(msg);
                    final EditText number = (EditText) dview.findViewById(R.id.number);
                    final TextView ok = (TextView) dview.findViewById(R.id.ok);
                    number.setText(count);

                    final Dialog dialog = new Dialog(currentActivity);
                    dialog.setContentView(dview);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newCount = number.getText().toString();
                            if (TextUtils.isEmpty(newCount)) {
                                MyToast.show(currentActivity.getApplicationContext(),"请输入商品数量");
                            }else if (new BigInteger(newCount).signum()<1){
                                MyToast.show(currentActivity.getApplicationContext(),"商品数量必须大于0");
                            }else {
                                dialog.dismiss();
                                JSONObject jsonObject=new JSONObject();
                                // The count is sent as the entered string, not as a number.
                                jsonObject.put("count",newCount);
                                function.onCallBack(JSON.toJSONString(jsonObject));
                                // Hides the soft keyboard after the callback, using the tapped
                                // button's window token.
                                InputMethodManager imm = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);                            }
                        }
                    });
                    // Asks for the keyboard to be visible when the dialog window opens, so the
                    // number can be typed at once.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    dialog.show();
                }
            });
        }
    }
}
