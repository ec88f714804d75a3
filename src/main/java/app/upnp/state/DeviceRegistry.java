/*
 * Keeps one shared collection of DeviceSelection entries. getInstance uses double-checked locking
 * on the volatile instance field, so the registry is created once.
 */
package app.upnp.state;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;

public class DeviceRegistry {

    private static volatile DeviceRegistry instance;
    private Collection<DeviceSelection> entries = new ArrayList<>();

    private DeviceRegistry() {

    }


    public static DeviceRegistry getInstance() {

        if (instance == null) {

            synchronized (DeviceRegistry.class) {

                if (instance == null) {

                    instance = new DeviceRegistry();
                }

            }

        }

        return instance;
    }

    /**
     * The list accepts duplicates, so registering the same entry twice stores it twice.
     */
    public void register(DeviceSelection entry) {

        if (entries == null)
            return;

        entries.add(entry);

    }

    /**
     * Scans the entries in order and returns the first one whose device equals the argument.
     * Entries with a null device are skipped, and a miss returns null.
     */
    public DeviceSelection findSelection(Device device) {

        for (DeviceSelection candidate : entries) {

            Device item = candidate.getDevice();

            if (item != null && item.equals(device))
                return candidate;

        }

        return null;
    }

    /**
     * Returns the live collection itself, so a caller's changes alter the registry's contents.
     */
    public Collection<DeviceSelection> getEntries() {
        return entries;
    }

    public void unregister(DeviceSelection entry) {

        // Removes one occurrence, matched by identity, because DeviceSelection defines no equals.
        entries.remove(entry);

    }

}
