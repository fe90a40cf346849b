/*
 * Replaces the 200.0 message lifetime and the 10.0 fade multiplier inside the named alpha
 * calculator with values from ChatRenderHooks, matching the constants ChatComponentMixin replaces
 * in method_19348. Because remap is off, both target method names are looked up exactly as
 * written.
 */
package dev.x9x.chatcustomizer.common.mixin;

import dev.x9x.chatcustomizer.common.render.ChatRenderHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "net/minecraft/client/gui/components/ChatComponent$AlphaCalculator")
public interface ChatAlphaCalculatorMixin {
    @ModifyConstant(method = {"method_75805", "a"}, constant = @Constant(doubleValue = 200.0), remap = false)
    private static double chatcustomizer$messageDuration(double original) {
        return ChatRenderHooks.customMessageDuration(original);
    }

    @ModifyConstant(method = {"method_75805", "a"}, constant = @Constant(doubleValue = 10.0), remap = false)
    private static double chatcustomizer$fadeMultiplier(double original) {
        return ChatRenderHooks.customFadeMultiplier(original);
    }
}
