/*
 * Routes mouse click, drag and release events to the base class's handle methods first, and falls
 * back to the inherited handling only when those return false.
 */
package dev.x9x.chatcustomizer.common.screen;

public final class ChatCustomizerScreen extends ChatCustomizerScreenBase {
    public ChatCustomizerScreen(net.minecraft.class_437 parent) {
        super(parent);
    }

    @Override
    public boolean method_25402(net.minecraft.class_11909 event, boolean doubleClick) {
        // The || short-circuits, so super never sees a click that handleMouseClicked consumed.
        return handleMouseClicked(event.comp_4798(), event.comp_4799(), event.method_74245()) || super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25403(net.minecraft.class_11909 event, double dragX, double dragY) {
        return handleMouseDragged(event.comp_4798(), event.comp_4799()) || super.method_25403(event, dragX, dragY);
    }

    @Override
    public boolean method_25406(net.minecraft.class_11909 event) {
        return handleMouseReleased() || super.method_25406(event);
    }

    /**
     * Key events go straight to the inherited handling.
     */
    @Override
    public boolean method_25404(net.minecraft.class_11908 event) {
        return super.method_25404(event);
    }

    @Override
    public boolean method_73150() {
        return true;
    }
}
