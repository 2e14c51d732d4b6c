/*
 * Reads the installed app's version code, name and a combined label once from PackageInfo.
 * loadPackageInfo must run before any of them is first read.
 */
package app.json

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

object AppVersionInfo {

    val versionCode: Long by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    }

    val versionName: String by lazy {
        packageInfo.versionName
    }

    /**
     * Cached on first read; name 2.1 and code 45 give 2.1(45).
     */
    val versionLabel: String by lazy {
        "$versionName($versionCode)"
    }

    fun loadPackageInfo(context: Context){
        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    }

    lateinit var packageInfo: PackageInfo
}
