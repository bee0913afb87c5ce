// Stand-in for Minecraft's ServerLevel: a server world holding its entities; a new entity joins it
// through EntityJoinLevelEvent on the game bus.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    /** Adds the entity unless a listener of its join event cancels it. */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        return entities.add(entity);
    }
}
