/*
 * Contract pairing a suspending handler with a non-suspending release, both accepting nullable
 * owners.
 */
package app.owner

interface OwnerHandler {

    suspend fun handleOwner(owner: Any?)

    fun releaseOwner(owner: Any?)
}
