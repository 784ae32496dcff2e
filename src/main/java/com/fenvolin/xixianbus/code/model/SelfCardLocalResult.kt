/*
 * Holds a result code and extra data string, both defaulting to empty strings.
 */
package com.fenvolin.xixianbus.code.model

data class SelfCardLocalResult(val resultCode: String = "",
                               val extraData: String = "")
