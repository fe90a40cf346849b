// Stand-in for the Minecraft client (class_310), not the real game: ticks, screens, and the player's commands.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class class_310 implements Consumer<String> {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705;
    public class_437 field_1755;
    public class_638 field_1687;
    private final class_1041 window;
    private final class_304 chatKey;
    private int ticks;
    private double mouseX;
    private double mouseY;

    public class_310(int width, int height) {
        instance = this;
        window = new class_1041(width, height);
        field_1705 = new class_329(this);
        chatKey = new class_304("key.chat", class_3675.class_307.field_1668, 84,
                class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "multiplayer")));
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public int ticks() {
        return ticks;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.width(), window.height());
        }
    }

    public void tick() {
        ticks++;
        while (chatKey.method_1436()) {
            method_1507(new class_408());
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public BufferedImage frame() {
        BufferedImage image = new BufferedImage(window.width(), window.height(), BufferedImage.TYPE_INT_ARGB);
        class_332 graphics = new class_332(image);
        // Frames are painted in software over a fixed green backdrop instead of Minecraft's world
        // or menu rendering.
        graphics.method_25294(0, 0, window.width(), window.height(), 0xFF5F7F4F);
        if (field_1755 == null || field_1755.method_73150()) {
            field_1705.render(graphics, ticks, (int) mouseX, (int) mouseY);
        }
        if (field_1755 != null) {
            field_1755.method_25394(graphics, (int) mouseX, (int) mouseY, 0.0F);
        }
        return image;
    }

    /**
     * Unlike the Minecraft client, which takes input from its window, this stub is driven by one
     * text command per line: world, say, key, type, click, drag, release, tick with an optional
     * count, and shot with a PNG path; any other word is ignored.
     */
    @Override
    public void accept(String line) {
        String[] words = line.strip().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "world" -> field_1687 = new class_638();
            case "say" -> field_1705.method_1743().method_1812(class_2561.method_43470(rest));
            case "key" -> key(Integer.parseInt(rest));
            case "type" -> {
                if (field_1755 instanceof class_408 chat) {
                    chat.field_2382.type(rest);
                }
            }
            case "click", "drag", "release" -> mouse(words[0], rest.split(" "));
            case "tick" -> {
                for (int count = rest.isEmpty() ? 1 : Integer.parseInt(rest); count > 0; count--) {
                    tick();
                }
            }
            case "shot" -> {
                try {
                    ImageIO.write(frame(), "png", new File(rest));
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
            default -> {
            }
        }
    }

    private void key(int code) {
        if (field_1755 != null) {
            field_1755.method_25404(new class_11908(code));
        } else {
            class_304.click(code);
        }
    }

    private void mouse(String action, String[] position) {
        double x = Double.parseDouble(position[0]);
        double y = Double.parseDouble(position[1]);
        class_11909 event = new class_11909(x, y, 0);
        if (field_1755 != null) {
            switch (action) {
                case "click" -> field_1755.method_25402(event, false);
                case "drag" -> field_1755.method_25403(event, x - mouseX, y - mouseY);
                default -> field_1755.method_25406(event);
            }
        }
        mouseX = x;
        mouseY = y;
    }
}
