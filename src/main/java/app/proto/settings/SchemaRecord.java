/*
 * Holds one RPC monitoring record as public fields and, on report(), copies them into a
 * TextMessage and a SettingsMessage and hands both to the monitor logger's logSchema.
 * SchemaConvertUtils.reportRpcSchema fills most fields from parsed strings and then calls
 * report(); fields it does not fill keep their defaults. Boolean fields default to false, while
 * Integer, Long, Double and String fields default to null and are passed on as null if never set.
 */
package app.proto.settings;

import app.proto.text.TextMessage;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class SchemaRecord {

    /**
     * Sent as the TextMessage text rather than as a SettingsMessage field.
     */
    public String subType;
    public String param3;
    public String targetHost;
    public String targetHostShort;
    public Long cid;
    public String mtag;
    public Integer reqSize;
    public Double rpcAllTime;
    public String qos;
    public Long rpcId;
    /**
     * Not filled by SchemaConvertUtils, so it stays null unless a caller sets it; the same holds
     * for sendCount, totalCost and connectTime.
     */
    public Integer retryCount;
    public Integer sendCount;
    public Double utcTime;
    public Double totalCost;
    public Integer resSize;
    public String uuid;
    public Boolean result = false;
    public String cip;
    public Integer uCt;
    public Integer dCt;
    public Double connectTime;
    public String error;
    public String netType;
    public Boolean ext1 = false;
    /**
     * Not filled by SchemaConvertUtils, so it is reported as false unless a caller sets it; the
     * same holds for reservedFlag, placeholderFlag and spareFlag.
     */
    public Boolean extFlag = false;
    public Double airTime;
    public String api;
    public Integer libVersion;
    public Boolean prioFg = false;
    public Boolean groundFg = false;
    public Boolean tryIpv6 = false;
    public Boolean soft = false;
    public Boolean retry = false;
    public String lbs;
    public Boolean onShort = false;
    public Boolean reservedFlag = false;
    public Boolean ignErr = false;
    public String bizLog;
    public Double signTime;
    public Integer hrc;
    public Boolean netAvailable = false;
    public String tag;
    public Boolean cps = false;
    public Boolean cancel = false;
    public Boolean multiMain = false;
    public Boolean la = false;
    public Integer ipStack;
    public Boolean multiLink = false;
    public Boolean proxy = false;
    public Boolean slen = false;
    public Double trx;
    public Double ttx;
    public Double tmrx;
    public Double tmtx;
    public Double tts;
    public Boolean rCookie = false;
    public Integer gwRs;
    public String url;
    public String channelSelect;
    public String netTunnel;
    public Boolean zeroRtt = false;
    public Boolean zeroRttWork = false;
    public Double rpcPsInt;

    public Boolean infQuicSmart = false;
    public Boolean placeholderFlag = false;
    public Boolean spareFlag = false;
    public Boolean bindCellular = false;
    public String rpcSource;
    public Boolean infH2Long = false;
    public Boolean dataEnabled = false;
    public Double readTime;
    public Double saTime;
    public Double stalledTime;
    public Boolean newPro = false;
    public Double aixCost;
    public Integer aixSize;
    public String uErrCode;

    /**
     * 构造日志消息并逐个填充字段
     */
    public void report() {
        // Each record field maps to exactly one numbered SettingsMessage field. The numbers do not
        // follow declaration order, so editing a line changes which slot a value lands in.
        TextMessage log = new TextMessage();
        log.text = subType;

        SettingsMessage settings = new SettingsMessage();
        settings.stringField1 = param3;
        settings.stringField2 = targetHost;
        settings.longField3 = cid;
        settings.stringField4 = mtag;
        settings.intField5 = reqSize;
        settings.doubleField6 = rpcAllTime;
        settings.stringField7 = qos;
        settings.longField8 = rpcId;
        settings.intField9 = retryCount;
        settings.intField10 = sendCount;
        settings.doubleField11 = utcTime;
        settings.doubleField12 = totalCost;
        settings.intField13 = resSize;
        settings.stringField14 = uuid;
        settings.boolField15 = result;
        settings.stringField16 = cip;
        settings.intField17 = uCt;
        settings.intField18 = dCt;
        settings.doubleField19 = connectTime;
        settings.stringField20 = error;
        settings.stringField21 = netType;
        settings.boolField22 = ext1;
        settings.boolField23 = extFlag;
        settings.doubleField24 = airTime;
        settings.stringField25 = api;
        settings.intField26 = libVersion;
        settings.boolField27 = prioFg;
        settings.boolField28 = groundFg;
        settings.boolField29 = tryIpv6;
        settings.boolField30 = soft;
        settings.boolField31 = retry;
        settings.stringField32 = lbs;
        settings.boolField33 = onShort;
        // targetHostShort is declared right after targetHost but is sent in slot 34, not slot 3.
        settings.stringField34 = targetHostShort;
        settings.boolField35 = reservedFlag;
        settings.boolField36 = ignErr;
        settings.stringField37 = bizLog;
        settings.doubleField38 = signTime;
        settings.intField39 = hrc;
        settings.boolField40 = netAvailable;
        settings.stringField41 = tag;
        settings.boolField42 = cps;
        settings.boolField43 = cancel;
        settings.boolField44 = multiMain;
        settings.boolField45 = la;
        settings.intField46 = ipStack;
        settings.boolField47 = multiLink;
        settings.boolField48 = proxy;
        settings.boolField49 = slen;
        settings.doubleField50 = trx;
        settings.doubleField51 = ttx;
        settings.doubleField52 = tmrx;
        settings.doubleField53 = tmtx;
        settings.doubleField54 = tts;
        settings.boolField55 = rCookie;
        settings.intField56 = gwRs;
        settings.stringField57 = url;
        settings.stringField58 = channelSelect;
        settings.stringField59 = netTunnel;
        settings.boolField60 = zeroRtt;
        settings.boolField61 = zeroRttWork;
        settings.doubleField62 = rpcPsInt;
        settings.boolField63 = infQuicSmart;
        settings.boolField64 = placeholderFlag;
        settings.boolField65 = spareFlag;
        settings.boolField66 = bindCellular;
        settings.stringField67 = rpcSource;
        settings.boolField68 = infH2Long;
        settings.boolField69 = dataEnabled;
        settings.doubleField70 = readTime;
        settings.doubleField71 = saTime;
        settings.doubleField72 = stalledTime;
        settings.boolField73 = newPro;
        settings.doubleField74 = aixCost;
        settings.intField75 = aixSize;
        settings.stringField76 = uErrCode;
        // Both messages are built in full before this single logSchema call, so nothing is sent if
        // an earlier line throws.
        LoggerFactory.getMonitorLogger().logSchema(log, settings);
    }

}
