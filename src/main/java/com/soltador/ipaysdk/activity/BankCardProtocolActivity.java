/*
 * Shows a fixed layout and nothing else; its only code sets the content view when the activity is
 * created.
 */
package com.soltador.ipaysdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.soltador.ipaysdk.R;

/**
 * 绑卡服务协议页面
 */
public class BankCardProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipay_soltador_webview);
    }
}
