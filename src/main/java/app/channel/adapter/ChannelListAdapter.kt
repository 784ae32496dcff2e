/*
 * Binds payment channel items into data-binding list rows, showing each channel's name and icon
 * and passing the tapped item to the constructor callback.
 */
package app.channel.adapter

import android.view.View
import app.databinding.ChannelIconBaseBinding
import app.extensions.ImageLoadKt.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jalrodex.TQR.accountcodelib.model.body.ChannelInfoBody

class ChannelListAdapter(
    layoutResId: Int, private val onChannelClick: (ChannelInfoBody) -> Unit
) :
    BaseQuickAdapter<ChannelInfoBody, BaseDataBindingHolder<ChannelIconBaseBinding>>(
        layoutResId
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ChannelIconBaseBinding>,
        item: ChannelInfoBody
    ) {
        holder.dataBinding?.channelName?.text = item.channelName
        holder.dataBinding?.channelIcon?.let { load(it, item.payIconUrl, 0, 0, true, false, 0, false) }
        // The selected mark shows only on the row whose item is found at index 0 of the adapter
        // data, so reordering the list moves the mark.
        holder.dataBinding?.selectedChannel?.visibility =
            if (getItemPosition(item) == 0) View.VISIBLE else View.GONE
        holder.dataBinding?.root?.setOnClickListener {
            onChannelClick(item)
        }
    }
}
