/*
 * Turns a ChatConfig into screen placement. bounds shrinks the configured size to fit the screen
 * and places the box by its anchors inside the margins. translation expresses that box as an
 * offset from a reference position at the left margin just above the bottom safe area.
 * anchorFromPosition maps a pixel position back to an anchor fraction.
 */
package dev.x9x.chatcustomizer.common.layout;

import dev.x9x.chatcustomizer.common.config.ChatConfig;

import net.minecraft.class_3532;

public final class ChatLayout {
    public static final int EDGE_MARGIN = 4;
    public static final int BOTTOM_SAFE_AREA = 40;

    private ChatLayout() {
    }

    public static Bounds bounds(ChatConfig config, int screenWidth, int screenHeight) {
        // For example, width 320 on a 200-wide screen gives min(320, max(120, 192)) = 192. The
        // MIN_WIDTH floor can still exceed the space on very narrow screens.
        int width = Math.min(config.width(), Math.max(ChatConfig.MIN_WIDTH, screenWidth - EDGE_MARGIN * 2));
        int height = Math.min(config.height(), Math.max(ChatConfig.MIN_HEIGHT, screenHeight - EDGE_MARGIN - BOTTOM_SAFE_AREA));

        // Space the chat box can move within; the anchors pick a point along it
        int horizontalTravel = Math.max(0, screenWidth - width - EDGE_MARGIN * 2);
        int verticalTravel = Math.max(0, screenHeight - height - EDGE_MARGIN - BOTTOM_SAFE_AREA);

        int left = EDGE_MARGIN + (int) Math.round(config.anchorX() * horizontalTravel);
        int top = EDGE_MARGIN + (int) Math.round(config.anchorY() * verticalTravel);
        return new Bounds(left, top, width, height);
    }

    public static Translation translation(ChatConfig config, int screenWidth, int screenHeight) {
        Bounds bounds = bounds(config, screenWidth, screenHeight);
        // The reference left edge scales with the chat scale but the reference bottom does not.
        // The offset moves that reference corner onto the bounds' bottom-left.
        double vanillaLeft = EDGE_MARGIN * config.scale();
        double vanillaBottom = screenHeight - BOTTOM_SAFE_AREA;
        return new Translation(bounds.left() - vanillaLeft, bounds.bottom() - vanillaBottom);
    }

    /**
     * Inverse of the anchor math in bounds: position 104, start 4 and travel 200 give 0.5. Zero or
     * negative travel returns 0.0 instead of dividing.
     */
    public static double anchorFromPosition(int position, int start, int travel) {
        if (travel <= 0) {
            return 0.0;
        }
        return class_3532.method_15350((double) (position - start) / travel, 0.0, 1.0);
    }

    public record Bounds(int left, int top, int width, int height) {
        public int right() {
            return left + width;
        }

        public int bottom() {
            return top + height;
        }

        /**
         * The right and bottom edges are excluded, so adjacent boxes never both contain a point.
         */
        public boolean contains(double x, double y) {
            return x >= left && x < right() && y >= top && y < bottom();
        }
    }

    public record Translation(double x, double y) {
    }
}
