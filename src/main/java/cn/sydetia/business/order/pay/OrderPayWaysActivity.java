/*
 * Checkout screen where the user picks Alipay or WeChat Pay for an order and watches a countdown
 * to its payment deadline. Every onResume reloads the order detail; OrderPayWaysDetailCallback
 * passes it to showOrderInfo, which fills the views, starts the countdown and moves to
 * OrderPayStatusActivity when status is 1. The pay button calls submitPay, and
 * OrderPayWaysPayCallback hands the reply to startPay for the chosen payer. The back key and the
 * title-bar left button both go through confirmExit.
 */
package cn.sydetia.business.order.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.pay.alipay.AlipayPayer;
import cn.sydetia.business.order.pay.wx.WxPayer;
import cn.sydetia.business.order.update.UpdateDialogFragment;
import cn.sydetia.main.net.request.JsonRequest;
import cn.sydetia.main.net.request.RequestParams;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;
import com.app.utils.CountDownFormatter;

import org.json.JSONObject;

public class OrderPayWaysActivity extends BaseActivity implements View.OnClickListener, AlipayPayer.PayCallback {
    public static String EXTRA_ORDER_ID = "orderId";
    private ImageView alipayIcon;
    private ImageView wechatIcon;
    private OrderPayCountDownTimer countDownTimer;
    /**
     * Set from the launch intent. showOrderInfo declares a local orderId of the same name, so this
     * field is what gets forwarded to the status screen.
     */
    private String orderId = "";
    private Long serverTime;
    private Long lastPayTime;
    /**
     * Stays 0 until a detail response arrives, so backing out before then still shows the
     * cancel-payment dialog.
     */
    private int orderStatus;
    private long remainingMillis;
    private TextView countDownView;

    /**
     * Called only after a successful detail response; a missing product, orderInfo or orderStatus
     * object makes optJSONObject return null and the chained call throw.
     */
    void showOrderInfo(JSONObject resp) {
        JSONObject data = resp.optJSONObject("data");
        String productName = data.optJSONObject("product").optString("product_name");
        String orderId = data.optJSONObject("orderInfo").optString("order_id");
        String totalPrice = data.optJSONObject("orderInfo").optString("total_price");
        lastPayTime = data.optJSONObject("orderInfo").optLong("last_pay_time");
        serverTime = data.optJSONObject("orderInfo").optLong("server_time");


        ((TextView)findViewById(R.id.order_id)).setText(orderId);
        ((TextView)findViewById(R.id.product_name)).setText(productName);
        ((TextView)findViewById(R.id.total_price)).setText(totalPrice);

        countDownView = (TextView) findViewById(R.id.tv_time);
        // Both times come from the server, so the device clock plays no part. For example,
        // last_pay_time 1000 and server_time 100 give 900 seconds, which becomes a 900000 ms timer
        // ticking each second; zero or less, including both fields missing since optLong then
        // returns 0, hides the countdown line.
        remainingMillis = lastPayTime - serverTime;
        if (remainingMillis > 0) {
            // the times are in seconds
            remainingMillis = remainingMillis * 1000;
            countDownTimer = new OrderPayCountDownTimer(remainingMillis, 1000);
            countDownTimer.start();
        }else{
            findViewById(R.id.pay_line_view).setVisibility(View.GONE);
        }
        orderStatus = data.optJSONObject("orderStatus").optInt("status");
        // Status 1 replaces this screen with OrderPayStatusActivity and finishes it, so back does
        // not return here.
        if(orderStatus == 1){
            Intent intent = new Intent(this, OrderPayStatusActivity.class);
            intent.putExtra(OrderPayStatusActivity.EXTRA_ORDER_ID, this.orderId);
            startActivity(intent);
            finish();
        }

    }

    /**
     * isWechat is the value captured when the pay request was sent, so toggling the icons
     * afterwards does not change which payer handles the reply; only the Alipay payer reports back
     * through onPayResult.
     */
    void startPay(boolean isWechat, JSONObject resp) {
        if (isWechat) {
            new WxPayer(this, resp).pay();
        } else {
            AlipayPayer alipayPayer = new AlipayPayer(resp, this);
            alipayPayer.setPayCallback(this);
            alipayPayer.pay();
        }
    }

    /**
     * Runs on every onResume, including the return from a payment app; cancelling the old timer
     * first keeps a single countdown, since showOrderInfo creates a new one.
     */
    private void loadOrderDetail(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", orderId);
        new JsonRequest("https://api.tourshop.example/user/api-order/get-order-detail").setCallback(new OrderPayWaysDetailCallback(this))
                .setTag(getSelf())
                .appendHeaders(requestParams)
                .addToQueue();
    }

    private void submitPay() {
        showLoading();
        RequestParams requestParams = new RequestParams();
        // Exactly one icon is selected: setupContent selects Alipay as the default, and each
        // option click selects one icon and clears the other.
        Boolean isWechat = wechatIcon.isSelected();
        if (isWechat) {
            requestParams.put("pay_method", "wxpay");
        } else {
            requestParams.put("pay_method", "alipay");
        }
        requestParams.put("master_order_sn", getIntent().getStringExtra(EXTRA_ORDER_ID));
        new JsonRequest("https://api.tourshop.example/payment/index/pay").setCallback(new OrderPayWaysPayCallback(this, isWechat))
                .setTag(getSelf())
                .appendHeaders(requestParams)
                .addToQueue();
    }

    /**
     * Any status other than 0 finishes straight away; with 0, the dialog's listener decides.
     */
    final void confirmExit() {
        if(orderStatus==0){ //0 订单未支付1已支付
            UpdateDialogFragment.show(getSupportFragmentManager(), "您的支付尚未完成,是否取消支付?", "继续支付", "取消支付", new OrderPayWaysDialogListener(this));
        }else{
            finish();
        }
    }

    @Override
    protected View createContentView(Context context) {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.activity_order_pay_main, null);
        return contentView;
    }

    @Override
    public void onPayResult(final int returnCode, final String msg) {
        ToastUtils.showToastMessage(msg);
        switch (returnCode) {
            case 1:
                MobclickAgent.onEvent(context, "CCTOrderPayAlipaySuccess");
                break;
            case 0:
                MobclickAgent.onEvent(context, "CCTOrderPayAlipayFailure");
                break;
            default:
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        contentView.findViewById(R.id.weixin_pay_view).setOnClickListener(this);
        contentView.findViewById(R.id.zhifubao_pay_view).setOnClickListener(this);
        wechatIcon = (ImageView) contentView.findViewById(R.id.weixin_pay);
        alipayIcon = (ImageView) contentView.findViewById(R.id.zhifubao_pay);
        alipayIcon.setSelected(true);
        contentView.findViewById(R.id.pay).setOnClickListener(this);
        getTitleBar().setOptions(new OrderPayWaysBackListener(this));
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
    }

    @Override
    protected void readArguments() {
        // Both title-bar listeners call confirmExit on a left click, so the left button behaves
        // the same whichever of the two is in effect.
        getTitleBar().setOptions(new OrderPayWaysCancelListener(this));
        getTitleBar().setTitleText("悦途收银台");
    }

    /**
     * Left empty because onResume loads the order detail, which also covers the first display.
     */
    @Override
    protected void loadContent() {

    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_pay_view:
                MobclickAgent.onEvent(context, "CCTOrderPayWechat");
                alipayIcon.setSelected(false);
                wechatIcon.setSelected(true);
                break;
            case R.id.zhifubao_pay_view:
                MobclickAgent.onEvent(context, "CCTOrderPayAlipay");
                wechatIcon.setSelected(false);
                alipayIcon.setSelected(true);
                break;
            case R.id.pay:
                submitPay();
                break;
            default:
                //do nothing
        }
    }

    /**
     * Writes into countDownView, which showOrderInfo assigns before it starts the timer.
     */
    class OrderPayCountDownTimer extends CountDownTimer {
        public OrderPayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDownView.setText("订单支付超时");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formats the remaining milliseconds as styled text in the tv_color_i colour, then
            // puts the fixed prefix in front of it.
            SpannableStringBuilder countDownStr = CountDownFormatter.format(OrderPayWaysActivity.this,
                    millisUntilFinished,
                    R.color.tv_color_i);
            countDownView.setText(countDownStr.insert(0, "订单提交成功,剩余时间:"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // Cancelling stops ticks that would otherwise keep writing to this screen's views
            // after it is destroyed.
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail();
    }
}
