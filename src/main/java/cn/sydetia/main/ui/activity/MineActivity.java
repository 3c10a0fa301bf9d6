/*
 * Runs the "mine" screen. On each resume, bindViews lays out the logged-in or logged-out rows, and
 * loadContent asks for the unpaid order count when a user is logged in. The login action sheet,
 * the order list, the update check and the logout confirmation start from the row click handlers.
 * Closing the login sheet and confirming logout both call bindViews again, so the rows follow
 * UserSession without a restart.
 */
package cn.sydetia.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.order.ui.activity.OrderListActivity;
import cn.sydetia.business.order.update.UpdateChecker;
import cn.sydetia.business.order.update.UpdateDialogFragment;
import cn.sydetia.main.core.UserSession;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.DialogFactory;

import java.util.HashMap;
import java.util.Map;

public class MineActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout ordersLayout;
    /**
     * Package-private because MineOrderCountCallback sets its text and visibility.
     */
    TextView unpaidOrderNum;
    private ImageView loginArrow, phoneIcon;
    private TextView phoneText;
    private TextView loginHint;
    private RelativeLayout phoneLayout;
    private TextView updateHint;
    private RelativeLayout updateLayout;

    private RelativeLayout exitLayout;


    /**
     * Package-private and final because MineDismissListener and MineLogoutListener call it too. It
     * reads the login state fresh from UserSession each time.
     */
    final void bindViews() {
        if (UserSession.getInstance().isLoggedIn()) {
            exitLayout.setVisibility(View.VISIBLE);

            phoneIcon.setVisibility(View.VISIBLE);
            // A logged-in user's phone row is disabled, so tapping it no longer opens the login
            // sheet.
            phoneLayout.setEnabled(false);//不可再点击
            // The row shows the user's name.
            phoneText.setText(UserSession.getInstance().getUser().user_name);

            loginHint.setVisibility(View.GONE);
            loginArrow.setVisibility(View.GONE);
        } else {
            exitLayout.setVisibility(View.GONE);
            phoneIcon.setVisibility(View.VISIBLE);

            phoneLayout.setEnabled(true);//可点击
            // This text reads "You haven't logged in yet."
            phoneText.setText("您还没有登录哦");
            loginHint.setVisibility(View.VISIBLE);
            // The count is hidden here because loadContent sends no request for a logged-out user.
            unpaidOrderNum.setVisibility(View.GONE);
            loginArrow.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Re-binding on dismiss lets a login made in the sheet show at once, and the count request
     * then runs for the new user.
     */
    private void showLoginDialog() {
        Dialog dialog = DialogFactory.createDefaultActionSheet(context);
        dialog.setOnDismissListener(new MineDismissListener(this));
        dialog.show();
    }

    @Override
    protected View createContentView(Context context) {
        // The view is also kept in contentView before it is returned.
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_mine, null);
        return contentView;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        loginArrow = (ImageView) findViewById(R.id.icon_right_login);
        phoneIcon = (ImageView) findViewById(R.id.image_icon_phone);
        phoneText = (TextView) findViewById(R.id.tv_phone_num);
        loginHint = (TextView) findViewById(R.id.tv_login_hint);
        unpaidOrderNum = (TextView) findViewById(R.id.tv_order_num_no_pay);

        // The unpaid count and the update hint start hidden; only MineOrderCountCallback shows the
        // count.
        unpaidOrderNum.setVisibility(View.GONE);

        updateHint = (TextView) findViewById(R.id.tv_version_update_hint);

        updateHint.setVisibility(View.GONE);

        phoneLayout = (RelativeLayout) findViewById(R.id.layout_phone);
        phoneLayout.setOnClickListener(this);


        ordersLayout = (RelativeLayout) findViewById(R.id.layout_my_orders);
        ordersLayout.setOnClickListener(this);

        updateLayout = (RelativeLayout) findViewById(R.id.layout_check_update);
        updateLayout.setOnClickListener(this);

        exitLayout = (RelativeLayout) findViewById(R.id.layout_exit);
        exitLayout.setOnClickListener(this);


    }

    @Override
    protected void readArguments() {
        // The title bar's back option is set here, and its title is set to an empty string.
        getTitleBar().setOptions(new MineBackListener(this));
        getTitleBar().setTitleText("");
    }

    @Override
    protected void loadContent() {
        // Nothing is sent while logged out, and no loading indicator appears.
        if (UserSession.getInstance().isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            // The user id is turned into a string with "" + id. Both values go out as request
            // headers through replaceHeaders, not as URL parameters.
            params.put("userId", "" + UserSession.getInstance().getUser().id);
            params.put("accessToken", UserSession.getInstance().getUser().access_token);
            // The matching hideLoading is the first thing MineOrderCountCallback does, on success
            // and on failure.
            showLoading();
            new GsonRequest<>("https://mobile.tours.example/user/api-order/get-unpay-num", new MineOrderCountRequest(this).getType())
                    .setCallback(new MineOrderCountCallback(this))
                    .setTag(getSelf())
                    .replaceHeaders(params)
                    .addToQueue();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_phone:
                showLoginDialog();
                break;
            case R.id.layout_my_orders:
                com.umeng.analytics.MobclickAgent.onEvent(context, "CCTMyToMyOrderListAllButtonClickEvent");
                // A logged-out tap on "my orders" opens the login sheet instead of the order list.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(MineActivity.this, OrderListActivity.class);
                    startActivity(intent);
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.layout_check_update:
                // A check started from this button passes true; the automatic check in
                // MainActivity passes false.
                UpdateChecker updateChecker = new UpdateChecker(this, true);
                updateChecker.checkUpdate();
                break;
            case R.id.layout_exit:
                // The dialog asks "Are you sure you want to log out?". The session ends only when
                // MineLogoutListener.onConfirm runs.
                UpdateDialogFragment.show(MineActivity.this.getSupportFragmentManager(),
                        "您确定要退出登录吗?",
                        "",
                        "",
                        new MineLogoutListener(this));
                break;

            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // Refreshing here means a change made on another screen, such as paying an order, shows up
        // when the user comes back.
        super.onResume();
        bindViews();
        loadContent();
    }


}
