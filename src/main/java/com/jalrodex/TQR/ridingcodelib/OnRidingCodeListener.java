/*
 * Callback through which RidingCode's asynchronous calls report back; RidingCode's own wrapper
 * forwards both methods unchanged.
 */
package com.jalrodex.TQR.ridingcodelib;

/** Result of a ride-code library call: a result code ("00000" is success), its message and its result. */
public interface OnRidingCodeListener {
    void onSuccess(String resultCode, String resultMsg, String resultResult);

    void onFail(String resultCode, String resultMsg);
}
