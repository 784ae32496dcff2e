/*
 * Holds a name, a reflected Kotlin function and a NativeMethodProvider target together as one
 * value.
 */
package com.fenvolin.xixianbus.common.model

import app.bridge.NativeMethodProvider
import kotlin.reflect.KFunction

data class NativeMethodModel(
        val name: String,
        val method: KFunction<*>,
        val target: NativeMethodProvider
)
