/*
 * Shows a front-camera preview and saves a still photo to a file named after the logged-in
 * account. initViewData waits for the CameraX provider asynchronously, then bindCameraUseCases
 * builds the preview and capture use cases and binds them to this activity's lifecycle. An
 * orientation listener keeps the capture rotation in step with the device. onClick only works
 * after that binding, because imageCapture is lateinit and is set inside bindCameraUseCases.
 */
package com.fenvolin.xixianbus.code.activity

import android.os.Bundle
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.databinding.CameraPreviewBinding
import app.location.LoginManager2
import app.client.core.common.utils.FileUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.common.util.concurrent.ListenableFuture
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.base.BaseViewModel

@Route(path = "/code/CameraActivity")
class CameraActivity : BaseBindingActivity<CameraPreviewBinding, BaseViewModel>() {

    override fun getLayoutId(): Int =
        0

    override fun getLayoutRes2(): Int =
        R.layout.activity_camera

    override fun getLayoutMode(): Int =
        LAYOUT_LINEAR_TITLE

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var imageCapture: ImageCapture

    override fun initViewData(savedInstanceState: Bundle?) {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor only after the future completes, so get() returns
        // at once instead of blocking.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            bindCameraUseCases(cameraProvider)

        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()
        preview.setSurfaceProvider(binding?.previewView?.surfaceProvider)

        // Requests a portrait 720x1280 output; CameraX picks the closest size the camera supports.
        imageCapture = ImageCapture.Builder()
            .setTargetResolution(Size(720, 1280))
            .build()
        val orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Maps the device angle to the opposite Surface rotation in 90-degree sectors. For
                // example, 100 falls in 45..134 and gives ROTATION_270, while 320 or 10 gives
                // ROTATION_0. ORIENTATION_UNKNOWN (-1), reported when the device lies flat, also
                // lands in else.
                val rotation: Int = when (orientation) {
                    in 45..134 -> Surface.ROTATION_270
                    in 135..224 -> Surface.ROTATION_180
                    in 225..314 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
                imageCapture.setTargetRotation(rotation)

            }
        }
        // The listener is enabled here and is disabled when this activity is destroyed.
        orientationEventListener.enable()
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) orientationEventListener.disable()
        })

        // Preview and capture share the front lens, and binding them to this activity lets CameraX
        // stop the camera when its lifecycle ends.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview)
    }

    fun onClick(view: View) {
        // The name comes from the login account id through a string template; with no login info
        // it becomes "null.jpg".
        val file = FileUtils.getPhotoFile("${LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId}.jpg")
        val outputFileMetadata = ImageCapture.Metadata()
        // Flips the saved image left to right, like the front-camera preview.
        outputFileMetadata.isReversedHorizontal = true
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file)
            .setMetadata(outputFileMetadata)
            .build()
        // PhotoCaptureCallback runs on the main thread and handles the result, returning the file
        // to the caller and closing this activity.
        imageCapture.takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(applicationContext),
            PhotoCaptureCallback(file, this)
        )
    }

}
