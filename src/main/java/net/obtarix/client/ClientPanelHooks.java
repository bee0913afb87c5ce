/*
 * Opens admin screens on the client from server payloads. Player data always opens a new screen
 * over the current one. A rule snapshot updates a hub that is already open, either directly or
 * through an open section's parent, and opens a new hub only when neither is showing.
 */
package net.obtarix.client;

import net.minecraft.client.Minecraft;
import net.obtarix.client.gui.AdminPanelScreen;
import net.obtarix.client.gui.AdminSectionScreen;
import net.obtarix.client.gui.PlayerDataScreen;
import net.obtarix.network.PlayerDataPayload;
import net.obtarix.network.RuleSnapshotPayload;

/** Client-only screen openers for the admin panels. */
public final class ClientPanelHooks {
    private ClientPanelHooks() {}

    public static void openPlayerData(PlayerDataPayload payload) {
        Minecraft client = Minecraft.getInstance();
        client.setScreen(new PlayerDataScreen(client.screen, payload));
    }

    public static void open(RuleSnapshotPayload snapshot) {
        Minecraft client = Minecraft.getInstance();
        if (client.screen instanceof AdminPanelScreen hub) {
            hub.accept(snapshot);
        } else if (client.screen instanceof AdminSectionScreen section) {
            // Only the hub's snapshot is replaced; the open section reads it again only when its
            // init runs.
            section.parent().accept(snapshot);
        } else {
            client.setScreen(new AdminPanelScreen(snapshot));
        }
    }
}
