/*
 * Loads the chat settings from chatcustomizer.json in the given config directory once, at
 * construction, and keeps that one ChatConfig for callers to read and change through get(). save()
 * and reset() write it back as pretty-printed JSON. A missing, empty, unreadable or malformed file
 * falls back to ChatConfig.defaults(), and read or write failures are logged as warnings instead
 * of thrown.
 */
package dev.x9x.chatcustomizer.common.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

public final class ConfigManager {
    private static final String FILE_NAME = "chatcustomizer.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file;
    private final Logger logger;
    private ChatConfig config;

    public ConfigManager(Path configDirectory, Logger logger) {
        this.file = configDirectory.resolve(FILE_NAME);
        this.logger = logger;
        this.config = load();
        this.config.normalize();
    }

    public ChatConfig get() {
        return config;
    }

    public void save() {
        try {
            // Creating the parent directories first lets the first save succeed in a config
            // directory that does not exist yet.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException exception) {
            logger.warn("Could not save {}", file, exception);
        }
    }

    public void reset() {
        // This replaces the instance, so a ChatConfig a caller got earlier from get() no longer
        // matches what is saved.
        config = ChatConfig.defaults();
        save();
    }

    private ChatConfig load() {
        if (Files.notExists(file)) {
            return ChatConfig.defaults();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            ChatConfig loaded = GSON.fromJson(reader, ChatConfig.class);
            return loaded == null ? ChatConfig.defaults() : loaded;
        } catch (IOException | JsonParseException exception) {
            logger.warn("Could not read {}, using the defaults: {}", file, exception.getMessage());
            return ChatConfig.defaults();
        }
    }
}
