package app.json

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import app.network2.ProgressRequestBody
import io.reactivex.subjects.Subject
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.roundToInt
import androidx.core.net.toFile
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object ImageResizer {

    /**
     * Returns a decode subsample factor of at least 1. Example: a 4000x3000 source for 1000x750
     * gives ratios 4 and 4, so 4; 12M/16 = 750K pixels is within the 1.5M cap.
     */
    private fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth

        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            val heightRatio = (height.toFloat() / reqHeight.toFloat())
            val widthRatio = (width.toFloat() / reqWidth.toFloat())

            // Choose lowest ratio as inSampleSize value, this will ensure that we don't
            // go below the requested height and width.
            inSampleSize = heightRatio.roundToInt().coerceAtMost(widthRatio.roundToInt())
        }

        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases the total pixels might still
        // end up being too large to fit into memory. So we continue to
        // increase the inSampleSize until the total pixels are at most
        // twice the requested height and width pixels.
        val totalPixels = width * height.toFloat()
        val totalReqPixelsCap = reqWidth * reqHeight * 2.0f

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++
        }

        return inSampleSize
    }

    /**
     * Fits the image inside the wanted box while keeping its aspect ratio, and only ever shrinks.
     * Example: 4000x3000 into 1000x1000 has ratio 1.33 > 1, so the target is 1000x750.
     */
    fun loadScaledBitmap(imagePath: String, wantedHeight: Float, wantedWidth: Float): Bitmap {
        var decodedBitmap: Bitmap? = null
        var scaledBitmap: Bitmap? = null
        var imageWidth: Int
        var imageHeight: Int
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        //Decode image size only
        BitmapFactory.decodeFile(imagePath, options)

        imageWidth = options.outWidth
        imageHeight = options.outHeight


        var scaledWidth = imageWidth.toFloat()
        var scaledHeight = imageHeight.toFloat()
        var finalHeight = scaledHeight
        var finalWidth = scaledWidth

        val actualRatio = finalWidth / finalHeight
        val wantedRatio = wantedWidth / wantedHeight

        if (finalHeight > wantedHeight || finalWidth > wantedWidth) {
            when {
                actualRatio < wantedRatio -> {
                    imageWidth = (wantedHeight / finalHeight * finalWidth).toInt()
                    imageHeight = wantedHeight.toInt()
                }
                actualRatio > wantedRatio -> {
                    imageWidth = wantedWidth.toInt()
                    imageHeight = (wantedWidth / finalWidth * finalHeight).toInt()
                }
                else -> {
                    imageWidth = wantedWidth.toInt()
                    imageHeight = wantedHeight.toInt()
                }
            }
        }

        // options still holds outWidth/outHeight from the bounds-only pass, so the sample size is
        // measured against the fitted target.
        options.inSampleSize = calculateSampleSize(options, imageWidth,imageHeight)

        //we decode the full image
        options.inJustDecodeBounds = false
        //this options allow android to claim back the bitmap memory if it runs low on memory
        options.inDither = false
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)

        try {
            //load the bitmap from its path
            decodedBitmap = BitmapFactory.decodeFile(imagePath, options)
        }
        catch (exception: OutOfMemoryError){
            exception.printStackTrace()
        }


        try {
            scaledBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
        }
        catch (exception: OutOfMemoryError){
            exception.printStackTrace()
        }

        // After the full decode, outWidth/outHeight are those of the subsampled bitmap, so these
        // ratios stretch it exactly onto the target size.
        val ratioX = imageWidth / options.outWidth.toFloat()
        val ratioY = imageHeight / options.outHeight.toFloat()

        val middleX = imageWidth / 2.0f
        val middleY = imageHeight / 2.0f

        // Scaling is about the canvas center, and the bitmap is drawn centered on that point, so
        // the scaled image covers the whole canvas.
        val scaleMatrix = Matrix().apply {
            setScale(ratioX, ratioY, middleX, middleY)
        }

        val canvas = Canvas(scaledBitmap!!)
        canvas.setMatrix(scaleMatrix)

        canvas.drawBitmap(
            decodedBitmap!!,
            middleX - decodedBitmap.width / 2,
            middleY - decodedBitmap.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )

        // If EXIF cannot be read, the unrotated bitmap is kept.
        try {
            val exif = ExifInterface(imagePath)

            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

            val matrixOrientation = Matrix()
            // EXIF orientation 6, 3 and 8 mean rotations by 90, 180 and 270 degrees; other values,
            // including mirrored ones, keep the identity matrix.
            when (orientation) {
                6 -> matrixOrientation.postRotate(90F)
                3 -> matrixOrientation.postRotate(180F)
                8 -> matrixOrientation.postRotate(270F)
            }

            // For 90 and 270 degrees the new bitmap has width and height swapped.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrixOrientation, true)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Re-encodes as JPEG at quality 70 and decodes again, so the returned bitmap already
        // carries the compression loss of the upload format.
        val baos = ByteArrayOutputStream()

        if (null != scaledBitmap) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
        }

        val bitmap = baos.toByteArray().let {
            BitmapFactory.decodeByteArray(it, 0, it.size)
        }

        return bitmap
    }

    /**
     * A null uri or any failure while reading or encoding gives null.
     */
    fun encodeToDataUri(uri: Uri?): String? {
        return uri?.let {
            try {
                val imageStream = FileInputStream(uri.toFile())
                var selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
                var matrixOrientation = Matrix()
                selectedImage = Bitmap.createBitmap(
                    selectedImage, 0, 0, selectedImage.width, selectedImage.height,
                    matrixOrientation, true
                )
                val baos = ByteArrayOutputStream()
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                val imageBytes = baos.toByteArray()
                val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                "data:image/jpeg;base64,$encodedImage"
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * @param bytes Image byte array prepared for upload
     * @param progress report of the uploading progress
     * @param isGif whether it's a gif or jpeg
     * */
    fun toUploadItem(bytes: ByteArray, progress: Subject<Int>, isGif: Boolean): MultipartBody.Part {
        // The form field is "gif" or "picture", and the file extension matches the declared MIME
        // type; upload progress is pushed to the given subject.
        val body = ProgressRequestBody.FACTORY.create(
            body = bytes.toRequestBody("image/${if(isGif) "gif" else "jpeg"}".toMediaType()),
            progressReporter = progress
        )

        val resultName =
            if (isGif) "gif"
            else "picture"

        val fileName = if(isGif) "${resultName}.gif" else "${resultName}.jpg"
        return MultipartBody.Part.createFormData(resultName, fileName, body)
    }
}
