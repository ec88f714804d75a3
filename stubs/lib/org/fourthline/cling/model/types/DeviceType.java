// Stand-in for Cling UPnP (org.fourthline.cling.model.types): a device type,
// urn:NAMESPACE:device:TYPE:VERSION.
package org.fourthline.cling.model.types;

public class DeviceType {
    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type) {
        this(namespace, type, 1);
    }

    /**
     * This stub accepts any namespace or type. Cling's DeviceType throws IllegalArgumentException
     * when either contains illegal characters.
     */
    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceType)) return false;
        DeviceType other = (DeviceType) o;
        return version == other.version && namespace.equals(other.namespace) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return (namespace.hashCode() * 31 + type.hashCode()) * 31 + version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
