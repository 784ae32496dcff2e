/*
 * Lets a screen that holds a PagedListState drive a paged list. The host supplies the state and
 * loadData, and ListHelper points the state's refresh and load-more listeners back at the host.
 * Control runs from the lifecycle onCreate into bindListeners. A refresh then resets PageState to
 * page 1, turns load-more off and calls loadData. Load-more calls loadData without changing the
 * page, so moving forward is left to the host through PageState.nextPage.
 */
package app.dialog.lifecycle

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.ui.list.state.PagedListState
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.fenvolin.xixianbus.common.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 通用列表控制器接口：页码管理 + 初始化流程 + 生命周期联动
 * 继承自 PagedListLifecycle，统一生命周期接口
 * - [T]：数据项类型
 * - [V]：Item 的 DataBinding 类型
 */
interface PagedListHost<T, V : ViewDataBinding> : PagedListLifecycle {

    // 列表的所有状态和配置都从这里拿（Adapter、刷新监听、布局信息等）
    val state: PagedListState<T, V>?


    /**
     * 业务方重点实现这个：
     * - 这里才是「真正去请求数据」的地方
     * - 可以是接口、数据库、本地缓存，自己决定
     */
    fun loadData()

    /** When the screen showing the list is created, its listeners are bound (refresh, load more, clicks). */
    override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
        // The owner must be a Context or else a Fragment; any other owner makes the cast throw
        // ClassCastException.
        ListHelper.bindListeners(this, owner as? Context ?: (owner as androidx.fragment.app.Fragment).requireContext())
        ListHelper.onReady(this)
    }

    /**
     * 页码状态类：
     * - page：当前页码（默认从 1 开始）
     * - pageSize：每页条数
     */
    class PageState {
        /**
         * Pages count from 1, and isFirstPage and resetPage both rely on that.
         */
        var page = 1          // 当前页
        var pageSize = 10     // 每页条目数

        fun isFirstPage(): Boolean = page == 1  // 判断是不是第一页

        fun resetPage() { page = 1 }   // 下拉刷新时重置页码

        fun nextPage() { page++ }      // 页码 +1
    }

    /**
     * 静态工具方法集合：
     * - 统一初始化流程
     * - 统一刷新 / 加载流程
     */
    object ListHelper {

        /**
         * 列表就绪时的入口，默认不做任何处理
         */
        fun <T, V : ViewDataBinding> onReady(host: PagedListHost<T, V>) {
        }

        /**
         * 主动触发数据加载（不会重置页码，适合真正请求数据）
         */
        fun <T, V : ViewDataBinding> fetchData(host: PagedListHost<T, V>) {
            host.loadData()
        }

        /**
         * 给列表各种事件绑定回调：
         * - 刷新
         * - 加载更多
         * - Item 点击 / Item 子 View 点击
         * - 头部 / 底部 View
         * - 空状态视图
         */
        fun <T, V : ViewDataBinding> bindListeners(host: PagedListHost<T, V>, context: Context) {

            // 下拉刷新
            host.state?.refreshListener = object : OnRefreshListener {
                // Listeners are only stored on the state. When state is null nothing is bound, and
                // every later step is skipped in the same way.
                override fun onRefresh(refreshLayout: RefreshLayout) = refresh(host)
            }

            // 加载更多
            host.state?.loadMoreListener = object : OnLoadMoreListener {
                override fun onLoadMore() = loadMore(host)
            }

            // item 点击
            host.state?.onItemClickListener?.let { host.state?.adapter?.setOnItemClickListener(it) }

            // item 内部子 View 点击
            host.state?.onItemChildClickListener?.let {
                host.state?.adapter?.setOnItemChildClickListener(
                    it
                )
            }

            // 头部布局
            host.state?.headerView?.let { host.state?.adapter?.addHeaderView(it) }

            // 底部布局
            host.state?.footView?.let { host.state?.adapter?.addFooterView(it) }



            showEmptyView(host, context)


        }

        /**
         * 下拉刷新会走这里：
         * - 重置页码为第 1 页
         * - 关闭「加载更多」功能
         */
        fun <T, V : ViewDataBinding> resetAndRefresh(host: PagedListHost<T, V>) {
            // Load-more is turned off before the reload, and nothing in ListHelper turns it back
            // on.
            host.state?.adapter?.loadMoreModule?.isEnableLoadMore = false
            // For example, on page 3 a pull-to-refresh sets page to 1, so loadData asks for the
            // first page. If pageState is null the reset is skipped, but loadData still runs.
            host.state?.pageState?.value?.resetPage()
            host.loadData()
        }

        private fun <T, V : ViewDataBinding> showEmptyView(
            host: PagedListHost<T, V>,
            context: Context
        ) {
            // Both the text and the image resource must be set, or no empty view is installed. The
            // !! read further down depends on this check.
            if (host.state?.emptyStr == null || host.state?.emptyViewRes == null) {
                return
            }
            // 空状态时的展示view
            val emptyView = LayoutInflater.from(context)
                .inflate(R.layout.common_empty_view, null)
            emptyView.findViewById<TextView>(R.id.tv_retry)
                .setText(host.state?.emptyStr)
            emptyView.findViewById<ImageView>(R.id.iv_image)
                .setImageResource(host.state?.emptyViewRes!!)
            host.state?.adapter?.setEmptyView(emptyView)
        }

        /** 下拉刷新 → 重置数据并重新加载（等同 resetAndRefresh） */
        fun <T, V : ViewDataBinding> refresh(host: PagedListHost<T, V>) = resetAndRefresh(host)

        /** 上拉加载更多 → 加载数据 */
        fun <T, V : ViewDataBinding> loadMore(host: PagedListHost<T, V>) {
            // Load-more never calls nextPage. The host's loadData must advance PageState itself,
            // or the same page is requested again.
            fetchData(host)
        }
    }
}
