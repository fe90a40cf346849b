// Stand-in for Fabric Loader's pre-launch entrypoint type, not the real loader.
package net.fabricmc.loader.api.entrypoint;

public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
