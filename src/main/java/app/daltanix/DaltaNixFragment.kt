/*
 * Supplies the fragment_customized_bus layout and the BR.viewModel binding variable id to its
 * data-binding base class, and adds no view setup or teardown of its own.
 */
package app.daltanix

import android.os.Bundle
import android.view.View
import app.BR
import app.base2.BaseDataBindingFragment
import app.binding2.HomeBinding
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.viewmodel.HomeViewModel

class DaltaNixFragment : BaseDataBindingFragment<HomeBinding, HomeViewModel>() {

    override fun resolveVariableId(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.fragment_customized_bus

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
