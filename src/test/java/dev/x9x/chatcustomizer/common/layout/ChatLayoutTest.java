/*
 * Checks ChatLayout's geometry: clamping a box that is too large for the screen, and turning a
 * position back into an anchor fraction.
 */
package dev.x9x.chatcustomizer.common.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.x9x.chatcustomizer.common.config.ChatConfig;

import org.junit.jupiter.api.Test;

class ChatLayoutTest {
    @Test
    void boxLargerThanScreenShrinksToMinimumAndStaysAtMargin() {
        ChatConfig config = ChatConfig.defaults();
        config.anchorX(1.0);
        config.anchorY(1.0);
        assertEquals(new ChatLayout.Bounds(4, 4, ChatConfig.MIN_WIDTH, ChatConfig.MIN_HEIGHT), ChatLayout.bounds(config, 100, 60));
    }

    @Test
    void anchorWithoutTravelIsZero() {
        // The expected anchor is (position − margin) / travel, so (54 − 4) / 100 = 0.5, and zero
        // travel gives 0 rather than a division by zero.
        assertEquals(0.0, ChatLayout.anchorFromPosition(50, 4, 0));
        assertEquals(0.5, ChatLayout.anchorFromPosition(54, 4, 100));
    }
}
