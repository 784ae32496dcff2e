/*
 * Shows and edits a user's saved addresses, kept as one home slot (locationType 1), one company
 * slot (type 2) and a list of other addresses (type 3). loadOftenUseList fetches every item and
 * sorts them by type into those three places. updateViews then redraws the slot rows and the
 * adapter. A title-bar option toggles editMode: in edit mode taps delete, and in select mode a tap
 * posts the chosen address over EventBus and closes the screen. Adding and editing open a picker
 * screen through ARouter, and add or edit events are handled on the main thread between
 * registration in initBeforeView and unregistration in onDestroy. currentItem is the one shared
 * target that the dialog, the picker, the delete request and the edit handler all read, so it must
 * be set before any of them runs.
 */
package com.fenvolin.xixianbus.busline.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.core.busline.adapter.OftenUseLocationAdapter
import app.api.BusLineApi
import app.dialog.common.CustomViewDialog
import app.dialog.common.DialogsKt.createCustomDialog
import app.extensions.RxKt.subscribeResponse
import app.di.RxSchedulers
import app.di.RetrofitClient
import app.media.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem
import com.fenvolin.xixianbus.common.base.BaseActivity
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent
import com.fenvolin.xixianbus.common.widget.TitleBar
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/busline/OftenUseAddressActivity")
class OftenUseAddressActivity : BaseActivity() {
    /**
     * Filled by ARouter.inject in initViewData from the "select_address_position_type" extra;
     * JvmField exposes it as a plain field the injector can write. When true, tapping an address
     * returns it to the caller instead of opening the picker.
     */
    @JvmField
    @Autowired(name = "select_address_position_type")
    var isSelectMode = false

    /**
     * Home slot; null means no home address is saved, and the row then shows the add icon and
     * placeholder text.
     */
    private var homeAddress: OftenUseLocationItem? = null
    private var companyAddress: OftenUseLocationItem? = null
    /**
     * Holds only type 3 items, in server order; onItemClick indexes it by adapter position, so it
     * must stay in step with the adapter's data.
     */
    private var oftenUseList: MutableList<OftenUseLocationItem>? = null
    /**
     * Address that the dialog, picker, delete request and edit event currently act on; each entry
     * point sets it first.
     */
    private var currentItem: OftenUseLocationItem? = null
    private var dialogView: View? = null
    private var addressDialog: CustomViewDialog? = null
    /**
     * Flipped only by updateViews(false); every click path checks it before acting.
     */
    private var editMode = false
    private var recyclerView: RecyclerView? = null
    private var adapter: OftenUseLocationAdapter? = null
    private var homeDeleteIcon: ImageView? = null
    private var companyDeleteIcon: ImageView? = null
    private var homeRightIcon: ImageView? = null
    private var companyRightIcon: ImageView? = null
    private var deleteTextView: TextView? = null
    private var homeAddressText: TextView? = null
    private var companyAddressText: TextView? = null
    /**
     * Built when the activity is constructed; throws at once if RetrofitClient.instance has not
     * been set.
     */
    private val api: BusLineApi = RetrofitClient.instance!!.createService(BusLineApi::class.java)

    override fun getDefaultTitle(): String = "常用地址"
    override fun getDefaultTitleBarStyle(): Int = 2
    override fun getLayoutRes2(): Int = R.layout.activity_often_use_address
    override fun initViewData(savedInstanceState: Bundle?) {
        // Injection must run before any click reads isSelectMode.
        ARouter.getInstance().inject(this)
        homeDeleteIcon = findViewById(R.id.iv_home_delete)
        companyDeleteIcon = findViewById(R.id.iv_company_delete)
        homeRightIcon = findViewById(R.id.iv_home_right)
        companyRightIcon = findViewById(R.id.iv_company_right)
        homeAddressText = findViewById(R.id.tv_home_address)
        companyAddressText = findViewById(R.id.tv_company_address)
        companyDeleteIcon = findViewById(R.id.iv_company_delete)
        recyclerView = findViewById(R.id.rv_other)
        // Title-bar label created in code; updateViews swaps its text between the delete and done
        // labels as editMode changes.
        deleteTextView = TextView(this).apply {
            setTextColor(resources.getColor(R.color.c_sub_title))
            textSize = 14f
            text = "删除"
        }
        titleBar!!.addOption(deleteTextView!!).setOnOptionItemClickListener(object : TitleBar.OnOptionClickListener {
            override fun onClick(v: View?, position: Int) {
                updateViews(false)
            }
        })
        // The dialog is inflated once here and reused for every address.
        setupDialogButtons()
    }

    override fun onViewsReady() {
        // Created here before loadOftenUseList, whose callback clears and refills it.
        oftenUseList = ArrayList()
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        adapter = OftenUseLocationAdapter(null).apply {
            recyclerView!!.adapter = this
            setItemClickListener(object : OftenUseLocationAdapter.OnItemClickListener {
                // Edit mode deletes the tapped row, select mode hands it back, and a plain tap
                // does nothing.
                override fun onItemClick(v: View?, pos: Int) {
                    if (editMode) {
                        currentItem = oftenUseList?.get(pos)
                        deleteLocation()
                    } else if (isSelectMode) {
                        EventBus.getDefault()
                            .post(EventBusNotifyEvent("SELECT_ADDRESS_POSITION_TO_LINE_PLAN", oftenUseList?.get(pos)))
                        finish()
                    }
                }

                override fun onItemLongClick(v: View?, pos: Int) {
                    // Long-press opens the settings dialog only outside edit mode.
                    if (editMode) {
                        return
                    }
                    currentItem = adapter?.getItem(pos)
                    showAddressDialog(currentItem)
                    // showAddressDialog only fills in the dialog's text; it has to be shown as a
                    // separate step.
                    addressDialog!!.showDialog(supportFragmentManager)
                }
            })
        }
        loadOftenUseList()
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // Pairs with unregister in onDestroy so edit events reach this screen only while it is
        // alive.
        EventBus.getDefault().register(this)
    }

    private fun deleteLocation() {
        // Returns quietly when there is no target, for example an empty home slot tapped in edit
        // mode.
        if (currentItem == null) {
            return
        }
        val params = HashMap<String, String>()
        params["id"] = currentItem!!.id.toString()
        subscribeResponse(api.deleteOftenUseLocation(BaseRequestParam.addCommonParamWithMap(params)).compose(RxSchedulers.compose()),
            {
                // The object posted here is the same one the branches below change to id -1 and a
                // placeholder name.
                EventBus.getDefault().post(EventBusNotifyEvent("OFTEN_USE_ADDRESS_DELETE", currentItem))
                // Type 1 clears the home slot, type 2 clears the company slot, and any other type
                // is removed from the list.
                when (currentItem!!.locationType) {
                    1 -> {
                        homeAddress!!.id = -1
                        homeAddress!!.locationName = getString(R.string.s_click_setting_home_address)
                        homeAddress = null
                    }
                    2 -> {
                        companyAddress!!.id = -1
                        companyAddress!!.locationName = getString(R.string.s_click_setting_company_address)
                        companyAddress = null
                    }
                    else -> {
                        oftenUseList!!.remove(currentItem!!)
                        currentItem = null
                    }
                }
                // true redraws the rows without flipping edit mode, so the user stays in delete
                // mode after each removal.
                updateViews(true)
                // Dismissed on both outcomes, even when the delete came from edit mode and the
                // dialog was never shown.
                addressDialog!!.dismiss()
                ToastUtils.show("删除成功")
            },
            { _, _ ->
                ToastUtils.show("删除失败")
                addressDialog!!.dismiss()
            }
        )
    }

    /**
     * Replaces all three stores on each success; no error handler is passed, so on failure the old
     * values stay.
     */
    private fun loadOftenUseList() {
        compositeDisposable?.add(
            subscribeResponse(
                api.listOftenUseLocations(BaseRequestParam.addCommonParamWithMap())
                    .compose(RxSchedulers.compose()),
                { data ->
                    homeAddress = null
                    oftenUseList!!.clear()
                    companyAddress = null
                    // Throws if the response carries no list. Items of any type other than 1, 2 or
                    // 3 are dropped. If several items share type 1 or 2, the last one wins: [type3
                    // A, type1 H, type3 B] gives home H and list [A, B].
                    for (item in data!!) {
                        when (item.locationType) {
                            1 -> {
                                homeAddress = item
                            }
                            2 -> {
                                companyAddress = item
                            }
                            3 -> {
                                oftenUseList!!.add(item)
                            }
                        }
                    }
                    // Redraws the slot rows; the adapter then receives the refilled list.
                    updateViews(true)
                    adapter?.setData(oftenUseList)
                    adapter?.notifyDataSetChanged()
                }, null)
        )
    }

    private fun setupDialogButtons() {
        dialogView = View.inflate(this, R.layout.dialog_setting_address, null)
        addressDialog = createCustomDialog(dialogView!!, 3, -1, -2, 0, 0)
        dialogView?.findViewById<View>(R.id.ll_address_edit)?.setOnClickListener {
            // Opens the picker in edit mode for the address whose dialog is open, so currentItem
            // must already be set by showAddressDialog.
            openAddressPicker(currentItem!!.locationType, false)
            addressDialog!!.dismiss()
        }
        dialogView?.findViewById<View>(R.id.iv_close)?.setOnClickListener { addressDialog!!.dismiss() }
        // Delete from the dialog acts on the same currentItem.
        dialogView?.findViewById<View>(R.id.ll_address_delete)?.setOnClickListener { deleteLocation() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEventBusNotifyEvent(event: EventBusNotifyEvent) {
        // Throws for an event with no action. Actions other than added and edit, including the
        // delete and select events this screen posts itself, fall through untouched.
        val action = event.action!!
        if ("OFTEN_USE_ADDRESS_ADDED" == action) {
            loadOftenUseList()
        } else if ("OFTEN_USE_ADDRESS_EDIT" == action) {
            // Home and company replace their slot with the incoming object. Type 3 copies the
            // fields into currentItem in place. That item came from the adapter, so its row shows
            // the new values after redraw, provided currentItem still points at the item being
            // edited.
            val item = event.obj as OftenUseLocationItem
            if (item.locationType == 1) {
                homeAddress = item
            } else if (item.locationType == 2) {
                companyAddress = item
            } else if (item.locationType == 3) {
                currentItem!!.longitudeInfo = item.longitudeInfo
                currentItem!!.latitudeInfo = item.latitudeInfo
                currentItem!!.cityCode = item.cityCode
                currentItem!!.cityName = item.cityName
                currentItem!!.locationDetail = item.locationDetail
                currentItem!!.locationName = item.locationName
                currentItem!!.locationType = item.locationType
                currentItem!!.id = item.id
            }
            updateViews(true)
        }
    }

    private fun showAddressDialog(useLocationItem: OftenUseLocationItem?) {
        // Also records the target for the dialog's edit and delete buttons.
        currentItem = useLocationItem
        val addressTypeView = dialogView!!.findViewById<TextView>(R.id.tv_home)
        val addressView = dialogView!!.findViewById<TextView>(R.id.tv_home_address)
        var typeText: String? = null
        // Slots get a fixed label, while a type 3 item uses its own name as the title and its
        // detail as the body. For example, a type 3 "Gym" with detail "No. 5 Road" shows Gym above
        // No. 5 Road. An unknown type leaves the title null.
        typeText = when (useLocationItem!!.locationType) {
            1 -> "家"
            2 -> "公司"
            3 -> useLocationItem.locationName
            else -> null
        }
        addressTypeView.setText(typeText)
        addressView.setText(
            if (useLocationItem.locationType == 3) useLocationItem.locationDetail else useLocationItem.locationName
        )
    }

    /**
     * Single-argument form always opens the picker in add mode.
     */
    private fun openAddressPicker(type: Int) {
        openAddressPicker(type, true)
    }

    private fun openAddressPicker(type: Int, isAddStatus: Boolean) {
        // currentItem is sent as the model in both add and edit mode.
        ARouter.getInstance().build("/busline/PickOftenUseAddressActivity")
            .withInt("select_address_position_type", type)
            .withBoolean("select_address_add_or_edit", isAddStatus)
            .withSerializable("often_use_address_model", currentItem).navigation()
    }

    private fun updateViews(directMode: Boolean) {
        // false toggles edit mode; true only redraws for the current mode.
        if (!directMode) {
            editMode = !editMode
        }
        deleteTextView!!.setText(if (editMode) "完成" else "删除")
        homeDeleteIcon!!.visibility = if (editMode) View.VISIBLE else View.GONE
        companyDeleteIcon!!.visibility = if (editMode) View.VISIBLE else View.GONE
        // An empty slot shows the add icon and placeholder; a filled slot shows the settings icon
        // and the saved name.
        if (homeAddress == null) {
            homeRightIcon!!.setImageResource(R.drawable.icon_address_add)
            homeAddressText!!.text = getString(R.string.s_click_setting_home_address)
        } else {
            homeRightIcon!!.setImageResource(R.drawable.icon_address_setting)
            homeAddressText!!.text = homeAddress!!.locationName
        }
        if (companyAddress == null) {
            companyRightIcon!!.setImageResource(R.drawable.icon_address_add)
            companyAddressText!!.text = getString(R.string.s_click_setting_company_address)
        } else {
            companyRightIcon!!.setImageResource(R.drawable.icon_address_setting)
            companyAddressText!!.text = companyAddress!!.locationName
        }
        // The adapter gets the mode and then a full refresh.
        adapter?.setEditMode(editMode)
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Edit mode blocks the add and settings buttons. The row wrappers and delete icons act on a
     * slot by assigning currentItem before deleteLocation.
     */
    fun viewClick(view: View) {
        when (view.id) {
            R.id.tv_add -> {
                if (editMode) {
                    return
                }
                openAddressPicker(3)
            }
            R.id.iv_home_right -> {
                if (editMode) {
                    return
                }
                // Empty slot opens the picker to add; a filled slot opens the settings dialog.
                if (homeAddress == null) {
                    //添加家
                    openAddressPicker(1)
                } else {
                    //设置家
                    showAddressDialog(homeAddress!!)
                    addressDialog!!.showDialog(supportFragmentManager)
                }
            }
            R.id.iv_company_right -> {
                if (editMode) {
                    return
                }
                if (companyAddress == null) {
                    openAddressPicker(2)
                } else {
                    //设置公司
                    showAddressDialog(companyAddress!!)
                    addressDialog!!.showDialog(supportFragmentManager)
                }
            }
            // In edit mode, deleting an empty slot does nothing because deleteLocation returns on
            // null.
            R.id.home_wrapper -> if (editMode) {
                currentItem = homeAddress
                deleteLocation()
            } else if (isSelectMode) {
                // Posts homeAddress even when no home is saved, so the receiver can get null.
                EventBus.getDefault().post(EventBusNotifyEvent("SELECT_ADDRESS_POSITION_TO_LINE_PLAN", homeAddress))
                finish()
            } else {
                if (homeAddress == null) {
                    //添加家
                    openAddressPicker(1)
                }
            }
            R.id.company_wrapper -> if (editMode) {
                currentItem = companyAddress
                deleteLocation()
            } else if (isSelectMode) {
                EventBus.getDefault().post(EventBusNotifyEvent("SELECT_ADDRESS_POSITION_TO_LINE_PLAN", companyAddress))
                finish()
            } else {
                if (companyAddress == null) {
                    openAddressPicker(2)
                }
            }
            // Delete icons call deleteLocation without checking editMode; updateViews shows them
            // only in edit mode.
            R.id.iv_home_delete -> {
                currentItem = homeAddress
                deleteLocation()
            }
            R.id.iv_company_delete -> {
                currentItem = companyAddress
                deleteLocation()
            }
            else -> {}
        }
    }

}
