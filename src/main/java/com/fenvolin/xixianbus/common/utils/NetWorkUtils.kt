/*
 * Reports connectivity from an active-network snapshot taken once at construction, so a new
 * instance is needed to see later changes. networkType gives 0 when not connected, 1 for Wi-Fi,
 * and 2 for any other connected type.
 */
package com.fenvolin.xixianbus.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetWorkUtils(private val mContext: Context) {
    private val networkInfo: NetworkInfo?
    private val connectivityManager: ConnectivityManager

    init {
        connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkInfo = connectivityManager.activeNetworkInfo
    }

    val isConnected: Boolean
        get() = networkInfo != null && networkInfo.isConnected
    val networkType: Int
        get() = if (!isConnected) {
            0
        } else if (networkInfo!!.type != ConnectivityManager.TYPE_WIFI) {
            2
        } else {
            1
        }

}
