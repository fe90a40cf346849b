// Stand-in for Minecraft's styled character sink (class_5224), not the real game.
package net.minecraft;

@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}
