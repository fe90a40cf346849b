// Stand-in for Minecraft's chat input screen (class_408), not the real game: Enter sends the typed text to the chat.
package net.minecraft;

public final class class_408 extends class_437 {
    protected class_342 field_2382;

    public class_408() {
        super(class_2561.method_43470("Chat"));
    }

    @Override
    protected void method_25426() {
        field_2382 = new class_342(4, field_22790 - 12, field_22789 - 4, 12);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float tickProgress) {
        graphics.method_25294(2, field_22790 - 14, field_22789 - 2, field_22790 - 2, 0x80000000);
        field_2382.render(graphics, field_22793);
        super.method_25394(graphics, mouseX, mouseY, tickProgress);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Enter puts the text straight into the local chat, where Minecraft's chat screen sends it
        // to the server.
        if (event.key() == 257) {
            field_22787.field_1705.method_1743().method_1812(class_2561.method_43470(field_2382.method_1882()));
            method_25419();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_73150() {
        return true;
    }
}
