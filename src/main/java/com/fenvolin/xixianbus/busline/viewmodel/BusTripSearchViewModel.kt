/*
 * Searches bus lines and stations by keyword and keeps the search history shown with the results.
 * search sends a keyword to BusLineApi and stores the answer with its keyword, then publishes it
 * through searchResultLiveData. Later keywords that contain the stored keyword are filtered from
 * that answer without a request. History rows live in SearchHistoryDatabase under one app key.
 * Reads go through Rx into searchHistoryLiveData, while writes and deletes run on newly started
 * threads.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.api.BusLineApi
import app.bus.util.LineNameUtils
import app.extensions.RxKt.subscribeResponseWithObserver
import app.extensions.RxKt.subscribeData
import app.di.RxSchedulers
import app.di.RetrofitClient
import com.fenvolin.xixianbus.busline.db.SearchHistoryDatabase
import com.fenvolin.xixianbus.busline.model.SearchHistory
import com.fenvolin.xixianbus.busline.model.SearchResponse
import com.fenvolin.xixianbus.busline.model.SearchResultItem
import com.fenvolin.xixianbus.busline.model.SearchedLine
import com.fenvolin.xixianbus.busline.model.SearchedStation
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel

/**
 * Keeps the server result of a keyword and filters it locally for later keywords that contain
 * that keyword, until resetCachedResponse clears it.
 */
class BusTripSearchViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val mApi = RetrofitClient.instance!!.createService(BusLineApi::class.java)

    val searchResultLiveData: MutableLiveData<SearchResponse>? = MutableLiveData()
    val searchHistoryLiveData = MutableLiveData<List<SearchResultItem>>()
    /**
     * Full server answer for cachedKeyWord. Only a successful request replaces it, and while it is
     * non-null search may filter locally.
     */
    private var cachedResponse: SearchResponse? = null
    private var cachedKeyWord: String? = null
    /**
     * The object searchResultLiveData last received. A server answer creates a new one, a local
     * filter reuses it with replaced lists, and a failed request sets it to null.
     */
    var filteredResponse: SearchResponse? = null

    fun loadSearchHistory() {
        SearchHistoryDatabase.getInstance(appContext).searchHistoryDao.getHistory("YOUR_APP_KEY")
                .compose(RxSchedulers.composeSingle())
                .let { subscribeData(it, this, { searchHistoryList ->
                    // Item types: 10 opens the history list, 8 is one entry, 9 closes it
                    val list = mutableListOf<SearchResultItem>()
                    // With no stored entries neither the header nor the closing item is added, so
                    // the LiveData gets an empty list. With three entries it gets five items.
                    if (!searchHistoryList.isNullOrEmpty()) {
                        list.add(SearchResultItem(10))
                    }
                    searchHistoryList?.forEach { searchHistory ->
                        list.add(SearchResultItem(8, searchHistory))
                    }
                    if (list.isNotEmpty()) {
                        list.add(SearchResultItem(9))
                    }
                    searchHistoryLiveData.value = list
                }, null) }
    }

    fun clearSearchHistory() {
        // The delete runs on a new thread, so the result is sent with postValue, and observers
        // then receive null rather than an empty list.
        Thread {
            SearchHistoryDatabase.getInstance(appContext).searchHistoryDao.deleteByAppKey("YOUR_APP_KEY")
            searchHistoryLiveData.postValue(null)
        }.start()
    }

    /**
     * Example: after a server search for "1", typing "15" keeps only cached lines whose lineNum
     * contains "15" and stations whose name contains it, while typing "2" sends a new request.
     */
    fun search(keyWord: String) {
        // A keyword that contains the cached one can only match inside the cached answer, so it is
        // filtered locally; any other keyword asks the server.
        if (hasCachedResponse() && keyWord.contains(cachedKeyWord!!)) {
            // Filter the cached result locally instead of querying again
            if (filteredResponse == null) filteredResponse = SearchResponse()
            // A null cached list gives a null filtered list, not an empty one. Each cached line
            // must carry a lineNum for the !! to pass.
            filteredResponse?.searchedLineList = cachedResponse?.takeIf { it.searchedLineList != null }?.let { cached ->
                ArrayList<SearchedLine>().also { list ->
                    cached.searchedLineList?.forEach {
                        if (it.lineNum!!.contains(keyWord)) {
                            list.add(it)
                        }
                    }
                }
            }
            filteredResponse?.searchedStationList = cachedResponse?.takeIf { it.searchedStationList != null }?.let { cached ->
                ArrayList<SearchedStation>().also { list ->
                    cached.searchedStationList?.forEach {
                        if (it.stationName!!.contains(keyWord)) {
                            list.add(it)
                        }
                    }
                }
            }
            // LiveData setValue notifies observers even when the same filteredResponse object is
            // sent again.
            searchResultLiveData?.value = filteredResponse
        } else {
            mApi.searchLines(BaseRequestParam.addCommonParamWithMap(mutableMapOf("keyword" to keyWord)))
                    .compose(RxSchedulers.compose())
                    .let { subscribeResponseWithObserver(it, this, {
                        // Storing the keyword with the answer sets the base that later containment
                        // checks compare against.
                        cachedResponse = it
                        cachedKeyWord = keyWord

                        // The new object holds the cached lists themselves. Later local filters
                        // assign new ArrayLists to filteredResponse, so they leave the cached
                        // lists unchanged.
                        filteredResponse = SearchResponse()
                        filteredResponse!!.searchedLineList = cachedResponse?.searchedLineList
                        filteredResponse!!.searchedStationList = cachedResponse?.searchedStationList

                        searchResultLiveData?.value = filteredResponse
                    }, { _, _ ->
                        filteredResponse = null
                        // On failure observers get null, but cachedResponse and cachedKeyWord stay
                        // as they were. A later keyword that contains the old one is still
                        // filtered from the older answer.
                        searchResultLiveData?.value = filteredResponse
                    }) }
        }
    }

    /**
     * Builds the entry on the caller's thread, then saves it on a new thread through saveHistory.
     */
    fun saveLineHistory(searchedLine: SearchedLine) {
        saveHistory(appContext, buildLineHistory(appContext, searchedLine))
    }

    fun saveStationHistory(searchedStation: SearchedStation) {
        val application = appContext
        val history = SearchHistory()
        // Type 2 marks a station entry, and buildLineHistory uses 1 for lines.
        history.type = 2
        history.appKey = "YOUR_APP_KEY"
        history.desc = ""
        // stationId must be non-null, or the !! throws before any thread starts.
        history.id = searchedStation.stationId!!
        // Station entries use the station name as both keyword and title and keep its coordinates,
        // which line entries do not set.
        history.keyWord = searchedStation.stationName
        history.title = searchedStation.stationName
        history.longitude = searchedStation.longitude
        history.latitude = searchedStation.latitude
        history.searchTime = System.currentTimeMillis()
        Thread(SaveStationHistoryRunnable(application, history)).start()
    }

    /**
     * Each call starts its own thread, so two saves made close together can finish in either
     * order.
     */
    fun saveHistory(context: Context, searchHistory: SearchHistory) {
        Thread(SaveHistoryRunnable(context, searchHistory)).start()
    }

    fun buildLineHistory(context: Context, searchedLine: SearchedLine): SearchHistory {
        val history = SearchHistory()
        history.type = 1
        history.appKey = "YOUR_APP_KEY"
        history.desc = ""
        history.id = searchedLine.lineId!!
        history.keyWord = LineNameUtils.appendRoadSuffix(searchedLine.lineNum)
        // For lineNum "15" and endStation "North", the title is the name LineNameUtils builds from
        // "15", then "--开往", then "North". The keyword is that built name alone.
        history.title = String.format("%s--开往%s", LineNameUtils.appendRoadSuffix(searchedLine.lineNum), searchedLine.endStation)
        history.searchTime = System.currentTimeMillis()
        return history
    }

    /**
     * Only the response is cleared, so hasCachedResponse turns false and the next search goes to
     * the server whatever the keyword.
     */
    fun resetCachedResponse() {
        cachedResponse = null
    }

    fun hasCachedResponse() = cachedResponse != null
}
