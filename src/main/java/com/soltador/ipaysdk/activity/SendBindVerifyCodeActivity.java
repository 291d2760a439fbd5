/*
 * A single-screen activity whose only code sets its content view on creation; no field, extra or
 * result handling is defined in this class.
 */
package com.soltador.ipaysdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.soltador.ipaysdk.R;

/**
 * 绑卡发送验证码页面, 收到 "BCReq" 绑卡请求; 验证码与绑卡由 iPay 服务完成
 */
public class SendBindVerifyCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipay_activity_send_verifycode);
    }
}
