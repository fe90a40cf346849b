// Stand-in for Minecraft's formatted character sequence (class_5481), not the real game.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    boolean accept(class_5224 sink);

    static class_5481 method_30747(String text, class_2583 style) {
        return sink -> {
            int[] codePoints = text.codePoints().toArray();
            for (int index = 0; index < codePoints.length; index++) {
                if (!sink.accept(index, style, codePoints[index])) {
                    return false;
                }
            }
            return true;
        };
    }
}
