// Stand-in for Minecraft's ResourceProvider: opens a resource by id, here from the class path's assets/.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    /** @throws FileNotFoundException when there is no such resource */
    InputStream open(ResourceLocation id) throws IOException;

    /** Resources under assets/<namespace>/<path> on the class path. */
    static ResourceProvider fromClassPath() {
        return id -> {
            InputStream in = ResourceProvider.class.getClassLoader()
                    .getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath());
            if (in == null) {
                throw new FileNotFoundException(id.toString());
            }
            return in;
        };
    }
}
