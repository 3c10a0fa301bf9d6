/*
 * Shows one order's detail. The id from the "orderId" extra is sent as a request header to the
 * order-detail endpoint, and OrderDetailCallback stores the parsed OrderDetail in orderDetail and
 * then calls bindViews. setupContent must run before bindViews, since bindViews writes into the
 * views it looks up. setupContent also starts the status bar, pay bar, add-ons and passengers
 * hidden, so those sections stay hidden until data arrives. bindViews fills product, price,
 * add-on, passenger and contact details, then uses the order status to show either the progress
 * steps or the cancel banner. The pay button opens the payment-method screen.
 */
package cn.sydetia.business.order.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.model.orderdetail.OrderDetail;
import cn.sydetia.business.order.model.orderdetail.OrderStatus;
import cn.sydetia.business.order.pay.OrderPayWaysActivity;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.net.request.RequestParams;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.PhoneHelper;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read in readArguments; reused on every retry and as the fallback id for payment.
     */
    private String orderId;//订单ID
    /**
     * Kept from createContentView so bindViews can inflate rows for add-ons and passengers.
     */
    private LayoutInflater inflater;
    /**
     * Package-private so OrderDetailCallback can set it; null until the first successful response.
     */
    OrderDetail orderDetail;
    /**
     * Container of the four progress steps; bindViews shows it unless the status is cancelled,
     * refund pending or refunded.
     */
    private RelativeLayout topLayout;

    /**
     * Banner used instead of the progress steps for cancelled, refund-pending and refunded orders.
     */
    private RelativeLayout cancelLayout;
    private RelativeLayout nextLayout;//下一步
    /**
     * The placeOrder, payed, confirm and go pairs are the four progress steps; bindViews selects
     * each layout together with its text.
     */
    private RelativeLayout placeOrderLayout;//已下单
    private RelativeLayout payedLayout;//已支付
    private RelativeLayout confirmLayout;//已确认
    private RelativeLayout goLayout;//已出行

    private TextView placeOrderText;//下单文本
    private TextView payedText;//支付文本
    private TextView confirmText;//确认文本
    private TextView goText;//出行文本

    private TextView cancelText;//已取消、待退款、已退款

    /**
     * Holds the pay action; visible only while the order status counts as unpaid.
     */
    private LinearLayout payLayout;

    private TextView productNameText;//产品名字
    private TextView productPlansText;//产品包含计划

    private LinearLayout additionalAllLayout;//追加
    private LinearLayout additionalLayout;//追加

    private LinearLayout passengersAllLayout;
    private LinearLayout passengersLayout;//人员信息

    private TextView contactNameText;//联系人
    private TextView contactPhoneText;//手机
    private TextView contactEmailText;//邮箱
    private TextView contactRemarkText;//备注

    private TextView totalPriceText;//总价

    private TextView orderTimeText;//下单时间
    private TextView originDateText;//出行日期
    private TextView personNumText;//人数
    private TextView orderPriceText;//订单费用

    @Override
    protected View createContentView(Context context) {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.activity_order_detail, null);
        return contentView;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        topLayout.setVisibility(View.GONE);//隐藏以下单、已支付、已确认、已出行
        cancelLayout = (RelativeLayout) findViewById(R.id.layout_top_already_cancel);
        cancelLayout.setVisibility(View.GONE);//隐藏 已取消、待退款、已退款
        cancelText = (TextView) cancelLayout.findViewById(R.id.layout_top_already_cancel_tv);

        nextLayout = (RelativeLayout) findViewById(R.id.layout_next);
        nextLayout.setOnClickListener(this);//点击去支付
        placeOrderLayout = (RelativeLayout) findViewById(R.id.layout_already_place_order);
        placeOrderText = (TextView) findViewById(R.id.layout_already_place_order_tv);
        payedLayout = (RelativeLayout) findViewById(R.id.layout_already_pay);
        payedText = (TextView) findViewById(R.id.layout_already_pay_tv);
        confirmLayout = (RelativeLayout) findViewById(R.id.layout_already_confirm);
        confirmText = (TextView) findViewById(R.id.layout_already_confirm_tv);
        goLayout = (RelativeLayout) findViewById(R.id.layout_already_go);
        goText = (TextView) findViewById(R.id.layout_already_go_tv);

        additionalAllLayout = (LinearLayout) findViewById(R.id.layout_additional_all);
        additionalAllLayout.setVisibility(View.GONE);//隐藏 追加

        additionalLayout = (LinearLayout) findViewById(R.id.layout_additional);

        passengersAllLayout = (LinearLayout) findViewById(R.id.layout_passengers_all);
        passengersAllLayout.setVisibility(View.GONE);//隐藏

        passengersLayout = (LinearLayout) findViewById(R.id.layout_passengers);
        payLayout = (LinearLayout) findViewById(R.id.layout_pay);
        // The pay section starts hidden; only bindViews reveals it, and only for an unpaid status.
        payLayout.setVisibility(View.GONE);

        productNameText = (TextView) findViewById(R.id.tv_product_name);
        productPlansText = (TextView) findViewById(R.id.tv_product_plans);
        totalPriceText = (TextView) findViewById(R.id.tv_order_total_price);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        originDateText = (TextView) findViewById(R.id.tv_origin_date);
        personNumText = (TextView) findViewById(R.id.tv_person_num);

        contactNameText = (TextView) findViewById(R.id.tv_contact_name);
        contactPhoneText = (TextView) findViewById(R.id.tv_contact_phone_num);
        contactEmailText = (TextView) findViewById(R.id.tv_contact_email);
        contactRemarkText = (TextView) findViewById(R.id.tv_contact_remark);

        orderPriceText = (TextView) findViewById(R.id.tv_order_price);
    }

    @Override
    protected void readArguments() {
        // Must be set before loadContent, which sends it; a missing extra leaves it null.
        orderId = getIntent().getStringExtra("orderId");
        getTitleBar().setOptions(new OrderDetailBackOption(this));
        // Placeholder title, replaced by the order number in bindViews when product_id and
        // orderInfo are both present.
        getTitleBar().setTitleText("订单详情");
    }

    @Override
    protected void loadContent() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // The order id travels in the request headers, not the body, and the TypeToken subclass
        // gives the HttpData<OrderDetail> type used for parsing.
        new GsonRequest<>("https://app.shop.example/user/api-order/get-order-detail", new OrderDetailType(this).getType()).setCallback(new OrderDetailCallback(this)).setTag(getSelf()).setHeaders(params).addToQueue();
    }

    /**
     * Expects orderDetail to be set; each section is filled only when its part of the response is
     * non-null.
     */
    void bindViews() {
        if (orderDetail.product != null) {
            // The title switches to the order number only when the product has an id and the
            // order info is there.
            if (!TextUtils.isEmpty(orderDetail.product.product_id) && orderDetail.orderInfo != null) {
                getTitleBar().setTitleText("订单" + orderDetail.orderInfo.order_id);
            }
            // The product type string appears as a subtitle under the title.
            if (!TextUtils.isEmpty(orderDetail.product.product_type_str)) {
                getTitleBar().setTitleBottomText(orderDetail.product.product_type_str);
                getTitleBar().setTitleBottomTextColor(getResources().getColor(R.color.tv_color_a));
            }
            productNameText.setText(orderDetail.product.product_name);
            if (!TextUtils.isEmpty(orderDetail.product.product_title)) {
                productPlansText.setText(orderDetail.product.product_title);
            } else {
                // Hidden when the product title is empty; nothing here makes it visible again on a
                // later bind.
                productPlansText.setVisibility(View.GONE);
            }
        }

        if (orderDetail.orderInfo != null) {
            // Total and order price both show total_price through the R.string.price format.
            totalPriceText.setText(String.format(getString(R.string.price), PhoneHelper.formatFloat(orderDetail.orderInfo.total_price)));
            orderPriceText.setText(String.format(getString(R.string.price), PhoneHelper.formatFloat(orderDetail.orderInfo.total_price)));
            orderTimeText.setText(orderDetail.orderInfo.order_time);
            originDateText.setText(orderDetail.orderInfo.origin_date);
            // Children are listed only when chd_num > 0: adt_num 2 with chd_num 1 gives
            // "成人X2，儿童x1", while chd_num 0 gives just "成人X2".
            if (orderDetail.orderInfo.chd_num > 0) {
                personNumText.setText("成人X" + orderDetail.orderInfo.adt_num + "，儿童x" + orderDetail.orderInfo.chd_num);
            } else {
                personNumText.setText("成人X" + orderDetail.orderInfo.adt_num);
            }
        }

        if (orderDetail.additional != null && orderDetail.additional.size() > 0) {
            additionalAllLayout.setVisibility(View.VISIBLE);
            // Cleared first, so a rebind after a retry does not duplicate rows.
            additionalLayout.removeAllViews();
            for (int i = 0; i < orderDetail.additional.size(); i++) {
                // Inflated against the parent with attachToRoot false, so the row gets the
                // parent's layout params; it is then added explicitly.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_order_detail_additional, additionalLayout, false);
                TextView titleText = (TextView) layout.findViewById(R.id.tv_title);
                TextView priceText = (TextView) layout.findViewById(R.id.price_and_num);

                titleText.setText(orderDetail.additional.get(i).name);
                // Row text is the formatted cost_price followed by " X " and product_num, for
                // example the price then " X 2".
                priceText.setText(String.format(getString(R.string.price), PhoneHelper.formatFloat(orderDetail.additional.get(i).cost_price))
                        + " X " + orderDetail.additional.get(i).product_num);

                additionalLayout.addView(layout);
            }
        }

        if (orderDetail.passengers != null && orderDetail.passengers.size() > 0) {
            passengersAllLayout.setVisibility(View.VISIBLE);
            passengersLayout.removeAllViews();
            for (int i = 0; i < orderDetail.passengers.size(); i++) {
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_order_detail_passengers, passengersLayout, false);
                TextView textView = (TextView) layout.findViewById(R.id.tv_passenger_str);
                // Each passenger row shows only gender_str.
                textView.setText(orderDetail.passengers.get(i).gender_str);

                passengersLayout.addView(layout);
            }
        }


        if (orderDetail.contact != null) {
            contactNameText.setText(orderDetail.contact.name);
            contactEmailText.setText(orderDetail.contact.email);
            contactPhoneText.setText(orderDetail.contact.phone_num);
            contactRemarkText.setText(orderDetail.contact.user_remark);
        }

        // With no orderStatus, the pay section keeps its current visibility.
        if (orderDetail.orderStatus != null) {
            if (OrderStatus.isNoPay(orderDetail.orderStatus.status)) {
                payLayout.setVisibility(View.VISIBLE);
            } else {
                payLayout.setVisibility(View.GONE);
            }
        }

        // Shown by default, then hidden again by the three cancel-type branches.
        topLayout.setVisibility(View.VISIBLE);
        // Steps are marked cumulatively: unpaid selects one, paid two, confirmed three and
        // finished all four. setSelected is only ever set to true here, so a later bind never
        // clears a step. A status that matches no branch leaves the steps visible with none newly
        // selected.
        String status = orderDetail.orderStatus != null ? orderDetail.orderStatus.status : null;
        if (OrderStatus.isNoPay(status)) {//待 支付
            placeOrderLayout.setSelected(true);
            placeOrderText.setSelected(true);
        } else if (OrderStatus.isPay(status)) {//已支付
            placeOrderLayout.setSelected(true);
            placeOrderText.setSelected(true);
            payedLayout.setSelected(true);
            payedText.setSelected(true);
        } else if (OrderStatus.isSure(status)) {//确定
            placeOrderLayout.setSelected(true);
            placeOrderText.setSelected(true);
            payedLayout.setSelected(true);
            payedText.setSelected(true);
            confirmLayout.setSelected(true);
            confirmText.setSelected(true);
        } else if (OrderStatus.isFinish(status)) {//完成
            placeOrderLayout.setSelected(true);
            placeOrderText.setSelected(true);
            payedLayout.setSelected(true);
            payedText.setSelected(true);
            confirmLayout.setSelected(true);
            confirmText.setSelected(true);
            goLayout.setSelected(true);
            goText.setSelected(true);
        } else if (OrderStatus.isCancelled(status)) {//取消
            // Cancel-type statuses swap the progress steps for the banner and set its text.
            topLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            cancelText.setText("已取消");
        } else if (OrderStatus.isRefunded(status)) {//待退款
            topLayout.setVisibility(View.GONE);
            cancelText.setText("待退款");
            cancelLayout.setVisibility(View.VISIBLE);
        } else if (OrderStatus.isRefundFinish(status)) {//已退款
            topLayout.setVisibility(View.GONE);
            cancelText.setText("已退款");
            cancelLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onRetry() {
        super.onRetry();
        // Reissues the same request with the stored orderId.
        loadContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the next-step layout is registered with this listener, in setupContent.
            case R.id.layout_next:
                com.umeng.analytics.MobclickAgent.onEvent(context, "CCTOrderDetailPayButtonClickEvent");
                Intent intent = new Intent(OrderDetailActivity.this, OrderPayWaysActivity.class);
                // The payment screen gets orderInfo.order_id from the loaded detail, or the
                // orderId extra this screen was opened with when the detail has no order info.
                intent.putExtra(OrderPayWaysActivity.EXTRA_ORDER_ID, orderDetail.orderInfo != null ? orderDetail.orderInfo.order_id : orderId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
