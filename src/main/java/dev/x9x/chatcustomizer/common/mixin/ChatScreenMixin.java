/*
 * When the chat is enabled and moveInputWithChat is set, moves the input field just under the box
 * from ChatLayout.bounds. This happens after method_25426 and at the start of every method_25394.
 * The first method_25294 call in method_25394 is redirected so its rectangle follows the field; in
 * every other case the original rectangle is drawn unchanged.
 */
package dev.x9x.chatcustomizer.common.mixin;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;

import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_408.class)
public abstract class ChatScreenMixin {
    @Shadow
    protected class_342 field_2382;

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void chatcustomizer$layoutInputAfterInit(CallbackInfo ci) {
        chatcustomizer$applyInputLayout();
    }

    /**
     * Reapplied every frame so config or screen size changes take effect while the screen stays
     * open.
     */
    @Inject(method = "method_25394", at = @At("HEAD"))
    private void chatcustomizer$layoutInputEveryFrame(class_332 graphics, int mouseX, int mouseY, float tickProgress, CallbackInfo ci) {
        chatcustomizer$applyInputLayout();
    }

    @Redirect(
            method = "method_25394",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_25294(IIIII)V",
                    ordinal = 0
            )
    )
    private void chatcustomizer$moveInputBackground(class_332 graphics, int left, int top, int right, int bottom, int color) {
        ChatConfig config = ChatCustomizer.config();
        if (config.enabled() && config.moveInputWithChat() && field_2382 != null) {
            // Ignores the original coordinates and uses the field's bounds widened by 2 pixels on
            // each side, keeping the original colour.
            graphics.method_25294(field_2382.method_46426() - 2, field_2382.method_46427() - 2, field_2382.method_55442() + 2, field_2382.method_55443() + 2, color);
        } else {
            graphics.method_25294(left, top, right, bottom, color);
        }
    }

    private void chatcustomizer$applyInputLayout() {
        ChatConfig config = ChatCustomizer.config();
        if (!config.enabled() || !config.moveInputWithChat() || field_2382 == null) {
            return;
        }

        // The double cast is needed because the mixin class is not a compile-time subtype of
        // class_408.
        class_408 screen = (class_408) (Object) this;
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, screen.field_22789, screen.field_22790);
        // Place the input just below the chat box, but keep it on screen
        int inputY = Math.min(screen.field_22790 - 14, bounds.bottom() + 4);
        field_2382.method_55444(bounds.left(), inputY, bounds.width(), 12);
    }
}
