/*
 * Builds the intents for taking a photo with a camera app or choosing an image from gallery or
 * document pickers, and resolves where the chosen image ends up. launchPicker calls
 * createPickerIntent, which calls createChooser. createChooser gathers camera intents when the
 * permission rules allow, plus gallery intents, and wraps them in a chooser around an ACTION_PICK
 * intent. Camera intents all write to one file in the external cache through FileProvider. When
 * the result intent carries no data, getResultUri rebuilds that same Uri. Every member is a
 * stateless function in the companion object.
 */
package app.chat

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import java.io.File

import social.tsu.android.R

class ImagePickerIntents {
    companion object {
        /**
         * Makes one intent per activity that handles image capture, each carrying the same output
         * Uri. Whichever app the user picks writes to the same file. The list is empty when no
         * camera activity resolves.
         */
        fun getCameraIntents(context: Context, packageManager: PackageManager): List<Intent> {
            val intents = mutableListOf<Intent>()
            val captureUri = getCaptureUri(context)

            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val resolveInfoList = packageManager.queryIntentActivities(captureIntent, 0)
            for (resolveInfo in resolveInfoList) {
                val intent = Intent(captureIntent)
                // Copying the base intent and pinning its component and package turns each
                // resolver into its own explicit entry in the chooser.
                intent.component = ComponentName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name
                )
                intent.setPackage(resolveInfo.activityInfo.packageName)
                // Without an external cache dir there is no output extra, and the camera app
                // returns its result in its own way.
                if (captureUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                }
                intents.add(intent)
            }

            return intents
        }

        fun getCaptureUri(context: Context): Uri? {
            val cacheDir = context.externalCacheDir ?: return null
            // The file name is fixed, so each capture overwrites the last. getResultUri depends on
            // rebuilding this exact Uri later.
            val captureFile = File(cacheDir.path, "pickImageResult.jpeg")
            // The authority must match a FileProvider declared by the app, or this call throws.
            return FileProvider.getUriForFile(context, "social.tsu.android.provider", captureFile)
        }

        fun getGalleryIntents(
            packageManager: PackageManager,
            action: String,
            includeDocuments: Boolean
        ): MutableList<Intent> {
            val intents = mutableListOf<Intent>()
            // ACTION_GET_CONTENT is built without a data Uri. Other actions target the external
            // images collection.
            val galleryIntent = if (action == Intent.ACTION_GET_CONTENT) {
                Intent(action)
            } else {
                Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            }
            galleryIntent.type = "image/*"

            val resolveInfoList = packageManager.queryIntentActivities(galleryIntent, 0)
            for (resolveInfo in resolveInfoList) {
                val intent = Intent(galleryIntent)
                intent.component = ComponentName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name
                )
                intent.setPackage(resolveInfo.activityInfo.packageName)
                intents.add(intent)
            }

            // Only the first entry whose class is DocumentsActivity is removed, because of the
            // break. Other document pickers stay in the list.
            if (!includeDocuments) {
                val iterator = intents.iterator()
                while (iterator.hasNext()) {
                    val intent = iterator.next()
                    val className = intent.component?.className
                    if (className == "com.android.documentsui.DocumentsActivity") {
                        iterator.remove()
                        break
                    }
                }
            }

            return intents
        }

        fun createPickerIntent(context: Context): Intent {
            return createChooser(
                context,
                context.getString(R.string.photo),
                includeDocuments = false,
                includeCamera = true
            )
        }

        fun createChooser(
            context: Context,
            chooserTitle: CharSequence?,
            includeDocuments: Boolean,
            includeCamera: Boolean
        ): Intent {
            val allIntents = mutableListOf<Parcelable>()
            val packageManager = context.packageManager

            // Camera entries are left out while the permission is declared but not granted. The
            // platform refuses ACTION_IMAGE_CAPTURE from an app that declares CAMERA without
            // holding it.
            if (!needsCameraPermission(context)) {
                if (includeCamera) {
                    allIntents.addAll(getCameraIntents(context, packageManager))
                }
            }

            val galleryIntents = getGalleryIntents(
                packageManager,
                Intent.ACTION_GET_CONTENT,
                includeDocuments
            )
            // ACTION_OPEN_DOCUMENT is queried only when ACTION_GET_CONTENT resolves to no
            // activity.
            allIntents.addAll(
                galleryIntents.ifEmpty {
                    getGalleryIntents(packageManager, Intent.ACTION_OPEN_DOCUMENT, includeDocuments)
                }
            )

            // The ACTION_PICK intent is the chooser's own target. The gathered intents are added
            // as extra initial entries shown next to its resolvers.
            val target = Intent(Intent.ACTION_PICK)
            target.type = "image/*"
            val chooserIntent = Intent.createChooser(target, chooserTitle)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
            return chooserIntent
        }

        fun getResultUri(context: Context, resultData: Intent?): Uri? {
            // The result counts as a camera capture when there is no result intent, no data Uri,
            // or a capture action. In that case the rebuilt capture Uri is returned, which is null
            // without an external cache dir.
            val isCamera = resultData == null ||
                resultData.data == null ||
                resultData.action == MediaStore.ACTION_IMAGE_CAPTURE

            return if (isCamera) {
                getCaptureUri(context)
            } else {
                resultData?.data
            }
        }

        /**
         * Matches the name, ignoring case, against the app's requested manifest permissions. It
         * returns false when the list is null or empty, or when the package lookup fails.
         */
        fun isPermissionDeclared(context: Context, permissionName: String): Boolean {
            val packageName = context.packageName
            try {
                val info = context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_PERMISSIONS
                )
                val permissions = info.requestedPermissions
                if (permissions != null && permissions.isNotEmpty()) {
                    for (permission in permissions) {
                        if (permission.equals(permissionName, ignoreCase = true)) {
                            return true
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Package not found, return false.
            }
            return false
        }

        /**
         * This is true only on API 23 and later, when CAMERA is declared and not granted. An app
         * that does not declare CAMERA can launch camera apps without it.
         */
        fun needsCameraPermission(context: Context): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                isPermissionDeclared(context, "android.permission.CAMERA") &&
                context.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
        }

        fun launchPicker(context: Context, fragment: Fragment) {
            // 266 is the request code for the picked image result
            fragment.startActivityForResult(createPickerIntent(context), 266)
        }
    }
}
