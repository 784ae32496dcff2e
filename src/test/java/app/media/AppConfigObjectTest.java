/*
 * Stores a ConfigBlock as AppConfig's open-ad entry, reads it back as an equal object, then sets
 * null and expects the getter to return null. AppConfig.INSTANCE is one shared object, so the null
 * at the end also leaves no open-ad entry behind for later tests in the same run.
 */
package app.media;

import com.fenvolin.xixianbus.common.model.ConfigBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppConfigObjectTest {
    @Test
    public void objectsRoundTripAndNullRemoves() {
        ConfigBlock block = new ConfigBlock();
        block.setTitle("开屏广告");
        block.setFileType(1);
        block.setIntervalHour(6);
        AppConfig.INSTANCE.setOpenAdInfo(block);
        assertEquals(block, AppConfig.INSTANCE.getOpenAdInfo());

        AppConfig.INSTANCE.setOpenAdInfo(null);
        assertNull(AppConfig.INSTANCE.getOpenAdInfo());
    }
}
