// Stand-in for Cling UPnP (org.fourthline.cling.registry): the registry of known devices. There is
// no network discovery here (no multicast, no renderer devices); the app only passes it through
// registry-listener callbacks, so the type has no members.
package org.fourthline.cling.registry;

public interface Registry {
}
