package permissionrequest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * One permission request from an activity or a fragment (one of them is null): the permissions
 * asked through the runtime dialog, and the special ones that each need their own settings screen.
 */
class PermissionRequest(
    val activity: FragmentActivity?,
    val fragment: Fragment?,
    val normalPermissions: MutableSet<String>,
    val specialPermissions: MutableSet<String>
)
