// Stand-in for Minecraft's font (class_327), not the real game: a fixed advance per character and a 9 px line.
package net.minecraft;

public final class class_327 {
    public static final int ADVANCE = 6;
    public final int field_2000 = 9;

    /**
     * Every code point is 6 wide here; Minecraft measures each glyph.
     */
    public int method_1727(String text) {
        return (int) text.codePoints().count() * ADVANCE;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
