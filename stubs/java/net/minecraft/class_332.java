// Stand-in for Minecraft's draw context (class_332), not the real renderer: paints into an image, every point through the pose.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.joml.Matrix3x2fStack;

public final class class_332 {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 8);

    private final BufferedImage image;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public class_332(BufferedImage image) {
        this.image = image;
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        Graphics2D graphics = graphics(argb);
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        graphics.dispose();
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int argb, boolean shadow) {
        method_35720(font, text.method_30937(), x, y, argb);
    }

    /**
     * The shadow flag is ignored here and in method_51439, unlike Minecraft's draw context, which
     * draws a shadow when it is true.
     */
    public void method_51433(class_327 font, String text, int x, int y, int argb, boolean shadow) {
        method_35720(font, class_5481.method_30747(text, class_2583.field_24360), x, y, argb);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int argb) {
        method_51439(font, text, centerX - font.method_27525(text) / 2, y, argb, true);
    }

    /**
     * Glyphs come from a fixed-size AWT monospaced font at one fixed advance per code point, not
     * from Minecraft's font.
     */
    public void method_35720(class_327 font, class_5481 text, int x, int y, int argb) {
        Graphics2D graphics = graphics(argb);
        graphics.setFont(FONT);
        text.accept((index, style, codePoint) -> {
            int rgb = style.color() == null ? argb : (argb & 0xFF000000) | style.color();
            graphics.setColor(new Color(rgb, true));
            graphics.drawString(Character.toString(codePoint), x + index * class_327.ADVANCE, y + 7);
            return true;
        });
        graphics.dispose();
    }

    private Graphics2D graphics(int argb) {
        Graphics2D graphics = image.createGraphics();
        graphics.setTransform(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
        graphics.setColor(new Color(argb, true));
        return graphics;
    }
}
