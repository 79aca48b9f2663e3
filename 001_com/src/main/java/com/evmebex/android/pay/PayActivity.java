/*
 * Wallet screen. It loads the balance and the Alipay binding fields into account, and it fetches
 * the string that Alipay authorisation needs into orderInfo. mBut_1 opens PayDiaLogActivity with
 * the typed amount; when that screen returns, the amount field is cleared and the wallet is
 * reloaded. mBut_2 starts Alipay authorisation when the account is unbound, and a successful
 * authorisation is bound through getAlipayBind. Once the account holds an Alipay user id and auth
 * code, mBut_2 instead submits the amount and name through getTransferAccount. The title's
 * right-hand text opens BillingDetailsActivity.
 */
package com.evmebex.android.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.utils.PayUtils;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.AccountInfoEntity;
import com.evmebex.android.core.utils.ToastUtils;
import com.thirdparty.pay.sdk.alipay.AlipayHelper;

public class PayActivity extends BaseActivity{

    private TextView moneyLabelText;
    private LinearLayout moneyLayout,nameLayout;
    private Button payButton,nextButton;
    private PasteEditText moneyEdit,nameEdit;
    private String orderInfo;
    private TextView balanceText;
    private AccountInfoEntity account;

    private final int requestPay = 1;
    /**
     * Compared with the request code; it matches the 0 that is passed to startActivityForResult
     * when PayDiaLogActivity is opened.
     */
    private final int resultOk = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initHandler3() {

        handler26 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) {
                    return false;
                }
                // The switch has no cases, so every message, requestPay included, returns false
                // with no effect.
                switch (msg.what) {
                }

                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // These three calls run independently. initHandler3 builds handler26, initHandler loads
        // the wallet into account and balanceText, and resetLogObserver fetches orderInfo. mBut_2
        // relies on both of those replies.
        initHandler3();
        initHandler();
        resetLogObserver();

        // Callback on the shared AlipayHelper instance; PayDiaLogActivity also calls setCallback
        // on the same instance in its own onCreate. Only errors and auth success are acted on
        // here. Auth success posts requestPay and then binds the returned id and code to the
        // wallet.
        AlipayHelper.getInstance().setCallback(new AlipayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
            }

            @Override
            public void onPayFailure() {

            }

            @Override
            public void onPayPending() {

            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onAuthSuccess(String id, String authCode) {

                handler26.sendEmptyMessage(requestPay);

                bindAccount(id, authCode);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {

        payButton=(Button) findViewById(R.id.mBut_1);
        nextButton=(Button) findViewById(R.id.mBut_2);

        moneyEdit=(PasteEditText) findViewById(R.id.mPasteET);
        nameEdit=(PasteEditText) findViewById(R.id.mPastename);

        moneyLayout=(LinearLayout) findViewById(R.id.mLin_money);
        nameLayout=(LinearLayout) findViewById(R.id.mLin_name);

        moneyLabelText=(TextView) findViewById(R.id.mTv_1);
        balanceText=(TextView) findViewById(R.id.mtv2);

        payButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(R.string.a_1292);

        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setOnClickListener(this);

        TextView txt_title_right = (TextView) findViewById(R.id.txt_title_right);
        txt_title_right.setVisibility(View.VISIBLE);
        txt_title_right.setText(R.string.a_1293);
        txt_title_right.setOnClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBut_1:
                // The first tap reveals the amount row. Only when the field already holds text
                // does a tap open the payment dialog, with the amount as the "money" extra and
                // request code 0.
                moneyLayout.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(moneyEdit.getText().toString())){
                    Intent intent = new Intent(PayActivity.this, PayDiaLogActivity.class);
                    intent.putExtra("money", moneyEdit.getText().toString());
                    startActivityForResult(intent, 0);
                }
                break;

            case R.id.mBut_2:

                // An account missing either Alipay field must be authorised first, and that also
                // needs orderInfo from resetLogObserver. When both fields are set, the amount and
                // name rows are shown, and a transfer is submitted once both rows hold text.
                if (TextUtils.isEmpty(account.getAlipayUserId()) || TextUtils.isEmpty(account.getAlipayAuthCode())){

                    if (!TextUtils.isEmpty(orderInfo)){
                        AlipayHelper.getInstance().auth(this, orderInfo);
                    }

                }else {
                    moneyLayout.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(moneyEdit.getText().toString()) && !TextUtils.isEmpty(nameEdit.getText().toString())){
                        submitPayment(moneyEdit.getText().toString(), nameEdit.getText().toString());
                    }
                }

                break;
            case R.id.txt_title_right:
                startActivity(new Intent(PayActivity.this, BillingDetailsActivity.class));
                break;

            case R.id.iv_title_left:
              finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked and resultCode is ignored. Any return from the dialog
        // (paid, failed or backed out) therefore hides and clears the amount and reloads the
        // balance.
        if (requestCode == resultOk){
            moneyLayout.setVisibility(View.GONE);
            moneyEdit.setText("");
            initHandler();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //<editor-fold desc="http请求">
    public void initHandler() {

        PayUtils.getInstance().getWallet(this, new ICacheCallback() {
            @Override
            public void result(Object response, boolean isSuccess, IVolleyRequestResult.ErrorMessage error) {
                // A reply counts only if isSuccess is true and an error object with code 0 is
                // present. An empty balance string is shown as "0".
                if (isSuccess && error != null && error.getErrorCode() == 0) {

                    account = (AccountInfoEntity) response;

                    if (!TextUtils.isEmpty(account.getBalance())){
                        balanceText.setText(account.getBalance());
                    }else {
                        balanceText.setText("0");
                    }
                }
            }
        });

    }

    //</editor-fold>

    //<editor-fold desc="http请求">
    //提交支付宝支付信息
    public void submitPayment(String account, String realName) {

        // The parameter named account receives the amount text from onClick and shadows the
        // account field. Whatever the outcome, both input rows are hidden and the wallet is
        // reloaded; a failure also shows the error as a toast.
        PayUtils.getInstance().getTransferAccount(this, account, realName, new ICacheCallback() {
            @Override
            public void result(Object response, boolean isSuccess, IVolleyRequestResult.ErrorMessage error) {
                moneyLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                initHandler();
                if (!isSuccess) {
                    ToastUtils.showToast("" + error);
                }
            }
        });
    }


    /**
     * 获取支付宝授权信息
     */
    public void resetLogObserver() {

        // Stores the string that is later passed to AlipayHelper.auth; until this succeeds, mBut_2
        // does nothing for an unbound account.
        PayUtils.getInstance().getAlipayInfo(this, new ICacheCallback() {
            @Override
            public void result(Object response, boolean isSuccess, IVolleyRequestResult.ErrorMessage error) {

                if (isSuccess && error != null && error.getErrorCode() == 0) {

                    orderInfo = (String) response;

                }
            }
        });
    }


    /**
     * 绑定支付宝认证信息
     */
    public void bindAccount(String id, String authCode) {

        // Only isSuccess is checked here, not the error code. If the wallet had neither Alipay
        // field, the returned id and code are copied into it, so the balance already loaded is
        // kept. Otherwise the whole account is replaced by the response.
        PayUtils.getInstance().getAlipayBind(this, id, authCode, new ICacheCallback() {
            @Override
            public void result(Object response, boolean isSuccess, IVolleyRequestResult.ErrorMessage error) {

                if (isSuccess) {

                    AccountInfoEntity accountInfoEntity = (AccountInfoEntity) response;

                    if (TextUtils.isEmpty(account.getAlipayUserId()) && TextUtils.isEmpty(account.getAlipayAuthCode())){

                        account.setAlipayAuthCode(accountInfoEntity.getAlipayAuthCode());
                        account.setAlipayUserId(accountInfoEntity.getAlipayUserId());

                    }else {
                        account = accountInfoEntity;
                    }

                }
            }
        });
    }
    //</editor-fold>


    private Handler handler26;

}
