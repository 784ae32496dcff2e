/*
 * Pairs a nullable result code with a non-null result message.
 */
package com.fenvolin.xixianbus.code.model

data class SelfCodeErrorModel(val resultCode: String?, val resultMsg: String)
