/*
 * Data-binding base screen whose inflateLayout replaces the plain inflate of BaseActivity. Inside
 * onCreate's createContentView it builds the binding, gets the view model, binds it under
 * getBindingVariable() and wires the loading dialog, all before initViewData runs. The view model
 * comes from getCustomViewModel or, when that returns null, from ViewModelProvider using the
 * second type argument of the direct superclass.
 */
package com.fenvolin.xixianbus.common.base

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseBindingActivity<V : ViewDataBinding?, VM : BaseViewModel?> : BaseActivity() {

    @JvmField var variableId : Int = 0
    open var binding : V? = null
    open var viewModel : VM ? = null

    /**
     * 返回布局中 viewModel 变量对应的 BR id
     */
    open fun getBindingVariable(): Int = getVariableId()

    /**
     * The BR id of the view model. A screen that gives its layout in getLayoutRes2() gives this id
     * in getLayoutId(); the others override this.
     */
    open fun getVariableId(): Int = if (getLayoutRes2() != 0) getLayoutId() else 0

    @Suppress("UNCHECKED_CAST")
    override fun inflateLayout(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutRes(), null, false)
        viewModel = getCustomViewModel()
        if (viewModel == null) {
            //创建具体ViewModel
            //getClass().getGenericSuperclass()是返回直接继承的父类（包含泛型参数）
            //getActualTypeArguments()是返回泛型的数组
            var cls: Class<*> = BaseViewModel::class.java
            // Only the direct superclass is read, so a subclass of a subclass that names no type
            // arguments falls back to BaseViewModel.
            val type = javaClass.genericSuperclass
            if (type is ParameterizedType) {
                cls = type.actualTypeArguments[1] as Class<*>
            }
            val vm = getGenericityViewModel(this, cls as Class<BaseViewModel>)
            viewModel = vm as VM
        }
        variableId = getBindingVariable()//通过BR ,找到xml布局文件中定义的viewModel，固定格式
        binding?.setVariable(variableId, viewModel)
        binding?.lifecycleOwner = this//support LiveData
        val model = viewModel
        if (model != null) {
            // The view model then receives this activity's lifecycle events.
            lifecycle.addObserver(model)
            // true shows the loading dialog and false dismisses it; the observer ends with this
            // activity's lifecycle.
            model.loadingDialog.observe(this) { if (it) showLoadingDialog() else dismissLoadingDialog() }
        }
        viewModel?.onHideLoadingRequested()
        return binding!!.root
    }

    /**
     * 通过 ViewModelProvider 获取指定类型的 ViewModel 实例
     */
    fun <T : ViewModel> getGenericityViewModel(activity: FragmentActivity?, cls: Class<T>?): T {
        val owner = activity!!
        // The activity is the store owner, so the same instance survives configuration changes.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        return ViewModelProvider(owner, factory).get(cls!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released only after the base class has disposed subscriptions and cleared
        // callbacks.
        binding?.unbind()
    }

    //子类可重写次方法，提供自定义ViewModel实例
    open fun getCustomViewModel(): VM? {
        return null
    }
}
