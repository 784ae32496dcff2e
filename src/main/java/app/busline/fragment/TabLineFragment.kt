/*
 * Runs the route-planning tab, which has a start field, an end field and three stacked child
 * fragments: home, search history or POI search, and plan results. showFragment keeps one of the
 * three visible at a time. Focusing a field brings up the history fragment and records in
 * focusState which field is being edited, and typed text is passed to historyFragment.searchPoi.
 * Choices made on other screens arrive as EventBus events and are turned into startStation or
 * endStation, whose names are copied into the fields. Those handlers then call searchLinePlan,
 * which opens the results only when both stations exist and their names differ.
 */
package app.busline.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.BR
import app.busline.databinding.FrameBinding
import app.base2.BaseDataBindingFragment
import app.location.LocationManager
import app.media.ToastUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.fragment.LinePlanHomeFragment
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem
import com.fenvolin.xixianbus.busline.model.TranferStationEntity
import com.fenvolin.xixianbus.busline.model.TransferHistoryEntity
import com.fenvolin.xixianbus.busline.viewmodel.TabLineViewModel
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent
import com.fenvolin.xixianbus.common.model.LocationInfo
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own click, focus, editor-action and text listener for both fields, so each
 * callback works out which field it concerns from focus or view identity.
 */
class TabLineFragment : BaseDataBindingFragment<FrameBinding, TabLineViewModel>(), View.OnClickListener, View.OnFocusChangeListener,
    TextView.OnEditorActionListener, TextWatcher {
    private var backButton: ImageView? = null
    private var reverseButton: ImageView? = null
    private var startEdit: EditText? = null
    private var endEdit: EditText? = null
    private var topWrapper: RelativeLayout? = null
    private var resultFragment: LinePlanResultFragment? = null
    private var historyFragment: SearchHistoryFragment2? = null
    private var homeFragment: LinePlanHomeFragment? = null
    private var disposable: CompositeDisposable? = null
    /**
     * The chosen endpoints, where null means no place is chosen for that field. The field text
     * only displays a station's addressName and is rewritten from it when the field loses focus.
     */
    private var startStation: TranferStationEntity? = null
    private var endStation: TranferStationEntity? = null
    /**
     * Text put into a field whenever the device's own position becomes an endpoint.
     */
    private val myLocation = "我的位置"

    override fun resolveVariableId() = BR.viewModel

    override fun getLayoutId() = R.layout.fragment_tab_line

    override fun initViews(rootView: View?, savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView; the MAIN-thread subscriber below
        // touches views, so it must not outlive them. Station detail's sticky "到这去" is taken
        // on registering, then dropped so a later screen doesn't take it again.
        EventBus.getDefault().register(this)
        EventBus.getDefault().removeStickyEvent(EventBusNotifyEvent::class.java)
        disposable = CompositeDisposable()
        topWrapper = rootView!!.findViewById(R.id.top_wrapper)
        backButton = rootView.findViewById(R.id.iv_back)
        reverseButton = rootView.findViewById(R.id.iv_reverse)
        startEdit = rootView.findViewById(R.id.et_start)
        endEdit = rootView.findViewById(R.id.et_end)

        val frContent = rootView.findViewById<FrameLayout>(R.id.fr_content)

        backButton?.visibility = View.GONE
        reverseButton?.setOnClickListener(this)
        startEdit?.onFocusChangeListener = this
        endEdit?.onFocusChangeListener = this
        startEdit?.setOnEditorActionListener(this)
        startEdit?.addTextChangedListener(this)
        endEdit?.setOnEditorActionListener(this)
        endEdit?.addTextChangedListener(this)
        // The end field starts out selected, so its hint is highlighted before either field has
        // focus. onFocusChange recomputes this flag on every focus change.
        endEdit?.isSelected = true
        initFragments()
    }

    private fun initFragments() {
        // Children are first looked up by tag, so fragments the manager has already restored are
        // reused instead of a second copy being added into fr_content.
        var homeFr = childFragmentManager.findFragmentByTag(LinePlanHomeFragment.TAG)
        var historyFr = childFragmentManager.findFragmentByTag("SearchHistoryFragment")
        var resultFr = childFragmentManager.findFragmentByTag("LinePlanResultFragment")

        if (homeFr == null) {
            homeFr = LinePlanHomeFragment.newInstance()
        }
        if (historyFr == null) {
            historyFr = SearchHistoryFragment2.newInstance(false)
        }
        if (resultFr == null) {
            resultFr = LinePlanResultFragment.newInstance()
        }

        homeFragment = homeFr as LinePlanHomeFragment
        historyFragment = historyFr as SearchHistoryFragment2
        resultFragment = resultFr as LinePlanResultFragment

        val t = childFragmentManager.beginTransaction()
        if (!homeFragment!!.isAdded) {
            t.add(R.id.fr_content, homeFragment!!, LinePlanHomeFragment.TAG)
        }

        if (!historyFragment!!.isAdded) {
            t.add(R.id.fr_content, historyFragment!!, "SearchHistoryFragment")
        }

        if (!resultFragment!!.isAdded) {
            t.add(R.id.fr_content, resultFragment!!, "LinePlanResultFragment")
        }

        // Home starts visible and the other two are added but hidden, so later screen switches in
        // showFragment only need show and hide.
        t.show(homeFragment!!)
        t.hide(historyFragment!!)
        t.hide(resultFragment!!)
        t.commit()
    }

    override fun onDestroyView() {
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Makes the current position the start and tries a plan. searchLinePlan does nothing until
     * endStation is also set.
     */
    fun locateCurrentPosition() {
        LocationManager.getInstance().startLocationWithCallback(object : LocationManager.LocationCallback {
            override fun onLocationSuccess(locationInfo: LocationInfo?) {
                startStation = TranferStationEntity(TranferStationEntity.MY_LOCATION)
                startStation!!.latLng = com.amap.api.maps.model.LatLng(locationInfo!!.latitude, locationInfo.longitude)
                startEdit!!.setText(startStation!!.addressName)
                searchLinePlan()
            }

            override fun onFailed(errorCode: Int, errorInfo: String?) {
                startStation = TranferStationEntity(TranferStationEntity.MY_LOCATION)
                // On a failed fix, the coordinates held in LocationManager's own latitude and
                // longitude fields are used instead, so a plan can still be attempted.
                startStation!!.latLng = com.amap.api.maps.model.LatLng(LocationManager.latitude, LocationManager.longitude)
                startEdit!!.setText(startStation!!.addressName)
                searchLinePlan()
            }
        })
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Text changes are ignored while the history list is hidden. This covers setText calls
        // made while home or results is showing, such as a reverse, so they start no POI search.
        if (historyFragment!!.isHidden) return
        // Emptying a field forgets its station, so a cleared field can't still feed an old place
        // into searchLinePlan.
        if (s.isEmpty()) {
            if (startEdit!!.hasFocus()) {
                startStation = null
            } else if (endEdit!!.hasFocus()) {
                endStation = null
            }
        }
        historyFragment!!.searchPoi(s.toString().trim { it <= ' ' })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_reverse -> {
                val s1 = startEdit!!.text.toString().trim { it <= ' ' }
                val s2 = endEdit!!.text.toString().trim { it <= ' ' }
                var station = startStation
                val otherStation = endStation
                // setText runs afterTextChanged, which may null the focused field's station when
                // the new text is empty. The swap at the next assignments comes after it so that
                // nulling is overwritten. For example, with start focused and end empty,
                // setText("") on start nulls startStation, and the next line then sets it to the
                // old endStation.
                startEdit!!.setText(s2)
                endEdit!!.setText(s1)

                startStation = otherStation
                endStation = station
                // Focus moves to the other field, so the text the user was editing, which now sits
                // there, stays under the cursor. When neither field is focused, focus is left
                // alone.
                when (focusState) {
                    -1 -> {
                    }
                    0 -> endEdit!!.requestFocus()
                    1 -> startEdit!!.requestFocus()
                }

                // The plan is refreshed only when the results screen is already showing. Otherwise
                // the swapped stations wait for the next searchLinePlan.
                if (!resultFragment!!.isHidden) {
                    resultFragment!!.setStations(startStation, endStation)
                }
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val s1 = startEdit!!.text.toString().trim { it <= ' ' }
            val s2 = endEdit!!.text.toString().trim { it <= ' ' }
            // The search key searches with the text of whichever field has focus, and falls back
            // to the end field's text when neither has focus.
            historyFragment!!.searchPoi(if (startEdit!!.hasFocus()) s1 else s2)
            return true
        }
        return false
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (endEdit != null) {
            // The end field counts as selected only while neither field has focus, and that flag
            // picks its hint colour on the next line.
            endEdit!!.isSelected = startEdit != null && !startEdit!!.hasFocus() && endEdit != null && !endEdit!!.hasFocus()
        }
        if (endEdit != null) {
            endEdit!!.setHintTextColor(resources.getColor(if (endEdit != null && endEdit!!.isSelected) R.color.c_light else R.color.c_dark))
        }
        val focusView = v as EditText

        // A field that loses focus is reset to its station's name, or emptied if it has none.
        // Typed text that was never turned into a station is dropped.
        if (focusView === startEdit && !hasFocus) {
            val address = startStation?.addressName ?: ""
            focusView.setText(address)
        }

        if (focusView === endEdit && !hasFocus) {
            val address = endStation?.addressName ?: ""
            focusView.setText(address)
        }

        val text = focusView.text
        if (hasFocus && text != null) {
            // Selecting all on focus lets the first keystroke replace the shown name.
            focusView.selectAll()
        }

        onFieldFocusChanged(focusView, hasFocus)
    }

    private fun onFieldFocusChanged(view: EditText, hasFocus: Boolean) {
        // focusState is read from the fields' actual focus rather than from the view passed in.
        // Later event handlers use it to decide which endpoint a selection fills.
        focusState = if (startEdit!!.hasFocus()) 0 else if (endEdit!!.hasFocus()) 1 else -1
        if (hasFocus) {
            showFragment("SearchHistoryFragment")
            if (startEdit!!.hasFocus()) {
                startEdit!!.setHintTextColor(resources.getColor(R.color.c_light))
                endEdit!!.setHintTextColor(resources.getColor(R.color.c_dark))
            } else if (endEdit!!.hasFocus()) {
                startEdit!!.setHintTextColor(resources.getColor(R.color.c_dark))
                endEdit!!.setHintTextColor(resources.getColor(R.color.c_light))
            }
        } else if (endEdit!!.hasFocus() || endEdit!!.isSelected) {
            startEdit!!.setHintTextColor(resources.getColor(R.color.c_dark))
            endEdit!!.setHintTextColor(resources.getColor(R.color.c_light))
        } else if (startEdit!!.hasFocus()) {
            startEdit!!.setHintTextColor(resources.getColor(R.color.c_light))
            endEdit!!.setHintTextColor(resources.getColor(R.color.c_dark))
        }
        // The history list is searched with the field's text on every focus change, and setStart
        // tells it whether the start field is the one being edited.
        historyFragment!!.searchPoi(view.text.toString().trim { it <= ' ' })
        historyFragment!!.setStart(focusState == 0)
    }

    // 0: start field focused, 1: end field focused, -1: neither
    var focusState: Int = -1
        private set

    /**
     * Shows the fragment registered under the given tag and hides the other two. The home screen
     * gets the rounded header background and the others get plain white. An unknown tag commits an
     * empty transaction.
     */
    private fun showFragment(logTag: String?) {
        val t = childFragmentManager.beginTransaction()
        if (LinePlanHomeFragment.TAG == logTag) {
            t.show(homeFragment!!)
            t.hide(historyFragment!!)
            t.hide(resultFragment!!)
            topWrapper?.setBackgroundResource(R.drawable.bg_white_bottom_round)
        } else if ("SearchHistoryFragment" == logTag) {
            t.show(historyFragment!!)
            t.hide(homeFragment!!)
            t.hide(resultFragment!!)
            topWrapper?.setBackgroundColor(Color.WHITE)
        } else if ("LinePlanResultFragment" == logTag) {
            t.show(resultFragment!!)
            t.hide(historyFragment!!)
            t.hide(homeFragment!!)
            topWrapper?.setBackgroundColor(Color.WHITE)
        }
        t.commit()
    }

    private fun searchLinePlan() {
        // Nothing happens until both endpoints exist. Same-named endpoints are rejected with a
        // toast instead of a plan, and TextUtils.equals also treats two null names as equal.
        if (startStation == null || endStation == null) return
        if (TextUtils.equals(startStation!!.addressName, endStation?.addressName)) {
            ToastUtils.show("起点与终点不能相同")
        } else {
            showFragment("LinePlanResultFragment")
            resultFragment!!.setStations(startStation!!, endStation!!)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed while the history list is up: the screen returns to home and focus is
        // cleared, which resets both fields to their stations' names.
        if (!historyFragment!!.isHidden) {
            showFragment(LinePlanHomeFragment.TAG)
            clearEditFocus()
            return true
        }
        return super.onBackPressed()
    }

    private fun clearEditFocus() {
        startEdit!!.clearFocus()
        endEdit!!.clearFocus()
    }

    /**
     * A MAIN-thread sticky subscriber, so an event posted before registration is delivered right
     * after register in initViews. The action string chooses how obj is cast and which endpoint is
     * filled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleEventBusNotifyEvent(eventBusNotifyEvent: EventBusNotifyEvent) {
        val action = eventBusNotifyEvent.action!!
        if ("SELECT_POSITION" == action) {
            val poiItem = eventBusNotifyEvent.obj as PoiItem
            // A place picked from the list fills the field that was focused. With focusState -1
            // neither station changes, but a search is still attempted.
            when (focusState) {
                0 -> {
                    startEdit!!.setText(poiItem.title)
                    startStation = TranferStationEntity(TranferStationEntity.OTHER)
                    startStation!!.addressName = poiItem.title
                    startStation!!.latLng = com.amap.api.maps.model.LatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
                    startEdit!!.clearFocus()
                }
                1 -> {
                    endEdit!!.setText(poiItem.title)
                    endStation = TranferStationEntity(TranferStationEntity.OTHER)
                    endStation!!.addressName = poiItem.title
                    endStation?.latLng = com.amap.api.maps.model.LatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
                    endEdit!!.clearFocus()
                }
            }
            searchLinePlan()
        } else if ("SELECT_ADDRESS_POSITION_TO_LINE_PLAN" == action) {
            val addressItem = eventBusNotifyEvent.obj as OftenUseLocationItem
            // Any focusState other than 0, including -1, fills the end field.
            if (focusState == 0) {
                startEdit?.setText(addressItem.locationName)
                startStation = TranferStationEntity(TranferStationEntity.OTHER)
                // The station name prefers locationDetail, while the field first shows
                // locationName. For example, name "Home" with detail "North Gate" shows "Home"
                // until clearFocus triggers onFocusChange, which rewrites the field to "North
                // Gate".
                startStation!!.addressName = getDisplayAddress(addressItem)
                startStation!!.latLng = LatLng(addressItem.latitudeInfo.toDouble(), addressItem.longitudeInfo.toDouble())
                startEdit!!.clearFocus()
            } else {
                endEdit?.setText(addressItem.locationName)
                endStation = TranferStationEntity(TranferStationEntity.OTHER)
                endStation!!.addressName = getDisplayAddress(addressItem)
                endStation?.latLng = LatLng(addressItem.latitudeInfo.toDouble(), addressItem.longitudeInfo.toDouble())
                endEdit!!.clearFocus()
            }
            searchLinePlan()
        } else if (TextUtils.equals("SELECT_HISTORY_PLAN", action)) {
            val lineHistoryInfo = eventBusNotifyEvent.obj as TransferHistoryEntity
            // A history entry restores both endpoints at once. The start is typed MY_LOCATION but
            // takes its name and coordinates from the stored record.
            startStation = TranferStationEntity(TranferStationEntity.MY_LOCATION)
            startStation!!.latLng = LatLng(lineHistoryInfo.startLat, lineHistoryInfo.startLng)
            startStation!!.addressName = lineHistoryInfo.startPosition

            endStation = TranferStationEntity(TranferStationEntity.OTHER)
            endStation?.latLng = LatLng(lineHistoryInfo.endLat, lineHistoryInfo.endLng)
            endStation?.addressName = lineHistoryInfo.endPosition

            startEdit?.setText(lineHistoryInfo.startPosition)
            endEdit?.setText(lineHistoryInfo.endPosition)
            clearEditFocus()
            searchLinePlan()
        } else if (TextUtils.equals("FROM_STATION_DETAIL", action)) {
            val tranferStationEntity = eventBusNotifyEvent.obj as TranferStationEntity
            showLoading()
            // The start becomes the located current position and the end becomes the passed
            // station. If locating fails, both stations stay unchanged and only a toast is shown.
            LocationManager.getInstance().startLocationWithCallback(object : LocationManager.LocationCallback {
                override fun onLocationSuccess(locationInfo: LocationInfo?) {
                    hideLoading()
                    startEdit!!.setText(myLocation)
                    startStation = TranferStationEntity(TranferStationEntity.MY_LOCATION)
                    startStation!!.latLng = com.amap.api.maps.model.LatLng(locationInfo!!.latitude, locationInfo.longitude)
                    if (endEdit != null) {
                        endEdit!!.setText(tranferStationEntity.addressName)
                    }
                    endStation = tranferStationEntity
                    clearEditFocus()
                    searchLinePlan()
                }

                override fun onFailed(errorCode: Int, errorInfo: String?) {
                    hideLoading()
                    ToastUtils.show("定位失败")
                }
            })
        } else if (TextUtils.equals("SELECT_OFTEN_USE_ADDRESS", action)) {
            val oftenUseLocationItem = eventBusNotifyEvent.obj as OftenUseLocationItem
            // The saved address is wrapped in a PoiItem that only carries its coordinates and
            // title. It always fills the end field, whatever focusState is.
            val poiItem = PoiItem("", LatLonPoint(oftenUseLocationItem.latitudeInfo.toDouble(),
                    oftenUseLocationItem.longitudeInfo.toDouble()),
                    oftenUseLocationItem.locationName, oftenUseLocationItem.locationDetail)
            endStation = TranferStationEntity(TranferStationEntity.OTHER)
            endStation?.latLng = com.amap.api.maps.model.LatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
            endStation?.addressName = poiItem.title
            endEdit!!.setText(poiItem.title)
            endEdit!!.clearFocus()
            searchLinePlan()
        } else if (TextUtils.equals("SELECT_CURRENT_POSITION", action)) {
            showLoading()
            LocationManager.getInstance().startLocationWithCallback(object : LocationManager.LocationCallback {
                override fun onLocationSuccess(locationInfo: LocationInfo?) {
                    hideLoading()
                    // With no field focused, the current position goes to the start.
                    if (focusState == 0 || focusState == -1) {
                        startEdit!!.setText(myLocation)
                        startStation = TranferStationEntity(TranferStationEntity.MY_LOCATION)
                        startStation!!.latLng = com.amap.api.maps.model.LatLng(locationInfo!!.latitude, locationInfo.longitude)
                    } else if (focusState == 1) {
                        endEdit!!.setText(myLocation)
                        endStation = TranferStationEntity(TranferStationEntity.MY_LOCATION)
                        endStation?.latLng = com.amap.api.maps.model.LatLng(locationInfo!!.latitude, locationInfo.longitude)
                    }
                    clearEditFocus()
                    searchLinePlan()
                }

                override fun onFailed(errorCode: Int, errorInfo: String?) {
                    hideLoading()
                    ToastUtils.show("定位失败")
                }
            })
        }
    }

    /**
     * Returns locationDetail when it is non-empty, otherwise locationName, and an empty string for
     * a null item.
     */
    private fun getDisplayAddress(addressItem: OftenUseLocationItem?): String {
        if (addressItem == null) {
            return ""
        }
        return if (TextUtils.isEmpty(addressItem.locationDetail)) addressItem.locationName else addressItem.locationDetail
    }
}
