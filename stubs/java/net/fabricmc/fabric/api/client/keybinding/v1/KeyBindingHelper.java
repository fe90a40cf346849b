// Stand-in for Fabric API's KeyBindingHelper, not the real Fabric API: a mapping is live once made, so this hands it back.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /**
     * Registers nothing here; Fabric API adds it to the game's keys.
     */
    public static class_304 registerKeyBinding(class_304 mapping) {
        return mapping;
    }
}
