// Stand-in for Minecraft's ResourceLocation: a namespaced id such as "obtarix:set_rule".
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * Accepts any namespace and path; Minecraft's fromNamespaceAndPath throws
     * ResourceLocationException when either holds a character that tryParse would reject.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** Parses "namespace:path" (or a bare path, in "minecraft"); null for null or a malformed id. */
    public static ResourceLocation tryParse(String text) {
        if (text == null || !text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
            return null;
        }
        int colon = text.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", text)
                : new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
