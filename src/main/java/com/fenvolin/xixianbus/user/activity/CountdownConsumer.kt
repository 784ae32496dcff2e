/*
 * Shows the seconds left on a TextView for each countdown tick: with 60 seconds, tick 0 shows 60
 * and tick 59 shows 1.
 */
package com.fenvolin.xixianbus.user.activity

import android.widget.TextView
import io.reactivex.functions.Consumer

internal class CountdownConsumer(private val view: TextView, private val seconds: Int) : Consumer<Long> {
    override fun accept(aLong: Long) {
        val text = String.format("%ds后重新获取", seconds - aLong)
        view.text = text
    }
}
