/*
 * Saves images into the shared MediaStore gallery, either by streaming a URL's bytes into a newly
 * inserted image entry or by handing a bitmap to insertImage. A missing entry, missing stream or
 * non-200 response is reported as false.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

object ImageSaver {

    /**
     * Performs blocking network I/O, so it must run off the main thread.
     */
    fun saveImageFromUrl(context: Context, url: String): Boolean {
        val imageUri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()
        ) ?: return false

        val outputStream = context.contentResolver.openOutputStream(imageUri)
        return outputStream?.use { downloadTo(url, it) } ?: false
    }

    private fun downloadTo(imageUrl: String, outputStream: OutputStream): Boolean {
        val url = URL(imageUrl)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connectTimeout = 5000

        val responseCode = connection.responseCode
        // Any status other than 200 returns false without reading the body.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val inputStream = connection.inputStream

            inputStream.use { inputStream ->
                val buffer = ByteArray(2048)
                var bytesRead: Int
                // Copies in 2048-byte chunks until read returns -1 at end of stream.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
            }
            return true
        }

        return false
    }

    fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Boolean {
        // Reports true only when insertImage returns a URL for the stored image.
        return MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "title", "desc") != null
    }
}
