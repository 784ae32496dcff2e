/*
 * Completes a CameraActivity photo capture. On success it sends the saved URI to the activity's
 * handler, returns the file as the take_photo_file extra with RESULT_OK, and closes the activity.
 * On failure it only logs, and the activity stays open.
 */
package com.fenvolin.xixianbus.code.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Message
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.extensions.LogKt.debug
import java.io.File

internal class PhotoCaptureCallback(
    private val file: File,
    private val activity: CameraActivity
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // When CameraX reports no saved URI, the file's own URI is used instead.
        val savedUri = outputFileResults.savedUri ?: Uri.fromFile(file)

        val msg = savedUri.toString()

        val message = Message.obtain()
        message.what = 1
        message.obj = msg

        activity.mHandler.sendMessage(message)
        val intent = Intent()
        intent.putExtra("take_photo_file", file)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onError(exception: ImageCaptureException) {
        debug("拍照失败: ${exception.message}", "apptag")
    }
}
