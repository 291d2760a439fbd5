/*
 * Shows a centered dialog reporting that a goods upload went over a limit, with an optional
 * message from the bridge params and two actions. One action closes the dialog and routes to a web
 * page built from the configured wap host plus a fixed path. The other closes it and opens the
 * phone dialer with a service number filled in. Views are bound in onCreate, so they exist only
 * after the dialog is first shown.
 */
package com.calrezo.commonframework.handler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.cyvirel.baseframework.router.model.PageRouterRequest;
import com.cyvirel.baseframework.router.utils.RootComponentJumping;
import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;

/**
 * 商品上传超限弹框
 */

public class GoodsUploadOverLimitDialog extends Dialog implements View.OnClickListener{
    /**
     * Passed to ACTION_DIAL, which only fills in the dialer; the user still places the call.
     */
    public static final String CUSTOMER_SERVICE_TELEPHONE="4000000000";
    private Context context;
    private TextView tvKnowDetails;
    private TextView tvContactService;
    private TextView tvMessage;
    /**
     * Page path appended to the wap host in jumpDetail.
     */
    private String path="/m-store/assets/pages/store-level.html";
    private final BridgeHandlerParserModel bridgeHandlerParserModel;

    public GoodsUploadOverLimitDialog(Context context, BridgeHandlerParserModel bridgeHandlerParserModel) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;

        this.bridgeHandlerParserModel=bridgeHandlerParserModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_over_limit_dialog_layout);

        setWindowAttributes();
        initView();
    }

    /**
     * Sizes the window to its content, centers it and applies the rise animation; skipped when the
     * dialog has no window.
     */
    private void setWindowAttributes() {
        Window win = this.getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.rise);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
        }
    }

    private void initView() {
        tvKnowDetails= (TextView) findViewById(R.id.limit_dialog_know_details_tv);
        tvContactService= (TextView) findViewById(R.id.limit_dialog_contact_service_tv);
        tvMessage= (TextView) findViewById(R.id.tv_message);

        // With a null model or an empty "message", tvMessage keeps the text from the layout.
        if (bridgeHandlerParserModel!=null) {
            JSONObject paramsObj = bridgeHandlerParserModel.getParamsObj();
            String message=paramsObj.getString("message");
            if (!TextUtils.isEmpty(message)){
                tvMessage.setText(message);
            }
        }

        tvKnowDetails.setOnClickListener(this);
        tvContactService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares identity against the bound views; both branches dismiss before navigating away.
        if (v==tvKnowDetails){
            dismiss();
            jumpDetail();
        }else if (v==tvContactService){
            dismiss();

            Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+CUSTOMER_SERVICE_TELEPHONE));
            // Uses getContext(), the dialog's own themed context, while jumpDetail uses the
            // context passed to the constructor.
            this.getContext().startActivity(intent);
        }
    }
    /**
     * Toggles: calling this while the dialog is visible closes it instead of showing it again.
     */
    public void showDialog() {
            if (isShowing()) {
                dismiss();
            } else {
                show();
            }

    }

    private void jumpDetail() {
        // Looks up the host registered under HOST_WAP_KEY; a host H gives the url H followed by
        // path.
        IUrlBuilder iUrlBuilder= NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();
        String url=iUrlBuilder.getTargetHost(ApiConstants.HOST_WAP_KEY);

        String scheme=Constants.Components.SELLER_SUB_ROUTER_NAME;
        Bundle bundle=new Bundle();
        bundle.putString("url",url+path);
        // The "url" extra goes with the seller sub-router scheme and WebActivity's class name to
        // the root router.
        RootComponentJumping.INSTANCES.onJump(context,new PageRouterRequest(scheme, WebActivity.class.getName(),bundle));
    }

}
