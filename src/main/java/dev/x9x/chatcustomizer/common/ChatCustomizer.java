/*
 * Holds the shared configuration manager behind static calls. initialize must run first with a
 * config directory; after that, config, save and reset delegate to that manager. Before
 * initialization, config returns one fixed default instance, and save and reset leave stored
 * settings untouched.
 */
package dev.x9x.chatcustomizer.common;

import com.mojang.logging.LogUtils;

import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.config.ConfigManager;

import java.nio.file.Path;

import net.minecraft.class_310;

import org.slf4j.Logger;

public final class ChatCustomizer {
    public static final String MOD_ID = "chatcustomizer";
    public static final String MOD_NAME = "Chat Customizer";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stays null until initialize runs, which is why every accessor checks it before use.
     */
    private static ConfigManager configManager;
    private static final ChatConfig FALLBACK = ChatConfig.defaults();

    private ChatCustomizer() {
    }

    public static void initialize(Path configDirectory) {
        configManager = new ConfigManager(configDirectory, LOGGER);
        LOGGER.info("{} common initialized", MOD_NAME);
    }

    public static ChatConfig config() {
        return configManager == null ? FALLBACK : configManager.get();
    }

    public static void save() {
        if (configManager != null) {
            configManager.save();
        }
    }

    public static void reset() {
        if (configManager != null) {
            configManager.reset();
        }
        // Runs even when no manager exists yet, so the rescale step happens on every reset.
        rescaleChat();
    }

    public static void rescaleChat() {
        class_310 client = class_310.method_1551();
        // The call is skipped when the client, its field_1705 or the result of method_1743 is
        // null.
        if (client != null && client.field_1705 != null && client.field_1705.method_1743() != null) {
            client.field_1705.method_1743().method_1817();
        }
    }
}
