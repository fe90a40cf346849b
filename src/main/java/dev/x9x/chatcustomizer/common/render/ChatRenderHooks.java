/*
 * Swaps vanilla chat sizing, timing, opacity and color values for the configured ones, and draws
 * the non-vanilla background styles. Every hook reads ChatCustomizer.config() on each call and
 * returns its argument unchanged while the config is disabled. VANILLA style keeps the vanilla
 * background with tinted color and configured opacity. Other styles zero the vanilla opacity and
 * are drawn by drawCustomBackground through fillRounded and drawOutline.
 */
package dev.x9x.chatcustomizer.common.render;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;

public final class ChatRenderHooks {
    private ChatRenderHooks() {
    }

    public static int customWidth(int vanillaWidth) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? config.width() : vanillaWidth;
    }

    public static int customHeight(int vanillaHeight, boolean focused) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? (focused ? config.height() : config.unfocusedHeight()) : vanillaHeight;
    }

    public static double customScale(double vanillaScale) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? config.scale() : vanillaScale;
    }

    public static float customOpacity(float vanillaOpacity) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? (float) config.opacity() : vanillaOpacity;
    }

    /**
     * NONE also takes the zero branch, and drawCustomBackground skips it, so no background is
     * drawn at all.
     */
    public static float customBackgroundOpacity(float vanillaOpacity) {
        ChatConfig config = ChatCustomizer.config();
        if (!config.enabled()) {
            return vanillaOpacity;
        }
        return config.backgroundStyle() == BackgroundStyle.VANILLA
                ? (float) config.backgroundOpacity()
                : 0.0F;
    }

    public static double customLineSpacing(double vanillaSpacing) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? config.lineSpacing() : vanillaSpacing;
    }

    public static double customMessageDuration(double vanillaDuration) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? config.messageDurationTicks() : vanillaDuration;
    }

    /**
     * The cast keeps the division fractional, so 200 duration ticks over 20 fade ticks gives 10.0.
     */
    public static double customFadeMultiplier(double vanillaMultiplier) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled()
                ? (double) config.messageDurationTicks() / config.fadeDurationTicks()
                : vanillaMultiplier;
    }

    /**
     * Keeps the input's top byte and takes the rest from the preset: 0x80000000 with backgroundRgb
     * 0x112233 gives 0x80112233.
     */
    public static int tintVanillaBackground(int originalArgb) {
        ChatConfig config = ChatCustomizer.config();
        if (!config.enabled() || config.backgroundStyle() != BackgroundStyle.VANILLA) {
            return originalArgb;
        }
        return (originalArgb & 0xFF000000) | config.colorPreset().backgroundRgb();
    }

    /**
     * The lambda re-emits each index, style and code point of original with the style passed
     * through recolor, so recoloring happens each time the result is visited.
     */
    public static net.minecraft.class_5481 tintText(net.minecraft.class_5481 original) {
        ChatConfig config = ChatCustomizer.config();
        if (!config.enabled() || !config.overrideTextColor()) {
            return original;
        }
        int rgb = config.colorPreset().textRgb();
        return sink -> original.accept((index, style, codePoint) -> sink.accept(index, recolor(style, rgb), codePoint));
    }

    public static void drawCustomBackground(net.minecraft.class_332 graphics, int screenWidth, int screenHeight, float visibility) {
        ChatConfig config = ChatCustomizer.config();
        BackgroundStyle style = config.backgroundStyle();
        // Visibility at or below 0.001 draws nothing; VANILLA is drawn by the vanilla path and
        // NONE has no background.
        if (!config.enabled() || visibility <= 0.001F || style == BackgroundStyle.VANILLA || style == BackgroundStyle.NONE) {
            return;
        }
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, screenWidth, screenHeight);
        // Built from 255 × visibility × backgroundOpacity, rounded and passed with bounds 0 and
        // 255; visibility 1.0 and opacity 0.5 give round(127.5) = 128.
        int alpha = net.minecraft.class_3532.method_15340(
                Math.round(255.0F * visibility * (float) config.backgroundOpacity()),
                0,
                255
        );
        int color = (alpha << 24) | config.colorPreset().backgroundRgb();

        if (style == BackgroundStyle.OUTLINE) {
            // The frame keeps at least round(150 × visibility), so at visibility 0.5 and alpha 64
            // it uses 75 and stays visible at low opacity.
            int outlineAlpha = Math.max(alpha, Math.round(150.0F * visibility));
            drawOutline(
                    graphics,
                    bounds.left(),
                    bounds.top(),
                    bounds.width(),
                    bounds.height(),
                    (outlineAlpha << 24) | config.colorPreset().textRgb()
            );
            return;
        }

        fillRounded(graphics, bounds.left(), bounds.top(), bounds.width(), bounds.height(), config.cornerRadius(), color);
        // Frame alpha is fill alpha plus 42, capped at 255, so 128 becomes 170.
        int outline = (Math.min(255, alpha + 42) << 24) | (config.colorPreset().textRgb() & 0x00FFFFFF);
        drawOutline(graphics, bounds.left(), bounds.top(), bounds.width(), bounds.height(), outline);
    }

    /**
     * Top and bottom rows span the full width, while the side columns run from y + 1 to y + height
     * - 1, so corner pixels are covered once.
     */
    public static void drawOutline(net.minecraft.class_332 graphics, int x, int y, int width, int height, int color) {
        graphics.method_25294(x, y, x + width, y + 1, color);
        graphics.method_25294(x, y + height - 1, x + width, y + height, color);
        graphics.method_25294(x, y + 1, x + 1, y + height - 1, color);
        graphics.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public static void fillRounded(
            net.minecraft.class_332 graphics,
            int x,
            int y,
            int width,
            int height,
            int radius,
            int color
    ) {
        // Radius is held between 0 and half the shorter side; at 1 or less one plain rectangle is
        // drawn.
        int r = Math.min(Math.max(0, radius), Math.min(width, height) / 2);
        if (r <= 1) {
            graphics.method_25294(x, y, x + width, y + height, color);
            return;
        }
        // Middle band; the loop then adds one row per inset at the top and its mirror at the
        // bottom.
        graphics.method_25294(x, y + r, x + width, y + height - r, color);
        for (int inset = 0; inset < r; inset++) {
            // How far a circle of radius r sits in from the side at this row, at least 1: for r =
            // 4 rows are indented 4, 1, 1, 1 (4, 1.35, 0.54, 0.13 before rounding).
            int horizontal = Math.max(1, (int) Math.round(r - Math.sqrt(Math.max(0, r * r - (r - inset) * (r - inset)))));
            graphics.method_25294(x + horizontal, y + inset, x + width - horizontal, y + inset + 1, color);
            graphics.method_25294(x + horizontal, y + height - inset - 1, x + width - horizontal, y + height - inset, color);
        }
    }

    private static net.minecraft.class_2583 recolor(net.minecraft.class_2583 style, int rgb) {
        return style.method_36139(rgb);
    }
}
