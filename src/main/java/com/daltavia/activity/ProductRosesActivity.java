/*
 * Shows a list of rose products for purchase. onCreate builds the bound layout, sets up the
 * navigation bar and either a Huawei pay header or a banner, then requests the products. When the
 * response arrives, one row is appended per product. Each row reports taps back through
 * onProductSelected. That method either hands the product to the Huawei pay helper or opens
 * PayMethodsActivity with the product JSON, the pay methods saved from the same response and the
 * entry source. A favourable-comment row is appended once its URL has been fetched, and its clicks
 * go through onClick to open that URL in a web view.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.elvavik.DetailWebViewActivity;
import com.elvavik.PayMethodsActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.interfaces.PayMethodSelectListener;
import com.elvavik.interfaces.ProductSelectListener;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.PayMethod;
import com.elvavik.model.Product;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.ProductsResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.PayMethodItemView;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.FavourableCommentUrl;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.HuaweiUtils;
import com.daltavia.view.RosesItemView;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityProductRosesBinding;
import me.daltavia.databinding.DaltaviaItemProductRosesBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductRosesActivity extends Activity implements View.OnClickListener , ProductSelectListener {

    private final String TAG = ProductRosesActivity.class.getSimpleName();
    private Context context;
    /**
     * Binding for the whole layout. Every view access goes through it, so it must be set before
     * initView runs.
     */
    private DaltaviaActivityProductRosesBinding self;
    /**
     * Set only by getFavourableCommentUrl. startDetailWebViewActivity reads it directly, and the
     * views that lead there are added only after it holds a non-empty h5_url.
     */
    private FavourableCommentUrl url;
    /**
     * Copied from the products response and passed unchanged to PayMethodsActivity. It stays null
     * until that response succeeds with a body.
     */
    private String[] pay_methods;
    /**
     * Value of the action_from intent extra, or null. It is used as an extra statistics key and
     * passed on to the pay screen.
     */
    private String actionFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_product_roses);
        context = this;
        initView();
        // The request is only enqueued here, and its callback runs after onCreate returns. The
        // layout set up above and the actionFrom read below are therefore in place before any
        // product row appears.
        apiGetProducts();
        initData();
        initListener();

        StatUtil.viewPage(this , "rose");
        if (getIntent() != null) actionFrom = getIntent().getStringExtra("action_from");
        // The source count is sent only when the launching intent supplied a non-empty
        // action_from.
        if (!TextUtils.isEmpty(actionFrom)) StatUtil.count(this , actionFrom , "rose");
    }

    private void initView() {
        self.daltaviaRosesNavi.miNaviLeftImg.setVisibility(View.VISIBLE);

        // When the Huawei helper reports that its payment applies, the banner is hidden and a
        // single Huawei pay method row is shown instead. Otherwise only the banner is visible.
        if (HuaweiUtils.Companion.getInstance().showPay(this)) {
            self.banner.setVisibility(View.GONE);
            self.layoutTop.setVisibility(View.VISIBLE);
            // The listener passed here does nothing on selection, so choosing this row triggers
            // nothing in this activity.
            PayMethodItemView view = new PayMethodItemView(this, PayMethod.huawei_pay, "huawei_pay", new PayMethodSelectListener() {
                @Override
                public void onPayMethodSelect(PayMethod payMethod) {

                }
            });
            self.layoutTop.addView(view);
        } else {
            self.banner.setVisibility(View.VISIBLE);
            self.layoutTop.setVisibility(View.GONE);
        }

        self.daltaviaRosesNavi.miNaviRight.setVisibility(View.VISIBLE);
        self.daltaviaRosesNavi.miNaviRight.setText("消费记录");
        // Opens the consumption record screen and counts the click under the rose page.
        self.daltaviaRosesNavi.miNaviRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProductRosesActivity.this , RoseConsumeActivity.class));
                StatUtil.count(ProductRosesActivity.this , "click_rose_consume_record" , "rose");
            }
        });

    }

    private void apiGetProducts() {
        self.roseLoading.show();
        Map<String , String> params = new HashMap<>();
        params.put("member_id", CurrentMember.mine(this).id);
        params.put("sku_type" , "3");
        MiApi.getInstance().products(params).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call , Response<ProductsResponse> response) {
                // Skips all view work once the activity's context is gone, because the response
                // can arrive after the screen has closed.
                if (!AppUtils.contextExist(context)) return;
                self.roseLoading.hide();
                if (response.isSuccessful()) {
                    ProductsResponse productsResponse = response.body();
                    Logger.i(TAG , "apiGetProducts :: onResponse successful" + (productsResponse != null ? productsResponse.toJson() : null));
                    // Rows are added only for a non-empty array. An empty or missing list leaves
                    // the list layout unchanged, with no empty-state view.
                    if (productsResponse != null && productsResponse.products != null && productsResponse.products.length > 0) {
                        showProducts(productsResponse.products);
                    }
                    // pay_methods is taken even when there are no products, and stays null if the
                    // response carried none.
                    if (productsResponse != null) pay_methods = productsResponse.pay_methods;
                } else {
                    // HTTP errors are only logged. The loading view has already been hidden above,
                    // so it does not keep showing.
                    Logger.i(TAG , "apiGetProducts :: " +  response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ProductsResponse> call , Throwable t) {
                if (!AppUtils.contextExist(context)) return;
                Logger.i(TAG , "apiGetProducts :: " +  t.getMessage());
                self.roseLoading.hide();
            }
        });
    }

    private void getFavourableCommentUrl() {
        MiApi.getInstance().getFavourableCommentUrl(0).enqueue(new Callback<FavourableCommentUrl>() {

            @Override
            public void onResponse(Call<FavourableCommentUrl> call, Response<FavourableCommentUrl> response) {
                if (!AppUtils.contextExist(context)) return;
                if (response.isSuccessful()) {
                    url = response.body();
                    // The comment row is added only when the body has a non-empty h5_url, which
                    // startDetailWebViewActivity later needs.
                    if (url != null && !TextUtils.isEmpty(url.h5_url)) {
                        Logger.i(TAG , "getFavourableCommentUrl :: url = " + url.toString());
                        addFavourableCommentView();
                    }
                }
            }

            @Override
            public void onFailure(Call<FavourableCommentUrl> call, Throwable t) {
                Logger.i(TAG , "getFavourableCommentUrl :: onFailure :: error message = " + t.getMessage());
            }
        });
    }

    /**
     * Appends rather than replaces, adding one RosesItemView per product after any rows already
     * present. This activity is the selection listener for every row.
     */
    private void showProducts(Product[] products) {
        for (int i = 0; i < products.length; i ++) {
            RosesItemView itemView = new RosesItemView(this, products[i], this);
            self.daltaviaRosesListLayout.addView(itemView);
        }
    }

    private void addFavourableCommentView() {
        // Reuses the product row layout for the favourable-comment entry, overriding its texts and
        // the button's colour and background. Both the row and the button send their clicks to
        // onClick.
        DaltaviaItemProductRosesBinding bindView = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.daltavia_item_product_roses, null, false);
        bindView.daltaviaRosesAmount.setText("好评得玫瑰");
        bindView.daltaviaRosesBuyBtn.setText("去点评");
        bindView.daltaviaRosesBuyBtn.setTextColor(ContextCompat.getColor(this, R.color.mi_button_product_red_color));
        bindView.daltaviaRosesBuyBtn.setBackgroundResource(R.drawable.daltavia_selector_red_stroke_btn);
        bindView.itemProductsLayout.setOnClickListener(this);
        bindView.daltaviaRosesBuyBtn.setOnClickListener(this);
        self.daltaviaRosesListLayout.addView(bindView.getRoot());
    }

    private void initData() {
        self.daltaviaRosesNavi.miNaviTitle.setText("玫瑰购买");
    }

    private void initListener() {
        self.daltaviaRosesNavi.miNaviLeftImg.setOnClickListener(this);
        self.daltaviaCustomerService.layoutCustomerService.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Back closes the screen and the customer service entry opens support.
     * The comment row and its button both count the same event and open the comment page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mi_navi_left_img: {
                finish();
                break;
            }
            case R.id.daltavia_customer_service:
                CommonUtils.goCustomerService(this);
                break;
            case R.id.item_products_layout:
                StatUtil.count(context, "click_high_praise" , "rose");
                startDetailWebViewActivity();
                break;
            case R.id.daltavia_roses_buy_btn:
                StatUtil.count(context, "click_high_praise" , "rose");
                startDetailWebViewActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Passes both the h5_url and the whole url object as extras, so url must already be set when
     * this runs.
     */
    private void startDetailWebViewActivity() {
        Intent intent = new Intent(this, DetailWebViewActivity.class);
        intent.putExtra("url", url.h5_url);
        intent.putExtra("favourable_comment", url);
        startActivity(intent);
    }

    /**
     * 点击item回调函数
     */
    @Override
    public void onProductSelected(Product product) {

        // Called by a RosesItemView when its product is tapped. With Huawei pay available, the
        // product goes straight to the Huawei pay helper and nothing is counted. Otherwise the pay
        // method screen receives the product as JSON plus the pay methods from the products
        // response.
        if (HuaweiUtils.Companion.getInstance().showPay(this)){
            HuaweiUtils.Companion.getInstance().pay(this , product);
        }else {
            Intent intent = new Intent(this , PayMethodsActivity.class);
            intent.putExtra("product" , product.toJson());
            intent.putExtra("pay_methods" , pay_methods);
            intent.putExtra("action_from" , actionFrom);
            startActivity(intent);

            StatUtil.count(this , "click_product" , "rose");
            // The second count joins the entry source to the click. For example, an action_from of
            // home gives the key home>click_product.
            if (!TextUtils.isEmpty(actionFrom)) StatUtil.count(this , actionFrom + ">click_product" , "rose");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library records when this page is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
