/*
 * Shows the fragment_empty layout through its base fragment class, with no view setup and nothing
 * extra when the view is destroyed.
 */
package app.daltanix

import android.os.Bundle
import android.view.View
import app.base2.BaseFragment
import com.fenvolin.xixianbus.R

class EmptyFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_empty

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
