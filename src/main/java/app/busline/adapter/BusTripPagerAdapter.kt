/*
 * Supplies a two-tab pager, with the bus tab at position 0 and the line tab at position 1, and
 * keeps a list of the fragment instances the pager currently holds.
 */
package app.busline.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.busline.fragment.TabBusFragment
import app.busline.fragment.TabLineFragment

class BusTripPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    val fragments = mutableListOf<Fragment>()
    /**
     * The base adapter calls this only when no fragment exists yet for the position; positions
     * other than 0 and 1 reach the non-null assertion and throw.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TabBusFragment()
            1 -> TabLineFragment()
            else -> null
        }!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        val fragment = `object` as Fragment
        fragments.remove(fragment)
    }

    /**
     * Adding here and removing in destroyItem keeps fragments in step with the pages the pager
     * currently has attached.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.add(fragment)
        return fragment
    }

    override fun getCount(): Int {
        return 2
    }
}
