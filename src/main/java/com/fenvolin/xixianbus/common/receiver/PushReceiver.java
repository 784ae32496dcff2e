/*
 * Receives JPush broadcasts and routes them by action. A new registration ID or a connection
 * change updates the push token kept in AppConfig. An arriving notification is parsed and may open
 * a review or login page, and an opened notification is parsed, stored in AppConfig and followed
 * by launching the app's main entry. Payloads arrive as JSON in the JPush extra field and become
 * PushModel through Gson; a parse failure is printed and leaves the model null.
 */
package com.fenvolin.xixianbus.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.fenvolin.xixianbus.common.model.PushModel;

import app.location.LoginManager2;
import app.media.AppConfig;
import app.media.LogUtils2;

/**
 * 极光推送接收器
 *
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtils2.log("Jush msg receive");
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        switch (action) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                //获取极光推送的regId
                String regId = null;
                if (bundle != null) {
                    regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                }
                String regMsg = "JPush regId = " + (regId == null ? "" : regId);
                // A missing registration extra stores an empty token rather than null.
                if (regId == null) {
                    regId = "";
                }
                AppConfig.INSTANCE.setPushToken(regId);

                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:

                String token = JPushInterface.getRegistrationID(context);

                String msg = "JPushToken = " + token;
                // An empty ID from the SDK keeps the stored token unchanged; only a non-empty ID
                // overwrites it.
                if (TextUtils.isEmpty(token)) {
                    token = AppConfig.INSTANCE.getPushToken();
                } else {
                    AppConfig.INSTANCE.setPushToken(token);
                }
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:

                dealNotification(intent);
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                // Launcher intent for the app's own package, started below whether or not the
                // payload parsed.
                final Intent main = context.getPackageManager().getLaunchIntentForPackage("com.fenvolin.xixianbus");

                PushModel pushModel = null;
                if (null != intent.getExtras() && intent.getExtras().containsKey(JPushInterface.EXTRA_EXTRA)) {
                    String notifyMsg = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
                    LogUtils2.log("push msg is " + notifyMsg);

                    try {
                        Gson gson = new Gson();
                        pushModel = gson.fromJson(notifyMsg, PushModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even when parsing failed, so AppConfig can receive null here.
                    AppConfig.INSTANCE.setPushModel(pushModel);

                    intent.putExtra("pushModel", pushModel);
                }


                // Flag is set on main, since it is started from a receiver context.
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(main);
                break;
        }
    }


    /**
     * Handles an arriving notification: only a parsed payload with messageType "9" and a non-empty
     * messageId leads anywhere. It opens the review submit page for a logged-in user and the login
     * page otherwise, and both carry the message ID and line number. Payloads without the extra
     * key, or of any other type, are logged and then ignored.
     */
    public final void dealNotification(Intent intent) {
        LogUtils2.log("JPushInterface.dealNotificationInfo");
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey(JPushInterface.EXTRA_EXTRA)) {
                String notifyMsg = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
                LogUtils2.log("push msg is " + notifyMsg);
                PushModel pushModel = null;
                try {

                    Gson gson = new Gson();
                    pushModel = gson.fromJson(notifyMsg, PushModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Gson writes a null model as the text null, so this log line still works after a
                // failed parse.
                LogUtils2.log("pushModel = " + new Gson().toJson(pushModel));
                if (pushModel != null && "9".equals(pushModel.getMessageType()) && !TextUtils.isEmpty(pushModel.getMessageId())) {
                    if (LoginManager2.INSTANCE.isLoggedIn()) {
                        ARouter.getInstance().build("/user/PushReviewSubmitActivity")
                                .withString("push_review_messageid", pushModel.getMessageId())
                                .withString("push_review_lineno", pushModel.getLineNo())
                                .navigation();
                    } else {
                        // Unlike the review route, the login route also carries the message type
                        // "9" along with the ID and line number.
                        ARouter.getInstance().build("/user/LoginActivity")
                                .withString("push_review_messagetype", "9")
                                .withString("push_review_messageid", pushModel.getMessageId())
                                .withString("push_review_lineno", pushModel.getLineNo())
                                .navigation();
                    }

                }

            }

        }
    }
}
