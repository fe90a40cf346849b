/*
 * Background styles in cycle order; next() wraps from NONE back to VANILLA, and each translation
 * key ends in the lowercased name.
 */
package dev.x9x.chatcustomizer.common.config;

import java.util.Locale;

public enum BackgroundStyle {
    VANILLA,
    PANEL,
    OUTLINE,
    NONE;

    public BackgroundStyle next() {
        return values()[(ordinal() + 1) % values().length];
    }

    public String translationKey() {
        return "screen.chatcustomizer.background_style." + name().toLowerCase(Locale.ROOT);
    }
}
