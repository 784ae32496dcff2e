/*
 * Tests face riding (FaceRidingActivity), reached from the Me tab's face row. They cover opening
 * with a signed channel by taking a photo, uploading a new one, a close that the server refuses
 * followed by a close that succeeds, and the refusal to open without a channel. takePhoto taps a
 * button, waits for the camera request, queues a JPEG with ImageCapture.setNextPicture, runs
 * CameraActivity's capture, and hands its result back to the face screen. The authStatus LiveData
 * is what the tests wait on: it becomes 0 after an add or update and 1 after a close. NATIVE
 * graphics mode lets Bitmap.compress produce real JPEG bytes.
 */
package com.fenvolin.xixianbus.code.activity

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.fragment.app.FragmentActivity
import app.dialog.common.LoadingDialog
import app.location.LoginManager2
import app.media.AppConfig
import app.start.BackendRule
import app.start.Screen
import com.fenvolin.xixianbus.code.activity.PaymentScreens.signIn
import com.fenvolin.xixianbus.code.activity.PaymentScreens.waitFor
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.user.R as UserR
import com.fenvolin.xixianbus.user.viewmodel.UserCenterViewModel
import com.fenvolin.xixianbus.ui.activity.LauncherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceRidingActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    /**
     * Resets the version code to 0, undoing the 111 that openFromMeTab sets.
     */
    @After
    fun firstStart() {
        AppConfig.setVersionCode(0)
    }

    /** The Me tab's face-management row (UserCenterViewModel.onClick on R.id.user_face), once the progress has answered. */
    private fun openFromMeTab(): Screen {
        // The version code is set before LauncherActivity is built, since the launcher reads it
        // while starting.
        AppConfig.setVersionCode(111)
        val host = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Discards the launcher's own started activity, so that follow() reaches the face screen.
        shadowOf(host).nextStartedActivity
        // Building the view model directly and passing a view with the face row's id has the same
        // effect as a tap, without opening the Me tab.
        UserCenterViewModel(RuntimeEnvironment.getApplication()).onClick(View(host).apply { id = UserR.id.user_face })
        val screen = Screen(host).follow()
        assertTrue(screen.activity.toString(), screen.activity is FaceRidingActivity)
        // The face screen is returned only once its progress query has answered.
        waitFor("queryProgress") { (screen.activity as FaceRidingActivity).viewModel?.authStatus?.value != null }
        return screen
    }

    private fun Screen.loadingShown() = (activity as FragmentActivity).supportFragmentManager.fragments
        .any { it is LoadingDialog && it.dialog?.isShowing == true }

    private fun Screen.status() = (activity as FaceRidingActivity).viewModel?.authStatus?.value

    private fun jpeg(): ByteArray {
        // A 64×64 bitmap in one flat colour, compressed at quality 90, gives a small valid JPEG.
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 160, 120)) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /**
     * Progress shown; open with a password-free channel: camera (stand-in capture), compress,
     * upload, faceAuthAdd; then close (editStatus). A close refused by the server closes its loading dialog.
     */
    @Test
    fun opensWithACameraPhotoAndCloses() {
        signIn("face-1")
        backend.server.rideCode.signChannel("face-1", "1")
        // Permissions are granted in advance, so no permission prompt interrupts the camera flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = openFromMeTab()
        val face = screen.activity as FaceRidingActivity
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("刷脸乘车", "开通刷脸乘车")))
        assertFalse(screen.loadingShown())

        // open: the channel check, then the camera
        while (shadowOf(face).nextStartedActivityForResult != null) continue
        // Requests for results that were already queued were removed just above, so takePhoto's
        // wait can only match the camera request.
        takePhoto(face, R.id.open_btn)
        waitFor("faceAuthAdd") { screen.status() == 0 }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("已开通刷脸乘车", "重新上传", "关闭刷脸乘车")))
        // The status is already 0, so it is cleared. The next wait then needs a new answer from
        // the update call.
        face.viewModel?.authStatus?.value = null
        takePhoto(face, R.id.upload_face)
        waitFor("faceAuthUpdate") { screen.status() == 0 }

        // a close the server refuses (the session has ended) still closes its loading dialog
        LoginManager2.INSTANCE.logout()
        // The user was logged out just above, so the server refuses the close. "确定" confirms the
        // dialog.
        Screen(face).tap("关闭刷脸乘车").tap("确定")
        waitFor("the refusal") { ShadowToast.showedToast("请先登录") }
        ShadowLooper.idleMainLooper()
        // The refusal has to close the loading dialog that the close request opened.
        assertFalse(Screen(face).loadingShown())

        // Signing in again with the same id keeps that user's channel and face state on the
        // server.
        signIn("face-1")
        Screen(face).tap("关闭刷脸乘车").tap("确定")
        // Status 1 means face riding is closed, and the button then offers to activate it.
        waitFor("editStatus") { screen.status() == 1 }
        assertTrue(Screen(face).texts().contains("激活刷脸乘车"))
        assertFalse(Screen(face).loadingShown())
    }

    /** Taps the button, then takes the stand-in camera's picture and hands it back. */
    private fun takePhoto(face: FaceRidingActivity, button: Int) {
        face.findViewById<View>(button).performClick()
        // The camera starts only after the channel check answers, which happens off the main
        // thread, so the test waits for the request.
        waitFor("the camera") { shadowOf(face).peekNextStartedActivityForResult() != null }
        val started = shadowOf(face).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, started.intent.component?.className)
        // The picture is queued before capture, so the capture button returns these bytes.
        ImageCapture.setNextPicture(jpeg())
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).setup().get()
        camera.findViewById<View>(R.id.camera_capture_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        // Passing the camera's result back to the face screen starts the compress and upload path.
        shadowOf(face).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(camera).resultIntent)
    }

    /** Opening without a password-free channel shows its message and opens no camera. */
    @Test
    fun openNeedsAPasswordFreeChannel() {
        signIn("face-2")
        val screen = openFromMeTab()
        screen.tap("开通刷脸乘车")
        waitFor("the channel check") { ShadowToast.showedToast("请先开通扣款渠道") }
        // With no channel signed, nothing is started.
        assertEquals(null, shadowOf(screen.activity).nextStartedActivity)
    }
}
