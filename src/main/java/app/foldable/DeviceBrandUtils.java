/*
 * Answers device questions (vendor, ROM version, chip family) from android.os.Build fields and
 * from system properties read through BQCSystemUtil, caching each raw value in public static
 * fields on first read. The Xiaomi, vivo, OPPO and Huawei checks share romVendor. The first of
 * them to match while it is still null claims it, and the others then compare against it, so an
 * answer can depend on call order. getRomVersion calls those checks in a fixed order to pick which
 * property to read, and isMiui builds on that result. isOppoFamily and isHonor read Build directly
 * and neither read nor set romVendor.
 */
package app.foldable;

import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.scan.util.BQCSystemUtil;

/**
 * 检查设备品牌、系统版本等
 */
public final class DeviceBrandUtils {
    /**
     * Lowercase vendor key claimed by the first brand check that matches while it is null; later
     * checks compare against this value instead of Build.
     */
    public static String romVendor;
    public static String brand;
    public static String manufacturer;
    /**
     * Lowercased ROM version; it stays null when no vendor matched or the property read failed, so
     * getRomVersion tries again on the next call.
     */
    public static String romVersion;
    public static String hardware;

    /**
     *  获取是都是MIUI 的定制系统
     */
    public static boolean isMiui() {
        if (!isXiaomi()) {
            return false;
        }
        String name = getRomVersion();
        // The version is already lowercased, so "V12.5.1" is seen as "v12.5.1" and gives false; a
        // non-empty value such as "14.0.2" gives true; null or empty gives false.
        return !TextUtils.isEmpty(name) && !name.startsWith("v");
    }

    public static boolean isXiaomi() {
        // The brand is compared exactly as Build returns it, while the manufacturer has already
        // been lowercased by getManufacturer.
        if (romVendor == null && ("xiaomi".equals(getBrand()) || "xiaomi".equals(getManufacturer()))) {
            romVendor = "xiaomi";
            return true;
        }
        try {
            // Also reached when romVendor already holds another vendor, so a fingerprint
            // containing "xiaomi" overwrites it; any read failure is swallowed and leaves
            // romVendor unchanged.
            String fingerprint = BQCSystemUtil.reflectSystemProperties("ro.build.fingerprint");
            if (!TextUtils.isEmpty(fingerprint) && fingerprint.toLowerCase().contains("xiaomi")) {
                romVendor = "xiaomi";
            }
        } catch (Throwable ignore) {
        }
        return "xiaomi".equals(romVendor);
    }

    public static boolean isVivo() {
        if (romVendor == null && ("vivo".equals(getBrand()) || "vivo".equals(getManufacturer()))) {
            romVendor = "vivo";
            return true;
        }
        return "vivo".equals(romVendor);
    }

    public static boolean isOppoFamily(){
        return Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OnePlus")
            || Build.BRAND.equalsIgnoreCase("realme");
    }

    public static boolean isHonor(){
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei(){
        if (romVendor == null && ("huawei".equals(getBrand()) || "huawei".equals(getManufacturer()))) {
            romVendor = "huawei";
            return true;
        }
        return "huawei".equals(romVendor);
    }

    public static boolean isMediatek() {
        String hardware = getHardware();
        if (TextUtils.isEmpty(hardware)) {
            return false;
        }
        // Hardware is lowercased when cached, so a value starting with "MT" also matches; the same
        // holds for the "qcom" test in isQualcomm.
        return hardware.startsWith("mt");
    }

    public static boolean isQualcomm() {
        String hardware = getHardware();
        if (TextUtils.isEmpty(hardware)) {
            return false;
        }
        return hardware.startsWith("qcom");
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            try {
                // The vendor checks run in this order and only the first match picks the property;
                // on a device none of them recognise, romVersion stays null.
                if (isXiaomi()) {
                    romVersion = BQCSystemUtil.reflectSystemProperties("ro.build.version.incremental");
                } else if (isVivo()) {
                    romVersion = BQCSystemUtil.reflectSystemProperties("ro.vivo.os.build.display.id");
                } else if (isOppo()) {
                    romVersion = BQCSystemUtil.reflectSystemProperties("ro.build.version.opporom");
                } else if (isHuawei()) {
                    romVersion = BQCSystemUtil.reflectSystemProperties("ro.build.version.emui");
                }
                if (romVersion != null) {
                    romVersion = romVersion.toLowerCase();
                }
            } catch (Throwable ignore) {
            }
        }
        return romVersion;
    }

    public static boolean isOppo() {
        if (romVendor == null && ("oppo".equals(getBrand()) || "oppo".equals(getManufacturer()))) {
            romVendor = "oppo";
            return true;
        }
        return "oppo".equals(romVendor);
    }

    public static String getBrand() {
        if (brand == null) {
            try {
                brand = Build.BRAND;
            } catch (Throwable ignore) {
            }
        }
        return brand;
    }

    public static String getHardware() {
        if (hardware == null) {
            try {
                hardware = Build.HARDWARE.toLowerCase();
            } catch (Throwable ignore) {
            }
        }
        return hardware;
    }

    public static String getManufacturer() {
        if (manufacturer == null) {
            try {
                manufacturer = Build.MANUFACTURER.toLowerCase();
            } catch (Throwable ignore) {
            }
        }
        return manufacturer;
    }
}
