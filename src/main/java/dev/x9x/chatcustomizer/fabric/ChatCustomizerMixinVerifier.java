/*
 * Pre-launch check that, only when a system property enables it, force-loads three Minecraft chat
 * classes and throws an IllegalStateException out of onPreLaunch if any cannot be found.
 */
package dev.x9x.chatcustomizer.fabric;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChatCustomizerMixinVerifier implements PreLaunchEntrypoint {
    private static final Logger LOGGER = LoggerFactory.getLogger("Chat Customizer/Mixin Check");

    @Override
    public void onPreLaunch() {
        // Boolean.getBoolean is true only when chatcustomizer.verifyMixins equals "true" ignoring
        // case, so by default the check is skipped.
        if (!Boolean.getBoolean("chatcustomizer.verifyMixins")) {
            return;
        }
        try {
            // Passing true initializes each class, running its static initializers through this
            // entrypoint's class loader.
            Class.forName(
                    "net.minecraft.client.gui.components.ChatComponent",
                    true,
                    getClass().getClassLoader()
            );
            Class.forName(
                    "net.minecraft.client.gui.components.ChatComponent$AlphaCalculator",
                    true,
                    getClass().getClassLoader()
            );
            Class.forName(
                    "net.minecraft.client.gui.screens.ChatScreen",
                    true,
                    getClass().getClassLoader()
            );
            LOGGER.info("Chat Customizer chat mixins verified successfully");
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException("Could not load Minecraft ChatComponent for mixin verification", exception);
        }
    }
}
