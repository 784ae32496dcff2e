/*
 * Supplies the five tab fragments of the home ViewPager by position and keeps a list of the
 * fragments currently attached to it.
 */
package app.home.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.base2.BaseFragment
import app.daltanix.DaltaNixFragment
import app.daltanix.EmptyFragment
import com.fenvolin.xixianbus.code.fragment.BusCodeFragment
import com.fenvolin.xixianbus.ui.fragment.HomeFragment
import user.ui.fragment.UserCenterFragment

/**
 * 首页ViewPager适配器
 * 管理各tab页面的Fragment
 */
class HomePagerAdapter(fragmentManager: FragmentManager?) : FragmentPagerAdapter(fragmentManager!!, 0) {
    
    /**
     * Filled by instantiateItem and emptied by destroyItem, so it holds only live pages, in
     * creation order.
     */
    val fragments = mutableListOf<BaseFragment>()

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Positions 0 to 4 map to fixed fragments. Any other position hits the !! and throws,
            // and getCount returning 5 keeps positions in that range.
            0 -> HomeFragment()
            1 -> DaltaNixFragment()
            2 -> BusCodeFragment()
            3 -> EmptyFragment()
            4 -> UserCenterFragment()
            else -> null
        }!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        fragments.remove(obj as BaseFragment)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val obj = super.instantiateItem(container, position)
        // Every page fragment must extend BaseFragment, else this cast throws ClassCastException.
        fragments.add(obj as BaseFragment)
        return obj
    }

    override fun getCount(): Int {
        return 5
    }
}
