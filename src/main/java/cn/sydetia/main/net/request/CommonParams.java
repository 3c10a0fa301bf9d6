/*
 * Builds the parameters that BaseRequest sends with each request: the app version, the logged-in
 * user's uid and token, a sequence number, and the channel read from manifest metadata. A fresh
 * map is built on each call, so callers may add to it.
 */
package cn.sydetia.main.net.request;

import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.core.UserSession;
import cn.sydetia.main.utils.AppUtil;

import com.app.util.DateFormatUtil;

import java.util.Map;
import java.util.Random;

public class CommonParams {

    public static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();

        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(9));
        }

        return sb.toString();
    }


    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new android.support.v4.util.ArrayMap<>();

        String appVersion = AppUtil.getVersionName(MyApplication.getInstance());
        params.put("ver", appVersion); // version

        // Defaults used when no one is logged in, giving uid "0" and an empty token.
        long uid = 0;
        String token = "";

        if (UserSession.getInstance().isLoggedIn()) {
            uid = UserSession.getInstance().getUser().id;
            token = UserSession.getInstance().getUser().access_token;
        }

        params.put("uid", uid + "");            //uid
        params.put("token", token); // token

        params.put("seqnum", getSeqNum());
        params.put("channel", AppUtil.getMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));

        return params;
    }

    public static String getSeqNum() {
        String project = "KHKJ";

        String application = "ARD";

        // Uses the same login check as getCommonParams, so the uid inside seqnum matches the uid
        // parameter.
        long uid = UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getUser().id : 0;

        // For example, uid 42 gives "KHKJARD42" followed by DateFormatUtil.currentTimeStamp() and six
        // random digits such as "307152".
        return project + application + uid + DateFormatUtil.currentTimeStamp() + randomDigits(6);
    }

}
