package com.fenvolin.xixianbus.common.model

import core.common.web.bridge.method.NativeMethodProvider
import g.d0.g_2

/**
 * Pairs a bridge method name with the g_2 it refers to and the NativeMethodProvider that target
 * names.
 */
data class NativeMethodModel(
        val name: String,
        val method: g_2<*>,
        val target: NativeMethodProvider
)
