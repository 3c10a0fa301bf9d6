/*
 * Renders a vertically scrolling booking calendar: for each month in the supplied list it adds a
 * year and month header, a Sunday-first grid of seven-column rows, and a divider, and fills each
 * cell with price and stock from that month's days. The two-argument constructor shows a loading
 * dialog and posts a LoadCalendarTask to loadHandler. That task sends the list back as a message,
 * and CalendarHandler then calls buildCalendar and dismisses the dialog, so the grid is built on a
 * later turn of the handler's looper. Tapping a day that has data toggles its selection through
 * one of three click listeners, which report a DaysSelectMark to the listener given to
 * setCalendarDayItemClickListener.
 */
package cn.sydetia.business.order.wiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.update.CalendarUtils;
import cn.sydetia.business.order.model.calendar.Calendar;
import cn.sydetia.business.order.model.calendar.Days;
import cn.sydetia.business.order.model.calendar.DaysSelectMark;
import com.app.util.DialogFactory;

import java.util.List;

/**
 * 日历控件
 */
public class CalendarView extends ScrollView {
    /**
     * Vertical column that receives every header, week row and divider; it is the single direct
     * child this ScrollView holds, as a ScrollView allows only one.
     */
    private LinearLayout dayContainer;
    private Context context;
    /**
     * Months to render; package-private because LoadCalendarTask reads it to build its message,
     * and each element's year and month strings are joined and parsed as yyyyMM.
     */
    List<Calendar> calendars;
    /**
     * Read directly by the day click listeners at tap time; while it is null, taps still toggle a
     * cell's selection but nothing is notified.
     */
    OnCalendarDayClickListener calendarListener;
    /**
     * Created and shown only when the month list is non-empty, and dismissed by CalendarHandler
     * once the build finishes.
     */
    private Dialog loadingDialog;
    /**
     * Created in initView without an explicit looper, so the posted task and the message it sends
     * both run on the looper of the constructing thread.
     */
    CalendarHandler loadHandler;

    /**
     * Builds an empty view: no container, handler or dialog is created here, so nothing is drawn
     * unless the two-argument constructor is used.
     */
    public CalendarView(Context context) {
        super(context);
    }

    class CalendarHandler extends Handler {

        private CalendarHandler() {
        }

        /**
         * Receives the list that LoadCalendarTask places in msg.obj; the unchecked cast relies on
         * that being a List of Calendar.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            buildCalendar((List<Calendar>) msg.obj);
            // Dismissed only after every month has been added, so the dialog stays up for the
            // whole build.
            loadingDialog.dismiss();
        }
    }

    /**
     * The month list is stored before initView runs, because initView checks it to decide whether
     * to build anything at all.
     */
    public CalendarView(Context context, List<Calendar> calendars) {
        this(context);
        this.calendars = calendars;

        initView(context);
    }

    /**
     * The year and month strings must be four and two digits, since the result is parsed with the
     * pattern yyyyMMdd; a null month yields an empty string.
     */
    private String formatFirstDay(Calendar calendar) {
        if (calendar == null)
            return "";
        return calendar.year + calendar.month + "01";
    }

    /**
     * With a null or empty list only the context is stored, leaving the view empty with no dialog
     * shown.
     */
    private void initView(Context context) {
        this.context = context;
        if (calendars != null && calendars.size() > 0) {
            loadHandler = new CalendarHandler();
            loadingDialog = DialogFactory.createLoadingDialog(context, "", null);//显示正在加载等待框
            dayContainer = new LinearLayout(context);
            LinearLayout.LayoutParams dayContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dayContainer.setLayoutParams(dayContainerParams);
            dayContainer.setOrientation(LinearLayout.VERTICAL);
            addView(dayContainer);

            // The dialog is shown before the task is posted, so it stays visible until
            // CalendarHandler dismisses it.
            loadingDialog.show();
            // Posting instead of building inline defers the grid to a later message, after the
            // constructor has returned.
            loadHandler.post(new LoadCalendarTask(this));
        }
    }

    //初始化日历数据
    private void buildCalendar(List<Calendar> calendars) {
        // Each month adds, in order, one header, one row per week and one divider to dayContainer.
        if (calendars != null) {
            for (int i = 0; i < calendars.size(); i++) {
                LinearLayout headLayout = (LinearLayout) View.inflate(context, R.layout.calendar_head, null);
                dayContainer.addView(headLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tvCalYear = (TextView) headLayout.findViewById(R.id.tv_cal_year);
                TextView tvCalMonth = (TextView) headLayout.findViewById(R.id.tv_cal_month);
                tvCalYear.setText(calendars.get(i).year);
                tvCalMonth.setText(calendars.get(i).month);

                // Only the first of the month is needed: its weekday gives the number of leading
                // blank cells, and its calendar gives the month length.
                java.util.Calendar calendar = CalendarUtils.parseDate(formatFirstDay(calendars.get(i)), "yyyyMMdd");
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so offset is the count of
                // blank cells before day 1 in a Sunday-first row, from 0 to 6.
                int offset = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
                int currentMonthMaxDay = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                //获取当前月份所占行数
                int rows = (int) Math.ceil((offset + currentMonthMaxDay) / 7f);
                // Example: a month whose first day is a Wednesday has offset 3; with 31 days, rows
                // = ceil(34 / 7) = 5. A month has at least 28 days, so rows is at least 4 and the
                // first and last rows are never the same row.
                for (int k = 0; k < rows; k++) {
                    LinearLayout oneLayout = getOneLineDayLinearLayout();
                    //第一行有可能其中几天是上个月的 ，依次需要 隐藏
                    if (k == 0) {
                        // Cells before offset belong to the previous month and are hidden and
                        // disabled, while cell m at or after offset shows day m - offset + 1.
                        for (int m = 0; m < 7; m++) {
                            LinearLayout dayItem = (LinearLayout) oneLayout.getChildAt(m);//获取每一天item
                            LinearLayout layoutItem = (LinearLayout) dayItem.findViewById(R.id.layout_item);
                            TextView tvDay = (TextView) layoutItem.findViewById(R.id.tv_day);
                            TextView tvPrice = (TextView) layoutItem.findViewById(R.id.tv_price);
                            TextView tvStock = (TextView) layoutItem.findViewById(R.id.tv_stock);
                            if (m >= offset) {
                                // First-row days run from 1 to 7, so the zero prefix always gives
                                // two-digit text such as "03".
                                String day = "0" + (m - offset + 1);
                                tvDay.setText(day);
                                Days result = null;
                                DaysSelectMark dsm = new DaysSelectMark();
                                //第一行的偏移量之后的，如果在list中找到了该日期则显示 如果没有找到 则 隐藏
                                for (int p = 0; p < calendars.get(i).days.size(); p++) {
                                    // Matching uses exact string equality, so a days entry must
                                    // use the same two-digit text. The first match wins, and its
                                    // index in the month's list and the month's index are recorded
                                    // in the mark.
                                    if (calendars.get(i).days.get(p).day.equals(day)) {
                                        result = calendars.get(i).days.get(p);//找到日期
                                        dsm.date = calendars.get(i).year + calendars.get(i).month + day;
                                        dsm.dayIndex = p;
                                        dsm.monthIndex = i;
                                        dsm.year = calendars.get(i).year;
                                        dsm.month = calendars.get(i).month;
                                        dsm.day = day;//第几天
                                        break;
                                    }
                                }
                                if (result != null) {
                                    // Stock of 10 or more reads as ample. Stock of 0 or below
                                    // marks the day sold out in grey, hides the price and disables
                                    // the cell. Stock from 1 to 9 shows the count.
                                    tvPrice.setText(String.format(context.getString(R.string.rmb_qi), result.price));
                                    if (result.stock >= 10) {//若库存大于等于10个 则 显示余位充足 否者显示余位
                                        tvStock.setText("余位充足");
                                    } else if (result.stock <= 0) {//售罄时日期和库存改为灰色
                                        tvStock.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                                        tvDay.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                                        tvStock.setText("售罄");
                                        tvPrice.setVisibility(View.INVISIBLE);
                                        dayItem.setEnabled(false);
                                    } else {
                                        tvStock.setText(String.format(context.getString(R.string.stock_d), result.stock));
                                    }
                                    //之前选择过的 显示高亮
                                    if (result.isSelect) {
                                        dayItem.setSelected(true);
                                    } else {
                                        dayItem.setSelected(false);
                                    }
                                    // First-row cells use SelectDayClickListener, which writes the
                                    // new selection into the mark on each tap; here the mark's
                                    // isSelect keeps its default.
                                    dayItem.setOnClickListener(new SelectDayClickListener(this, dayItem, dsm));

                                } else {
                                    // A date in the grid with no matching data entry is greyed
                                    // out, has its price and stock hidden, and cannot be selected.
                                    tvPrice.setVisibility(View.INVISIBLE);
                                    tvStock.setVisibility(View.INVISIBLE);
                                    dayItem.setEnabled(false);
                                    tvDay.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                                }

                            } else {
                                // A leading cell from the previous month has its content made
                                // invisible rather than gone, so the following cells keep their
                                // columns.
                                layoutItem.setVisibility(View.INVISIBLE);
                                dayItem.setEnabled(false);
                            }
                        }
                    } else if (k == (rows - 1)) {
                        //最后一行的天数 = 本月天数 - 中间各行的天数 - 第一行的天数
                        int lastRowDays = currentMonthMaxDay - 7 * (rows - 2) - (7 - offset);
                        // In the example (offset 3, 31 days, 5 rows), the last row holds 31 - 7 *
                        // 3 - (7 - 3) = 6 days, the 26th to the 31st; cells from lastRowDays
                        // onward are hidden.
                        for (int m = 0; m < 7; m++) {
                            LinearLayout dayItem = (LinearLayout) oneLayout.getChildAt(m);
                            LinearLayout layoutItem = (LinearLayout) dayItem.findViewById(R.id.layout_item);
                            TextView tvDay = (TextView) layoutItem.findViewById(R.id.tv_day);
                            TextView tvPrice = (TextView) layoutItem.findViewById(R.id.tv_price);
                            TextView tvStock = (TextView) layoutItem.findViewById(R.id.tv_stock);
                            if (m < lastRowDays) {
                                // The day for row k, column m is 7 - offset + (k - 1) * 7 + m + 1.
                                // Since k is at least 3 here, the last row starts at day 16 or
                                // later, so this unpadded text always has two digits.
                                String day = "" + (7 - offset + (k - 1) * 7 + m + 1);
                                tvDay.setText(day);
                                Days result = null;
                                DaysSelectMark dsm = new DaysSelectMark();
                                for (int p = 0; p < calendars.get(i).days.size(); p++) {
                                    if (calendars.get(i).days.get(p).day.equals(day)) {
                                        result = calendars.get(i).days.get(p);
                                        dsm.date = calendars.get(i).year + calendars.get(i).month + day;
                                        dsm.dayIndex = p;
                                        dsm.monthIndex = i;
                                        dsm.year = calendars.get(i).year;
                                        dsm.month = calendars.get(i).month;
                                        dsm.day = day;//第几天
                                        // The mark's isSelect is set to the opposite of the stored
                                        // day's isSelect, and DayClickListener does not change it
                                        // afterwards.
                                        if (calendars.get(i).days.get(p).isSelect) {
                                            dsm.isSelect = false;
                                        } else {
                                            dsm.isSelect = true;
                                        }
                                        break;
                                    }
                                }
                                if (result != null) {
                                    tvPrice.setText(String.format(context.getString(R.string.rmb_qi), result.price));
                                    if (result.stock >= 10) {
                                        tvStock.setText("余位充足");
                                    } else if (result.stock <= 0) {//售罄时日期和库存改为灰色
                                        tvStock.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                                        tvDay.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                                        tvStock.setText("售罄");
                                        tvPrice.setVisibility(View.INVISIBLE);
                                        dayItem.setEnabled(false);
                                    } else {
                                        tvStock.setText(String.format(context.getString(R.string.stock_d), result.stock));
                                    }
                                    if (result.isSelect) {
                                        dayItem.setSelected(true);
                                    } else {
                                        dayItem.setSelected(false);
                                    }
                                    // Last-row cells use DayClickListener, which toggles the
                                    // cell's selected state but leaves the mark unchanged.
                                    dayItem.setOnClickListener(new DayClickListener(this, dayItem, dsm));
                                } else {
                                    tvPrice.setVisibility(View.INVISIBLE);
                                    tvStock.setVisibility(View.INVISIBLE);
                                    dayItem.setEnabled(false);
                                    tvDay.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                                }
                            } else {
                                layoutItem.setVisibility(View.INVISIBLE);
                                dayItem.setEnabled(false);
                            }

                        }
                    } else {
                        for (int m = 0; m < 7; m++) {
                            LinearLayout dayItem = (LinearLayout) oneLayout.getChildAt(m);
                            LinearLayout layoutItem = (LinearLayout) dayItem.findViewById(R.id.layout_item);
                            TextView tvDay = (TextView) layoutItem.findViewById(R.id.tv_day);
                            TextView tvPrice = (TextView) layoutItem.findViewById(R.id.tv_price);
                            TextView tvStock = (TextView) layoutItem.findViewById(R.id.tv_stock);
                            String day;
                            // Middle rows are always full; in the example, row 1 column 0 gives 7
                            // - 3 + 0 + 0 + 1 = 5.
                            int dayNum = (7 - offset + (k - 1) * 7 + m + 1);
                            // Days below 10 get a leading zero, so the text matches the two-digit
                            // form in the days list.
                            if (dayNum < 10) {
                                day = "0" + dayNum;
                            } else {
                                day = "" + dayNum;
                            }
                            tvDay.setText(day);
                            Days result = null;
                            DaysSelectMark dsm = new DaysSelectMark();
                            for (int p = 0; p < calendars.get(i).days.size(); p++) {
                                if (calendars.get(i).days.get(p).day.equals(day)) {
                                    result = calendars.get(i).days.get(p);
                                    dsm.date = calendars.get(i).year + calendars.get(i).month + day;
                                    dsm.dayIndex = p;
                                    dsm.monthIndex = i;
                                    dsm.year = calendars.get(i).year;
                                    dsm.month = calendars.get(i).month;
                                    dsm.day = day;//第几天
                                    // As in the last row, isSelect is preset to the inverse of the
                                    // stored day's state.
                                    if (calendars.get(i).days.get(p).isSelect) {
                                        dsm.isSelect = false;
                                    } else {
                                        dsm.isSelect = true;
                                    }
                                    break;
                                }
                            }
                            if (result != null) {
                                tvPrice.setText(String.format(context.getString(R.string.rmb_qi), result.price));
                                if (result.stock >= 10) {
                                    tvStock.setText("余位充足");
                                } else if (result.stock <= 0) {
                                    tvStock.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                                    tvDay.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                                    tvStock.setText("售罄");
                                    tvPrice.setVisibility(View.INVISIBLE);
                                    dayItem.setEnabled(false);
                                } else {
                                    tvStock.setText(String.format(context.getString(R.string.stock_d), result.stock));
                                }
                                if (result.isSelect) {
                                    dayItem.setSelected(true);
                                } else {
                                    dayItem.setSelected(false);
                                }
                                // Middle-row cells use DayToggleClickListener, which, like
                                // DayClickListener, toggles only the cell's selected state.
                                dayItem.setOnClickListener(new DayToggleClickListener(this, dayItem, dsm));
                            } else {
                                tvPrice.setVisibility(View.INVISIBLE);
                                tvStock.setVisibility(View.INVISIBLE);
                                dayItem.setEnabled(false);
                                tvDay.setTextColor(context.getResources().getColor(R.color.tv_color_j));
                            }
                        }
                    }
                    // The row is added only after all seven cells are configured, below the header
                    // and any earlier rows of the month.
                    dayContainer.addView(oneLayout);

                }
                // 添加分隔线
                View view = LayoutInflater.from(context).inflate(R.layout.layout_divider, null);
                // One divider follows each month's last row.
                dayContainer.addView(view);
            }
        }
    }

    /**
     * Creates one week row of seven item_calendar cells; zero width with weight 1 gives each cell
     * an equal seventh of the row, and buildCalendar relies on getChildAt(0) to getChildAt(6)
     * returning them in column order.
     */
    private LinearLayout getOneLineDayLinearLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        for (int i = 0; i < 7; i++) {
            LinearLayout dayItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
            LinearLayout.LayoutParams itemDayParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            dayItem.setLayoutParams(itemDayParams);
            layout.addView(dayItem, i);
        }
        return layout;
    }

    /**
     * Can be set before or after the build, because the click listeners read calendarListener only
     * when a tap happens.
     */
    public void setCalendarDayItemClickListener(OnCalendarDayClickListener listener) {
        calendarListener = listener;
    }


    /**
     * Receives the DaysSelectMark of a tapped day that had data; a mark whose date is null or
     * empty is never sent.
     */
    public interface OnCalendarDayClickListener {
        void onDayClick(DaysSelectMark dsm);
    }
}
