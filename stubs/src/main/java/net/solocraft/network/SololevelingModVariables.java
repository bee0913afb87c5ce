// Stand-in for the sololeveling mod's SololevelingModVariables: the capability holding a player's
// character sheet, its fields with their types and starting values, and its (de)serialisation.
package net.solocraft.network;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.capabilities.EntityCapability;

public final class SololevelingModVariables {
    public static final EntityCapability<PlayerVariables, Void> PLAYER_VARIABLES_CAPABILITY = EntityCapability.create(
            ResourceLocation.fromNamespaceAndPath("sololeveling", "player_variables"), PlayerVariables.class, Void.class);

    private SololevelingModVariables() {
    }

    /** One player's sheet. */
    public static class PlayerVariables {
        private CompoundTag sheet = new CompoundTag();
        private boolean syncPending;

        public PlayerVariables() {
            for (String field : new String[] {"Level", "prevLevel", "Xp", "MaxXP", "xpmultiplier", "HunterRank",
                    "prevRank", "Classes", "SkillPoints", "JOB", "title", "ShadowLevel", "Strength", "Vitality",
                    "Intelligence", "perception", "Speed", "Mana", "Fatigue", "golds", "Money", "dailyQuestProgress",
                    "dungeonsCleared", "dashCooldown", "deathX", "deathY", "deathZ"}) {
                sheet.putDouble(field, 0.0);
            }
            sheet.putDouble("Level", 1.0);
            sheet.putDouble("MaxXP", 100.0);
            sheet.putDouble("xpmultiplier", 1.0);
            sheet.putDouble("HunterRank", 1.0);
            sheet.putDouble("Strength", 10.0);
            sheet.putDouble("Vitality", 10.0);
            sheet.putDouble("Mana", 50.0);
            sheet.putString("hunterClassId", "sololeveling:none");
            sheet.putString("classStyle", "");
            sheet.putString("vesselType", "");
            sheet.putString("vesselIdentity", "");
            sheet.putByte("systemReleased", (byte) 0);
            sheet.putByte("igrisUnlocked", (byte) 0);
            sheet.putByte("hudShown", (byte) 1);
        }

        public CompoundTag serializeNBT(HolderLookup.Provider registries) {
            return sheet.copy();
        }

        /** Reads every field of the sheet from {@code nbt}; a field missing there or of another type is reset. */
        public void deserializeNBT(HolderLookup.Provider registries, CompoundTag nbt) {
            CompoundTag next = new CompoundTag();
            for (String field : sheet.getAllKeys()) {
                Tag tag = nbt.get(field);
                Tag old = sheet.get(field);
                boolean fits = tag != null && tag.getId() == old.getId();
                next.put(field, fits ? tag.copy() : old instanceof DoubleTag ? DoubleTag.valueOf(0.0)
                        : old instanceof ByteTag ? ByteTag.valueOf((byte) 0) : StringTag.valueOf(""));
            }
            sheet = next;
        }

        /** Marks the sheet to be sent to the player's client. */
        public void syncPlayerVariables(Entity entity) {
            syncPending = true;
        }

        /** Sends the sheet if a sync is pending. */
        public void flushSyncIfPending(Entity entity) {
            syncPending = false;
        }
    }
}
