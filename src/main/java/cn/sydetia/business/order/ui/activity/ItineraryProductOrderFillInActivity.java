/*
 * Collects the details of a tour order: the user picks a plan from a row of text views, a
 * departure date from a calendar screen and contact data, and the activity builds an
 * OrderPlaceModel that it hands to the confirm screen. readArguments seeds the model from the
 * launching bundle, and loadContent requests the product's calendar data. After that, onItemClick,
 * onActivityResult, updateForDate and updatePrices keep the plan views, the date label and the
 * price views consistent with each other. The shared state is the chosen plan (tripId,
 * planCalendar), the chosen date string used as a key into calendarData.details, and orderModel,
 * which every step writes into. The Next button checks the fields in a fixed order and only then
 * forwards the model.
 */
package cn.sydetia.business.order.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.model.calendar.Calendar;
import cn.sydetia.business.order.model.calendar.CalendarData;
import cn.sydetia.business.order.model.calendar.DaysSelectMark;
import cn.sydetia.business.order.model.calendar.OrderSelectBean;
import cn.sydetia.business.order.model.calendar.Plans;
import cn.sydetia.business.order.model.placeorder.OrderPlaceModel;
import cn.sydetia.business.order.wiget.SelectAdultAndChildNum;
import cn.sydetia.main.net.request.JsonRequest;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.ui.activity.base.WebViewActivity;
import cn.sydetia.main.utils.PhoneHelper;
import cn.sydetia.main.utils.RegexUtils;
import cn.sydetia.main.utils.ToastUtils;

import com.app.util.JsonUtil;
import com.app.wiget.MultipleViewGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 行程产品下单填写信息界面
 */
public class ItineraryProductOrderFillInActivity extends BaseActivity implements View.OnClickListener, MultipleViewGroup.OnMultipleTVItemClickListener {
    public static final String TAG = ItineraryProductOrderFillInActivity.class.getSimpleName();

    private RelativeLayout departureTimeLayout;
    private RelativeLayout nextLayout;
    private RelativeLayout checkoutLayout;
    private LinearLayout beforeBookTimeLayout;
    private SelectAdultAndChildNum adultChildNumSelector;

    private TextView productNameView;
    private TextView salePriceView;
    private TextView bookBeforeView;
    private TextView departureTimeView;
    private TextView netAgreementView;
    private TextView orderPriceView;
    private ImageView checkboxImage;
    private EditText contactEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText noteEdit;

    /**
     * Hosts the plan text views; a click on one comes back through onItemClick with its position.
     */
    MultipleViewGroup multipleViewGroup;

    private String productName;
    private String productPrice;
    private String departureCity;
    private String productId;

    /**
     * The code reads plans (each with trip_id, name and calendar), calendar, and details, a JSON
     * object keyed by date string whose values map trip id strings to the price data parsed as
     * OrderSelectBean.
     */
    CalendarData calendarData;// 存储整个日历数据
    /**
     * Index i here is always treated as the view for calendarData.plans index i, and every element
     * is cast to TextView.
     */
    List<View> planViews;// 存储整个套餐视图
    /**
     * Null while no plan is chosen, and onClick then falls back to the full product calendar.
     */
    private List<Calendar> planCalendar;// 存储选择套餐对应的日历

    /**
     * Null or empty means no date is chosen; otherwise it is the key looked up in
     * calendarData.details.
     */
    private String selectedDate;// 出行时间

    private DaysSelectMark selectedDayMark;// 已选择天的对象数据
    /**
     * Zero means no plan is chosen; both the Next button and updateForDate test for it.
     */
    private int tripId;// 套餐id

    /**
     * Created in readArguments and filled in step by step, then sent as the extra named data to
     * the confirm screen.
     */
    private OrderPlaceModel orderModel;



    @Override
    protected View createContentView(Context context) {
        // Inflated with no parent; the inherited contentView field keeps it so that setupContent
        // can find its child views.
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_initerary_product_order_fill_in, null);
        return contentView;
    }
    /**
     * 设置布局内容
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // Must run before readArguments, which writes the product name and price into views found
        // here.
        productNameView = (TextView)contentView.findViewById(R.id.tv_product_name);
        salePriceView = (TextView)contentView.findViewById(R.id.tv_sale_price);
        bookBeforeView = (TextView)contentView.findViewById(R.id.tv_book_before);
        departureTimeView = (TextView)contentView.findViewById(R.id.tv_departure_time);
        netAgreementView = (TextView)contentView.findViewById(R.id.tv_net_agreement);
        netAgreementView.setOnClickListener(this);
        orderPriceView = (TextView)contentView.findViewById(R.id.tv_order_price);
        // The order price view starts hidden and is handed to the person selector in updatePrices.
        orderPriceView.setVisibility(View.GONE);
        checkboxImage = (ImageView)contentView.findViewById(R.id.image_checkbox);
        // The agreement box starts ticked, so the Next button passes that check unless the user
        // unticks it.
        checkboxImage.setSelected(true);

        contactEdit = (EditText)contentView.findViewById(R.id.et_contact);
        phoneEdit = (EditText)contentView.findViewById(R.id.et_phone_num);
        emailEdit = (EditText)contentView.findViewById(R.id.et_email);
        noteEdit = (EditText)contentView.findViewById(R.id.et_note);
        multipleViewGroup = (MultipleViewGroup)contentView.findViewById(R.id.multiple_view_group);
        adultChildNumSelector = (SelectAdultAndChildNum)contentView.findViewById(R.id.select_adult_child_num);
        // Hidden until updatePrices receives price data for a plan and a date.
        adultChildNumSelector.setVisibility(View.GONE);

        departureTimeLayout = (RelativeLayout)contentView.findViewById(R.id.layout_select_departure_time);
        beforeBookTimeLayout = (LinearLayout)contentView.findViewById(R.id.layout_before_book_time);
        beforeBookTimeLayout.setVisibility(View.GONE);
        nextLayout = (RelativeLayout)contentView.findViewById(R.id.layout_next);
        checkoutLayout = (RelativeLayout)contentView.findViewById(R.id.layout_image_checkout);
        checkoutLayout.setOnClickListener(this);
        departureTimeLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        multipleViewGroup.setOnMultipleTVItemClickListener(this);
    }

    /**
     * 请求套餐日历数据
     */
    private void requestCalendarData() {
        // The product id is sent as a request header rather than in the URL, and the reply goes to
        // CalendarDataCallback, which is given this activity.
        showLoading();
        new JsonRequest("http://app.travel.example/product/api-product/get-calendar-data")
                .setCallback(new CalendarDataCallback(this))
                .setTag(getSelf())
                .addHeader("product_id", productId)
                .addToQueue();

    }
    /**
     * 套餐选项点击事件监听
     */
    @Override
    public void onItemClick(View v, int position) {
        // Clicking the plan that is already selected deselects it only when there is more than one
        // plan view; with a single plan the else branch runs and the plan stays selected.
        if (v.isSelected() && planViews!=null && planViews.size()>1) {
            // Clearing the plan resets tripId to zero and hides the prices, so Next refuses to
            // continue until a plan is picked again.
            planCalendar = null;
            tripId = 0;
            orderModel.trip_id=null;
            orderModel.productPlan=null;
            v.setSelected(false);
            ((TextView)v).setTextColor(getResources().getColor(R.color.tv_color_b));
            // 价格界面更新
            updatePrices(null);
        } else {

            // position is used as the index into both calendarData.plans and planViews.
            Plans plans = calendarData.plans.get(position);
            planCalendar = plans.calendar;
            tripId = plans.trip_id;
            orderModel.trip_id=String.valueOf(tripId);
            orderModel.productPlan=plans.name;
            v.setSelected(true);
            ((TextView)v).setTextColor(getResources().getColor(R.color.tv_color_d));
            // Every other plan is deselected and recoloured by its enabled state; disabled plans
            // are those that updateForDate found without a price on the chosen date.
            for (int i=0;i<planViews.size();i++) {
                if (i!=position) {
                    planViews.get(i).setSelected(false);
                    if (planViews.get(i).isEnabled()) {
                        ((TextView)planViews.get(i)).setTextColor(getResources().getColor(R.color.tv_color_b));
                    } else {
                        ((TextView)planViews.get(i)).setTextColor(getResources().getColor(R.color.tv_color_j));
                    }

                }
            }

            // Prices are refreshed only when a date is chosen and that date has an entry for the
            // new plan; if it has none, the price views stay as they were.
            if (selectedDate!=null && calendarData!=null && calendarData.details!=null && calendarData.details.optJSONObject(selectedDate)!=null ) {
                JSONObject dayDetails = calendarData.details.optJSONObject(selectedDate);
                if (dayDetails != null) {
                    JSONObject planDetails = dayDetails.optJSONObject(String.valueOf(plans.trip_id));
                    if (planDetails != null) {
                        // 更新所有的价格界面
                        updatePrices(JsonUtil.parseObject(planDetails.toString(), OrderSelectBean.class));
                    }
                }
            }
        }
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void readArguments() {
        orderModel = new OrderPlaceModel();
        /** 传入的基础数据 */
        Bundle bundle = getIntent().getBundleExtra("data");
        // product_departure：产品出发地
        productName = bundle.getString("productName");
        productPrice = bundle.getString("productPrice");
        departureCity = bundle.getString("product_departure");
        productId = bundle.getString("productId");
        orderModel.productName=productName;
        orderModel.product_id=productId;

        productNameView.setText(productName);
        salePriceView.setText(productPrice);

        // 设置titleBar
        getTitleBar().setOptions(new ItineraryFillInBackOption(this));
        // A missing departure city shows as the text null followed by the suffix, because Java
        // string concatenation turns null into null.
        getTitleBar().setTitleText(departureCity+"出发");
        orderModel.productDeparture=departureCity;
    }
    @Override
    protected void loadContent() {
        // The calendar data arrives asynchronously, so until then onClick finds no calendar lists
        // and shows the no-schedule toast instead of opening the picker.
        requestCalendarData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from CalendarActivity, started in onClick, and code 1 comes from
        // the agreement web page.
        switch (requestCode) {
            // 选择时间
            case 0:
                switch (resultCode) {
                    // Only result code 200 carries a chosen day; any other code leaves the date
                    // state untouched.
                    case 200:

                        selectedDayMark = (DaysSelectMark)data.getSerializableExtra("day_mark");
                        // After either branch, updateForDate runs first and may pick a plan and
                        // set planCalendar, and refreshSelectedDays then marks the chosen day in
                        // that calendar as well.
                        if (selectedDayMark!=null) {
                            // isSelect false means the user unselected the day, so the date, its
                            // label and the year, month and day in the model are cleared.
                            if (selectedDayMark.isSelect) {
                                selectedDate = selectedDayMark.date;
                                // The label joins year, month and day with the Chinese unit
                                // characters for each.
                                departureTimeView.setText(selectedDayMark.year+"年"+selectedDayMark.month+"月"+selectedDayMark.day+"日");
                                departureTimeView.setTextColor(getResources().getColor(R.color.tv_color_a));
                                orderModel.year=selectedDayMark.year;
                                orderModel.month=selectedDayMark.month;
                                orderModel.day=selectedDayMark.day;
                            } else {
                                selectedDate = null;
                                departureTimeView.setText("请选择出发日期");
                                departureTimeView.setTextColor(getResources().getColor(R.color.tv_color_j));
                                orderModel.year=null;
                                orderModel.month=null;
                                orderModel.day=null;
                            }
                            // 更新界面
                            updateForDate(selectedDate);
                            // 更新选择天的状态
                            refreshSelectedDays();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // 选择协议
            case 1:
                // Coming back from the agreement page ticks the box whatever the result code is.
                checkboxImage.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 选择出发日期
            case R.id.layout_select_departure_time:
                // The chosen plan's calendar takes priority; without a plan, the whole product
                // calendar is shown. Both lists are cast to ArrayList for the parcelable extra.
                if (planCalendar!=null && planCalendar.size()>0) {
                    Intent intent = new Intent(ItineraryProductOrderFillInActivity.this, CalendarActivity.class);
                    intent.putParcelableArrayListExtra("calendar", (ArrayList<Calendar>)planCalendar);
                    startActivityForResult(intent,0);
                } else if (calendarData!=null && calendarData.calendar!=null && calendarData.calendar.size()>0) {
                    Intent intent = new Intent(ItineraryProductOrderFillInActivity.this, CalendarActivity.class);
                    intent.putParcelableArrayListExtra("calendar", (ArrayList<Calendar>)calendarData.calendar);
                    startActivityForResult(intent,0);
                } else {
                    ToastUtils.showToast(context, "暂无排期");
                }
                break;
            // 勾选我同意网签协议
            case R.id.layout_image_checkout:
                if (checkboxImage.isSelected()) {
                    checkboxImage.setSelected(false);
                } else {
                    checkboxImage.setSelected(true);
                }
                break;
            // 网签协议
            case R.id.tv_net_agreement:
                Intent intent = new Intent(ItineraryProductOrderFillInActivity.this, WebViewActivity.class);
                intent.putExtra("web_url","http://m.travel.example/about-us/sign_agreement.html");
                intent.putExtra("title","网签协议");
                // Started for result with code 1, so that returning ticks the agreement box.
                startActivityForResult(intent,1);
                break;
            // 下一步
            case R.id.layout_next:
                // The confirm event is logged on every tap; each failed check also logs the
                // failure event and shows a single toast, so only the first failing rule is
                // reported.
                MobclickAgent.onEvent(this, "CCTTourOrderInputConfirm");
                // Checks run in order: plan, date, agreement box, contact name, phone number, then
                // email.
                if (tripId == 0) {
                    ToastUtils.showToast(context, "请先选择套餐");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else if (TextUtils.isEmpty(selectedDate)) {
                    ToastUtils.showToast(context, "请先选择出行日期");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else if (!checkboxImage.isSelected()) {
                    ToastUtils.showToast(context, "请先确认阅读过网签协议");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else if (TextUtils.isEmpty(contactEdit.getText().toString())) {
                    ToastUtils.showToast(context, "请输入联系人");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else if (!RegexUtils.isValidName(contactEdit.getText().toString())) {
                    ToastUtils.showToast(context, "请输入中文或英文姓名");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtils.showToast(context, "请输入手机号码");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else if (!RegexUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                    ToastUtils.showToast(context, "请输入邮箱");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else if (!RegexUtils.isEmail(emailEdit.getText().toString().trim())) {
                    ToastUtils.showToast(context, "请输入正确的邮箱");
                    MobclickAgent.onEvent(this, "CCTTourOrderInputComfirmFailure");
                } else {
                    orderModel.contact_name = contactEdit.getText().toString();
                    orderModel.contact_phone = phoneEdit.getText().toString();
                    orderModel.contact_email = emailEdit.getText().toString().trim();
                    orderModel.contact_remark =  noteEdit.getText().toString();
                    // The person counts and the total come from the selector bound in
                    // updatePrices; the total is formatted with PhoneHelper.formatFloat like the
                    // unit prices.
                    orderModel.adult_num = adultChildNumSelector.getAdultNum();
                    orderModel.child_num = adultChildNumSelector.getChildNum();
                    orderModel.singleRoomPerson = adultChildNumSelector.getSingleRoomPersonNum();
                    orderModel.totalPrice = PhoneHelper.formatFloat(adultChildNumSelector.getTotalPrice());

                    // After the checks above, trip_id and day are normally set, so a product id
                    // missing from the launching bundle is the case that stops here, and the tap
                    // then ends with no message.
                    if (orderModel.product_id!=null && orderModel.trip_id!=null && orderModel.day!=null) {
                        Intent confirmIntent = new Intent(ItineraryProductOrderFillInActivity.this, ItineraryProductOrderConfirmActivity.class);
                        confirmIntent.putExtra("data",orderModel);
                        startActivity(confirmIntent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置价格视图
     * 设置人数
     * @param bean（根据当前日期查询的套餐中对应套餐的相关信息）
     */
    private void updatePrices (OrderSelectBean bean) {
        // A null bean means no plan is chosen or the plan has no price on the date, so the
        // lead-time row and the selector are hidden and the unit prices in the model are cleared.
        if (bean==null) {
            beforeBookTimeLayout.setVisibility(View.GONE);
            adultChildNumSelector.setVisibility(View.GONE);
            orderModel.adult_price=null;
            orderModel.child_price=null;
            orderModel.bed_price=null;
        } else {
            try {
                // book_before is parsed as an integer: 3 shows the lead time, 0 or a negative
                // value hides it, and null or non-numeric text throws, which is caught and also
                // hides it.
                if (Integer.valueOf(bean.book_before)>0) {
                    beforeBookTimeLayout.setVisibility(View.VISIBLE);
                    bookBeforeView.setText(bean.book_before);
                } else {
                    beforeBookTimeLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                beforeBookTimeLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
            adultChildNumSelector.setVisibility(View.VISIBLE);
            // bind gives the selector the bean and the order price view; onClick later reads the
            // person counts and the total back from the selector.
            adultChildNumSelector.bind(bean,orderPriceView);
            // price is text parsed with Float.valueOf outside the try above, so null or
            // non-numeric text throws here.
            orderModel.adult_price= PhoneHelper.formatFloat(Float.valueOf(bean.price).floatValue());
            orderModel.child_price = PhoneHelper.formatFloat(bean.child_price);
            orderModel.bed_price = PhoneHelper.formatFloat(bean.bed_price);

        }
    }

    /**
     * 日历套餐选择的时候更新界面
     * 选择日期的时候更新套餐的状态
     *  设置套餐选择的图标样式
     *  设置套餐选择图标的文字信息颜色
     *  设置套餐是否可以点击选择
     *  根据选择的天找到对应的套餐
     *  根据选择的天找到对应套餐的相关信息（价格，幼儿价格，床位价格...）
     *  更新界面，更新套餐对应信息的界面显示
     *
     */
    private void updateForDate(String selectedDate) {
        // With no date, every plan becomes selectable again; selected plans keep their highlight
        // colour and the others get the normal colour.
        if (TextUtils.isEmpty(selectedDate)) {
            if (planViews!=null) {
                for (int i = 0; i < planViews.size(); i++) {
                    planViews.get(i).setEnabled(true);
                    if (!planViews.get(i).isSelected()) {
                        ((TextView)planViews.get(i)).setTextColor(getResources().getColor(R.color.tv_color_b));
                    }
                }
            }
            // 更新所有的价格界面
            updatePrices(null);
        }else {
            // If details is missing, nothing on the page changes.
            if (calendarData.details!=null) {
                JSONObject dayDetails = calendarData.details.optJSONObject(selectedDate);
                if (dayDetails == null) {
                    // A date without an entry becomes an empty object, so every plan below gets
                    // disabled.
                    dayDetails = new JSONObject();
                }
                if (calendarData.plans!=null && planViews!=null) {
                    // 开始循环取出数据
                    int firstPlan = Integer.MAX_VALUE;
                    for (int i = 0; i < calendarData.plans.size(); i++) {
                        // Example: plans with trip ids 11, 22 and 33, and a date entry holding
                        // only the keys 22 and 33, disable view 0 and set firstPlan to 1.
                        JSONObject planDetails = dayDetails.optJSONObject(String.valueOf(calendarData.plans.get(i).trip_id));
                        // A plan without a price on this date is disabled; one with a price is
                        // enabled again.
                        if (planDetails == null) {
                            planViews.get(i).setEnabled(false);
                            ((TextView) planViews.get(i)).setTextColor(getResources().getColor(R.color.tv_color_j));
                        } else {
                            if (!planViews.get(i).isEnabled()) {
                                planViews.get(i).setEnabled(true);
                                ((TextView) planViews.get(i)).setTextColor(getResources().getColor(R.color.tv_color_b));
                            }
                            if (firstPlan == Integer.MAX_VALUE) {
                                firstPlan = i;
                            }
                        }
                    }
                    // When no plan is chosen, the first priced plan is selected automatically
                    // together with its calendar; in the example above, trip 22 is chosen.
                    if (tripId == 0 && firstPlan != Integer.MAX_VALUE) {
                        tripId = calendarData.plans.get(firstPlan).trip_id;
                        orderModel.trip_id=String.valueOf(tripId);
                        orderModel.productPlan=calendarData.plans.get(firstPlan).name;
                        planViews.get(firstPlan).setSelected(true);
                        ((TextView) planViews.get(firstPlan)).setTextColor(getResources().getColor(R.color.tv_color_d));
                        planCalendar = calendarData.plans.get(firstPlan).calendar;
                    }
                    // A chosen plan that is disabled on this date keeps its tripId but finds no
                    // details, so updatePrices receives null and hides the prices.
                    JSONObject planDetails = dayDetails.optJSONObject(String.valueOf(tripId));
                    // 更新所有的价格界面
                    updatePrices(planDetails == null ? null : JsonUtil.parseObject(planDetails.toString(), OrderSelectBean.class));
                }
            }
        }
    }
    /**
     * 在日历中只保留已选择的那一天为选中状态
     */
    private void markSelectedDay(List<Calendar> calendar) {
        // Nothing changes until a day result has been received from the calendar screen.
        if (selectedDayMark!=null) {
            if (calendar!=null) {
                for (int i = 0; i < calendar.size(); i++) {
                    // selectedDayMark.monthIndex and selectedDayMark.dayIndex are compared with list
                    // positions, so they index the calendar list and its days list rather than
                    // holding calendar values.
                    if (i!=selectedDayMark.monthIndex) {
                        // In the other months, days are cleared up to and including the first
                        // selected one, and the loop stops there, leaving the days after it as
                        // they were.
                        for (int j = 0; j < calendar.get(i).days.size(); j++) {
                            if (calendar.get(i).days.get(j).isSelect) {
                                calendar.get(i).days.get(j).isSelect = false;
                                break;
                            } else {
                                calendar.get(i).days.get(j).isSelect = false;
                            }
                        }
                    } else {
                        // In the chosen month, only the day at dayIndex takes the mark's isSelect
                        // value, and every other day is cleared.
                        for (int j = 0; j < calendar.get(i).days.size(); j++) {
                            if (j==selectedDayMark.dayIndex) {
                                if (selectedDayMark.isSelect) {
                                    calendar.get(i).days.get(j).isSelect = true;
                                } else {
                                    calendar.get(i).days.get(j).isSelect = false;
                                }
                            } else {
                                calendar.get(i).days.get(j).isSelect = false;
                            }
                        }
                    }
                }
            }

        }
    }
    /**
     * Marks both the chosen plan's calendar and the full product calendar, because onClick may
     * send either one to CalendarActivity, and parcelable extras carry copies, so the selection
     * has to be stored in the lists held here.
     */
    private void refreshSelectedDays() {
        if (selectedDayMark!=null) {
            if (planCalendar!=null) {
                markSelectedDay(planCalendar);
            }
            // calendarData is read without a null check; this is reached only after the calendar
            // screen returned a day, and onClick opens that screen only once calendar data exists.
            if (calendarData.calendar!=null) {
                markSelectedDay(calendarData.calendar);
            }
        }


    }
}
