/*
 * Turns the string-valued extParams of a MonitorLoggerModel into a typed SchemaRecord and has that
 * record report itself. The parse helpers map text to int, long, double, boolean or String and
 * never throw. Empty or unparseable input gives a default (-1, false or ""), and numeric failures
 * are logged through InnerLoggerUtils. reportRpcSchema reads one key per record field, applies the
 * matching helper, and calls record.report() once all fields are filled. Any failure along the
 * way, including a null model or extParams map, is logged and nothing is reported.
 */
package app.proto.settings;

import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdepend.selfutil.InnerLoggerUtils;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;

import java.util.Map;

public class SchemaConvertUtils {

    public static int parseInt(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return -1;
            }
            // Drops everything from the first "ms" on, so "120ms" becomes "120" and parses to 120.
            // An "ms" at index 0 is left in place, the parse then fails, and the result is -1.
            int index = val.indexOf("ms");
            if (index > 0) {
                val = val.substring(0, index);
            }
            // Non-numeric text or a value outside int range throws, is logged and gives -1, the
            // same result as an empty input or a real -1.
            return Integer.valueOf(val);
        } catch (Throwable e) {
            InnerLoggerUtils.error("SchemaConvertUtils", "str2Integer val=" + val + " ,ex:" + e.toString());
        }
        return -1;
    }

    public static long parseLong(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return -1;
            }
            // Same unit stripping as parseInt: "3500ms" gives 3500L.
            int index = val.indexOf("ms");
            if (index > 0) {
                val = val.substring(0, index);
            }
            return Long.valueOf(val);
        } catch (Throwable e) {
            InnerLoggerUtils.error("SchemaConvertUtils", "str2Long val=" + val + " ,ex:" + e.toString());
        }
        return -1;
    }

    public static double parseDouble(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return -1;
            }
            // Example: "12.5ms" becomes "12.5" and parses to 12.5; exponent forms such as "1e3"
            // also parse, giving 1000.0.
            int index = val.indexOf("ms");
            if (index > 0) {
                val = val.substring(0, index);
            }
            return Double.valueOf(val);
        } catch (Throwable e) {
            InnerLoggerUtils.error("SchemaConvertUtils", "str2Double val=" + val + " ,ex:" + e.toString());
        }
        return -1;
    }

    public static boolean parseBoolean(String val) {
        if (TextUtils.isEmpty(val)) {
            return false;
        }
        // Only the exact uppercase string "T" is true; "t", "true" or "1" all give false.
        if (TextUtils.equals("T", val)) {
            return true;
        } else {
            return false;
        }
    }

    public static String parseString(String val) {
        try {
            // Null and empty both map to "", so string fields set by reportRpcSchema are never
            // null.
            if (TextUtils.isEmpty(val)) {
                return "";
            } else {
                return val;
            }
        } catch (Throwable e) {
            InnerLoggerUtils.error("SchemaConvertUtils", "str2Str val=" + val + " ,ex:" + e.toString());
        }
        return "";
    }

    public static void reportRpcSchema(MonitorLoggerModel monitorLogger) {
        try {
            //构造SchemaRecord对象
            SchemaRecord record = new SchemaRecord();

            record.subType = monitorLogger.getSubType();
            record.param3 = monitorLogger.getParam3();
            monitorLogger.getLoggerLevel();

            //region extParams
            Map<String, String> extParams = monitorLogger.getExtParams();
            // A key missing from extParams gives null here, which each helper turns into its
            // default: "" for strings, -1 for numbers, false for flags.
            record.targetHost = parseString(extParams.get("TARGET_HOST"));
            record.targetHostShort = parseString(extParams.get("TARGET_HOST_SHORT"));
            record.cid = parseLong(extParams.get("CID"));
            record.mtag = parseString(extParams.get("MTAG"));
            record.reqSize = parseInt(extParams.get("REQ_SIZE"));
            record.rpcAllTime = parseDouble(extParams.get("RPC_ALL_TIME"));
            record.qos = parseString(extParams.get("QOS"));
            record.rpcId = parseLong(extParams.get("RPCID"));
            record.utcTime = parseDouble(extParams.get("UTC_TIME"));
            record.resSize = parseInt(extParams.get("RES_SIZE"));
            record.uuid = parseString(extParams.get("UUID"));
            record.result = parseBoolean(extParams.get("RESULT"));
            record.cip = parseString(extParams.get("CIP"));
            record.uCt = parseInt(extParams.get("U_CT"));
            record.dCt = parseInt(extParams.get("D_CT"));
            record.error = parseString(extParams.get("ERROR"));
            record.netType = parseString(extParams.get("NETTYPE"));
            record.ext1 = parseBoolean(extParams.get("EXT1"));
            record.airTime = parseDouble(extParams.get("AIR_TIME"));
            record.api = parseString(extParams.get("API"));
            record.libVersion = parseInt(extParams.get("LIBV"));
            // PRIO and GROUND are true only for the exact value "FG"; a missing key gives false.
            record.prioFg = TextUtils.equals(extParams.get("PRIO"), "FG");
            record.groundFg = TextUtils.equals(extParams.get("GROUND"), "FG");
            record.tryIpv6 = parseBoolean(extParams.get("try_IPv6"));
            record.soft = parseBoolean(extParams.get("SOFT"));
            record.retry = parseBoolean(extParams.get("RETRY"));
            record.lbs = parseString(extParams.get("LBS"));
            record.onShort = parseBoolean(extParams.get("ONSHORT"));
            record.ignErr = parseBoolean(extParams.get("IGN_ERR"));
            record.bizLog = parseString(extParams.get("BIZ_LOG"));
            record.signTime = parseDouble(extParams.get("SIGN_TIME"));
            record.hrc = parseInt(extParams.get("HRC"));
            // The test is inverted here: netAvailable is true for any value other than "F",
            // including a missing key.
            record.netAvailable = !TextUtils.equals(extParams.get("NET_AVA"), "F");
            record.tag = parseString(extParams.get("TAG"));
            record.cps = parseBoolean(extParams.get("CPS"));
            record.cancel = parseBoolean(extParams.get("CANCEL"));
            record.multiMain = parseBoolean(extParams.get("MULTIMAIN"));
            record.la = parseBoolean(extParams.get("LA"));
            record.ipStack = parseInt(extParams.get("IP_STACK"));
            record.multiLink = parseBoolean(extParams.get("MULTI_LINK"));
            record.proxy = parseBoolean(extParams.get("PROXY"));
            record.slen = parseBoolean(extParams.get("SLEN"));
            record.trx = parseDouble(extParams.get("TRX"));
            record.ttx = parseDouble(extParams.get("TTX"));
            record.tmrx = parseDouble(extParams.get("TMRX"));
            record.tmtx = parseDouble(extParams.get("TMTX"));
            record.tts = parseDouble(extParams.get("TTS"));
            record.rCookie = parseBoolean(extParams.get("R_COOKIE"));
            record.gwRs = parseInt(extParams.get("GW_RS"));
            record.url = parseString(extParams.get("URL"));
            record.channelSelect = parseString(extParams.get("CHANNEL_SELECT"));
            record.netTunnel = parseString(extParams.get("NETTUNNEL"));
            record.zeroRtt = parseBoolean(extParams.get("0RTT"));
            record.zeroRttWork = parseBoolean(extParams.get("0RTT_WORK"));
            record.rpcPsInt = parseDouble(extParams.get("RPC_PS_INT"));
            record.infQuicSmart = parseBoolean(extParams.get("INF_QUIC_SMART"));
            record.bindCellular = parseBoolean(extParams.get("BIND_CELLULAR"));
            record.rpcSource = parseString(extParams.get("RPC_SOURCE"));
            record.infH2Long = parseBoolean(extParams.get("INF_H2_LONG"));
            record.dataEnabled = parseBoolean(extParams.get("DATA_ENABLED"));
            record.readTime = parseDouble(extParams.get("READ_TIME"));
            record.saTime = parseDouble(extParams.get("SA_TIME"));
            record.stalledTime = parseDouble(extParams.get("STALLED_TIME"));
            record.newPro = parseBoolean(extParams.get("isNewPro"));
            record.aixCost = parseDouble(extParams.get("aixCost"));
            record.aixSize = parseInt(extParams.get("aixSize"));
            record.uErrCode = parseString(extParams.get("U_ERR_CODE"));
            //endregion

            record.report();
        } catch (Throwable t) {
            InnerLoggerUtils.error("SchemaConvertUtils", "[innerRpcSchemaReport] Exception: " + t.toString());
        }
    }

}
