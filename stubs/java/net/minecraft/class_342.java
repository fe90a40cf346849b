// Stand-in for Minecraft's text field (class_342), not the real game: holds and draws the typed text.
package net.minecraft;

public final class class_342 {
    private int x;
    private int y;
    private int width;
    private int height;
    private String text = "";

    public class_342(int x, int y, int width, int height) {
        method_55444(x, y, width, height);
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_55442() {
        return x + width;
    }

    public int method_55443() {
        return y + height;
    }

    public void method_55444(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String method_1882() {
        return text;
    }

    /**
     * Appends with no cursor or length limit, unlike Minecraft's text field, which has a caret and
     * a maximum length.
     */
    public void type(String typed) {
        text += typed;
    }

    public void render(class_332 graphics, class_327 font) {
        graphics.method_51433(font, text + "_", x, y + 2, 0xFFE0E0E0, true);
    }
}
