// Stand-in for Fabric Loader's launcher, not the real loader: reads the mods, boots the real Mixin library, starts the game and plays the player's commands.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher extends FabricLoader {
    private final Path gameDir;
    private final List<JsonObject> mods = new ArrayList<>();

    private Launcher(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static void main(String[] args) throws Exception {
        Consumer<String> client = boot(args);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            client.accept(line);
        }
    }

    @SuppressWarnings("unchecked")
    public static Consumer<String> boot(String... args) throws ReflectiveOperationException, IOException {
        Map<String, String> options = new HashMap<>();
        for (int index = 0; index + 1 < args.length; index += 2) {
            options.put(args[index], args[index + 1]);
        }
        Launcher loader = new Launcher(Path.of(options.getOrDefault("--gameDir", "run")));
        instance = loader;
        // Each fabric.mod.json on the class path is taken as-is, in class path order, with none of
        // the dependency or version checks Fabric Loader performs.
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                loader.mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        LoggerFactory.getLogger("Launcher").info("Loading {} mod(s): {}", loader.mods.size(), loader.modIds());

        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : loader.mods) {
            for (String config : strings(mod, "mixins")) {
                Mixins.addConfiguration(config);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        StandInMixinService.gameLoader = new GameClassLoader(((StandInMixinService) MixinService.getService()).transformer());

        // Only preLaunch and client entrypoints run in this stub; Fabric Loader also runs each
        // mod's main entrypoints before the client ones.
        for (PreLaunchEntrypoint entrypoint : loader.entrypoints("preLaunch", PreLaunchEntrypoint.class)) {
            entrypoint.onPreLaunch();
        }
        Consumer<String> client = (Consumer<String>) StandInMixinService.gameLoader.loadClass("net.minecraft.class_310")
                .getConstructor(int.class, int.class)
                .newInstance(Integer.parseInt(options.getOrDefault("--width", "854")), Integer.parseInt(options.getOrDefault("--height", "480")));
        // Client entrypoints run here after the client object is fully constructed, whereas Fabric
        // Loader calls them from inside the Minecraft client's constructor.
        for (ClientModInitializer entrypoint : loader.entrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        return client;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public List<String> modIds() {
        return mods.stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    private <T> List<T> entrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            for (String name : all == null ? List.<String>of() : strings(all, key)) {
                entrypoints.add(type.cast(Class.forName(name, true, StandInMixinService.gameLoader).getConstructor().newInstance()));
            }
        }
        return entrypoints;
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> values = new ArrayList<>();
        if (object.has(key)) {
            for (JsonElement element : object.getAsJsonArray(key)) {
                values.add(element.getAsString());
            }
        }
        return values;
    }

    private static final class GameClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        GameClassLoader(IMixinTransformer transformer) {
            super("game", Launcher.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("net.minecraft.") && !name.startsWith("net.fabricmc.fabric.") && !name.startsWith("dev.x9x.")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(name);
                    }
                    byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (IOException exception) {
                    throw new ClassNotFoundException(name, exception);
                }
            }
        }
    }
}
