/*
 * Stand-in for mPaaS's logging LoggerFactory (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here). Trace lines go to Android's log; the log context gives
 * the application context and, with no logged-in host user, an empty user id.
 */
package com.alipay.mobile.common.logging.api;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.squareup.wire.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static final MonitorLogger MONITOR_LOGGER = new MonitorLogger();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR_LOGGER;
    }

    public static class MonitorLogger {
        /** Each schema log as [header, body], oldest first. */
        public final List<Message[]> schemaLogs = new CopyOnWriteArrayList<>();

        public void logSchema(Message header, Message body) {
            schemaLogs.add(new Message[]{header, body});
            Log.i("MonitorLogger", "schema log " + header.getClass().getSimpleName() + " + " + body.getClass().getSimpleName());
        }
    }

    public static class TraceLogger {
        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void warn(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void warn(String tag, Throwable t) {
            Log.w(tag, t);
        }

        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void error(String tag, Throwable t) {
            Log.e(tag, String.valueOf(t), t);
        }

        public void error(String tag, String msg, Throwable t) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static class LogContext {
        public Context getApplicationContext() {
            return LauncherApplicationAgent.getInstance().getApplicationContext();
        }

        /** The host's logged-in user; the host has no login of its own here. */
        public String getUserId() {
            return "";
        }
    }
}
