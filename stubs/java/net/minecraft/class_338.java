// Stand-in for Minecraft's chat component (class_338), not the real game: keeps the vanilla geometry the mod's mixins change.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public final class class_338 {
    private final class_310 field_2062;
    private final List<class_303> messages = new ArrayList<>();
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();

    public class_338(class_310 client) {
        this.field_2062 = client;
    }

    public void method_1812(class_2561 message) {
        class_303 added = new class_303(field_2062.ticks(), message);
        messages.add(added);
        wrap(added);
    }

    public boolean method_1819() {
        return field_2062.field_1755 instanceof class_408;
    }

    /**
     * Width, height and scale are fixed values in this stub, where Minecraft's chat reads them
     * from the player's chat options.
     */
    public int method_1811() {
        return 320;
    }

    public int method_1810() {
        return method_1819() ? 180 : 90;
    }

    public double method_1814() {
        return 1.0;
    }

    public void method_1817() {
        field_2064.clear();
        messages.forEach(this::wrap);
    }

    /**
     * Splits after a fixed count of characters rather than breaking words to fit the width as
     * Minecraft's chat does; at width 320 and scale 1.0 each line holds 320 / ADVANCE characters.
     */
    private void wrap(class_303 message) {
        int perLine = Math.max(1, (int) (method_1811() / method_1814()) / class_327.ADVANCE);
        String text = message.content().getString();
        for (int start = 0; start < text.length(); start += perLine) {
            String part = text.substring(start, Math.min(text.length(), start + perLine));
            field_2064.add(0, new class_303.class_7590(message.tick(), class_5481.method_30747(part, class_2583.field_24360)));
        }
    }

    public void method_1805(class_332 graphics, int tickCount, int mouseX, int mouseY, boolean focused) {
        class_327 font = field_2062.field_1772;
        Matrix3x2fStack pose = graphics.method_51448();
        float scale = (float) method_1814();
        int width = (int) Math.ceil(method_1811() / scale);
        int height = method_1810();
        int guiHeight = graphics.method_51443();
        int bottom = (int) Math.floor((guiHeight - 40) / scale);
        int count = field_2064.size();
        float textOpacity = 1.0F;
        float backgroundOpacity = 0.5F;
        double lineSpacing = 0.0;
        int lineHeight = (int) (font.field_2000 * (1.0 + lineSpacing));
        pose.pushMatrix();
        pose.scale(scale, scale);
        pose.translate(4.0F, 0.0F);
        for (int index = 0; index < count && (index + 1) * lineHeight * scale <= height; index++) {
            class_303.class_7590 line = field_2064.get(index);
            double alpha = focused ? 1.0 : method_19348(tickCount - line.comp_895());
            int lineBottom = bottom - index * lineHeight;
            if (alpha > 0.01) {
                method_71992(graphics, lineBottom - lineHeight, lineBottom, width, (int) (255 * alpha * backgroundOpacity) << 24);
                method_71991(graphics, line, lineBottom - lineHeight + 1, (int) (255 * alpha * textOpacity) << 24 | 0xFFFFFF);
            }
        }
        pose.popMatrix();
    }

    public static double method_19348(int age) {
        double fade = 1.0 - age / 200.0;
        fade = class_3532.method_15350(fade * 10.0, 0.0, 1.0);
        return fade * fade;
    }

    private void method_71991(class_332 graphics, class_303.class_7590 line, int y, int argb) {
        graphics.method_35720(field_2062.field_1772, line.content(), 0, y, argb);
    }

    private void method_71992(class_332 graphics, int top, int bottom, int width, int argb) {
        graphics.method_25294(-4, top, width, bottom, argb);
    }
}
