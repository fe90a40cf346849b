// Stand-in for Fabric Loader's FabricLoader, not the real loader: what the loaded game asks of it.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

public abstract class FabricLoader {
    protected static FabricLoader instance;

    public static FabricLoader getInstance() {
        return instance;
    }

    public abstract Path getConfigDir();

    public abstract List<String> modIds();
}
