// Stand-in for Minecraft's text component (class_2561), not the real game: translates from the loaded mods' en_us.json.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class class_2561 {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    static {
        // Reads only the loaded mods' en_us.json, not the game's own files or the selected
        // language as Minecraft does; an unknown key shows as the raw key.
        for (String modId : FabricLoader.getInstance().modIds()) {
            try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }

    private final String text;
    private final boolean literal;

    private class_2561(String text, boolean literal) {
        this.text = text;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, false);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, true);
    }

    public String getString() {
        return literal ? text : TRANSLATIONS.getOrDefault(text, text);
    }

    public class_5481 method_30937() {
        return class_5481.method_30747(getString(), class_2583.field_24360);
    }
}
