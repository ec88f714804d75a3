/*
 * Splits requested permission names into normal and special sets and hands both to a new
 * PermissionRequest, along with the activity or fragment the builder was made from. Background
 * location can move from the special set to the normal one, depending on the device and target
 * SDK.
 */
package app.permission

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import permissionrules.SpecialPermissions
import permissionrequest.PermissionRequest

class PermissionRequestBuilder {
    /**
     * Each constructor sets just one of these two. createRequest reads targetSdkVersion from the
     * activity when it is set, otherwise from the fragment's context, which requireContext
     * requires to be attached.
     */
    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    fun createRequest(permissions: List<String>): PermissionRequest {
        // LinkedHashSet keeps the caller's order and drops repeated names.
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val sdkInt = Build.VERSION.SDK_INT
        val targetSdkVersion =  if (activity != null) {
                activity!!.applicationInfo.targetSdkVersion
            } else {
                fragment!!.requireContext().applicationInfo.targetSdkVersion
            }
        for (permission in permissions) {
            if (permission in SpecialPermissions.getSpecialPermissions()) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        // On Android 10, and on Android 11 for apps targeting below it, background location is requested like a normal permission
        if (ACCESS_BACKGROUND_LOCATION in specialPermissions) {
            // Example: on an API 30 device, an app targeting 29 gets background location as a
            // normal permission, while one targeting 30 keeps it special.
            if (sdkInt == Build.VERSION_CODES.Q ||
                (sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
                specialPermissions.remove(ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(ACCESS_BACKGROUND_LOCATION)
            }
        }
        return PermissionRequest(activity, fragment, normalPermissions, specialPermissions)
    }

    fun createRequestFor(vararg permissions: String) = createRequest(permissions.asList())

}
