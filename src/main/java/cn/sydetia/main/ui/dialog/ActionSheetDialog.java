/*
 * Drives a phone-number login inside a bottom sheet. Taps on get-code and on login both pass
 * through typedCode, which checks the phone before the code. Get-code then starts the countdown
 * and requests an SMS, and login posts the phone and code with GsonRequest. The reply returns
 * through onResult, which on success stores the user in UserSession and reports to the listener.
 */
package cn.sydetia.main.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.core.UserSession;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.login.User;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.utils.PhoneHelper;
import cn.sydetia.main.utils.RegexUtils;
import cn.sydetia.main.utils.ToastUtils;
import cn.sydetia.main.widget.VerifyCodeTimer;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The login sheet: phone number and image code, an SMS code, then sign-in. A login tells the
 * listener onConfirm(true); closing the sheet tells it onConfirm(false).
 */
public class ActionSheetDialog extends BottomSheetDialog implements View.OnClickListener,
        ResponseCallback<HttpData<User>> {
    static final String LOGIN_URL = "http://app.tourapp.example/user/api-user/login";
    private final Context context;
    private final ActionSheetListener listener;
    private final EditText phoneEdit;
    private final EditText imageCodeEdit;
    private final EditText verifyCodeEdit;
    /**
     * Drives the countdown on the get-code button. It starts on a valid get-code tap and is
     * cancelled after a successful login.
     */
    private final VerifyCodeTimer timer;

    public ActionSheetDialog(Context context) {
        this(context, null);
    }

    public ActionSheetDialog(Context context, ActionSheetListener listener) {
        super(context, R.layout.dialog_login_sheet);
        this.context = context;
        this.listener = listener;
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        imageCodeEdit = (EditText) findViewById(R.id.et_image_code);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        TextView getCodeView = (TextView) findViewById(R.id.tv_get_code);
        timer = new VerifyCodeTimer(getCodeView, context);
        getCodeView.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Returns null after showing a toast, so no countdown or SMS request starts on bad
                // input.
                String imageCode = typedCode(phone, imageCodeEdit, "请输入图形验证码");
                if (imageCode != null) {
                    // Started before the request so the button counts down at once; the timer is
                    // also handed to the SMS request.
                    timer.start();
                    PhoneHelper.requestVerifyCode(context, phone, imageCode, timer);
                }
                break;
            case R.id.tv_login:
                String verifyCode = typedCode(phone, verifyCodeEdit, "请输入短信验证码");
                if (verifyCode != null) {
                    login(phone, verifyCode);
                }
                break;
            case R.id.tv_cancel:
                // Dismissed before the listener runs, so the listener sees the sheet already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The code typed in the field, or null after a toast when the phone or the code is missing.
     */
    private String typedCode(String phone, EditText codeEdit, String hint) {
        String code = codeEdit.getText().toString().trim();
        // The phone is checked first, so with a bad number and an empty code only the phone toast
        // appears.
        if (!RegexUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号");
            return null;
        }
        // A code of only spaces counts as empty, since it was trimmed above.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, hint);
            return null;
        }
        return code;
    }

    private void login(String phone, String verifyCode) {
        // The phone and the code travel as the headers handed to replaceHeaders.
        Map<String, String> headers = new HashMap<>();
        headers.put("phoneNum", phone);
        headers.put("verifyCode", verifyCode);
        // The anonymous TypeToken subclass keeps the generic HttpData<User> type for Gson.
        new GsonRequest<HttpData<User>>(LOGIN_URL, new TypeToken<HttpData<User>>() {
        }.getType()).setCallback(this).setTag(context).replaceHeaders(headers).addToQueue();
    }

    @Override
    public void onResult(int code, HttpData<User> data) {
        // Success needs both an accepted code and a user object; a null data.data goes to the
        // error path.
        if (RequestManager.isSuccess(code, data) && data.data != null) {
            timer.cancel();
            // Once the user is stored, CommonParams.getCommonParams sends this user's id and
            // access token.
            UserSession.getInstance().setUser(data.data);
            ToastUtils.showToast(context, "登录成功");
            dismiss();
            if (listener != null) {
                listener.onConfirm(true);
            }
        } else {
            // Every other answer ends in RequestManager's error toast, and the sheet stays open
            // for another try.
            RequestManager.showErrorToast(context, false, code, data);
        }
    }

    public interface ActionSheetListener {
        void onConfirm(boolean confirm);
    }

    /**
     * Receives the choice of a ListDialog.
     */
    public interface ItemSelectListener {
    }
}
