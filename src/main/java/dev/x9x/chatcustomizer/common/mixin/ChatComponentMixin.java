/*
 * Hooks the chat component so that size, scale, opacities, line spacing, text colour, background
 * colour and message lifetimes pass through ChatRenderHooks. It also wraps method_1805: the head
 * injection draws a custom background, then pushes a matrix and, when enabled, translates it by
 * ChatLayout.translation. The return injection pops that matrix, so the two must stay paired.
 * While unfocused, the background's visibility follows the fade curve of the most visible recent
 * message.
 */
package dev.x9x.chatcustomizer.common.mixin;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;
import dev.x9x.chatcustomizer.common.render.ChatRenderHooks;

import java.util.List;

import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_3532;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_338.class)
public abstract class ChatComponentMixin {
    @Shadow
    @Final
    private class_310 field_2062;

    @Shadow
    @Final
    private List<class_303.class_7590> field_2064;

    @Shadow
    public abstract boolean method_1819();

    /**
     * The original method still runs, and its result is handed to the hook, which supplies the
     * final return value.
     */
    @Inject(method = "method_1811", at = @At("RETURN"), cancellable = true)
    private void chatcustomizer$width(CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(ChatRenderHooks.customWidth(cir.getReturnValue()));
    }

    @Inject(method = "method_1810", at = @At("RETURN"), cancellable = true)
    private void chatcustomizer$height(CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(ChatRenderHooks.customHeight(cir.getReturnValue(), method_1819()));
    }

    @Inject(method = "method_1814", at = @At("RETURN"), cancellable = true)
    private void chatcustomizer$scale(CallbackInfoReturnable<Double> cir) {
        cir.setReturnValue(ChatRenderHooks.customScale(cir.getReturnValue()));
    }

    /**
     * These STORE hooks address locals 14, 15 and 16 of method_1805 by index, so they depend on
     * that method's local variable layout and change different variables if it shifts.
     */
    @ModifyVariable(
            method = "method_1805(Lnet/minecraft/class_332;IIIZ)V",
            at = @At("STORE"),
            index = 14
    )
    private float chatcustomizer$opacity(float original) {
        return ChatRenderHooks.customOpacity(original);
    }

    @ModifyVariable(
            method = "method_1805(Lnet/minecraft/class_332;IIIZ)V",
            at = @At("STORE"),
            index = 15
    )
    private float chatcustomizer$backgroundOpacity(float original) {
        return ChatRenderHooks.customBackgroundOpacity(original);
    }

    @ModifyVariable(
            method = "method_1805(Lnet/minecraft/class_332;IIIZ)V",
            at = @At("STORE"),
            index = 16
    )
    private double chatcustomizer$lineSpacing(double original) {
        return ChatRenderHooks.customLineSpacing(original);
    }

    @Inject(method = "method_1805(Lnet/minecraft/class_332;IIIZ)V", at = @At("HEAD"))
    private void chatcustomizer$beforeRender(class_332 graphics, int tickCount, int mouseX, int mouseY, boolean focused, CallbackInfo ci) {
        // Skipped when field_2064 is empty. The background is drawn before the matrix push, so the
        // chat translation does not move it.
        if (!field_2064.isEmpty()) {
            // Focused chat shows the background at full visibility; otherwise it uses the
            // strongest recent fade.
            float visibility = focused ? 1.0F : newestMessageVisibility(tickCount);
            ChatRenderHooks.drawCustomBackground(graphics, graphics.method_51421(), graphics.method_51443(), visibility);
        }

        // Pushed even when disabled, so the unconditional pop in afterRender always has a match.
        graphics.method_51448().pushMatrix();
        ChatConfig config = ChatCustomizer.config();
        if (config.enabled()) {
            var translation = ChatLayout.translation(config, field_2062.method_22683().method_4486(), field_2062.method_22683().method_4502());
            graphics.method_51448().translate((float) translation.x(), (float) translation.y());
        }
    }

    @Inject(method = "method_1805(Lnet/minecraft/class_332;IIIZ)V", at = @At("RETURN"))
    private void chatcustomizer$afterRender(class_332 graphics, int tickCount, int mouseX, int mouseY, boolean focused, CallbackInfo ci) {
        graphics.method_51448().popMatrix();
    }

    /**
     * Argument index 1 of each method_35720 call in method_71991 is swapped for the tinted
     * version.
     */
    @ModifyArg(
            method = "method_71991",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_35720(Lnet/minecraft/class_327;Lnet/minecraft/class_5481;III)V"
            ),
            index = 1
    )
    private class_5481 chatcustomizer$textColor(class_5481 original) {
        return ChatRenderHooks.tintText(original);
    }

    /**
     * Ordinal 0 limits this to the first method_25294 call in method_71992, whose colour argument
     * is replaced.
     */
    @ModifyArg(
            method = "method_71992",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_25294(IIIII)V",
                    ordinal = 0
            ),
            index = 4
    )
    private int chatcustomizer$backgroundColor(int original) {
        return ChatRenderHooks.tintVanillaBackground(original);
    }

    @ModifyConstant(
            method = "method_19348",
            constant = @Constant(doubleValue = 200.0)
    )
    private static double chatcustomizer$messageDuration(double original) {
        return ChatRenderHooks.customMessageDuration(original);
    }

    @ModifyConstant(
            method = "method_19348",
            constant = @Constant(doubleValue = 10.0)
    )
    private static double chatcustomizer$fadeMultiplier(double original) {
        return ChatRenderHooks.customFadeMultiplier(original);
    }

    // Highest fade alpha among the recent messages, using the same curve as the message fade
    private float newestMessageVisibility(int tickCount) {
        ChatConfig config = ChatCustomizer.config();
        // When enabled, the multiplier is duration over fade, so fade becomes (duration - age) /
        // fadeTicks. For example, duration 200 and fade 20 keep alpha at 1 until age 180 and reach
        // 0 at age 200.
        double duration = config.enabled() ? config.messageDurationTicks() : 200.0;
        double fadeMultiplier = config.enabled() ? duration / config.fadeDurationTicks() : 10.0;
        float strongest = 0.0F;

        // At most the first 40 entries of field_2064 are checked on each call.
        int limit = Math.min(field_2064.size(), 40);
        for (int index = 0; index < limit; index++) {
            int age = tickCount - field_2064.get(index).comp_895();
            double fade = 1.0 - age / duration;
            fade = class_3532.method_15350(fade * fadeMultiplier, 0.0, 1.0);
            // For example, age 190 with duration 200 and fade 20 gives fade 0.5 and visibility
            // 0.25.
            strongest = Math.max(strongest, (float) (fade * fade));
        }
        return strongest;
    }
}
