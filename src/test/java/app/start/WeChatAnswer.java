/*
 * Builds the intent WeChat would send back to the app's entry activity. resp writes its fields
 * into a Bundle, and the token, sender package and SDK version extras are added. The CHECK_SUM
 * extra is the result of a call given that same SDK version and package. The entry activity is
 * then built and set up with the intent, and the main looper is idled, so the activity has handled
 * the answer by the time deliver returns.
 */
package app.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's part: it starts the app's entry activity with its answer, the extras signed as the
 * served SDK's handleIntent checks them (token, sender package, SDK version and checksum).
 */
public final class WeChatAnswer {
    private static final String WECHAT = "com.tencent.mm";

    public static void deliver(Class<? extends Activity> entry, BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(answer)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT).putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, WECHAT));
        // Every delivery builds a new activity, even when one is already running, unlike Screen's
        // singleTask handling.
        Robolectric.buildActivity(entry, intent).setup();
        shadowOf(getMainLooper()).idle();
    }
}
