package com.obvador.app.platform.bridge

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.klaviyo.core.Registry
import com.klaviyo.core.config.MissingPermission

/**
 * Throws for the first required permission not requested in the manifest; a null
 * requestedPermissions counts as none.
 */
@Throws(MissingPermission::class)
fun PackageInfo.requirePermissions(vararg requiredPermissions: String) {
    val installed: Set<String> = requestedPermissions?.toSet() ?: emptySet()
    for (perm in requiredPermissions) {
        if (!installed.contains(perm)) throw MissingPermission(perm)
    }
}

/**
 * API 33 added the PackageInfoFlags overload; older levels use the deprecated int-flags call.
 */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0) = if (Build.VERSION.SDK_INT >= 33) {
    getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
} else {
    @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
}


/**
 * Compatibility extension to get [ApplicationInfo].
 *
 * @param pkgName The package name of the application whose information is desired.
 * @param flags Additional options for which fields of the [ApplicationInfo] should be populated.
 * @return Information collected about the package.
 */
internal fun PackageManager.getApplicationInfoCompat(pkgName: String, flags: Int = 0) = try {
    // Same API 33 split, using ApplicationInfoFlags.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        getApplicationInfo(pkgName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION") getApplicationInfo(pkgName, flags)
    }
} catch (ex: PackageManager.NameNotFoundException) {
    // An unknown package is logged and yields null instead of throwing.
    Registry.ʁ16.Ћ87().ʁ16("Application info unavailable", ex)
    null
}

/**
 * Returns an [Int] from the application's `meta-data` tag in `AndroidManifest.xml`.
 *
 * Meta-data tags are optional developer-defined values that can be placed in the application's
 * manifest file.
 */
internal fun Context.getMetaDataInt(key: String, defaultValue: Int): Int {
    val pkgName = packageName
    val pm = packageManager
    val pkgInfo = pm.getApplicationInfoCompat(pkgName, PackageManager.GET_META_DATA)
    // Missing application info or meta-data falls back to an empty bundle, so defaultValue is
    // returned.
    val bundle = pkgInfo?.metaData ?: Bundle.EMPTY
    return bundle.getInt(key, defaultValue)
}
