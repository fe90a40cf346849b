/*
 * Drives the settings screen through text commands sent to the client ("key", "tick", "click",
 * "drag", "release") and checks the resulting config and the saved file. Before each test, the
 * config is loaded from a temporary directory and key 74 is pressed with no screen open. The
 * following tick must then show ChatCustomizerScreen. Each click position targets a control at the
 * default screen size; one test resizes the screen to 640×360 first.
 */
package dev.x9x.chatcustomizer.common.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatCustomizerScreenTest {
    private final class_310 client = class_310.method_1551();
    @TempDir
    Path directory;

    @BeforeEach
    void openSettings() {
        ChatCustomizer.initialize(directory);
        client.method_1507(null);
        // 74 is the GLFW code for J; the screen only appears after the following tick.
        client.accept("key 74");
        client.accept("tick");
        assertInstanceOf(ChatCustomizerScreen.class, client.field_1755);
    }

    @Test
    void draggingTheWidthSliderEnablesTheChatAndSavesOnRelease() throws IOException {
        // Clicking at x 826 on the width slider row sets the width to MAX_WIDTH. Dragging to x 700
        // gives 360 and enables the chat, but nothing is written to disk until the mouse is
        // released.
        client.accept("click 826 110");
        assertEquals(ChatConfig.MAX_WIDTH, ChatCustomizer.config().width());
        client.accept("drag 700 110");
        assertEquals(360, ChatCustomizer.config().width());
        assertTrue(ChatCustomizer.config().enabled());
        assertFalse(Files.exists(savedFile()));

        client.accept("release 700 110");
        assertEquals(360, new Gson().fromJson(Files.readString(savedFile()), ChatConfig.class).width());
    }

    @Test
    void tabsShowTheirSettingsAndClicksCycleAndToggleThem() {
        // The clicks at y 74 pick tabs. One click on the background row should cycle the style to
        // PANEL, and one click on the input row should turn moveInputWithChat on and enable the
        // chat.
        client.accept("click 700 74");
        client.accept("click 700 270");
        assertEquals(BackgroundStyle.PANEL, ChatCustomizer.config().backgroundStyle());

        client.accept("click 780 74");
        client.accept("click 700 230");
        assertTrue(ChatCustomizer.config().moveInputWithChat());
        assertTrue(ChatCustomizer.config().enabled());
    }

    @Test
    void draggingThePreviewMovesTheAnchors() {
        // The drag moves the preview 300 px right and 100 px up. The expected anchors follow
        // (position − 4) / travel, which puts the box corner at 304, 160 with travels of 526 and
        // 256.
        client.accept("click 100 300");
        client.accept("drag 400 200");
        assertEquals((304 - 4) / 526.0, ChatCustomizer.config().anchorX(), 1e-9);
        assertEquals((160 - 4) / 256.0, ChatCustomizer.config().anchorY(), 1e-9);
    }

    @Test
    void resetRestoresTheDefaults() {
        ChatCustomizer.config().width(400);
        client.accept("click 600 445");
        assertEquals(new Gson().toJson(ChatConfig.defaults()), new Gson().toJson(ChatCustomizer.config()));
    }

    @Test
    void doneStaysClearOfTheLastSettingOnAShortScreen() {
        // After a resize to 640×360, Done must sit at 570, 340 without overlapping the last
        // setting. Pressing it returns to the null parent.
        client.field_1755.method_25423(client, 640, 360);
        client.accept("click 570 340");
        assertNull(client.field_1755);
    }

    @Test
    void escapeSavesAndReturnsToTheParent() throws IOException {
        ChatCustomizer.config().width(250);
        // 256 is the GLFW Escape key; it should save the width of 250 and return to the null
        // parent.
        client.accept("key 256");
        assertNull(client.field_1755);
        assertEquals(250, new Gson().fromJson(Files.readString(savedFile()), ChatConfig.class).width());
    }

    @Test
    void rightClickDoesNothing() {
        class_437 screen = client.field_1755;
        // Button 1 is the right mouse button; the screen must report the click as unhandled and
        // stay open.
        assertFalse(screen.method_25402(new class_11909(790, 445, 1), false));
        assertSame(screen, client.field_1755);
    }

    private Path savedFile() {
        return directory.resolve("chatcustomizer.json");
    }
}
