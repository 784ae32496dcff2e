/*
 * Serves a two-page pager, with ReviewWaitFragment at position 0 and ReviewAgainFragment at
 * position 1. The public fragments list follows the pager, gaining each fragment it instantiates
 * and losing each one it destroys.
 */
package app.review

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import user.ui.fragment.ReviewAgainFragment
import user.ui.fragment.ReviewWaitFragment

class ReviewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Any position other than 0 or 1 reaches the !! and throws NullPointerException.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                ReviewWaitFragment()
            }
            1 -> {
                ReviewAgainFragment()
            }
            else -> null
        }!!
    }

    override fun getCount(): Int {
        return 2
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        val fragment = obj as Fragment
        fragments.remove(fragment)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.add(fragment)
        return fragment
    }
}
