/*
 * RecyclerView adapter showing a list of orders followed by one footer row. orders grows through
 * addOrders and is emptied by clearOrders. The footer exists only while orders is non-empty, and
 * getItemViewType marks the last position as type 1. Each bind attaches new listeners that capture
 * that row's model. A cancel runs from CancelClickListener through ConfirmCancelListener to
 * cancelOrder, then CancelOrderCallback, then OnCancelClickListener. The footer's text follows
 * noMore when it is created, and setNoMore updates it later through the kept footerText.
 */
package cn.sydetia.business.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.model.orderdetail.OrderStatus;
import cn.sydetia.business.order.model.orderlist.OrderListItemModel;
import cn.sydetia.main.net.request.JsonRequest;
import cn.sydetia.main.net.request.RequestParams;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.PhoneHelper;

import com.app.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器
 */

public class OrderListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Cast from the constructor's context, so the adapter must be built with a BaseActivity. The
     * listeners and callback use it for dialogs, loading views and starting activities.
     */
    BaseActivity                                         activity;
    
    /**
     * Called only after a successful cancel; may stay null.
     */
    OnCancelClickListener                                listener;
    
    private boolean                                      noMore = false;
    
    private LayoutInflater                               inflater;
    
    /**
     * The text view of the most recently created footer; null until a footer has been created.
     */
    private TextView                                     footerText;
    
    private List<OrderListItemModel>                     orders = new ArrayList<>();
    
    public OrderListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.activity = (BaseActivity) context;
    }
    
    /**
     * order_id is turned into a string by concatenation, and the params go through appendHeaders.
     * showLoading is matched by hideLoading in CancelOrderCallback.
     */
    void cancelOrder(final OrderListItemModel model,
            final OrderViewHolder holder) {
        RequestParams params = new RequestParams();
        params.put("orderId", model.order_id + "");
        activity.showLoading();
        new JsonRequest("https://app.travel-service.example/user/api-order/cancel-order")
                .setCallback(new CancelOrderCallback(this, holder, model))
                .setTag(activity.getSelf()).appendHeaders(params)
                .addToQueue();
    }
    
    @Override
    public int getItemCount() {
        // With 3 orders the count is 4: positions 0 to 2 are orders and 3 is the footer. With none
        // the count is 0, so no footer shows either.
        return orders.size() == 0 ? 0 : orders.size() + 1;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            
            // Only type 0 holders get here, and the footer is always last, so position is always
            // less than orders.size().
            final OrderListItemModel model = orders.get(position);
            
            final OrderViewHolder viewHolder = (OrderViewHolder) holder;
            viewHolder.orderType.setText(model.order_type);
            viewHolder.orderStatus.setText(model.status_str);
            viewHolder.productName.setText(model.product_name);
            // order_time is formatted as seconds since the epoch.
            viewHolder.orderTime.setText(DateFormatUtil.formatEpochSeconds(model.order_time));
            viewHolder.orderCode.setText(model.order_id);
            viewHolder.orderPrice.setText(String.format(
                    activity.getString(R.string.price),
                    PhoneHelper.formatFloat(model.total_price)));
            // New listeners are set on every bind, so a recycled holder never keeps the model of
            // the row it showed before.
            viewHolder.cancelButton.setOnClickListener(new CancelClickListener(
                    this, model, viewHolder));
            viewHolder.payButton.setOnClickListener(new PayClickListener(
                    this, model));
            viewHolder.view.setOnClickListener(new DetailClickListener(
                    this, model));
            
            // For example, when isPay is true both the pay and cancel buttons are GONE, so the
            // check below hides the whole button layout.
            if (OrderStatus.isPay(model.order_status)) {
                viewHolder.payButton.setVisibility(View.GONE);
            } else {
                viewHolder.payButton.setVisibility(View.VISIBLE);
            }
            if (OrderStatus.isFinish(model.order_status)
                    || OrderStatus.isPay(model.order_status)) {
                viewHolder.cancelButton.setVisibility(View.GONE);
            } else {
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
            }
            if (viewHolder.payButton.getVisibility() == View.GONE
                    && viewHolder.cancelButton.getVisibility() == View.GONE) {
                viewHolder.buttonLayout.setVisibility(View.GONE);
            } else {
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
            }
            
            // 去掉下面几个状态的btn布局
            if (OrderStatus.isCancelled(model.order_status)
                    || OrderStatus.isSure(model.order_status)
                    || OrderStatus.isRefunded(model.order_status)
                    || OrderStatus.isRefundFinish(model.order_status)) {
                viewHolder.buttonLayout.setVisibility(View.GONE);
            }
        }
    }
    
    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.listener = listener;
    }
    
    public void addOrders(List<OrderListItemModel> orders) {
        if (orders != null) {
            this.orders.addAll(orders);
            // The start index is the new size minus the number added: with 10 orders, adding 5
            // reports an insert at 10 with a count of 5.
            notifyItemRangeInserted(this.orders.size() - orders.size(),
                    orders.size());
        }
    }
    
    /**
     * Read when the footer holder is created; an existing footer gets the end text here.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (noMore && footerText != null) {
            footerText.setText("全部加载完成");
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1). Every other position is an order row
        // (type 0).
        return position + 1 == getItemCount() ? 1 : 0;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types other than 0 and 1 return null. getItemViewType never produces them.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_order_list, parent, false);
            holder = new OrderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_footer, parent, false);
            final FooterViewHolder footerHolder = new FooterViewHolder(view);
            holder = footerHolder;
            // Kept so setNoMore can update this footer later. setNoMore changes only the text; the
            // progress bar's visibility is set here when the footer is created.
            footerText = footerHolder.text;
            if (noMore) {
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.text.setText("全部加载完成");
            } else {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.text.setText("加载更多中…");
            }
        }
        return holder;
    }
    
    public void clearOrders() {
        orders.clear();
        // The count drops to 0, so the footer disappears along with the orders.
        notifyDataSetChanged();
    }
    
    public int getOrderCount() {
        return orders.size();
    }
    
    /**
     * Called by CancelOrderCallback after the server reports success, with the row's holder and
     * its order.
     */
    public interface OnCancelClickListener {
        
        void onCancel(RecyclerView.ViewHolder viewHolder, OrderListItemModel order);
    }
    
    /**
     * Looks up every row view once in the constructor, so binding only sets values on them.
     */
    public static class OrderViewHolder extends
            RecyclerView.ViewHolder {
        
        public View           view;
        
        public TextView        orderType;
        
        public TextView        orderStatus;
        
        public TextView        productName;
        
        public TextView        orderTime;
        
        public TextView        orderCode;
        
        public TextView        orderPrice;
        
        public TextView        cancelButton;
        
        public TextView        payButton;
        
        public RelativeLayout  buttonLayout;
        
        public OrderViewHolder(View view) {
            super(view);
            this.view = view;
            orderType = (TextView) view.findViewById(R.id.tv_order_type);
            orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            productName = (TextView) view.findViewById(R.id.tv_product_name);
            orderTime = (TextView) view.findViewById(R.id.tv_order_time);
            orderCode = (TextView) view.findViewById(R.id.tv_order_code);
            orderPrice = (TextView) view.findViewById(R.id.tv_order_price);
            cancelButton = (TextView) view.findViewById(R.id.tv_cancel_order);
            payButton = (TextView) view.findViewById(R.id.tv_pay);
            buttonLayout = (RelativeLayout) view.findViewById(R.id.layout_btn);
        }
        
    }
    
    /**
     * Holds the footer's text and progress bar, which onCreateViewHolder sets from noMore.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        
        public View        view;
        
        public TextView    text;
        
        public ProgressBar progressBar;
        
        public FooterViewHolder(View view) {
            super(view);
            this.view = view;
            this.text = (TextView) view.findViewById(R.id.tv_footer);
            this.progressBar = (ProgressBar) view
                    .findViewById(R.id.progress_bar);
        }
    }
}
