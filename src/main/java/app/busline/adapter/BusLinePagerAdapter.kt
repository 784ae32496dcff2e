/*
 * Supplies a three-page pager: position 0 gets a NearByStationFragment, 1 a LineCollectionFragment
 * and 2 a SearchHistoryFragment. instantiateItem and destroyItem keep the fragments list in step
 * with the pages the pager currently has attached.
 */
package app.busline.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base2.BaseDataBindingFragment
import app.busline.fragment.LineCollectionFragment
import app.busline.fragment.NearByStationFragment
import app.busline.fragment.SearchHistoryFragment
import androidx.fragment.app.FragmentPagerAdapter

class BusLinePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {


    /**
     * Filled only by instantiateItem and emptied only by destroyItem, so it holds the fragments
     * currently attached rather than all three.
     */
    val fragments: MutableList<Fragment> = ArrayList()

    override fun getItem(i: Int): Fragment {
        var baseDataBindingFragment: BaseDataBindingFragment<*, *>? = null
        when (i) {
            0 -> {
                baseDataBindingFragment = NearByStationFragment()
            }
            1 -> {
                baseDataBindingFragment = LineCollectionFragment()
            }
            2 -> baseDataBindingFragment = SearchHistoryFragment()
        }
        // getCount limits positions to 0–2; any other index leaves the value null and the !!
        // throws.
        return baseDataBindingFragment!!
    }

    override fun destroyItem(container: ViewGroup, i: Int, obj: Any) {
        super.destroyItem(container, i, obj)
        fragments.remove(obj as Fragment)
    }

    override fun instantiateItem(container: ViewGroup, i: Int): Any {
        val fragment = super.instantiateItem(container, i) as Fragment
        fragments.add(fragment)

        return fragment
    }

    override fun getCount(): Int {
        return 3
    }
}
