/*
 * Stand-in for the Alipay SDK's PayTask (Alipay payment), which Maven Central does not serve and
 * which is a billing service. Called members only. payV2 answers "6001" (the user cancelled), as
 * the Alipay app would when the user backs out, unless a test's own call sets another answer with
 * setAnswer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result the next payV2 calls return; null goes back to cancelled. */
    public static synchronized void setAnswer(Map<String, String> result) {
        answer = result == null ? null : new HashMap<>(result);
    }

    /**
     * orderInfo and isShowPayLoading are never read in this stub, unlike the Alipay SDK's PayTask,
     * which starts the payment with them.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (answer != null) {
                return new HashMap<>(answer);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
