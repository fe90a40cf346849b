// Stand-in for Minecraft's key mapping (class_304), not the real game: a key press clicks every mapping bound to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final int key;
    private int clicks;

    /**
     * Name, type and category are ignored here; Minecraft keeps them.
     */
    public class_304(String name, class_3675.class_307 type, int key, class_11900 category) {
        this.key = key;
        ALL.add(this);
    }

    public static void click(int key) {
        for (class_304 mapping : ALL) {
            if (mapping.key == key) {
                mapping.clicks++;
            }
        }
    }

    public boolean method_1436() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
