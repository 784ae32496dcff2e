/*
 * Routes a back press through a FragmentManager. Fragments are offered the press from the end of
 * the list back to the start, and the first visible, user-visible BackPressListener that returns
 * true consumes it. Otherwise one back-stack entry is popped if any exist. The entry points use
 * either an activity's support manager or a fragment's child manager.
 */
package app.livedata;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentBackHelper {
    public static boolean isChildBackHandled(Fragment fragment) {
        return handleBackStack(fragment.getChildFragmentManager());
    }

    public static boolean isActivityBackHandled(FragmentActivity activity) {
        return handleBackStack(activity.getSupportFragmentManager());
    }

    public static boolean handleBackStack(FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // An empty fragment list returns false before the back stack is checked.
        if (fragmentList.isEmpty()) {
            return false;
        }
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            if (handleFragmentBack(fragmentList.get(i))) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean handleFragmentBack(Fragment fragment) {
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint() && fragment instanceof BackPressListener && ((BackPressListener) fragment).onBackPressed();
    }
}
