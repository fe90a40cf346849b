/*
 * Named pairs of background and text colours as 0xRRGGBB integers with a zero top byte, cycled in
 * declaration order by next() and named by lowercased translation keys.
 */
package dev.x9x.chatcustomizer.common.config;

import java.util.Locale;

public enum ColorPreset {
    VANILLA(0x000000, 0xFFFFFF),
    MIDNIGHT(0x101828, 0xC8D8FF),
    PAPER(0xEDE6D6, 0x2B2B2B),
    FOREST(0x0F2A1D, 0xC9F2D5);

    private final int backgroundRgb;
    private final int textRgb;

    ColorPreset(int backgroundRgb, int textRgb) {
        this.backgroundRgb = backgroundRgb;
        this.textRgb = textRgb;
    }

    public int backgroundRgb() {
        return backgroundRgb;
    }

    public int textRgb() {
        return textRgb;
    }

    public ColorPreset next() {
        // FOREST is last, so its next() is VANILLA: (3 + 1) % 4 = 0.
        return values()[(ordinal() + 1) % values().length];
    }

    public String translationKey() {
        return "screen.chatcustomizer.color." + name().toLowerCase(Locale.ROOT);
    }
}
