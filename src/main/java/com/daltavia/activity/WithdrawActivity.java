/*
 * Lets the user withdraw their available balance through an Alipay account. The launching screen
 * passes the amount as the "avaliable_cash" int extra, and the screen fetches a cash preview for
 * it on every resume. The preview is cached in cashPreview and shown on screen. The confirm action
 * then sends the preview's amount as a withdrawal request, and the alipay row opens
 * BundlingActivity to complete account details. Both network calls share one loading indicator,
 * and any withdrawal result is shown in a dialog that closes the screen when dismissed.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ApiResult;
import com.daltavia.model.CashPreview;
import com.daltavia.utils.WalletsUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityWithdrawBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawActivity extends Activity implements View.OnClickListener {
    private static final String TAG = WithdrawActivity.class.getSimpleName();
    private Context context;
    private ImageButton mBtnBack;
    private TextView mTextTitle;
    private TextView txtRight;
    private RelativeLayout nav;
    private ActivityWithdrawBinding binding;

    /**
     * Read once from the launching Intent in onCreate, with 0 when the extra is absent. It is the
     * amount sent to getCashPreview, not the amount sent by the withdrawal request.
     */
    private int avaliableCash = 0;//可用余额
    /**
     * Set only by a successful, non-empty preview response, so it stays null until the first fetch
     * succeeds and keeps its older value when a later fetch fails.
     */
    private CashPreview cashPreview;
    /**
     * True from the moment a withdrawal request is queued until either of its callbacks runs.
     */
    private boolean isSubmit = false;//确保每次只提交一次请求

    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);
        avaliableCash = getIntent().getIntExtra("avaliable_cash", 0);
        initView();
        // Must come after initView, because that method is what assigns context.
        StatUtil.viewPage(context, "page_withdraw");
    }

    private void initView() {
        context = this;
        nav = (RelativeLayout) findViewById(R.id.navi);
        nav.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_bg_white_color));
        txtRight = (TextView) findViewById(R.id.daltavia_navi_right_text);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("说明");
        txtRight.setTextColor(Color.BLACK);

        mBtnBack = (ImageButton) findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextTitle = (TextView) findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("提现");

        binding.layoutConfirm.setOnClickListener(this);
        binding.layoutAlipay.setOnClickListener(this);
        binding.txtAgreement.setOnClickListener(this);
        txtRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_agreement:
                startActivity(new Intent(context, WalletAgreementActivity.class));
                StatUtil.count(context, "click_withdraw_agreement", "page_withdraw");
                break;
            case R.id.layout_alipay:
                bundlingInfo();
                StatUtil.count(context, "click_binding_alipy", "page_withdraw");
                break;
            case R.id.layout_confirm:
                apiWithdrawCash();
                StatUtil.count(context, "click_commit_withdraw", "page_withdraw");
                break;
            case R.id.daltavia_navi_right_text:
                startActivity(new Intent(context, WithdrawExplainActivity.class));
                StatUtil.count(context, "click_withdraw_desc", "page_withdraw");
                break;
        }
    }

    /**
     * 绑定信息
     */
    private void bundlingInfo() {
        // When no preview has loaded yet (still in flight or failed), the tap shows a retry
        // message and starts a new fetch instead of opening the binding screen.
        if (TextUtils.isEmpty(cashPreview)) {
            Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
            apiGetCashDetail();
        } else {
            // BundlingActivity opens only while WalletsUtils.infoIsPassed is false. Once it is
            // true, tapping the row only records the statistic.
            if (!WalletsUtils.infoIsPassed(cashPreview)) {
                Intent intent = new Intent(this, BundlingActivity.class);
                intent.putExtra("cash_preview", cashPreview);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume lets the screen show updated account details after returning
        // from BundlingActivity.
        apiGetCashDetail();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 请求提现详情信息
     */
    private void apiGetCashDetail() {
        setLoadingViewStatus(true);
        MiApi.getInstance().getCashPreview(avaliableCash).enqueue(new Callback<CashPreview>() {
            @Override
            public void onResponse(Call<CashPreview> call, Response<CashPreview> response) {
                // On an error status or empty body, cashPreview keeps its previous value, and the
                // loading indicator is hidden on every path.
                if (response.isSuccessful() && response.body() != null) {
                    cashPreview = response.body();
                    upDateCashDetail(response.body());
                } else {
                    Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                }
                setLoadingViewStatus(false);
            }

            @Override
            public void onFailure(Call<CashPreview> call, Throwable t) {
                Toast.makeText(context, "请求失败:" + t.toString(), Toast.LENGTH_SHORT).show();
                setLoadingViewStatus(false);
            }
        });
    }

    /**
     * 更新提现信息
     */
    private void upDateCashDetail(CashPreview preview) {

        Logger.i(TAG, "upDateCashDetail :: preview = " + preview);
        if (TextUtils.isEmpty(preview)) {
            Toast.makeText(context, "请求失败:preview is null", Toast.LENGTH_SHORT).show();
        } else {
            // The Alipay login is shown only when WalletsUtils.isSubmited accepts the preview;
            // otherwise the field is cleared.
            binding.alipayAuth.setText(WalletsUtils.isSubmited(preview) ? preview.real_name_certification.alipay_login : "");//支付宝
            binding.cashAmount.setText(WalletsUtils.getMoney(preview.amount) + " 元");//提现金额
            // When WalletsUtils treats the amount as negative, the arrival, tax and fee views are
            // not rewritten and keep whatever text they held before.
            if (!WalletsUtils.isNegativeNumber(preview.amount)) {
                binding.cashAmountArrival.setText("预计到账金额：" + WalletsUtils.getMoney(preview.amount_arrival) + " 元");//到账金额
                binding.cashTax.setText("个税押金：" + WalletsUtils.getMoney(preview.tax) + " 元");//个税押金
                binding.cashManagementFee.setText("手续费：" + WalletsUtils.getMoney(preview.management_fee) + " 元");//手续费
            }
        }
    }

    /**
     * 提现操作
     */
    private void apiWithdrawCash() {
        // Guards against repeated taps while a request is in flight. Both callbacks reset the
        // flag, so a failed attempt can be retried.
        if (!isSubmit) {
            // If WalletsUtils rejects the current preview, nothing is sent and the flag stays
            // false.
            if (WalletsUtils.isCanWithdrawCash(context, cashPreview)) {
                isSubmit = true;
                setLoadingViewStatus(true);
                // The request uses the amount from the last loaded preview.
                MiApi.getInstance().cashRequests(cashPreview.amount).enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        setLoadingViewStatus(false);
                        isSubmit = false;
                        if (response.isSuccessful() && response.body() != null) {
                            Toast.makeText(context, "已提交平台，等待审核", Toast.LENGTH_SHORT).show();
                            // Disables the confirm row after a successful submission, before the
                            // result dialog is shown.
                            binding.layoutConfirm.setEnabled(false);
                            showDialog("已提交审核，工作日24小时内到账");
                        } else {
                            String errorText = MiApi.getErrorText(context, response);
                            Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
                            showDialog(errorText);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        MiApi.makeExceptionText(context, "提现失败", t);
                        setLoadingViewStatus(false);
                        isSubmit = false;
                        showDialog("提现失败，请重试");
                    }
                });
            }
        }
    }

    /**
     * 显示提现申请结果弹窗
     */
    private void showDialog(String withdrawCashStatus) {
        // A result that comes after the member left has no screen to show on.
        if (isFinishing()) {
            return;
        }
        // Both button callbacks close the screen, so every outcome, success or error, ends the
        // withdrawal screen.
        dialog = new CustomDialog(context, null, null, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
                finish();
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                finish();
            }
        });
        dialog.layoutTopBottomLine.setVisibility(View.GONE);
        dialog.textHeader.setText("提现提示");
        dialog.textContent.setText(withdrawCashStatus);
        dialog.bottomLine.setVisibility(View.GONE);
        dialog.layoutBtnGroup.setVisibility(View.GONE);
        dialog.btnPositiveBig.setVisibility(View.VISIBLE);
        dialog.btnPositiveBig.setText("确定");
        dialog.show();
        // Registered after show. Closing the dialog by any means, not only the buttons, also
        // finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Shared by the preview fetch and the withdrawal request, each of which shows the indicator
     * before its call and hides it in its callbacks.
     */
    private void setLoadingViewStatus(boolean isShow) {
        if (isShow) {
            binding.progressBar.show();
        } else {
            binding.progressBar.hide();
        }
    }
}
