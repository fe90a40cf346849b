/*
 * Mutable holder of bounded chat settings. Every numeric setter clamps its argument, and normalize
 * re-applies the same limits directly to the fields. Enum setters and normalize replace null with
 * VANILLA. The message and fade durations are coupled, because the fade's upper limit reads the
 * current message duration, so the order in which the two are set affects the result.
 */
package dev.x9x.chatcustomizer.common.config;

import net.minecraft.class_3532;

public final class ChatConfig {
    /**
     * ChatLayout shares these width and height limits and uses the minimums as floors when it fits
     * the box to small screens.
     */
    public static final int MIN_WIDTH = 120;
    public static final int MAX_WIDTH = 600;
    public static final int MIN_HEIGHT = 45;
    public static final int MAX_HEIGHT = 360;
    public static final double MIN_SCALE = 0.5;
    public static final double MAX_SCALE = 1.75;

    private boolean enabled = false;
    /**
     * Anchors are fractions of the free space ChatLayout computes around the box: 0.0 puts the box
     * at the left or top margin and 1.0 at the far side. The defaults 0.0 and 1.0 therefore place
     * it bottom-left, just above the bottom safe area.
     */
    private double anchorX = 0.0;
    private double anchorY = 1.0;
    private int width = 320;
    private int height = 180;
    private int unfocusedHeight = 70;
    private double scale = 1.0;
    private double opacity = 1.0;
    private double backgroundOpacity = 0.5;
    private double lineSpacing = 0.0;
    private int cornerRadius = 5;
    private BackgroundStyle backgroundStyle = BackgroundStyle.VANILLA;
    private ColorPreset colorPreset = ColorPreset.VANILLA;
    private boolean overrideTextColor = false;
    /**
     * Durations are in ticks. The default 200 matches the lifetime constant the mixins replace. A
     * 20-tick fade corresponds to their multiplier 10, since newestMessageVisibility derives the
     * multiplier as 200 / 20 = 10.
     */
    private int messageDurationTicks = 200;
    private int fadeDurationTicks = 20;
    private boolean moveInputWithChat = false;

    public static ChatConfig defaults() {
        return new ChatConfig();
    }

    public void normalize() {
        anchorX = class_3532.method_15350(anchorX, 0.0, 1.0);
        anchorY = class_3532.method_15350(anchorY, 0.0, 1.0);
        width = class_3532.method_15340(width, MIN_WIDTH, MAX_WIDTH);
        height = class_3532.method_15340(height, MIN_HEIGHT, MAX_HEIGHT);
        unfocusedHeight = class_3532.method_15340(unfocusedHeight, MIN_HEIGHT, MAX_HEIGHT);
        scale = class_3532.method_15350(scale, MIN_SCALE, MAX_SCALE);
        opacity = class_3532.method_15350(opacity, 0.1, 1.0);
        backgroundOpacity = class_3532.method_15350(backgroundOpacity, 0.0, 1.0);
        lineSpacing = class_3532.method_15350(lineSpacing, 0.0, 1.0);
        cornerRadius = class_3532.method_15340(cornerRadius, 0, 12);

        // After normalize, the enum getters return VANILLA rather than null.
        if (backgroundStyle == null) {
            backgroundStyle = BackgroundStyle.VANILLA;
        }

        if (colorPreset == null) {
            colorPreset = ColorPreset.VANILLA;
        }

        // The message duration is clamped before the fade because the fade's upper bound reads it.
        // For example, message 50 and fade 80 end as 50 and 50.
        messageDurationTicks = class_3532.method_15340(messageDurationTicks, 40, 600);
        // The fade may not last longer than the message itself
        fadeDurationTicks = class_3532.method_15340(fadeDurationTicks, 5, Math.min(100, messageDurationTicks));
    }

    public boolean enabled() {
        return enabled;
    }

    public void enabled(boolean value) {
        enabled = value;
    }

    public double anchorX() {
        return anchorX;
    }

    public void anchorX(double value) {
        anchorX = class_3532.method_15350(value, 0.0, 1.0);
    }

    public double anchorY() {
        return anchorY;
    }

    public void anchorY(double value) {
        anchorY = class_3532.method_15350(value, 0.0, 1.0);
    }

    public int width() {
        return width;
    }

    public void width(int value) {
        width = class_3532.method_15340(value, MIN_WIDTH, MAX_WIDTH);
    }

    public int height() {
        return height;
    }

    public void height(int value) {
        height = class_3532.method_15340(value, MIN_HEIGHT, MAX_HEIGHT);
    }

    public int unfocusedHeight() {
        return unfocusedHeight;
    }

    public void unfocusedHeight(int value) {
        unfocusedHeight = class_3532.method_15340(value, MIN_HEIGHT, MAX_HEIGHT);
    }

    public double scale() {
        return scale;
    }

    public void scale(double value) {
        scale = class_3532.method_15350(value, MIN_SCALE, MAX_SCALE);
    }

    public double opacity() {
        return opacity;
    }

    public void opacity(double value) {
        opacity = class_3532.method_15350(value, 0.1, 1.0);
    }

    public double backgroundOpacity() {
        return backgroundOpacity;
    }

    public void backgroundOpacity(double value) {
        backgroundOpacity = class_3532.method_15350(value, 0.0, 1.0);
    }

    public double lineSpacing() {
        return lineSpacing;
    }

    public void lineSpacing(double value) {
        lineSpacing = class_3532.method_15350(value, 0.0, 1.0);
    }

    public int cornerRadius() {
        return cornerRadius;
    }

    public void cornerRadius(int value) {
        cornerRadius = class_3532.method_15340(value, 0, 12);
    }

    public BackgroundStyle backgroundStyle() {
        return backgroundStyle;
    }

    public void backgroundStyle(BackgroundStyle value) {
        backgroundStyle = value == null ? BackgroundStyle.VANILLA : value;
    }

    public ColorPreset colorPreset() {
        return colorPreset;
    }

    public void colorPreset(ColorPreset value) {
        colorPreset = value == null ? ColorPreset.VANILLA : value;
    }

    public boolean overrideTextColor() {
        return overrideTextColor;
    }

    public void overrideTextColor(boolean value) {
        overrideTextColor = value;
    }

    public int messageDurationTicks() {
        return messageDurationTicks;
    }

    public void messageDurationTicks(int value) {
        // Lowering the message duration pulls the fade down with it, so fade 60 followed by
        // message 40 leaves fade 40. Raising the message duration never raises the fade back.
        messageDurationTicks = class_3532.method_15340(value, 40, 600);
        fadeDurationTicks = Math.min(fadeDurationTicks, messageDurationTicks);
    }

    public int fadeDurationTicks() {
        return fadeDurationTicks;
    }

    public void fadeDurationTicks(int value) {
        // The upper bound is the smaller of 100 and the current message duration, so with message
        // 600 the fade tops out at 100. A later, lower messageDurationTicks call can still trim a
        // fade set here.
        fadeDurationTicks = class_3532.method_15340(value, 5, Math.min(100, messageDurationTicks));
    }

    public boolean moveInputWithChat() {
        return moveInputWithChat;
    }

    public void moveInputWithChat(boolean value) {
        moveInputWithChat = value;
    }
}
