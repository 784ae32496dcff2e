/*
 * Renders channel entries with two row layouts chosen by each entity's item type. Type 1 is a
 * regular channel row whose tap passes the entity to onChannelClick. Type 2 is the default-channel
 * row whose tap calls onDefaultChannelClick with no arguments. Both callbacks are optional, and a
 * null one makes the tap do nothing.
 */
package app.channel.adapter

import androidx.databinding.ViewDataBinding
import app.BR
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.code.R
import app.databinding.ChannelInfoItemBinding as ItemChannelBinding
import app.databinding.ChannelNameBinding as ItemDefaultChannelBinding
import com.fenvolin.xixianbus.code.model.ChannelInfoBodyEntity

class ChannelMultiItemAdapter(
    private val onChannelClick: ((ChannelInfoBodyEntity) -> Unit)? = null,
    private val onDefaultChannelClick: (() -> Unit)? = null
) :
    BaseMultiItemQuickAdapter<ChannelInfoBodyEntity, BaseDataBindingHolder<ViewDataBinding>>() {

    init {
        addItemType(1, R.layout.item_channel)
        addItemType(2, R.layout.item_default_channel)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: ChannelInfoBodyEntity
    ) {
        // The casts assume type 1 holders come from item_channel and type 2 holders from
        // item_default_channel, as registered in init. Any other type yields null and gets no
        // channelInfo binding.
        val dataBinding: ViewDataBinding? = when (holder.itemViewType) {
            1 -> (holder.dataBinding as ItemChannelBinding).apply {
                root.setOnClickListener { onChannelClick?.invoke(item) }
            }
            2 -> (holder.dataBinding as ItemDefaultChannelBinding).apply {
                root.setOnClickListener { onDefaultChannelClick?.invoke() }
            }
            else -> null
        }
        dataBinding?.setVariable(BR.channelInfo, item)
    }
}
