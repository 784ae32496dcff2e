/*
 * AccountCode calls one of these for each request, and failures that never get a usable answer
 * from the server carry code 00002.
 */
package com.jalrodex.TQR.accountcodelib;

/** Result of an account-server call: a result code ("00000" is success), its message and its result. */
public interface OnAccountCodeListener {
    void onSuccess(String resultCode, String resultMsg, Object resultResult);

    void onFail(String resultCode, String resultMsg);
}
