/*
 * Opens the edit-user-info screen by its ARouter path, then builds the started intent into a real
 * activity. It checks what the screen base class wires up: the int extra injected into a field, a
 * title bar in the window, and the bound layout beside it with its view model.
 */
package app.base2;

import android.content.Intent;


import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.xixianbus.common.widget.TitleBar;
import com.fenvolin.xixianbus.user.activity.EditUserInfoActivity;
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screen opened by its ARouter path: route table, extras injected, layout bound to its view model under a title bar. */
@RunWith(RobolectricTestRunner.class)
public class RouteScreenTest {
    /**
     * A class rule is applied once around all tests of the class, so they share one backend.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void pathOpensTheScreenWithTitleBarAndViewModel() {
        // navigation() without a context starts the screen from the application, so the intent is
        // read from the application's shadow.
        ARouter.getInstance().build("/user/EditUserInfoActivity").withInt("edit_user_info_type", 1).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), started.getComponent().getClassName());

        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, started).setup().get();
        assertEquals(1, activity.editType);
        TitleBar titleBar = activity.getTitleBar();
        assertNotNull(titleBar);
        assertSame(activity.getWindow().getDecorView(), titleBar.getRootView());
        assertTrue(new Screen(activity).texts().toString(), new Screen(activity).texts().contains("昵称"));
        assertTrue(activity.getViewModel() instanceof UserViewModel);
        assertNotNull(activity.getBinding());
        // The binding's root and the title bar share one parent, so the layout sits in the same
        // container as the bar.
        assertSame(activity.getBinding().getRoot().getParent(), titleBar.getParent());
    }
}
