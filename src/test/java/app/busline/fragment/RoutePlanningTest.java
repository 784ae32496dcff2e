package app.busline.fragment;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem;
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route-planning tab ("推荐线路"): start and end, then the bus plans between them. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanningTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    static final double[] GOV = {34.3306, 108.7004};      // 西咸新区管委会大楼, by stop S01
    static final double[] BRIDGE = {34.3087, 108.7196};   // 渭河大桥南公交枢纽, by stop S10

    AppCompatActivity host;
    TabLineFragment tab;

    @Before
    public void open() {
        AppConfig.INSTANCE.setVersionCode(111);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setDeviceLocation(new AMapLocation(GOV[0], GOV[1]));
        // The on-time bus screen's second page, as BusTripPagerAdapter makes it.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = new TabLineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
    }

    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static OftenUseLocationItem address(String name, double[] at) {
        OftenUseLocationItem item = new OftenUseLocationItem(1);
        item.setLocationName(name);
        item.setLatitudeInfo(String.valueOf(at[0]));
        item.setLongitudeInfo(String.valueOf(at[1]));
        return item;
    }

    @Test
    public void startAndEndFillFromEventsSwapAndPlan() {
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_OFTEN_USE_ADDRESS", address("渭河大桥南公交枢纽", BRIDGE)));
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_CURRENT_POSITION"));
        idle();
        View root = tab.getView();
        EditText start = root.findViewById(R.id.et_start);
        EditText end = root.findViewById(R.id.et_end);
        assertEquals("我的位置", start.getText().toString());
        assertEquals("渭河大桥南公交枢纽", end.getText().toString());

        // Both ends set: the plans are listed, changing from 101路 to 202路 at 世纪大道.
        RecyclerView plans = root.findViewById(R.id.rv_plan_list);
        assertTrue(plans.isShown());
        assertTrue(plans.getAdapter().getItemCount() > 0);
        java.util.List<String> texts = new Screen(host).texts();
        assertTrue(texts.toString(), texts.contains("101路"));
        assertTrue(texts.contains("202路"));

        root.findViewById(R.id.iv_reverse).performClick();
        assertEquals("渭河大桥南公交枢纽", start.getText().toString());
        assertEquals("我的位置", end.getText().toString());
    }
}
