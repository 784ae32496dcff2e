/*
 * Binds each list item to its row through data binding and adds load-more support, with a
 * load-more listener that can be attached once.
 */
package app.base2

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

abstract class BaseBindingAdapter<T, V : ViewDataBinding>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<V>>(layoutResId),
    LoadMoreModule {
    var loadMoreListener: OnLoadMoreListener? = null

    abstract fun getLayoutResId(): Int
    override fun convert(holder: BaseDataBindingHolder<V>, item: T) {
        // The value from getLayoutResId() is used as the binding variable id, and rows whose
        // binding is null stay unbound.
        holder.dataBinding?.setVariable(getLayoutResId(), item)
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        // Only the first listener is kept, and later calls are ignored.
        if (loadMoreListener == null) {
            loadMoreListener = onLoadMoreListener
            loadMoreModule.setOnLoadMoreListener(loadMoreListener)
        }
    }
}
