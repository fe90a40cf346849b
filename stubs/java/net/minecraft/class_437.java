// Stand-in for Minecraft's screen (class_437), not the real game.
package net.minecraft;

public class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float tickProgress) {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    /**
     * Mouse handlers here just return false, where Minecraft's screen forwards events to its child
     * widgets.
     */
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        return false;
    }

    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        return false;
    }

    public boolean method_25406(class_11909 event) {
        return false;
    }

    public boolean method_25404(class_11908 event) {
        if (event.key() == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_73150() {
        return false;
    }
}
