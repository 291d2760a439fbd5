/*
 * Shows a native dialog with one or two buttons on behalf of a web page and sends the page the
 * callback of whichever button is tapped. doStrategy reads the handler, activity, title, content
 * and style up front, then posts the dialog building to the handler. The number of buttons in the
 * style picks the layout; with zero buttons, or more than two, nothing is shown. Each tap sends
 * its button's callback string through the web view presenter held by the bridge parameters.
 */
package com.calrezo.commonframework.handler.impl;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.calrezo.commonframework.common.view.BoxDialog;
import com.calrezo.commonframework.common.view.Style;
import com.calrezo.commonframework.handler.interfaces.IUiBridgeHandlerStrategy;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.DialogButton;
import com.calrezo.commonframework.handler.model.DialogStyle;
import com.calrezo.commonframework.handler.model.DialogUiHandlerParams;

import java.util.List;

public class UiHandlerDialogStrategy implements IUiBridgeHandlerStrategy<DialogUiHandlerParams> {


    @Override
    public void doStrategy(final BridgeHandlerParam bridgeHandlerParam, DialogUiHandlerParams dialogUiHandlerParams) {
        if (bridgeHandlerParam != null && dialogUiHandlerParams != null) {
            Handler handler = bridgeHandlerParam.getHandler();
            // The context must be an Activity; the cast runs before the post, so a wrong type
            // fails here rather than on the handler's thread.
            final Activity activity = (Activity) bridgeHandlerParam.getContext();
            final String title = dialogUiHandlerParams.getMsgTitle();
            final String msgContent = dialogUiHandlerParams.getMsgContent();
            final DialogStyle dialogStyle = dialogUiHandlerParams.getDialogStyle();
            handler.post(new Runnable() {
                public void run() {
                    // A missing style or button list shows no dialog at all, and the request gets
                    // no reply to the page.
                    if (dialogStyle != null && dialogStyle.getDialogButtons() != null) {
                        int buttonSize = dialogStyle.getDialogButtons().size();
                        // The one-button layout passes the title even when it is empty, while the
                        // two-button layout below also sets withTitle from whether the title is
                        // empty.
                        if (buttonSize == 1) {
                            final DialogButton model = dialogStyle.getDialogButtons().get(0);
                            new BoxDialog.Builder(activity)
                                    .style(Style.OneButton)
                                    .title(title)
                                    .content(msgContent)
                                    .buttons(new String[]{model.getText()})
                                    .buttonsListener(new BoxDialog.OnClickListener[]{
                                            new BoxDialog.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The callback is sent as it is, without the empty
                                                    // check that the two-button listeners make.
                                                    bridgeHandlerParam.getWebViewPresenter().send(model.getCallback());
                                                }
                                            }
                                    })
                                    .build()
                                    .show();// 显示
                        } else if (buttonSize == 2) {
                            // Both buttons are read here only for their labels; the listeners look
                            // the list up again when tapped.
                            final DialogButton firstModel = dialogStyle.getDialogButtons().get(0);
                            final DialogButton secondModel = dialogStyle.getDialogButtons().get(1);
                            new BoxDialog.Builder(activity)
                                    .style(Style.TwoButton)
                                    .title(title)
                                    .withTitle(!TextUtils.isEmpty(title))
                                    .content(msgContent)
                                    .buttons(new String[]{firstModel.getText(), secondModel.getText()})
                                    .buttonsListener(new BoxDialog.OnClickListener[]{
                                            new BoxDialog.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Reads the list again when tapped and checks its
                                                    // size before indexing; an empty or null callback
                                                    // means the tap sends nothing to the page.
                                                    List<DialogButton> dialogButtons = dialogStyle.getDialogButtons();
                                                    if (dialogButtons.size() > 0 && !TextUtils.isEmpty(dialogButtons.get(0).getCallback()))
                                                        bridgeHandlerParam.getWebViewPresenter().send(dialogButtons.get(0).getCallback()); // 把点击后的h5回调发送过去
                                                }
                                            },
                                            new BoxDialog.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // Works like the first listener but for index 1, so
                                                    // each button reports only its own callback.
                                                    List<DialogButton> dialogButtons = dialogStyle.getDialogButtons();
                                                    if (dialogButtons.size() > 1 && !TextUtils.isEmpty(dialogButtons.get(1).getCallback()))
                                                        bridgeHandlerParam.getWebViewPresenter().send(dialogButtons.get(1).getCallback()); // 把点击后的h5回调发送过去
                                                }
                                            }
                                    }).build().show();
                        }
                    }
                }
            });
        }
    }
}
