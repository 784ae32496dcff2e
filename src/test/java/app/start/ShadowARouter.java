/*
 * Replaces ARouter.init under Robolectric. On the first call it copies _ARouter's logger into
 * ARouter's own logger field, runs _ARouter's private init with the Application, stores the result
 * in hasInit and, on success, runs afterInit. On any later call while hasInit is true, it only
 * swaps _ARouter's stored context and main-thread handler for the current test's. Every field and
 * method is reached by reflection, so a name that differs in the library fails here with
 * NoSuchFieldException or NoSuchMethodException.
 */
package app.start;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * On a device each start of the app is a new process, so ARouter is initialised with that start's
 * Application. Robolectric keeps static state from one test to the next, so a later init points
 * ARouter at the new Application and main thread instead of keeping the first test's.
 */
@Implements(ARouter.class)
public class ShadowARouter {
    @Implementation
    public static void init(Application application) throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        if ((Boolean) hasInit.get(null)) {
            set(router, "mContext", application);
            set(router, "mHandler", new Handler(Looper.getMainLooper()));
            return;
        }
        Field logger = router.getDeclaredField("logger");
        logger.setAccessible(true);
        Field routerLogger = ARouter.class.getDeclaredField("logger");
        routerLogger.setAccessible(true);
        routerLogger.set(null, logger.get(null));
        Method init = router.getDeclaredMethod("init", Application.class);
        init.setAccessible(true);
        boolean done = (Boolean) init.invoke(null, application);
        // A failed init leaves hasInit false, so the next call tries the full init again instead
        // of only swapping the context.
        hasInit.set(null, done);
        if (done) {
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        }
    }

    /**
     * Sets a static field: the null receiver only works for static fields.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
