/*
 * Keeps one login record and a logged-in flag in static state, first read from AppConfig under
 * "usercenter_login_account" when the class loads. login and bindPhone set the record, save it
 * under that key and post it on a LiveDataBus channel. logout clears the record, the flag and the
 * saved copy.
 */
package app.location;

import com.fenvolin.xixianbus.common.model.LoginInfo;

import app.livedata.LiveDataBus;
import app.media.AppConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginManager2 {
    /**
     * Always set from whether the record is non-null. It is volatile so a write on one thread is
     * seen by readers on other threads.
     */
    private static volatile boolean loggedIn;

    @Nullable
    private static LoginInfo loginInfo;

    @NotNull
    public static final LoginManager2 INSTANCE = new LoginManager2();

    static {
        // Runs before INSTANCE is created, so the first use of the class already holds any session
        // saved by an earlier run.
        LoginInfo logininfo = AppConfig.INSTANCE.readObject("usercenter_login_account", LoginInfo.class);
        loginInfo = logininfo;
        loggedIn = logininfo == null ? false : true;
    }

    private LoginManager2() {
    }

    /**
     * Does the same steps as login, but posts to "BIND_PHONE_SUCCESS". Passing null clears the
     * flag.
     */
    public final void bindPhone(@Nullable LoginInfo logininfo) {
        loginInfo = logininfo;
        loggedIn = logininfo == null ? false : true;
        AppConfig.INSTANCE.putObject("usercenter_login_account", loginInfo);
        LiveDataBus.Companion.getInstance().getChannel("BIND_PHONE_SUCCESS", LoginInfo.class).postValue(loginInfo);
    }

    @Nullable
    public final LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final void login(@Nullable LoginInfo logininfo) {
        loginInfo = logininfo;
        loggedIn = logininfo == null ? false : true;
        AppConfig.INSTANCE.putObject("usercenter_login_account", loginInfo);
        LiveDataBus.Companion.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo.class).postValue(loginInfo);
    }

    public final void logout() {
        // Returns early when already logged out, so repeated calls post "LOGOUT" only once.
        if (!loggedIn) {
            return;
        } else {
            loginInfo = null;
            loggedIn = false;
            AppConfig.INSTANCE.removeValue("usercenter_login_account");
            LiveDataBus.Companion.getInstance().getChannel("LOGOUT", Boolean.TYPE).postValue(Boolean.valueOf(true));
            return;
        }
    }

    /**
     * Replaces only the in-memory record. The flag, the stored copy and the bus are left
     * unchanged.
     */
    public final void restoreLoginInfo(@Nullable LoginInfo logininfo) {
        loginInfo = logininfo;
    }
}
