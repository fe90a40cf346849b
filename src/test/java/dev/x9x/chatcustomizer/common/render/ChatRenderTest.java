/*
 * Renders the chat (class_338) into an 854×480 ARGB image through class_332 and checks the pixels
 * against ChatConfig settings. Before each test, a fresh config is loaded from a temporary
 * directory, the customizer is enabled and no screen is open. The helpers draw either the chat
 * alone, at a chosen tick count and focus, or the whole open screen. They then measure the
 * bounding box of painted pixels or the highest alpha in the image. The layout bounds are computed
 * for the same 854×480 size, so they can be compared directly with the pixels.
 */
package dev.x9x.chatcustomizer.common.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.config.ColorPreset;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_408;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatRenderTest {
    private final class_310 client = class_310.method_1551();
    private final class_338 chat = new class_338(client);
    private ChatConfig config;

    @BeforeEach
    void setUp(@TempDir Path directory) {
        ChatCustomizer.initialize(directory);
        config = ChatCustomizer.config();
        config.enabled(true);
        // Closes any open screen so that every test starts with no screen open.
        client.method_1507(null);
    }

    @Test
    void customSizeAndPlaceAreWhatTheChatReportsAndDraws() {
        config.width(200);
        config.height(150);
        config.unfocusedHeight(100);
        config.scale(1.5);
        config.anchorX(0.5);
        config.anchorY(0.5);
        // The chat is expected to report the configured width, the unfocused height (100 rather
        // than 150) and the scale.
        assertEquals(200, chat.method_1811());
        assertEquals(100, chat.method_1810());
        assertEquals(1.5, chat.method_1814());

        chat.method_1812(class_2561.method_43470("hello"));
        Rectangle drawn = painted(drawChat(client.ticks(), false));
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, 854, 480);
        // The drawn box should start 6 px left of the layout's left edge and end on its bottom
        // edge, each within 1 px.
        assertEquals(bounds.left() - 6, drawn.x, 1);
        assertEquals(bounds.bottom(), drawn.y + drawn.height, 1);
    }

    @Test
    void appearanceSettingsReachTheChatsRender() {
        config.opacity(0.5);
        config.backgroundOpacity(0.0);
        config.lineSpacing(1.0);
        config.colorPreset(ColorPreset.MIDNIGHT);
        config.overrideTextColor(true);
        chat.method_1812(class_2561.method_43470("####"));
        chat.method_1812(class_2561.method_43470("####"));
        BufferedImage text = drawChat(client.ticks(), false);
        Rectangle drawn = painted(text);
        // This samples a pixel 2 px in from the left and a quarter of the way down the painted
        // box; with background opacity at 0, only text can be there.
        int pixel = text.getRGB(drawn.x + 2, drawn.y + drawn.height / 4);
        // Opacity 0.5 gives an alpha of about 0.5 × 255 = 127.5, checked as 127 within 2.
        assertEquals(127, pixel >>> 24, 2);
        // Shifts 0, 8 and 16 compare the blue, green and red bytes with the MIDNIGHT text colour,
        // because overrideTextColor is on.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(ColorPreset.MIDNIGHT.textRgb() >> shift & 0xFF, pixel >> shift & 0xFF, 2);
        }

        config.backgroundOpacity(1.0);
        BufferedImage lines = drawChat(client.ticks(), false);
        Rectangle background = painted(lines);
        // Two lines at lineSpacing 1.0 are expected to span 36 px, which is 18 px per line.
        assertEquals(36, background.height);
        // A pixel near the right end of the line background must be the MIDNIGHT background colour
        // at full alpha.
        assertEquals(0xFF000000 | ColorPreset.MIDNIGHT.backgroundRgb(), lines.getRGB(background.x + background.width - 2, background.y + 1));

        // The bounds are taken before switching to PANEL; the panel is then sampled 100 px in from
        // the left and 20 px down from the top of the box.
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, 854, 480);
        config.backgroundStyle(BackgroundStyle.PANEL);
        assertEquals(0xFF000000 | ColorPreset.MIDNIGHT.backgroundRgb(), drawChat(client.ticks(), false).getRGB(bounds.left() + 100, bounds.top() + 20));
        config.backgroundOpacity(0.5);
        // A background opacity of 0.5 gives an alpha of about 128, within 1.
        assertEquals(128, drawChat(client.ticks(), false).getRGB(bounds.left() + 100, bounds.top() + 20) >>> 24, 1);
        config.backgroundStyle(BackgroundStyle.NONE);
        // With the NONE style, neither the panel point nor the line-background point is painted,
        // so both read as fully transparent 0.
        assertEquals(0, drawChat(client.ticks(), false).getRGB(bounds.left() + 100, bounds.top() + 20));
        assertEquals(0, drawChat(client.ticks(), false).getRGB(background.x + background.width - 2, background.y + 1));

        // With the customizer disabled, the vanilla look is expected: a 324×18 box at (0, 422)
        // with a black background at alpha 0x7F.
        config.enabled(false);
        BufferedImage vanilla = drawChat(client.ticks(), false);
        Rectangle vanillaDrawn = painted(vanilla);
        assertEquals(new Rectangle(0, 422, 324, 18), vanillaDrawn);
        assertEquals(0x7F000000, vanilla.getRGB(vanillaDrawn.x + vanillaDrawn.width - 2, vanillaDrawn.y + 1));
    }

    @Test
    void messagesStayThenFadeThenGoWhileTheChatIsUnfocused() {
        // The message lasts 100 ticks and the last 20 ticks are the fade, so the fade starts at
        // tick 80: full alpha at 79, partial at 90, and nothing drawn at 100.
        config.messageDurationTicks(100);
        config.fadeDurationTicks(20);
        int added = client.ticks();
        chat.method_1812(class_2561.method_43470("hello"));
        assertEquals(255, maxAlpha(drawChat(added + 79, false)));
        int fading = maxAlpha(drawChat(added + 90, false));
        assertTrue(fading > 0 && fading < 255, "alpha " + fading);
        assertNull(painted(drawChat(added + 100, false)));
        // A focused chat still draws the expired message at full alpha.
        assertEquals(255, maxAlpha(drawChat(added + 100, true)));

        // Setting the fade to 100 and then the message to 40 should clamp the fade to 40. The fade
        // then starts at age 0, so the message is still fully opaque when it is added; an
        // unclamped fade would start at 40 − 100 = −60 and already be dimmed.
        config.fadeDurationTicks(100);
        config.messageDurationTicks(40);
        assertEquals(255, maxAlpha(drawChat(added, false)));
        // Setting the fade again after the message is 40 checks the clamp when the setters are
        // called in the other order.
        config.fadeDurationTicks(100);
        assertEquals(255, maxAlpha(drawChat(added, false)));
    }

    @Test
    void inputBoxFollowsTheChatOnlyWhenAsked() {
        config.anchorX(0.5);
        config.anchorY(0.5);
        config.moveInputWithChat(true);
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, 854, 480);
        BufferedImage moved = drawScreen();
        // With moveInputWithChat on, the 0x80-alpha input box should sit 2 px outside the chat's
        // sides and start 2 px below its bottom, 16 px tall.
        assertEquals(new Rectangle(bounds.left() - 2, bounds.bottom() + 2, bounds.width() + 4, 16), painted(moved, 0x80));

        config.moveInputWithChat(false);
        // With it off, the input box should stay at the fixed spot: x 2, y 466, 850 wide and 12
        // tall.
        assertEquals(new Rectangle(2, 466, 850, 12), painted(drawScreen(), 0x80));
    }

    private BufferedImage drawScreen() {
        // Opens class_408 and renders whatever screen is then in client.field_1755, with the mouse
        // at 0, 0.
        client.method_1507(new class_408());
        return draw(graphics -> client.field_1755.method_25394(graphics, 0, 0, 0.0F));
    }

    private BufferedImage drawChat(int tickCount, boolean focused) {
        // The tick count is passed straight to the render call, so tests can move time forward
        // without ticking the client.
        return draw(graphics -> chat.method_1805(graphics, tickCount, 0, 0, focused));
    }

    private static BufferedImage draw(Consumer<class_332> painter) {
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
        painter.accept(new class_332(image));
        return image;
    }

    private static Rectangle painted(BufferedImage image) {
        return painted(image, -1);
    }

    // The box around the painted pixels, or only around those of the given alpha
    private static Rectangle painted(BufferedImage image, int alpha) {
        Rectangle box = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixelAlpha = image.getRGB(x, y) >>> 24;
                // A negative alpha matches any pixel that is not fully transparent; otherwise only
                // pixels with exactly that alpha count. The method returns null if nothing
                // matches, and the fade test relies on that to show a message is gone.
                if (alpha < 0 ? pixelAlpha > 0 : pixelAlpha == alpha) {
                    box = box == null ? new Rectangle(x, y, 1, 1) : box.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return box;
    }

    /**
     * Returns the highest alpha of any pixel, or 0 for an empty image.
     */
    private static int maxAlpha(BufferedImage image) {
        int max = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                max = Math.max(max, image.getRGB(x, y) >>> 24);
            }
        }
        return max;
    }
}
