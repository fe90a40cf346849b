/*
 * Checks that ChatCustomizer keeps its ChatConfig in chatcustomizer.json inside the directory
 * passed to initialize, and that each initialize call reads that file again. The tests cover a
 * save-and-reload round trip, clamping of loaded values, falling back to defaults when the file
 * cannot be parsed, and reset. Whole configs are compared as Gson JSON strings, so every
 * serialized field has to match.
 */
package dev.x9x.chatcustomizer.common.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import dev.x9x.chatcustomizer.common.ChatCustomizer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path directory;

    @Test
    void savedSettingsAreLoadedOnTheNextStart() {
        ChatCustomizer.initialize(directory);
        ChatCustomizer.config().width(400);
        ChatCustomizer.config().backgroundStyle(BackgroundStyle.PANEL);
        ChatCustomizer.save();

        // A second initialize on the same directory acts as a restart, so both values must come
        // from the file that save wrote.
        ChatCustomizer.initialize(directory);
        assertEquals(400, ChatCustomizer.config().width());
        assertEquals(BackgroundStyle.PANEL, ChatCustomizer.config().backgroundStyle());
    }

    @Test
    void loadedValuesAreNormalizedAndTheFadeNeverOutlastsTheMessage() throws IOException {
        // Width 5000 is above MAX_WIDTH, and the 100-tick fade is longer than the 40-tick message,
        // so loading should clamp the width to MAX_WIDTH and cut the fade to 40.
        Files.writeString(directory.resolve("chatcustomizer.json"), "{\"width\": 5000, \"messageDurationTicks\": 40, \"fadeDurationTicks\": 100}");
        ChatCustomizer.initialize(directory);
        assertEquals(ChatConfig.MAX_WIDTH, ChatCustomizer.config().width());
        assertEquals(40, ChatCustomizer.config().fadeDurationTicks());
    }

    @Test
    void unreadableFileGivesTheDefaults() throws IOException {
        Files.writeString(directory.resolve("chatcustomizer.json"), "{ not json");
        ChatCustomizer.initialize(directory);
        assertEquals(json(ChatConfig.defaults()), json(ChatCustomizer.config()));
    }

    @Test
    void resetPutsTheDefaultsInPlaceAndSavesThem() {
        ChatCustomizer.initialize(directory);
        ChatCustomizer.config().width(400);
        ChatCustomizer.save();
        // Reset has to replace the in-memory config and also overwrite the saved width of 400; the
        // later initialize proves the file now holds the defaults.
        ChatCustomizer.reset();
        assertEquals(json(ChatConfig.defaults()), json(ChatCustomizer.config()));

        ChatCustomizer.initialize(directory);
        assertEquals(json(ChatConfig.defaults()), json(ChatCustomizer.config()));
    }

    private static String json(ChatConfig config) {
        return new Gson().toJson(config);
    }
}
