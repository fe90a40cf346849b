// Stand-in for Minecraft's client world (class_638), not the real game: it only marks that a world is joined.
package net.minecraft;

public final class class_638 {
}
