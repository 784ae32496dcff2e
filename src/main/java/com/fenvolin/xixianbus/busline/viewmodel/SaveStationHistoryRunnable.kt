/*
 * Does the same two steps as SaveHistoryRunnable: it inserts the row, then trims that app key's
 * rows. saveStationHistory starts it on a new thread.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.content.Context
import com.fenvolin.xixianbus.busline.db.SearchHistoryDatabase
import com.fenvolin.xixianbus.busline.model.SearchHistory

class SaveStationHistoryRunnable(private val context: Context, private val history: SearchHistory) : Runnable {
    override fun run() {
        SearchHistoryDatabase.getInstance(context).searchHistoryDao.insert(history)
        SearchHistoryDatabase.getInstance(context).searchHistoryDao.trimByAppKey("YOUR_APP_KEY")
    }
}
