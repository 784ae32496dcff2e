/*
 * Lists the user's payment deduction channels, lets the user toggle password-free payment on one
 * channel, and lets the user pick a default among the enabled ones. onResume asks the view model
 * to reload the channels each time the screen comes to the front. onViewsReady feeds the resulting
 * list into the adapter built in initViewData, shows errors as toasts and switches the loading
 * dialog. The adapter's two callbacks open the toggle dialog for a tapped channel and the
 * default-channel picker.
 */
package com.fenvolin.xixianbus.code.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.BR
import app.channel.adapter.ChannelListAdapter
import app.channel.adapter.ChannelMultiItemAdapter
import app.databinding.PopupBaseBinding
import app.databinding.RecyclerBinding
import app.dialog.common.SimpleSelectDialog
import app.dialog.common.DialogsKt.createCustomDialog
import app.dialog.common.DialogsKt.createSimpleSelectDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.code.model.ChannelInfoBodyEntity
import com.jalrodex.TQR.accountcodelib.model.body.ChannelInfoBody
import com.fenvolin.xixianbus.code.viewmodel.DeductionChannelsViewModel
import com.fenvolin.xixianbus.common.base.BaseBindingActivity

@Route(path = "/code/DeductionChannelsActivity")
class DeductionChannelsActivity :
    BaseBindingActivity<RecyclerBinding, DeductionChannelsViewModel>() {

    /**
     * Null until initViewData runs, so every use goes through a safe call.
     */
    var channelAdapter: ChannelMultiItemAdapter? = null

    override fun getLayoutId(): Int =
        BR.viewModel

    override fun getLayoutRes2(): Int =
        R.layout.activity_deduction_channels

    override fun getDefaultTitle2(): String =getString(R.string.deduction_channels)

    override fun getDefaultTitleBarStyle(): Int =
        2

    override fun getLayoutMode(): Int =
        LAYOUT_LINEAR

    override fun onViewsReady() {
        // Each new list replaces the adapter data with a mutable copy; a null list is passed on as
        // null.
        viewModel?.channelListLiveData?.observe(this, Observer {
            channelAdapter?.setNewData(it?.toMutableList())
        })
        viewModel?.errorLiveData?.observe(this, ErrorMessageObserver)
        viewModel?.loadingLiveData?.observe(this, Observer {
            if (it) {
                dismissLoadingDialog()
            } else {
                showLoadingDialog()
            }
        })
    }


    override fun initViewData(savedInstanceState: Bundle?) {

        // The first lambda receives the tapped channel; the trailing one takes no argument and
        // opens the default-channel picker.
        channelAdapter = ChannelMultiItemAdapter({
            showSecretPayToggleDialog(it)
        }) {
            showDefaultChannelDialog()
        }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = channelAdapter
        val itemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.common_item_decoration)?.let {
            itemDecoration.setDrawable(it)
        }
        binding?.recyclerView?.addItemDecoration(itemDecoration)
    }

    private fun showSecretPayToggleDialog(b: ChannelInfoBodyEntity) {
        // A one-item menu. agentFlg "1" marks password-free payment as on, so the item offers to
        // turn it off; otherwise it offers to turn it on. Selecting it passes the whole channel to
        // onChannelClick.
        val items = listOf(if (b.agentFlg == "1") "关闭免密支付" else "开通免密支付")
        createSimpleSelectDialog(items, items, null,
            object : SimpleSelectDialog.OnItemSelectListener {
                override fun onItemSelected(position: Int) {
                    viewModel?.onChannelClick(b)
                }
            }).showDialog(supportFragmentManager)
    }

    fun showDefaultChannelDialog() {
        // Only channels with agentFlg "1" are offered as the default. If the adapter or its data
        // is null, items is null as well.
        val items = channelAdapter?.data?.filterTo(ArrayList()) {
            it.agentFlg == "1"
        }
        val binding: PopupBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.dialog_set_default_pay_channel,
            null,
            false
        )
        binding.tvTitle.text = "选择默认扣款渠道"
        binding.rvItems.layoutManager = LinearLayoutManager(this)
        val dialog = createCustomDialog(binding.root, 3, -1, -2, 0, 0)
        // Picking a channel dismisses the dialog and sends that channel's id, together with the
        // whole filtered list, to updateChannelOrder.
        val adapter = ChannelListAdapter(R.layout.item_set_default_pay_channel) {
            dialog.dismiss()
            viewModel?.updateChannelOrder(
                it.channelId,
                items as MutableList<ChannelInfoBodyEntity>
            )
        }
        binding.rvItems.adapter = adapter
        val itemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.common_item_decoration)?.let {
            itemDecoration.setDrawable(it)
        }
        binding.rvItems.addItemDecoration(itemDecoration)
        // ChannelInfoBodyEntity is a ChannelInfoBody, so the filtered list is copied as the base
        // type the list adapter takes.
        adapter.setNewData(items?.toMutableList<ChannelInfoBody>())

        binding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.showDialog(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than once in initViewData refreshes the list whenever the user
        // returns from another screen.
        viewModel?.loadChannelInfo()
    }
}
