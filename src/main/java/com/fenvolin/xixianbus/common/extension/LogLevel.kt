/*
 * Names five log severities, declared in order from Verbose through Error.
 */
package com.fenvolin.xixianbus.common.extension

enum class LogLevel {
    Verbose, Debug, Info, Warn, Error
}
