package app.ui.list.state

import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseBindingAdapter
import app.dialog.lifecycle.PagedListHost
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 分页列表的状态容器，存放列表所需的所有配置和运行状态
 */
class PagedListState<T, V : ViewDataBinding>(
    // RecyclerView 装饰器，比如间距、分割线
    var itemDecoration: RecyclerView.ItemDecoration? = null,

    // RecyclerView 布局管理器，用于控制列表布局方式
    layoutManager: LinearLayoutManager? = null,

    // 下拉刷新事件监听
    var refreshListener: OnRefreshListener? = null,

    // 加载更多事件监听
    var loadMoreListener: OnLoadMoreListener? = null,

    // 每个 item 的布局资源 ID
    var layoutResId: Int,

    // DataBinding variable ID，用于把 data 绑定到 item 布局
    var variableId: Int,

    // item 点击事件
    val onItemClickListener: OnItemClickListener? = null,

    // item 子 View 点击事件
    val onItemChildClickListener: OnItemChildClickListener? = null,

    // 子 View 的点击资源 ID 列表
    childClickId: IntArray? = null,

    // RecyclerView 头部 view
    val headerView: View? = null,

    // RecyclerView 底部 view
    val footView: View? = null,

    // 空状态默认图片
    @LayoutRes val emptyViewRes: Int? = null,

    // 空状态默认提示字符串
    var emptyStr: String? = null,

    // 绑定数据的 LiveData
    var data: MutableLiveData<List<T>?>
) {
    // 分页信息，包括当前页码和是否为第一页等
    var pageState: MutableLiveData<PagedListHost.PageState>? = MutableLiveData(PagedListHost.PageState())

    // RecyclerView adapter，用于显示列表数据
    var adapter: BaseBindingAdapter<T, V> = object : BaseBindingAdapter<T, V>(layoutResId) {

        // layoutResId and variableId are read once, when this adapter is built. Assigning new
        // values to the state's properties later changes neither the adapter's layout nor this
        // captured id.
        private val boundVariableId: Int = variableId

        // 返回 DataBinding variable ID，用于在适配器中绑定数据
        override fun getLayoutResId(): Int {
            return boundVariableId
        }
    }
}
