/*
 * Second step of binding a bank card. It receives a BindCardRequest under the "BCReq" extra and
 * looks up the card's BIN details in the background. When the lookup returns, it builds the form.
 * The form asks for an ID number when the request carries none, and otherwise for the bank phone
 * number. Fields are prefilled from the request or from saved preferences. On Next it validates
 * the input, writes the values into the request and preferences, forwards the request to
 * SendBindVerifyCodeActivity and finishes.
 */
package com.soltador.ipaysdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltador.ipaysdk.R;
import com.soltador.ipaysdk.api.BankCardBinService;
import com.soltador.ipaysdk.model.ApiResult;
import com.soltador.ipaysdk.model.BankCardBin;
import com.soltador.ipaysdk.model.BindCardRequest;
import com.soltador.ipaysdk.util.AppLogger;
import com.soltador.ipaysdk.util.BankCardUtil;
import com.soltador.ipaysdk.util.IdCardValidator;
import com.soltador.ipaysdk.util.PreferenceHelper;
import com.soltador.ipaysdk.util.StringValidator;

public class BancCardInfoActivity extends Activity {
    private Context context;
    private EditText ownerNameEdit;
    private EditText phoneOrIdEdit;
    private TextView cardTypeText;
    private TextView cardNameText;
    private TextView bankNameText;
    private TextView phoneOrIdLabel;
    private TextView protocolText;
    private Button nextButton;
    /**
     * Comes from the incoming intent, is filled with name, ID or phone here, and is passed on
     * unchanged otherwise.
     */
    private BindCardRequest bindCardRequest;
    /**
     * Null when the lookup failed; the card type and name fields then show empty text.
     */
    private BankCardBin bankCardBin;
    private CheckBox protocolCheckBox;
    /**
     * Set only in onPostExecute; Next refuses to continue while it is false.
     */
    private boolean cardInfoValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipay_activity_bank_card_info);
        context = this;
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        // "BCReq" is also the key used at the bottom to hand the request to the next screen.
        this.bindCardRequest = (BindCardRequest) getIntent().getSerializableExtra("BCReq");
        // Views are not wired here; initViews runs from onPostExecute once the lookup finishes, so
        // the form is inert until then.
        loadBankCardBin();

    }

    private void initViews() {
        ownerNameEdit = (EditText) findViewById(R.id.bank_card_info_et_woner_name);
        phoneOrIdEdit = (EditText) findViewById(R.id.bank_card_info_et_phone_or_id_value);
        cardTypeText = (TextView) findViewById(R.id.bank_card_info_tv_card_type);
        cardNameText = (TextView) findViewById(R.id.bank_card_info_tv_card_name);
        bankNameText = (TextView) findViewById(R.id.bank_card_info_tv_bank_name);
        nextButton = (Button) findViewById(R.id.bank_card_info_bt_next);
        phoneOrIdLabel = (TextView) findViewById(R.id.bank_card_info_tv_phone_or_id);
        protocolCheckBox = (CheckBox) findViewById(R.id.bank_card_info_cb_protocol);
        protocolText = (TextView) findViewById(R.id.bank_card_info_tv_protocol);

        cardTypeText.setText(BankCardUtil.formatCardType(bankCardBin == null ? "" : bankCardBin.getCardtype()));
        cardNameText.setText(bankCardBin == null ? "" : bankCardBin.getCardname());
        bankNameText.setText(bankCardBin == null ? "" : bankCardBin.getBankcardname());

        // A name supplied by the request is shown locked. The disabled state is later used to skip
        // saving it, so only a typed name is written back.
        if(!StringValidator.isEmpty(bindCardRequest.getName())){
            ownerNameEdit.setEnabled(false);
            ownerNameEdit.setText(bindCardRequest.getName());
        }else {
            // 从保存中取用户信息
            ownerNameEdit.setText(PreferenceHelper.of(context).getString("key_for_name",""));
        }

        // This choice sets the label text, and the Next handler compares that text to decide
        // whether to store an ID number ("身份证") or a phone number ("手机号").
        if(StringValidator.isEmpty(bindCardRequest.getIdentitynum())){
            phoneOrIdLabel.setText("身份证");
            phoneOrIdEdit.setHint("请输入身份证号");

            if(!StringValidator.isEmpty(bindCardRequest.getIdentitynum())){
                phoneOrIdEdit.setText(bindCardRequest.getIdentitynum());
            }else {
                // 从保存中取用户信息
                phoneOrIdEdit.setText(PreferenceHelper.of(context).getString("key_for_certNo",""));
            }

        }else {
            phoneOrIdLabel.setText("手机号");
            phoneOrIdEdit.setHint("请输入银行预留手机号");

            if(!StringValidator.isEmpty(bindCardRequest.getPhone())){
                phoneOrIdEdit.setText(bindCardRequest.getPhone());
            }else {
                // 从保存中取用户信息
                phoneOrIdEdit.setText(PreferenceHelper.of(context).getString("key_for_phone",""));
            }

        }


        // Checked by default, so Next starts enabled; unchecking disables it and greys it out.
        protocolCheckBox.setChecked(true);
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundColor(Color.parseColor("#3AAFE5"));
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundColor(Color.parseColor("#E7E7E7"));

                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (card lookup, owner name, then ID or phone), and the first
                // failure shows a toast and stops.
                if (!cardInfoValid){
                    Toast.makeText(BancCardInfoActivity.this, "您的银行卡信息不正确...", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringValidator.isEmpty(ownerNameEdit.getText().toString())){
                    Toast.makeText(BancCardInfoActivity.this, "请您输入持卡人姓名...", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(StringValidator.isEmpty(bindCardRequest.getIdentitynum())){
                    if(TextUtils.isEmpty(phoneOrIdEdit.getText().toString())){
                        Toast.makeText(BancCardInfoActivity.this, "请您输入身份证号...", Toast.LENGTH_SHORT).show();
                        return;
                    }else if(!StringValidator.isEmpty(IdCardValidator.validate(phoneOrIdEdit.getText().toString()))){
                        Toast.makeText(BancCardInfoActivity.this, IdCardValidator.validate(phoneOrIdEdit.getText().toString()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if(TextUtils.isEmpty(phoneOrIdEdit.getText().toString())){
                        Toast.makeText(BancCardInfoActivity.this, "请您输入银行预留手机号...", Toast.LENGTH_SHORT).show();
                        return;
                    }else if(!StringValidator.isValidPhone(phoneOrIdEdit.getText().toString())){
                        Toast.makeText(BancCardInfoActivity.this, "您输入手机号的手机号不正确...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 保存用户基本信息到本地
                if(ownerNameEdit.isEnabled()){
                    bindCardRequest.setName(ownerNameEdit.getText().toString());
                    PreferenceHelper.of(context).put("key_for_name",ownerNameEdit.getText().toString());
                }

                // The request gets an uppercased copy of the ID, while preferences keep the text
                // as typed.
                if(phoneOrIdLabel.getText().toString().equals("身份证")){
                    // 身份证号统一转为大写
                    bindCardRequest.setIdentitynum(phoneOrIdEdit.getText().toString().toUpperCase());
                    // 日志中只保留身份证号末四位
                    String idNumber = bindCardRequest.getIdentitynum();
                    // For example, "12345678" is logged as "****5678", and any ID of four
                    // characters or fewer is logged as plain "****".
                    AppLogger.log("身份证为："+(idNumber.length() > 4 ? "****" + idNumber.substring(idNumber.length() - 4) : "****"));
                    PreferenceHelper.of(context).put("key_for_certNo",phoneOrIdEdit.getText().toString());
                }else if(phoneOrIdLabel.getText().toString().equals("手机号")){
                    bindCardRequest.setPhone(phoneOrIdEdit.getText().toString());
                    PreferenceHelper.of(context).put("key_for_phone",phoneOrIdEdit.getText().toString());
                }

                // finish() after starting the next screen removes this one from the back stack, so
                // going back from the verify-code step skips it.
                Intent intent = new Intent(BancCardInfoActivity.this, SendBindVerifyCodeActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("BCReq", bindCardRequest);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BancCardInfoActivity.this, BankCardProtocolActivity.class));
            }
        });


    }

    /**
     * Runs the BIN query for the request's card number off the main thread, with a progress dialog
     * shown in onPreExecute. onPostExecute dismisses the dialog, stores the result and validity
     * flag, and then builds the form. On failure the service message is toasted and the form is
     * still built, with empty card fields and Next blocked.
     */
    private void loadBankCardBin() {
        AsyncTask<Void, Void, ApiResult> task = new AsyncTask<Void, Void, ApiResult>() {

            private ProgressDialog progressDialog;

            @Override
            protected ApiResult doInBackground(Void... voids) {
                // Needs bindCardRequest from onCreate, which is assigned before this method is
                // called.
                return new BankCardBinService().queryBankCardBin(bindCardRequest.getCardno());
            }

            @Override
            protected void onPreExecute() {
                progressDialog = ProgressDialog.show(BancCardInfoActivity.this, "",
                        "请稍后，数据正在拼命加载中...");
            }

            @Override
            protected void onPostExecute(ApiResult result) {
                progressDialog.dismiss();
                if (result.isSuccess()){
                    bankCardBin = (BankCardBin) result.getData();
                    cardInfoValid = true;
                }else {
                    bankCardBin = null;
                    cardInfoValid = false;
                    Toast.makeText(BancCardInfoActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }

                initViews();
            }
        };

        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
        task.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate acts like back; true is returned for every item, so
        // no menu selection is passed further.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
