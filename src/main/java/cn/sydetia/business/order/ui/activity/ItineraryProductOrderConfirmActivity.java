/*
 * Confirmation screen for a tour order. It shows the OrderPlaceModel passed as intent extra "data"
 * and, when the next button is tapped, posts it to the create-order endpoint. setupContent binds
 * the views that readArguments fills, so setupContent must run first. A tap while logged out opens
 * a login action sheet. A tap while logged in submits once, guarded by submitting, and
 * OrderCommitCallback handles the response.
 */
package cn.sydetia.business.order.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.model.placeorder.OrderPlaceModel;
import cn.sydetia.main.core.UserSession;
import cn.sydetia.main.net.request.JsonRequest;
import cn.sydetia.main.net.request.RequestParams;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.DialogFactory;

public class ItineraryProductOrderConfirmActivity extends BaseActivity
		implements View.OnClickListener {

	/**
	 * Set in readArguments; every displayed field and every request parameter comes from it.
	 */
	private OrderPlaceModel orderModel;
	private RelativeLayout nextLayout;
	private LinearLayout adultNumLayout;
	private LinearLayout childNumLayout;
	private LinearLayout singleRoomLayout;
	private TextView productNameView;
	private TextView productPlansView;
	private TextView travelTimeView;
	private TextView adultNumView;
	private TextView childNumView;
	private TextView singleRoomPriceView;
	private TextView contactNameView;
	private TextView contactPhoneView;
	private TextView contactEmailView;
	private TextView contactRemarkView;
	private TextView orderPriceView;
	// 表示是否提交过订单
	boolean submitting = false;

	@Override
	protected View createContentView(Context context) {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_order_confirm, null);
		return contentView;
	}

	@Override
	protected void setupContent(Bundle savedInstanceState) {
		nextLayout = (RelativeLayout) findViewById(R.id.layout_next);
		nextLayout.setOnClickListener(this);
		adultNumLayout = (LinearLayout) findViewById(R.id.layout_adult_num);
		childNumLayout = (LinearLayout) findViewById(R.id.layout_child_num);
		singleRoomLayout = (LinearLayout) findViewById(R.id.layout_single_room_price);
		productNameView = (TextView) findViewById(R.id.tv_product_name);
		productPlansView = (TextView) findViewById(R.id.tv_product_plans);
		travelTimeView = (TextView) findViewById(R.id.tv_travel_time);
		adultNumView = (TextView) findViewById(R.id.tv_adult_num);
		childNumView = (TextView) findViewById(R.id.tv_child_num);
		singleRoomPriceView = (TextView) findViewById(R.id.tv_single_room_price);
		contactNameView = (TextView) findViewById(R.id.tv_contact_name);
		contactPhoneView = (TextView) findViewById(R.id.tv_contact_phone_num);
		contactEmailView = (TextView) findViewById(R.id.tv_contact_email);
		contactRemarkView = (TextView) findViewById(R.id.tv_contact_remark);
		orderPriceView = (TextView) findViewById(R.id.tv_order_price);

	}

	@Override
	protected void readArguments() {
		// getSerializableExtra returns null when no "data" extra was passed, and the next line
		// would then throw, so callers must supply the model.
		orderModel = (OrderPlaceModel) getIntent().getSerializableExtra("data");
		productNameView.setText(orderModel.productName);
		// A null or empty plan hides its row instead of showing a blank line.
		if (!TextUtils.isEmpty(orderModel.productPlan)) {
			productPlansView.setText(orderModel.productPlan);
		} else {
			productPlansView.setVisibility(View.GONE);
		}
		// The stored values are joined with hyphens as they are; no date formatting is applied.
		travelTimeView.setText(orderModel.year + "-" + orderModel.month + "-"
				+ orderModel.day);
		// Each price row appears only when its count is positive and its price is non-null;
		// otherwise the whole row is hidden. price_ren_num is formatted with the price first, then
		// the count. The child and single-room rows below follow the same rule.
		if (orderModel.adult_num > 0 && orderModel.adult_price != null)
			adultNumView.setText(String.format(
					getString(R.string.price_ren_num), orderModel.adult_price,
					orderModel.adult_num));
		else
			adultNumLayout.setVisibility(View.GONE);

		if (orderModel.child_num > 0 && orderModel.child_price != null)
			childNumView.setText(String.format(
					getString(R.string.price_ren_num), orderModel.child_price,
					orderModel.child_num));
		else
			childNumLayout.setVisibility(View.GONE);

		// singleRoomPerson is the count shown here, and submitOrder sends it as "single_room_num".
		if (orderModel.singleRoomPerson > 0 && orderModel.bed_price != null)
			singleRoomPriceView.setText(String.format(
					getString(R.string.price_ren_num), orderModel.bed_price,
					orderModel.singleRoomPerson));
		else
			singleRoomLayout.setVisibility(View.GONE);
		contactNameView.setText(orderModel.contact_name);
		contactPhoneView.setText(orderModel.contact_phone);
		contactEmailView.setText(orderModel.contact_email);
		contactRemarkView.setText(orderModel.contact_remark);
		// The total comes from the model as given; it is not summed from the rows above.
		orderPriceView.setText(String.format(getString(R.string.price),
				orderModel.totalPrice));

		getTitleBar().setOptions(new ItineraryConfirmBackOption(this));
		// The title is the departure place followed by "出发" ("departs").
		getTitleBar().setTitleText(orderModel.productDeparture + "出发");

	}

	@Override
	protected void loadContent() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only layout_next gets this listener, in setupContent.
		case R.id.layout_next:
			// 如果有未登陆，需要弹出登录框对话框
			if (!UserSession.getInstance().isLoggedIn()) {
				// Shown instead of submitting. submitting stays false, so a tap after logging in
				// can still submit.
				DialogFactory.createActionSheet(this,
						new ItineraryConfirmDialogCallback(this)).show();
			} else if (!submitting) {
				// 真真提交订单
				submitting = true;

				submitOrder();
			}
			break;
		}
	}

	final void submitOrder() {
		// Records the tour order commit analytics event before the loading indicator and the
		// request.
		com.umeng.analytics.MobclickAgent.onEvent(this, "CCTTourOrderCommit");
		showLoading();
		RequestParams params = new RequestParams();
		params.put("product_id", orderModel.product_id);
		params.put("trip_id", orderModel.trip_id);
		params.put("adult_num", orderModel.adult_num);
		params.put("child_num", orderModel.child_num);
		params.put("contact_name", orderModel.contact_name);
		params.put("contact_phone", orderModel.contact_phone);
		params.put("contact_email", orderModel.contact_email);
		params.put("contact_remark", orderModel.contact_remark);
		params.put("adult_price", orderModel.adult_price);
		params.put("child_price", orderModel.child_price);
		params.put("bed_price", orderModel.bed_price);
		params.put("single_room_num", orderModel.singleRoomPerson);
		params.put("year", orderModel.year);
		params.put("month", orderModel.month);
		params.put("day", orderModel.day);

		// The fifteen parameters above are passed through appendHeaders. The request starts only
		// when addToQueue queues it, and OrderCommitCallback gets the response along with this
		// activity.
		new JsonRequest("https://app.travel.example/order/api-tour/create-order")
				.setCallback(new OrderCommitCallback(this))
				.setTag(getSelf()).appendHeaders(params)
				.addToQueue();

	}
}
