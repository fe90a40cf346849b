// Stand-in for Minecraft's HUD (class_329), not the real game: it holds and draws the chat.
package net.minecraft;

public final class class_329 {
    private final class_338 chat;

    public class_329(class_310 client) {
        this.chat = new class_338(client);
    }

    public class_338 method_1743() {
        return chat;
    }

    public void render(class_332 graphics, int tickCount, int mouseX, int mouseY) {
        chat.method_1805(graphics, tickCount, mouseX, mouseY, chat.method_1819());
    }
}
