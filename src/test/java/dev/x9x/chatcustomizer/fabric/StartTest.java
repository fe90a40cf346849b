/*
 * Checks the Fabric start-up. Pressing key 74 (J) opens ChatCustomizerScreen over an open
 * class_408, and Done returns to that same screen instance. ChatCustomizerMixinVerifier's
 * pre-launch check should throw IllegalStateException only when the system property
 * chatcustomizer.verifyMixins is "true".
 */
package dev.x9x.chatcustomizer.fabric;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.x9x.chatcustomizer.common.screen.ChatCustomizerScreen;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void keyJOpensTheSettingsOverTheOpenScreenAndDoneReturnsToIt() {
        class_310 client = class_310.method_1551();
        class_408 chatScreen = new class_408();
        client.method_1507(chatScreen);
        // The press is only queued on the mappings bound to 74; the settings screen opens when
        // client.tick consumes it.
        class_304.click(74);
        client.tick();
        assertInstanceOf(ChatCustomizerScreen.class, client.field_1755);

        client.accept("click 790 445");
        assertSame(chatScreen, client.field_1755);
    }

    @Test
    void mixinCheckRunsOnlyWhenAskedAndStopsTheStartWhenTheClassesAreMissing() {
        assertDoesNotThrow(() -> new ChatCustomizerMixinVerifier().onPreLaunch());
        System.setProperty("chatcustomizer.verifyMixins", "true");
        try {
            assertThrows(IllegalStateException.class, () -> new ChatCustomizerMixinVerifier().onPreLaunch());
        } finally {
            System.clearProperty("chatcustomizer.verifyMixins");
        }
    }
}
