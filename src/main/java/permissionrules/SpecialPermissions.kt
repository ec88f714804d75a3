package permissionrules

import android.Manifest

/**
 * Permissions that the runtime permission dialog does not grant: each has its own settings screen
 * (background location is asked on its own from Android 11 on).
 */
object SpecialPermissions {

    fun getSpecialPermissions(): Set<String> = setOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.WRITE_SETTINGS,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.REQUEST_INSTALL_PACKAGES
    )
}
