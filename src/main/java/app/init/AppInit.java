/*
 * Starts the app's third-party services: push through JPushInterface, crash reporting through
 * CrashReport, analytics through UMConfigure and MobclickAgent, and the LoadSir page-state
 * callbacks, then hands off to StartupHelper. Every step takes its context from
 * BaseApp.getInstance(), so init must run after that instance exists. The crash reporting and
 * analytics setups both tag their data with the channel read from ChannelUtils.
 */
package app.init;

import cn.jpush.android.api.JPushInterface;

import app.channel.ChannelUtils;
import app.media.AppConfig;
import app.startup.StartupHelper;
import com.fenvolin.xixianbus.common.base.BaseApp;
import com.fenvolin.xixianbus.common.loadsir.CustomCallback;
import com.fenvolin.xixianbus.common.loadsir.EmptyCallback;
import com.fenvolin.xixianbus.common.loadsir.ErrorCallback;
import com.fenvolin.xixianbus.common.loadsir.LoadingCallback;
import com.fenvolin.xixianbus.common.loadsir.TimeoutCallback;
import com.kingja.loadsir.core.LoadSir;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AppInit {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    public volatile static AppInit instance;

    public static AppInit getInstance() {
        if (instance == null) {
            synchronized (AppInit.class) {
                if (instance == null) {
                    instance = new AppInit();
                }
            }
        }
        return instance;
    }

    /**
     * init keeps no flag, so each call repeats every setup step in this order.
     */
    public void init(){
        initJPush();
        initBugly();
        initUmeng();
        initLoadSir();

        StartupHelper.start(BaseApp.getInstance());
    }

    public final void initBugly() {
        CrashReport.initCrashReport(BaseApp.getInstance().getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        String channel = ChannelUtils.getChannel(BaseApp.getInstance().getApplicationContext());
        CrashReport.setAppChannel(BaseApp.getInstance().getApplicationContext(), channel);
    }

    public final void initJPush(){
        JPushInterface.setDebugMode(BaseApp.isDebug);
        JPushInterface.init(BaseApp.getInstance());
        // If push had been stopped, it is resumed here, so push is re-enabled at each startup.
        if (JPushInterface.isPushStopped(BaseApp.getInstance())) {
            JPushInterface.resumePush(BaseApp.getInstance());
        }
        String registrationID = JPushInterface.getRegistrationID(BaseApp.getInstance());
        // Stores whatever registration ID JPushInterface returns at this moment; this method does
        // not wait for registration to complete.
        AppConfig.INSTANCE.setPushToken(registrationID);
    }

    public final void initLoadSir(){
        LoadSir.Builder builder = LoadSir.beginBuilder();
        builder.addCallback(new ErrorCallback());
        builder.addCallback(new EmptyCallback());
        builder.addCallback(new LoadingCallback());
        builder.addCallback(new TimeoutCallback());
        builder.addCallback(new CustomCallback());
        // Loading is the default callback, so a view registered with LoadSir shows the loading
        // state until another callback is shown.
        builder.setDefaultCallback(LoadingCallback.class);
        builder.commit();
        // Pull-to-refresh lists (and their autoRefresh) need a header to open; none is set elsewhere.
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new com.scwang.smart.refresh.header.ClassicsHeader(context));
    }

    public final void initUmeng(){
        String channel = ChannelUtils.getChannel(BaseApp.getInstance().getApplicationContext());
        UMConfigure.init(BaseApp.getInstance(), "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        // AUTO page mode lets the analytics SDK record page views itself, and the following lines
        // tie logging to the debug flag and turn on reporting of uncaught exceptions.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(BaseApp.isDebug);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

}
