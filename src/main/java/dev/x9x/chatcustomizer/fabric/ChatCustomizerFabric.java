/*
 * Client entry point that initializes the mod with the loader's config directory, registers a key
 * binding for the settings screen under a category built from the mod id, and polls that binding
 * at the end of every client tick.
 */
package dev.x9x.chatcustomizer.fabric;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.screen.ChatCustomizerScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;

public final class ChatCustomizerFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ChatCustomizer.initialize(FabricLoader.getInstance().getConfigDir());
        net.minecraft.class_304.class_11900 category = net.minecraft.class_304.class_11900.method_74698(
                net.minecraft.class_2960.method_60655(ChatCustomizer.MOD_ID, "controls")
        );
        net.minecraft.class_304 openSettings = KeyBindingHelper.registerKeyBinding(new net.minecraft.class_304(
                "key.chatcustomizer.open",
                net.minecraft.class_3675.class_307.field_1668,
                74,
                category
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop runs while method_1436 returns true, and each pass sets a new
            // ChatCustomizerScreen built with client.field_1755.
            while (openSettings.method_1436()) {
                client.method_1507(new ChatCustomizerScreen(client.field_1755));
            }
        });

        ChatCustomizer.LOGGER.info("Chat Customizer initialized on Fabric");
    }
}
