/*
 * Shrinks an image file into a new JPEG in the cache directory. compress makes a uniquely named
 * target and a CompressTask, whose constructor reads EXIF orientation for JPEG-looking paths;
 * compressToFile then decodes the source downsampled toward 1200 pixels, turns it upright and
 * writes it at quality 70.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageCompressor {

    class SampleSizeCalculator {
        fun computeSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int
        ): Int {
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            // Takes the larger rounded ratio so both sides land near the request; e.g. 3000x2000
            // against 1200x1200 gives ratios 2 and 3, so 3. Images within bounds keep 1.
            if (height > reqHeight || width > reqWidth) {
                val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
                val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
                inSampleSize = if (heightRatio < widthRatio) widthRatio else heightRatio
            }

            return inSampleSize
        }
    }

    private fun createTargetFile(context: Context): File? {
        val dir = CacheDirs.getCacheDir(context, "compressed_img")
        var result: File? = null
        if (dir != null) {
            if (!dir.exists()) dir.mkdirs()
            // Name is the current milliseconds followed by a random number from 0 to 999.
            result =
                File(dir.toString() + "/" + System.currentTimeMillis() + (Math.random() * 1000).toInt() + ".jpg")
        }
        return result
    }

    fun compress(context: Context, file: File): CompressTask {
        try {
            // A null target means no cache directory was available; the IOException catch covers
            // the ExifInterface read in CompressTask's constructor.
            return CompressTask(file, createTargetFile(context) ?: throw Exception("建立压缩图片失败 , 请尝试清理缓存"))
        } catch (e: IOException) {
            e.printStackTrace()
            throw Exception("压缩图片失败 , 请稍后重试")
        }
    }

    class CompressTask(srcImg: File, targetImg: File) {
        private val sampleCalculator: SampleSizeCalculator = SampleSizeCalculator()
        private var exif: ExifInterface? = null
        private val source: File = srcImg
        private val target: File = targetImg

        init {
            if (isJpegFile(srcImg)) {
                this.exif = ExifInterface(srcImg.absolutePath)
            }
        }


        fun compressToFile(): File? {
            var result: File? = null
            val options = BitmapFactory.Options()
            // This pass reads only the dimensions, which computeSampleSize needs before the real
            // decode.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(this.source.absolutePath, options)
            options.inSampleSize = this.sampleCalculator.computeSampleSize(options, 1200, 1200)
            options.inJustDecodeBounds = false
            val unCompressBitmap = BitmapFactory.decodeFile(this.source.absolutePath, options)
            // Null when the source cannot be decoded; then nothing is written and null is
            // returned.
            if (unCompressBitmap != null) {
                val baos = ByteArrayOutputStream()
                val compressBitmap = rotateByExif(unCompressBitmap)
                compressBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                compressBitmap.recycle()
                val fos = FileOutputStream(this.target)
                fos.write(baos.toByteArray())
                fos.flush()
                fos.close()
                baos.close()
                result = this.target
            }
            return result
        }

        fun isJpegFile(photo: File): Boolean {
            val sourceAbsPath = photo.absolutePath
            // Matches the substrings anywhere in the absolute path, case-sensitively; only
            // matching files get EXIF read, so others are never rotated.
            return sourceAbsPath.contains("jpeg") || sourceAbsPath.contains("jpg")
        }


        fun rotateByExif(sourceBitmap: Bitmap): Bitmap {
            return if (this.exif == null) {
                sourceBitmap
            } else {
                val orientation = this.exif!!.getAttributeInt("Orientation", 1)
                val matrix = Matrix()
                // EXIF 3 turns 180 degrees, 6 and 5 turn 90, 7 and 8 turn 270; any other value
                // keeps the identity matrix.
                when (orientation) {
                    3 -> matrix.postRotate(180.0f)
                    6, 5 -> matrix.postRotate(90.0f)
                    7, 8 -> matrix.postRotate(270.0f)
                }
                Bitmap.createBitmap(
                    sourceBitmap,
                    0,
                    0,
                    sourceBitmap.width,
                    sourceBitmap.height,
                    matrix,
                    true
                )
            }
        }
    }
}
