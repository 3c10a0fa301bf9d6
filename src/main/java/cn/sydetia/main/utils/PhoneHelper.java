/*
 * Phone helpers that format numbers for display, start a confirmed outgoing call once the call
 * permission is granted, and ask the server for a verification code for a phone number.
 * VerifyCodeCallback handles the reply and the countdown timer.
 */
package cn.sydetia.main.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.widget.VerifyCodeTimer;

import com.app.util.PermissionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneHelper {

    public static String formatFloat(float floatValue) {
        // Whole values print without decimals, so 3.0f gives "3", while 3.5f falls through and
        // gives "3.5".
        if (floatValue == (float) ((long) floatValue)) {
            return String.format("%d", (int) floatValue);
        }
        return String.format("%s", floatValue);
    }

    public static void callPhone(Context context, String phoneNumber, String extNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            String fullPhoneNumber;
            if (TextUtils.isEmpty(extNumber)) {
                fullPhoneNumber = phoneNumber;
            } else {
                // A comma in a tel: URI makes the dialer pause before it sends the extension, as
                // in "12345,678".
                fullPhoneNumber = phoneNumber + "," + extNumber;
            }
            if (PermissionUtil.hasPermission(context, Manifest.permission.CALL_PHONE)) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fullPhoneNumber));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DialogFactory.createCallConfirmDialog(context, phoneNumber, extNumber, intent).show();
                return;
            }
            // Without the permission, only a request is made, with request code 100. The call is
            // not retried here, so the user must tap again after granting.
            PermissionUtil.requestPermission(context, 100, Manifest.permission.CALL_PHONE);
        }
    }

    public static void requestVerifyCode(Context context, String phoneNumber, String imageVerifyCode, VerifyCodeTimer timer) {
        // Nothing is sent unless both the phone number and the image code are non-empty. Both
        // values travel as request headers.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(imageVerifyCode)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("phoneNum", phoneNumber);
            headers.put("verifyImageCode", imageVerifyCode);
            new GsonRequest<HttpData<List>>("http://app.tourapp.example/user/api-user/get-verify-code", new HttpDataListType().getType()).setCallback(new VerifyCodeCallback(context, timer)).replaceHeaders(headers).addToQueue();
        }
    }
}
