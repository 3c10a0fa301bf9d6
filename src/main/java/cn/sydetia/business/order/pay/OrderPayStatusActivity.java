/*
 * Screen shown after a successful payment: it fetches the order detail for the id passed in
 * EXTRA_ORDER_ID and shows the order number, payment method and amount. setupContent reads the id
 * and binds the views, loadContent then sends the request, and OrderPayStatusDetailCallback fills
 * the views and productId when the response arrives. Its three buttons go back to MainActivity, to
 * the order detail, or to the product detail using that productId.
 */
package cn.sydetia.business.order.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.ui.ProductDetailActivity;
import cn.sydetia.business.order.ui.activity.OrderDetailActivity;
import cn.sydetia.main.net.request.JsonRequest;
import cn.sydetia.main.net.request.RequestParams;
import cn.sydetia.main.ui.activity.MainActivity;
import cn.sydetia.main.ui.activity.base.BaseActivity;

public class OrderPayStatusActivity extends BaseActivity implements View.OnClickListener {
    public static String EXTRA_ORDER_ID = "order_id";
    /**
     * Package-private so OrderPayStatusDetailCallback can write into these views.
     */
    TextView orderNumberView;
    TextView payTypeView;
    TextView payPriceView;


    private boolean paid = false;
    private String orderId = "";
    /**
     * Package-private so the detail callback can set it; it stays empty until a successful
     * response arrives, so a product click before then sends an empty productId.
     */
    String productId = "";

    /**
     * Shows the loading state before queueing, and the callback hides it again on both success and
     * failure; the request is tagged with getSelf().
     */
    private void loadOrderDetail() {
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", orderId);
        new JsonRequest("https://api.tourshop.example/user/api-order/get-order-detail").setCallback(new OrderPayStatusDetailCallback(this))
                .setTag(getSelf())
                .appendHeaders(requestParams)
                .addToQueue();
    }

    @Override
    protected View createContentView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.order_pay_status_activity, null);
        return contentView;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        getTitleBar().setOptions(new OrderPayStatusOptionsListener(this));
        getTitleBar().setTitleText("支付成功");
        // Read before loadContent runs, so loadOrderDetail sends the right id.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        orderNumberView = (TextView) findViewById(R.id.order_number);
        payTypeView = (TextView) findViewById(R.id.pay_type);
        payPriceView = (TextView) findViewById(R.id.pay_price);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.order_deali).setOnClickListener(this);
        findViewById(R.id.product_deali).setOnClickListener(this);
    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected void loadContent() {
        loadOrderDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity in this task by closing the
                // activities above it, instead of stacking a new one on top of the payment
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
            case R.id.order_deali: {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
            break;
            case R.id.product_deali: {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("productId", productId);
                startActivity(intent);
            }
            break;
            default:
        }
    }
}
