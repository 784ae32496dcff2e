/*
 * Decides whether the device is a foldable phone when init runs and keeps the answer in volatile
 * statics that isFoldPhoneEnabled reads. init first looks for Build.MODEL in getFoldPhoneList,
 * which holds models parsed from a JSON config string followed by a fixed built-in set. Only when
 * that lookup misses does init ask isFoldPhoneByInterface. That method uses DeviceBrandUtils to
 * pick one vendor-specific probe (reflection, a system property or a PackageManager feature) and
 * returns its answer. Until init has run, isFoldPhoneEnabled reports false.
 */
package app.foldable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.scan.util.BQCSystemUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 检查是否是折叠屏设备（查询配置+接口）
 */
public final class FoldPhoneUtils {

    private static final String TAG = "FoldPhoneUtils";

    /**
     * Set true at the start of init, before any check runs, so it stays true even if the checks
     * throw.
     */
    public static volatile boolean enableCheckFoldPhone = false;
    public static volatile boolean isFoldPhone = false;

    //初始化耗时
    public static volatile long initCostTime = 0L;

    /**
     * 初始化
     */
    public static void init(final Context context) {
        final long start = System.currentTimeMillis();
        enableCheckFoldPhone = true;
        try {
            //检查折叠屏名单
            if (getFoldPhoneList().contains(Build.MODEL)) {
                isFoldPhone = true;
                MPaasLogger.d(TAG, "in fold phone list");
            }
            //检查接口
            if (!isFoldPhone) {
                isFoldPhone = isFoldPhoneByInterface(context);
                MPaasLogger.d(TAG, "is fold phone by interface");
            }
            initCostTime = System.currentTimeMillis() - start;
        } catch (Throwable e) {
            MPaasLogger.e(TAG, "check error: ", e.getMessage());
        }

        MPaasLogger.d(TAG, "enableCheckFoldPhone: ", enableCheckFoldPhone, ", isFoldPhone: ",
            isFoldPhone, ", initCostTime: ", initCostTime);
    }

    /**
     * 是否是折叠屏手机
     */
    public static boolean isFoldPhoneEnabled() {
        if (enableCheckFoldPhone) {
            return isFoldPhone;
        } else {
            return false;
        }
    }

    /**
     * 获取已知的折叠屏手机列表
     */
    public static List<String> getFoldPhoneList() {
        // A new list is built on every call; config entries come first, then the built-in models,
        // and duplicates are not removed.
        List<String> models = new ArrayList<String>();
        //读取数据
        try {
            String configs = null;
            if (!TextUtils.isEmpty(configs)) {
                JSONObject jsonObject = new JSONObject(configs);
                String models_str = jsonObject.optString("device_model_list");
                if (!TextUtils.isEmpty(models_str)) {
                    // The split is on commas without trimming, so "A, B" yields " B" with a
                    // leading space, which cannot equal Build.MODEL.
                    String[] models_string = models_str.split(",");
                    if (models_string != null && models_string.length > 0) {
                        models.addAll(Arrays.asList(models_string));
                    }
                }
            }
        } catch (Throwable t) {
            MPaasLogger.e(TAG, "getFoldPhoneList json exception: ", t.getMessage());
        }
        //内置折叠屏手机list
        models.add("V2178A");
        models.add("TAH-AN00");
        models.add("TET-AN00");
        models.add("TAH-N29");
        models.add("TAH-AN00m");
        models.add("TAH-N29m");
        models.add("TET-AL00");
        models.add("TET-AN10");
        models.add("TET-AN50");
        return models;
    }

    /**
     * 直接从接口去检测是否是折叠屏手机
     */
    public static boolean isFoldPhoneByInterface(Context context){
        try {
            //VIVO
            if (DeviceBrandUtils.isVivo()) {
                Class<?> cls = Class.forName("android.util.FtDeviceInfo");
                if(cls != null){
                    Method method = cls.getMethod("getDeviceType");
                    if (method != null) {
                        Object result = method.invoke(null);
                        if (result instanceof String) {
                            String deviceType = (String) result;
                            MPaasLogger.d(TAG, "deviceType: ", deviceType);
                            if ("foldable".equalsIgnoreCase(deviceType)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            
            //小米
            if (DeviceBrandUtils.isXiaomi()) {
            	String muiltdisplay_type = BQCSystemUtil.reflectSystemProperties("persist.sys.muiltdisplay_type");
                MPaasLogger.d(TAG, "muiltdisplay_type: ", muiltdisplay_type);
                // Only the exact property value "2" counts; null or any other value gives false.
                if ("2".equalsIgnoreCase(muiltdisplay_type)) {
                    return true;
                }
                return false;
            }
            
            //华为
            if (DeviceBrandUtils.isHuawei() && context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null && pm.hasSystemFeature("com.huawei.hardware.sensor.posture")) {
                    MPaasLogger.d(TAG, "com.huawei.hardware.sensor.posture: true");
                    return true;
                }
                return false;
            }
            
           //OPPO
           if (DeviceBrandUtils.isOppoFamily()) {
               // Class.forName throws when the class is absent; the throw is caught below and the
               // method returns false.
               Class<?> clazz = Class.forName("com.oplus.content.OplusFeatureConfigManager");
               Method getInstMethod = clazz.getMethod("getInstance");
               Object object = getInstMethod.invoke(null);
               Method hasFeatureMethod = clazz.getDeclaredMethod("hasFeature", String.class);
               Object result = hasFeatureMethod.invoke(object, "oplus.hardware.type.fold");
               // A null or non-Boolean return from hasFeature counts as false.
               boolean support = (result instanceof Boolean) ? (Boolean) result : false;
               MPaasLogger.d(TAG, "com.oplus.content.OplusFeatureConfigManager: ", support);
               return support;
           }

            //荣耀
            if (DeviceBrandUtils.isHonor() && context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null && pm.hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                    MPaasLogger.d(TAG, "com.hihonor.hardware.sensor.posture: true");
                    return true;
                }
                return false;
            }
        } catch (Throwable e) {
            MPaasLogger.e(TAG, "isFoldPhoneByInterface exception: ", e.getMessage());
        }
        return false;
    }

}
