// Stand-in for Minecraft's key event (class_11908), not the real game.
package net.minecraft;

public record class_11908(int key) {
}
