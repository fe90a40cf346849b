// Stand-in for Fabric Loader's JUnit support, not the real loader: boots the game once and loads the tests through its class loader.
package net.fabricmc.loader.impl;

import java.io.IOException;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class GameTestSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Launcher.boot("--gameDir", "target/run").getClass().getClassLoader());
        } catch (ReflectiveOperationException | IOException exception) {
            throw new IllegalStateException("Could not start the game for the tests", exception);
        }
    }
}
