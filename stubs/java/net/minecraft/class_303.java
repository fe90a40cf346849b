// Stand-in for Minecraft's chat message (class_303), not the real game: a message, and one wrapped line of it.
package net.minecraft;

public record class_303(int tick, class_2561 content) {
    public record class_7590(int comp_895, class_5481 content) {
    }
}
