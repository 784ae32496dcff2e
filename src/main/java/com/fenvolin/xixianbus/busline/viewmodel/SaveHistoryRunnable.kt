/*
 * Inserts one search history row and then trims the rows stored under the app key, both as direct
 * DAO calls. saveHistory starts it on a new thread.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.content.Context
import com.fenvolin.xixianbus.busline.db.SearchHistoryDatabase
import com.fenvolin.xixianbus.busline.model.SearchHistory

class SaveHistoryRunnable(private val context: Context, private val history: SearchHistory) : Runnable {
    override fun run() {
        SearchHistoryDatabase.getInstance(context).searchHistoryDao.insert(history)
        SearchHistoryDatabase.getInstance(context).searchHistoryDao.trimByAppKey("YOUR_APP_KEY")
    }
}
