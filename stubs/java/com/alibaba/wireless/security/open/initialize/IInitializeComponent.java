/*
 * Stand-in for SecurityGuard's IInitializeComponent (Alibaba SecurityGuard, the device-bound security component the mini-app host ships; not served and its native library cannot load here).
 */
package com.alibaba.wireless.security.open.initialize;

public interface IInitializeComponent {
    void registerInitFinishListener(IInitFinishListener listener);

    interface IInitFinishListener {
        void onSuccess();

        void onError();
    }
}
