/*
 * Checks that each row of the Me tab starts the right screen, first logged out and then logged in.
 * meTab builds a MainActivity, taps the tab at index 4 and returns the UserCenterFragment's view.
 * opens clears the started-activity queue, taps a row and reports the next activity started. Rows
 * that open mini-app pages start no activity but add to MPNebula's start requests, which the test
 * reads past a saved count. Each test ends with a logout, so the login state LoginManager2 holds
 * doesn't carry over.
 */
package user.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenvolin.xixianbus.common.model.LoginAccount;
import com.fenvolin.xixianbus.common.model.LoginInfo;
import com.fenvolin.xixianbus.ui.activity.MainActivity;
import com.fenvolin.xixianbus.user.R;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.location.LoginManager2;
import app.media.AppConfig;
import app.start.BackendRule;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab (MainActivity tab 4): each row opens its screen, with login first where needed. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void logout() {
        LoginManager2.INSTANCE.logout();
        // Runs any work the logout posted before the next test begins.
        shadowOf(getMainLooper()).idle();
    }

    /** The Me tab as a tap on the tab bar opens it. */
    static View meTab() {
        AppConfig.INSTANCE.setVersionCode(111);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Index 4 counts from 0, so this is the fifth child of the tab bar.
        main.getBinding().tabBar.getChildAt(4).performClick();
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the fragment's view is returned; if no such fragment exists after the tap, the
            // test fails.
            if (f instanceof UserCenterFragment) return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps the row and gives the screen it started: its class, or the action of a system page. */
    static String opens(View tab, int row) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        tab.findViewById(row).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null when the row started no activity, as with the mini-app rows.
        if (next == null) return null;
        // An explicit intent gives its short class name, such as .user.activity.LoginActivity; an
        // implicit one gives its action and data, such as android.intent.action.DIAL
        // tel:4001234567.
        return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void eachRowOpensItsScreenWithLoginFirstWhereNeeded() {
        View tab = meTab();
        // While logged out, each of these four rows starts LoginActivity instead of its own
        // screen.
        assertEquals(".user.activity.LoginActivity", opens(tab, R.id.tv_card_pack));
        assertEquals(".user.activity.LoginActivity", opens(tab, R.id.user_info));
        assertEquals(".user.activity.LoginActivity", opens(tab, R.id.my_review));
        assertEquals(".user.activity.LoginActivity", opens(tab, R.id.order_list));

        LoginAccount account = new LoginAccount();
        account.setLoginAccountId("u-me");
        LoginInfo info = new LoginInfo();
        info.setLoginAccount(account);
        LoginManager2.INSTANCE.login(info);
        // The tab is rebuilt after login so the new fragment is created in the logged-in state.
        tab = meTab();
        assertEquals(".user.activity.UserCardPackActivity", opens(tab, R.id.tv_card_pack));
        assertEquals(".user.activity.UserInfoActivity", opens(tab, R.id.user_info));
        assertEquals(".user.activity.MyReviewActivity", opens(tab, R.id.my_review));
        assertEquals(".user.activity.SettingActivity", opens(tab, R.id.setting));
        assertEquals(".user.activity.AboutActivity", opens(tab, R.id.about));
        assertEquals("android.intent.action.DIAL tel:4001234567", opens(tab, R.id.ll_hot_line));

        // Existing requests are counted first, so only those from the five rows below are
        // compared.
        int before = MPNebula.getStartRequests().size();
        List<String> pages = new ArrayList<>();
        for (int row : new int[]{R.id.order_list, R.id.vehicle_repair, R.id.user_guide, R.id.route_collection, R.id.trading_rules}) {
            // The result is ignored, since these rows are read through MPNebula's requests
            // instead.
            opens(tab, row);
        }
        for (MPNebula.StartRequest r : MPNebula.getStartRequests().subList(before, MPNebula.getStartRequests().size())) {
            pages.add(r.appId + " " + r.params.getString("page"));
        }
        // Order matters: one request per row in tap order, each given as appId and the page
        // parameter.
        assertEquals(List.of("YOUR_MINI_APP_ID_1 pages/customizedCard/orderList/orderList",
                "YOUR_MINI_APP_ID_1 pages/cardFix/cardFix",
                "YOUR_MINI_APP_ID_2 subpackages/userCenter/userHelp/userHelp",
                "YOUR_MINI_APP_ID_2 subpackages/userCenter/lineH5/lineH5",
                "YOUR_MINI_APP_ID_2 subpackages/userCenter/userProtocol/userProtocol?agreementNameType=3"), pages);
    }
}
