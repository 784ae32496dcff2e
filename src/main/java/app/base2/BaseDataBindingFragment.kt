/*
 * Inflates the fragment's layout with data binding, then wires a ViewModel into it. onCreateView
 * creates the binding. initializeBinding then gets the ViewModel, either from provideViewModel or
 * by reflection on the generic type, sets it on the binding under the id from resolveVariableId,
 * and registers it as a lifecycle observer. The ViewModel is scoped to the host activity, so
 * fragments of one activity that ask for the same class share it. onDestroyView empties the cache,
 * and onDestroy unbinds.
 */
package app.base2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvolin.xixianbus.common.base.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseDataBindingFragment<V : ViewDataBinding, VM : BaseViewModel> : BaseFragment2() {
    var binding: V? = null
    var viewModel: VM? = null
    var variableId = 0
    var cache: HashMap<Any, Any?>? = null

    override fun initializeBinding() {
        viewModel = provideViewModel()
        // Reads the type arguments of the direct superclass, where index 1 is VM. A superclass
        // without type arguments falls back to BaseViewModel.
        if (viewModel == null) {
            // 未提供ViewModel时，根据第二个泛型参数的类型创建
            val type = javaClass.genericSuperclass
            val modelClass = if (type is ParameterizedType) {
                type.actualTypeArguments[1] as Class<ViewModel>
            } else {
                (BaseViewModel::class.java as Class<ViewModel>)
            }
            viewModel = createViewModel(this, modelClass) as VM
        }
        variableId = resolveVariableId()
        // If the view has not been created yet, binding is null and these binding steps are
        // skipped.
        binding?.setVariable(variableId, viewModel)
        binding?.lifecycleOwner = this
        viewModel?.let { lifecycle.addObserver(it) }
        viewModel?.onHideLoadingRequested()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            layoutResId,
            container,
            false
        )
        return binding?.root
    }


    open fun provideViewModel(): VM? {
        return null
    }

    abstract fun resolveVariableId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onReleaseResources() {}

    override fun onDestroy() {
        super.onDestroy()
        binding?.unbind()
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * Uses the host activity's ViewModel store, so it throws if the fragment is not attached and
     * activity is null.
     */
    fun <T : ViewModel> createViewModel(fragment: Fragment?, cls: Class<T>?): T {
        return ViewModelProvider(
            activity as FragmentActivity,
            ViewModelProvider.AndroidViewModelFactory.getInstance(
                fragment?.activity!!.application
            )
        ).get((cls)!!)
    }

}
