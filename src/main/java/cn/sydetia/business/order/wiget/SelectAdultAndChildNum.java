/*
 * Lets the user pick how many adults and children join a tour on the chosen day, and shows
 * per-person prices, the total and any single-room charge. bind stores the day's OrderSelectBean,
 * sets the starting counts and decides which plus and minus buttons are enabled; it must run
 * before any tap or getTotalPrice call, because both read mOrderSelect and write to the total view
 * it receives. Each tap changes one count, refreshes the texts and the total, then re-evaluates
 * all four buttons, and those checks also pull a count back to its limit. Adults are capped by
 * max, children by child_max, and both together by stock.
 */
package cn.sydetia.business.order.wiget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.model.calendar.OrderSelectBean;
import cn.sydetia.main.utils.PhoneHelper;

/**
 * 团期选择指定大人小孩数字自定义View
 */
public class SelectAdultAndChildNum extends LinearLayout implements View.OnClickListener {
    private View mRootView;
    /**
     * Cached result of the last getTotalPrice call.
     */
    private float mTotalPrice;
    /**
     * Starting values before bind; bind replaces both counts in every branch.
     */
    private int mAdultNum = 1;
    private int mChildNum = 0;
    private Context mContext;

    private LinearLayout mAdultLayout;
    private TextView mTvAdultPrice;
    private TextView mTvAdultNum;
    private ImageView mAdultPlusImage;
    private ImageView mAdultMinusImage;

    private LinearLayout mChildLayout;
    private TextView mTvChildPrice;
    private TextView mTvChildNum;
    private ImageView mChildPlusImage;
    private ImageView mChildMinusImage;
    private TextView mTvTotalPrice;

    private LinearLayout mSingleRoomPriceDifferenceLayout;
    private TextView mSingleRoomPriceDifferenceText;
    /**
     * Holds the limits that every count check reads; it stays null until bind runs.
     */
    private OrderSelectBean mOrderSelect;

    /**
     * Number of empty beds charged as the single-room difference, written by getTotalPrice.
     */
    private int mSingleRoomPersonNum;

    public SelectAdultAndChildNum(Context context) {
        super(context);
        initView(context);
    }

    public SelectAdultAndChildNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectAdultAndChildNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflates the layout into this view; the child section and the single-room notice start
        // hidden until bind decides otherwise.
        mRootView = FrameLayout.inflate(context, R.layout.layout_select_adult_child_num, this);
        mAdultLayout = (LinearLayout) mRootView.findViewById(R.id.layout_adult);
        mChildLayout = (LinearLayout) mRootView.findViewById(R.id.layout_child);
        mChildLayout.setVisibility(View.GONE);
        mSingleRoomPriceDifferenceText = (TextView) mRootView.findViewById(R.id.tv_single_room_price_difference);
        mSingleRoomPriceDifferenceLayout = (LinearLayout) mRootView.findViewById(R.id.layout_single_room_price_difference);
        mSingleRoomPriceDifferenceLayout.setVisibility(View.GONE);
        mTvAdultPrice = (TextView) mRootView.findViewById(R.id.tv_adult_price);
        mTvChildPrice = (TextView) mRootView.findViewById(R.id.tv_child_price);
        mTvAdultNum = (TextView) mRootView.findViewById(R.id.tv_adult_num);
        mTvChildNum = (TextView) mRootView.findViewById(R.id.tv_child_num);
        mAdultMinusImage = (ImageView) mRootView.findViewById(R.id.image_adult_minus);
        // All four buttons share this view's onClick, which tells them apart by id.
        mAdultMinusImage.setOnClickListener(this);
        mAdultPlusImage = (ImageView) mRootView.findViewById(R.id.image_adult_plus);
        mAdultPlusImage.setOnClickListener(this);
        mChildMinusImage = (ImageView) mRootView.findViewById(R.id.image_child_minus);
        mChildMinusImage.setOnClickListener(this);
        mChildPlusImage = (ImageView) mRootView.findViewById(R.id.image_child_plus);
        mChildPlusImage.setOnClickListener(this);
    }

    public void hideChildLayout() {
        mChildLayout.setVisibility(View.GONE);
    }

    /**
     * 绑定选择条件
     *
     * @param daySelect     当日可选条件
     * @param tvTotalPrice  当日参加团总价
     */
    public void bind(OrderSelectBean daySelect, TextView tvTotalPrice) {
        this.mOrderSelect = daySelect;
        // The price arrives as text and is parsed once into adultPrice, which getTotalPrice uses;
        // Float.valueOf throws NumberFormatException for text that is not a number.
        this.mOrderSelect.adultPrice = Float.valueOf(daySelect.price);
        this.mTvTotalPrice = tvTotalPrice;

        // 大人最小可选数字小于0或者大人最大可选数字小于等于0或者总剩余人数小于等于0都意味着不用选择大人
        if (mOrderSelect.min < 0 || mOrderSelect.max <= 0 || mOrderSelect.stock <= 0) {
            mAdultLayout.setVisibility(View.GONE);
        } else {
            mAdultLayout.setVisibility(View.VISIBLE);
            // The adult price shown is the same parsed text, formatted through the price_ren
            // string.
            getTvAdultPrice().setText(String.format(mContext.getString(R.string.price_ren), PhoneHelper.formatFloat(Float.valueOf(daySelect.price))));
        }
        // 小孩最小可选数字小于0或者小孩最大可选数字小于等于0或者总剩余人数小于等于0都意味着不用选择小孩
        if (mOrderSelect.child_min < 0 || mOrderSelect.child_max <= 0 || mOrderSelect.stock <= 0) {
            hideChildLayout();
        } else {
            showChildLayout();
            getTvChildPrice().setText(String.format(mContext.getString(R.string.price_ren), PhoneHelper.formatFloat(daySelect.child_price)));
        }
        // 大人最小可选数字加上小孩最小可选数字小于当日总剩余数字
        if (mOrderSelect.stock > mOrderSelect.min + mOrderSelect.child_min) {
            // Stock exceeds the combined minimums, so both counts start at their minimums, the
            // plus buttons follow the limits and both minus buttons are disabled. Example: stock
            // 5, min 1, child_min 0 and max 4 give 1 adult, with adult plus enabled because 1 <
            // min(4, 5 - 0).
            mAdultNum = daySelect.min;
            mChildNum = daySelect.child_min;
            mTvAdultNum.setText("" + mAdultNum);
            mTvChildNum.setText("" + mChildNum);
            updateAdultPlusState(R.id.image_adult_plus);
            disableAdultMinus();
            updateChildPlusState(R.id.image_child_plus);
            disableChildMinus();
        } else if (mOrderSelect.stock == mOrderSelect.min + mOrderSelect.child_min) {
            // Stock exactly covers the combined minimums, so the counts are fixed and every button
            // is disabled; the child row is hidden when that fixed child count is 0.
            mAdultNum = daySelect.min;
            mChildNum = daySelect.child_min;
            mTvAdultNum.setText("" + mAdultNum);
            mTvChildNum.setText("" + mChildNum);
            disableAdultPlus();
            disableAdultMinus();
            disableChildPlus();
            disableChildMinus();
            if (mChildNum == 0) {
                hideChildLayout();
            }
        } else {
            // Stock is below the combined minimums: adults take their minimum and children the
            // rest, or adults take all of the stock when it is below the adult minimum. Example:
            // stock 3, min 2, child_min 2 gives 2 adults and 1 child; stock 1, min 2 gives 1 adult
            // and 0 children.
            if (mOrderSelect.stock >= mOrderSelect.min) {
                mAdultNum = daySelect.min;
                mChildNum = mOrderSelect.stock - mOrderSelect.min;
            } else {
                mAdultNum = mOrderSelect.stock;
                mChildNum = 0;
            }
            mTvAdultNum.setText("" + mAdultNum);
            mTvChildNum.setText("" + mChildNum);
            disableAdultPlus();
            disableAdultMinus();
            disableChildPlus();
            disableChildMinus();
            if (mChildNum == 0) {
                hideChildLayout();
            }
        }
        // The total is computed after the counts are final, so it reflects the starting selection.
        updateTotalPrice();
        // Shown only when a bed has a positive price and a room has more than one bed; with one
        // bed per room, adults never leave an empty bed.
        if (mOrderSelect.bed_price > 0f && mOrderSelect.beds_per_room > 1) {
            mSingleRoomPriceDifferenceLayout.setVisibility(View.VISIBLE);
            String priceDifference = "<span><font color=\"#999999\">尊敬的旅客，我们本次为您提供的客房是</font></span><span><font color=\"#ff811a\">" +
                    mOrderSelect.beds_per_room +
                    "</font></span><span><font color=\"#999999\">人间，空余床位会按照每张床</font></span><span><font color=\"#ff811a\">" + PhoneHelper.formatFloat(mOrderSelect.bed_price) + "元</font></span><span\"><font color=\"#999999\">的价格收取单房差费用</font></span>";
            // Html.fromHtml turns the font tags into coloured spans, with the room size and bed
            // price inserted in orange.
            mSingleRoomPriceDifferenceText.setText(Html.fromHtml(priceDifference));
        } else {
            mSingleRoomPriceDifferenceLayout.setVisibility(View.GONE);
        }
    }

    public void showChildLayout() {
        mChildLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The count changes first and the button states are updated afterwards; a button is
        // disabled at each limit, which is what stops further steps past it.
        switch (v.getId()) {
            case R.id.image_adult_minus:
                mAdultNum--;
                break;
            case R.id.image_adult_plus:
                mAdultNum++;
                break;
            case R.id.image_child_minus:
                mChildNum--;
                break;
            case R.id.image_child_plus:
                mChildNum++;
                break;
        }
        mTvAdultNum.setText("" + mAdultNum);
        mTvChildNum.setText("" + mChildNum);
        updateTotalPrice();
        // All four states are rechecked because changing one count moves the other's upper limit,
        // which is stock minus this count.
        updateAdultPlusState(v.getId());
        updateAdultMinusState(v.getId());
        updateChildPlusState(v.getId());
        updateChildMinusState(v.getId());
    }

    /**
     * The adult upper limit is the smaller of max and stock minus children; for example, max 5,
     * stock 6 and 2 children give 4. At or above the limit, the count is set to it and plus is
     * disabled.
     */
    private void updateAdultPlusState(int id) {
        int adultMax;
        if (mOrderSelect.max <= mOrderSelect.stock - mChildNum) {
            adultMax = mOrderSelect.max;
        } else {
            adultMax = mOrderSelect.stock - mChildNum;
        }
        if (mAdultNum >= adultMax) {
            mAdultNum = adultMax;
            disableAdultPlus();
        } else {
            enableAdultPlus();
        }
    }

    /**
     * At or below min, the count is set to min and minus is disabled.
     */
    private void updateAdultMinusState(int id) {
        if (mAdultNum <= mOrderSelect.min) {
            mAdultNum = mOrderSelect.min;
            disableAdultMinus();
        } else {
            enableAdultMinus();
        }
    }

    /**
     * The child upper limit is the smaller of child_max and stock minus adults; for example,
     * child_max 3, stock 6 and 4 adults give 2.
     */
    private void updateChildPlusState(int id) {
        int childMax;
        if (mOrderSelect.child_max <= mOrderSelect.stock - mAdultNum) {
            childMax = mOrderSelect.child_max;
        } else {
            childMax = mOrderSelect.stock - mAdultNum;
        }
        if (mChildNum >= childMax) {
            mChildNum = childMax;
            disableChildPlus();
        } else {
            enableChildPlus();
        }
    }

    /**
     * At or below child_min, the count is set to child_min and minus is disabled.
     */
    private void updateChildMinusState(int id) {
        if (mChildNum <= mOrderSelect.child_min) {
            mChildNum = mOrderSelect.child_min;
            disableChildMinus();
        } else {
            enableChildMinus();
        }
    }

    // 获取大人数量
    public int getAdultNum() {
        return mAdultNum;
    }

    /**
     * 获取小孩数量
     */
    public int getChildNum() {
        return mChildNum;
    }

    /**
     * The value is current only after getTotalPrice has run, which happens in bind and on every
     * tap.
     */
    public int getSingleRoomPersonNum() {
        return mSingleRoomPersonNum;
    }

    /**
     * Price is adults × adultPrice + children × child_price + a single-room charge. Adults fill
     * rooms of beds_per_room, and each empty bed in the last room costs bed_price. Example: 3
     * adults at 1000, 1 child at 500, 2 beds per room, bed_price 200 → remainder 1, one empty bed,
     * total 200 + 3000 + 500 = 3700. Children never add to the room charge, and a beds_per_room of
     * 0 (no room data) charges no room. mSingleRoomPersonNum is 0 when the remainder is 0.
     */
    public float getTotalPrice() {
        int remainder = mOrderSelect.beds_per_room > 0 ? mAdultNum % mOrderSelect.beds_per_room : 0;
        float priceDifference = 0;
        mSingleRoomPersonNum = 0;
        if (remainder != 0) {
            mSingleRoomPersonNum = mOrderSelect.beds_per_room - remainder;
            priceDifference = mOrderSelect.bed_price * mSingleRoomPersonNum;
        }
        mTotalPrice = priceDifference + (mAdultNum * mOrderSelect.adultPrice + mChildNum * mOrderSelect.child_price);
        return mTotalPrice;
    }

    /**
     * Writes the total through the price format string and makes the total view visible if it was
     * hidden.
     */
    private void updateTotalPrice() {
        String totalPrice = PhoneHelper.formatFloat(getTotalPrice());
        mTvTotalPrice.setText(String.format(mContext.getString(R.string.price), totalPrice));
        if (mTvTotalPrice.getVisibility() != VISIBLE)
            mTvTotalPrice.setVisibility(VISIBLE);
    }

    /**
     * Enabled buttons use the btn_plus or btn_minus drawable and disabled ones the enable_false
     * mipmap; each helper changes the image and the enabled flag together.
     */
    private void enableAdultPlus() {
        Drawable plusDrawable = this.getResources().getDrawable(R.drawable.btn_plus);
        mAdultPlusImage.setImageDrawable(plusDrawable);
        mAdultPlusImage.setEnabled(true);
    }

    private void disableAdultPlus() {
        Drawable plusDrawable = this.getResources().getDrawable(R.mipmap.icon_plus_enable_false);
        mAdultPlusImage.setImageDrawable(plusDrawable);
        mAdultPlusImage.setEnabled(false);
    }

    private void enableAdultMinus() {
        Drawable minusDrawable = this.getResources().getDrawable(R.drawable.btn_minus);
        mAdultMinusImage.setImageDrawable(minusDrawable);
        mAdultMinusImage.setEnabled(true);
    }

    private void disableAdultMinus() {
        Drawable minusDrawable = this.getResources().getDrawable(R.mipmap.icon_minus_enable_false);
        mAdultMinusImage.setImageDrawable(minusDrawable);
        mAdultMinusImage.setEnabled(false);
    }

    private void enableChildPlus() {
        Drawable plusDrawable = this.getResources().getDrawable(R.drawable.btn_plus);
        mChildPlusImage.setImageDrawable(plusDrawable);
        mChildPlusImage.setEnabled(true);
    }

    private void disableChildPlus() {
        Drawable plusDrawable = this.getResources().getDrawable(R.mipmap.icon_plus_enable_false);
        mChildPlusImage.setImageDrawable(plusDrawable);
        mChildPlusImage.setEnabled(false);
    }

    private void enableChildMinus() {
        Drawable minusDrawable = this.getResources().getDrawable(R.drawable.btn_minus);
        mChildMinusImage.setImageDrawable(minusDrawable);
        mChildMinusImage.setEnabled(true);
    }

    private void disableChildMinus() {
        Drawable minusDrawable = this.getResources().getDrawable(R.mipmap.icon_minus_enable_false);
        mChildMinusImage.setImageDrawable(minusDrawable);
        mChildMinusImage.setEnabled(false);
    }

    /**
     * 获取大人UI控件
     */
    public TextView getTvAdultPrice() {
        return mTvAdultPrice;
    }

    /**
     * 获取小孩UI控件
     */
    public TextView getTvChildPrice() {
        return mTvChildPrice;
    }

    /**
     * Replaces the view that updateTotalPrice writes to; bind also sets this view, so a later bind
     * overrides it.
     */
    public void setTvTotalPrice(TextView textView) {
        this.mTvTotalPrice = textView;
    }
}
