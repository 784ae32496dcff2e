/*
 * Drives the line planning home screen: it shows the stored transfer search history and the user's
 * home and company addresses, and turns taps on them into bus events or page routes. loadData
 * reads history from the local database and the address list from the server. Both subscriptions
 * go into one CompositeDisposable that onCreate creates, onDestroyView clears and onDestroy
 * disposes and nulls. homeLocation and companyLocation are filled by that load and by EventBus
 * address events, and updateAddressViews redraws both labels from them. Selections leave the
 * fragment as EventBusNotifyEvent posts rather than direct calls.
 */
package com.fenvolin.xixianbus.busline.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import app.core.modules.busline.adapter.HistoryAdapter
import app.api.BusLineApi
import app.base2.BaseFragment2
import app.extensions.RxKt.subscribeResponse
import app.extensions.RxKt.subscribeSingle
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.location.LoginManager2
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.db.PlanHistoryDatabase
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem
import com.fenvolin.xixianbus.busline.model.TransferHistoryEntity
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.concurrent.Executors

class LinePlanHomeFragment : BaseFragment2(), View.OnClickListener {
    /**
     * Created when the fragment is constructed, so RetrofitClient.instance must already be set or
     * the !! throws here.
     */
    private var apiService: BusLineApi =
        RetrofitClient.instance!!.createService(BusLineApi::class.java)
    private var recyclerView: RecyclerView? = null
    private var homeAddressView: TextView? = null
    private var companyAddressView: TextView? = null
    private var companyWrapper: RelativeLayout? = null
    private var homeWrapper: RelativeLayout? = null
    private var descView: TextView? = null
    private var clearIcon: ImageView? = null
    private var showMoreView: TextView? = null
    private var moreIcon: ImageView? = null
    private var addressMoreView: TextView? = null
    private var emptyLayout: LinearLayout? = null
    private var historyLayout: ConstraintLayout? = null
    /**
     * Holds the last list read from the database. It may still be null when initView builds the
     * adapter; loadSearchHistory later replaces the adapter's data.
     */
    private var historyList: List<TransferHistoryEntity>? = null
    private var adapter: HistoryAdapter? = null
    /**
     * Deletes all stored transfer history on a new single-thread executor and returns at once,
     * without waiting for the delete to finish.
     */
    private fun clearHistory() {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(object : Runnable {
            override fun run() {
                PlanHistoryDatabase.getInstance(context)
                    .getTransferHistoryDao()
                    .deleteAll()
            }
        })
    }
    private var cache: HashMap<String, Any>? = null
    private fun clearCache() {
        cache?.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_line_plan_home
    }

    /**
     * Binds views and click handlers. onClick and the history load callback use adapter,
     * historyLayout and emptyLayout with !!, so they rely on this having run first.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        addressMoreView = view.findViewById(R.id.address_more)
        clearIcon = view.findViewById(R.id.iv_clean)
        homeAddressView = view.findViewById(R.id.tv_home_address)
        companyAddressView =
            view.findViewById(R.id.tv_company_address)
        companyWrapper = view.findViewById(R.id.company_wrapper)
        homeWrapper = view.findViewById(R.id.home_wrapper)
        showMoreView = view.findViewById(R.id.show_more)
        moreIcon = view.findViewById(R.id.iv_more)
        historyLayout = view.findViewById(R.id.cl_history)
        emptyLayout = view.findViewById(R.id.ll_empty)
        descView = view.findViewById(R.id.tv_desc)
        descView?.text = "没有历史搜索记录"
        // The empty hint stays hidden until a history load reports no rows or the user clears
        // history.
        emptyLayout?.visibility = View.GONE
        recyclerView = view.findViewById(R.id.line_plan_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = HistoryAdapter(this.historyList)
        recyclerView?.adapter = adapter
        adapter!!.setItemClickListener(object : HistoryAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The tapped row's entity, which may be null, is posted as SELECT_HISTORY_PLAN for
                // whichever subscriber plans the trip.
                val transferHistoryEntity: TransferHistoryEntity? = adapter!!.getItem(position)
                EventBus.getDefault().post(
                    EventBusNotifyEvent(
                        "SELECT_HISTORY_PLAN",
                        transferHistoryEntity
                    )
                )
            }
        })
        showMoreView?.text = "只显示前三条"
        clearIcon?.setOnClickListener(this)
        homeWrapper?.setOnClickListener(this)
        companyWrapper?.setOnClickListener(this)
        showMoreView?.setOnClickListener(this)
        addressMoreView?.setOnClickListener(this)
    }

    /**
     * Dispatches by view id; a click from any other view does nothing.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.home_wrapper) {
            navigateHome()
        } else if (viewId == R.id.company_wrapper) {
            navigateCompany()
        } else if (viewId == R.id.address_more) {
            openOftenUseAddressPage()
        } else if (viewId == R.id.iv_clean) {
            // The database delete runs in the background while the adapter and layouts change
            // right away, so the screen does not wait for the delete.
            clearHistory()
            adapter!!.clear()
            historyLayout!!.visibility = View.GONE
            emptyLayout!!.visibility = View.VISIBLE
        } else if (viewId == R.id.show_more) {
            // After the toggle, both the label and the icon are read from adapter.isExpanded, so
            // they stay in step with the list however often it is tapped.
            adapter!!.toggleExpanded()
            showMoreView!!.text = if (adapter!!.isExpanded) "只显示前三条" else "显示全部历史记录"
            moreIcon!!.setImageResource(if (adapter!!.isExpanded) R.drawable.icon_fold else R.drawable.icon_expand)
        }
    }

    private var disposables: CompositeDisposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before any view exists, means address and login events arrive even
        // while the view is gone; updateAddressViews skips null views for that case.
        EventBus.getDefault().register(this)
        // Both loads check this field for null, so it must exist before loadData runs.
        disposables = CompositeDisposable()
    }

    /**
     * Clearing here cancels any pending history or location load so its callback never touches
     * views that are being torn down. The container stays usable, so a recreated view loads again.
     */
    override fun onDestroyView() {
        disposables?.clear()
        super.onDestroyView()
        clearCache()
    }

    // Registered in onCreate, so released in onDestroy: a recreated view still gets address events.
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        disposables?.dispose()
        disposables = null
        super.onDestroy()
    }

    override fun onReleaseResources() {
    }

    override fun loadData() {
        loadSearchHistory()
        loadOftenUseLocations()
    }

    private fun loadSearchHistory() {
        // Nothing loads once disposables is null, that is, after onDestroy.
        if (disposables != null) {
            // The DAO Single runs through RxSchedulers.composeSingle. The success callback hands
            // the rows to the adapter and then shows either the list or the empty hint; no error
            // handler is passed.
            val disposable: Disposable = subscribeSingle(
                PlanHistoryDatabase.getInstance(context)
                    .getTransferHistoryDao()
                    .getHistory()
                    .compose(RxSchedulers.composeSingle()),
                { data: MutableList<TransferHistoryEntity>? ->
                    historyList = data
                    adapter!!.setData(data)
                    adapter!!.notifyDataSetChanged()
                    // Null counts as empty. A null or zero-size result hides the history block and
                    // shows the hint, and one or more rows do the reverse.
                    val isEmpty = data == null || data.isEmpty()
                    historyLayout!!.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    emptyLayout!!.visibility = if (isEmpty) View.VISIBLE else View.GONE
                }, null)
            disposables!!.add(disposable)
        }
    }

    private fun openOftenUseAddressPage() {
        // A logged-out user is routed to login instead of the address page.
        val path = if (LoginManager2.INSTANCE.isLoggedIn()) "/busline/OftenUseAddressActivity" else "/user/LoginActivity"
        ARouter.getInstance().build(path).navigation()
    }

    /**
     * Checks login first. With no company address known it opens the address page so one can be
     * set; otherwise it posts the stored address as SELECT_OFTEN_USE_ADDRESS.
     */
    private fun navigateCompany() {
        if (!LoginManager2.INSTANCE.isLoggedIn()) {
            ARouter.getInstance().build("/user/LoginActivity").navigation()
            return
        }
        if (companyLocation == null) {
            openOftenUseAddressPage()
        } else {
            EventBus.getDefault().post(
                EventBusNotifyEvent(
                    "SELECT_OFTEN_USE_ADDRESS",
                    companyLocation
                )
            )
        }
    }

    /**
     * Each slot is null until an address of that type is loaded or added, and goes back to null on
     * delete or logout; null makes updateAddressViews show the setting prompt.
     */
    private var homeLocation: OftenUseLocationItem? = null
    private var companyLocation: OftenUseLocationItem? = null
    /**
     * Follows the same flow as navigateCompany, for the home address.
     */
    private fun navigateHome() {
        if (!LoginManager2.INSTANCE.isLoggedIn()) {
            ARouter.getInstance().build("/user/LoginActivity").navigation()
            return
        }
        if (homeLocation == null) {
            openOftenUseAddressPage()
        } else {
            EventBus.getDefault().post(
                EventBusNotifyEvent(
                    "SELECT_OFTEN_USE_ADDRESS",
                    homeLocation
                )
            )
        }
    }

    /**
     * Each label shows the location name in the dark color when its slot is set, or the setting
     * prompt string in the subtitle color when it is null. A null view is skipped, because events
     * can arrive while no view exists.
     */
    private fun updateAddressViews() {
        if (homeAddressView != null) {
            homeAddressView!!.text = if (homeLocation == null) getString(R.string.s_setting_home_address) else homeLocation!!.locationName
            homeAddressView!!.setTextColor(resources.getColor(if (homeLocation == null) R.color.c_sub_title else R.color.c_dark))
        }
        if (companyAddressView != null) {
            companyAddressView!!.text = if (companyLocation == null) getString(R.string.s_setting_company_address) else companyLocation!!.locationName
            companyAddressView!!.setTextColor(resources.getColor(if (companyLocation == null) R.color.c_sub_title else R.color.c_dark))
        }
    }

    /**
     * Delivered on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEventBusNotifyEvent(event: EventBusNotifyEvent) {
        val action = event.action
        if (TextUtils.equals(action, "OFTEN_USE_ADDRESS_ADDED")
            || action == "OFTEN_USE_ADDRESS_EDIT"
        ) {
            // The cast assumes address events carry an OftenUseLocationItem. Type 1 fills home and
            // type 2 fills company; any other type changes neither slot and only redraws.
            val item = event.obj as OftenUseLocationItem
            if (item.getLocationType() == 1) {
                homeLocation = item
            }
            if (item.getLocationType() == 2) {
                companyLocation = item
            }
            updateAddressViews()
        } else if (TextUtils.equals(action, "OFTEN_USE_ADDRESS_DELETE")) {
            // Only the slot matching the item's type is cleared. For example, deleting a type-2
            // item leaves homeLocation as it was.
            val item = event.obj as OftenUseLocationItem
            if (item.getLocationType() == 1) {
                homeLocation = null
            }
            if (item.getLocationType() == 2) {
                companyLocation = null
            }
            updateAddressViews()
        } else if (TextUtils.equals(action, "LOGIN_SUCCESS")) {
            // After login the server list is fetched again so the saved addresses appear.
            loadOftenUseLocations()
        } else if (TextUtils.equals(action, "logout_suc")) {
            // Logout drops both addresses locally, with no server call.
            homeLocation = null
            companyLocation = null
            updateAddressViews()
        }
    }

    /**
     * Fetches the saved locations using the common request parameters. A null result keeps the
     * current values; otherwise both slots are rebuilt from the list before the labels are
     * redrawn.
     */
    private fun loadOftenUseLocations() {
        val params = BaseRequestParam.addCommonParamWithMap()
        if (disposables != null) {
            disposables!!.add(
                subscribeResponse(
                    apiService.listOftenUseLocations(params)
                        .compose(RxSchedulers.compose()),
                    { data ->
                        if (data == null) {
                            return@subscribeResponse
                        }
                        // Resetting first means a type that is missing from the server list is
                        // cleared here too. If the list holds two type-1 items, the later one
                        // wins.
                        homeLocation = null
                        companyLocation = null
                        // location type 1 is the home address, 2 the company address
                        for (item in data) {
                            if (item.getLocationType() == 1) {
                                homeLocation = item
                            } else if (item.getLocationType() == 2) {
                                companyLocation = item
                            } else if (homeLocation != null && companyLocation != null) {
                                break
                            }
                        }
                        updateAddressViews()
                    }, null)
            )
        }
    }

    /**
     * newInstance only calls the no-argument constructor, so it passes no arguments to the
     * fragment.
     */
    companion object {
        val TAG: String = "LinePlanHomeFragment"
        fun newInstance(): LinePlanHomeFragment {
            return LinePlanHomeFragment()
        }
    }
}
