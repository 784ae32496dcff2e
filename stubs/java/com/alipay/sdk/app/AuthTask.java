/*
 * Stand-in for the Alipay SDK's AuthTask (Alipay sign-in), which Maven Central does not serve and
 * which is a sign-in service. Called members only. authV2 answers "6001" (the user cancelled), as
 * the Alipay app would when the user backs out, unless a test's own call sets another answer with
 * setAnswer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> answer;

    public AuthTask(Activity activity) {
    }

    /** For tests only: the result the next authV2 calls return; null goes back to cancelled. */
    public static synchronized void setAnswer(Map<String, String> result) {
        answer = result == null ? null : new HashMap<>(result);
    }

    /**
     * authInfo and isShowLoading are never read in this stub, unlike the Alipay SDK's AuthTask,
     * which starts the sign-in with them.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        synchronized (AuthTask.class) {
            if (answer != null) {
                return new HashMap<>(answer);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
