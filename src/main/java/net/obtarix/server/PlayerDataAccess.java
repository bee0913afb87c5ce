package net.obtarix.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.obtarix.ObtaRixMod;
import net.solocraft.api.hunter.HunterClass;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.hunter.HunterStyle;
import net.solocraft.api.hunter.HunterStyleRegistry;
import net.solocraft.api.vessel.Vessel;
import net.solocraft.api.vessel.VesselRegistry;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.util.TitleManager;

/**
 * Reads and writes a player's solo-leveling character sheet for {@code /adminterminal}.
 *
 * <p>Every read and write goes through {@code PlayerVariables}' own {@code serializeNBT} / {@code deserializeNBT}.</p>
 *
 * <p>The class choices are read off solo-leveling's class registry, and a change of the class by {@code id} is
 * mirrored onto its legacy {@code Classes} index (and the other way round).</p>
 *
 * <p>Every write is logged with the player it was made for and the player who made it.</p>
 */
public final class PlayerDataAccess {
    private PlayerDataAccess() {
    }

    /** The player's live variables capability, or {@code null} if it is absent. */
    @Nullable
    public static SololevelingModVariables.PlayerVariables variablesOf(ServerPlayer player) {
        Optional<SololevelingModVariables.PlayerVariables> vars = player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null);
        // An absent capability becomes null, which read and apply treat as having no sheet.
        return vars == null ? null : vars.orElse(null);
    }

    /** The player's full sheet, i.e. everything {@code PlayerVariables} stores. */
    @Nullable
    public static CompoundTag read(ServerPlayer player) {
        SololevelingModVariables.PlayerVariables vars = variablesOf(player);
        return vars == null ? null : vars.serializeNBT(registries(player));
    }

    /** The enum fields the terminal renders as choices, with solo-leveling's own display names. Each option is a tag
     *  with the stored value under {@code v} and the label under {@code n}. */
    public static CompoundTag choices() {
        CompoundTag choices = new CompoundTag();

        ListTag hunterClasses = new ListTag();
        ListTag classIds = new ListTag();
        for (HunterClass hunterClass : HunterClassRegistry.all()) {
            String name = hunterClass.displayName().getString();
            // Classes without a legacy id appear only under hunterClassId, so the two lists can
            // differ in length.
            if (hunterClass.hasLegacyId())
                hunterClasses.add(option(Integer.toString(hunterClass.legacyId()), name));
            classIds.add(option(hunterClass.id().toString(), name));
        }
        choices.put("Classes", hunterClasses);
        choices.put("hunterClassId", classIds);

        // Each style option also names its owning class under "c".
        ListTag classStyles = new ListTag();
        for (HunterStyle style : HunterStyleRegistry.all()) {
            CompoundTag option = option(style.storedKey(), style.displayComponent().getString());
            option.putString("c", style.owningClass().toString());
            classStyles.add(option);
        }
        // Left out entirely when there are no styles.
        if (!classStyles.isEmpty())
            choices.put("classStyle", classStyles);

        ListTag titles = new ListTag();
        for (int title = 0; title <= 1; title++)
            titles.add(option(Integer.toString(title), TitleManager.displayName(title)));
        choices.put("title", titles);

        // vesselType is stored by the vessel's registry id, vesselIdentity by the key solo-leveling stores it under.
        ListTag vesselKinds = new ListTag();
        ListTag vesselIdentities = new ListTag();
        for (Vessel vessel : VesselRegistry.all()) {
            String name = vessel.fallbackName();
            vesselKinds.add(option(vessel.id().toString(), name));
            vesselIdentities.add(option(VesselRegistry.storedIdentity(vessel), name));
        }
        // Offered only while there are vessels registered.
        if (!vesselKinds.isEmpty()) {
            choices.put("vesselType", vesselKinds);
            choices.put("vesselIdentity", vesselIdentities);
        }

        // Both rank fields offer the same options, 0 to 6.
        choices.put("HunterRank", rank(true));
        choices.put("prevRank", rank(true));
        return choices;
    }

    private static CompoundTag option(String value, String name) {
        CompoundTag entry = new CompoundTag();
        entry.putString("v", value);
        entry.putString("n", name);
        return entry;
    }

    /** The hunter rank options: optionally "Unranked" as 0, then E to S as 1 to 6. */
    private static ListTag rank(boolean includeNone) {
        ListTag ranks = new ListTag();
        if (includeNone)
            ranks.add(option("0", "Unranked"));
        String[] rankNames = new String[]{"E", "D", "C", "B", "A", "S"};
        for (int i = 0; i < rankNames.length; i++)
            ranks.add(option(Integer.toString(i + 1), rankNames[i] + " Rank"));
        return ranks;
    }

    /** Keeps the class id and the legacy {@code Classes} index matched: whichever of the two was changed is mirrored
     *  onto the other, if a matching class exists. */
    private static void reconcileClass(CompoundTag existing, CompoundTag mutations) {
        // If both keys are sent, hunterClassId wins and Classes is not used for mirroring.
        if (mutations.contains("hunterClassId")) {
            HunterClassRegistry.byId(ResourceLocation.tryParse(mutations.getString("hunterClassId")))
                    .filter(HunterClass::hasLegacyId)
                    .ifPresent(hunterClass -> existing.putDouble("Classes", hunterClass.legacyId()));
        } else if (mutations.contains("Classes")) {
            // The cast truncates, so a stored 2.7 looks up legacy id 2.
            HunterClassRegistry.byLegacyId((int) mutations.getDouble("Classes"))
                    .ifPresent(hunterClass -> existing.putString("hunterClassId", hunterClass.id().toString()));
        }
    }

    /**
     * Writes {@code mutations} into {@code target}'s character sheet. Only keys that already exist and whose value
     * actually differs are written. Logs every applied change, attributed to {@code operator}.
     *
     * @return the number of fields actually changed.
     */
    public static int apply(ServerPlayer operator, ServerPlayer target, CompoundTag mutations) {
        SololevelingModVariables.PlayerVariables vars = variablesOf(target);
        if (vars == null)
            return 0;
        HolderLookup.Provider registries = registries(target);

        // The whole current sheet is the base, so fields not in mutations go back unchanged
        // through deserializeNBT.
        CompoundTag existing = vars.serializeNBT(registries);
        List<String> changes = new ArrayList<>();
        for (String key : mutations.getAllKeys()) {
            // Only fields the sheet actually has: a stray key must not graft an arbitrary tag onto the sheet.
            if (!existing.contains(key))
                continue;
            Tag before = existing.get(key);
            Tag after = mutations.get(key);
            // Tag equality compares type as well as value, so an int 5 replacing a double 5.0
            // counts as a change.
            if (after == null || after.equals(before))
                continue;
            // Copied so the sheet does not share a tag with the caller's mutations.
            existing.put(key, after.copy());
            changes.add(key + ": " + text(before) + " -> " + text(after));
        }

        // Returning here skips mirroring and syncing when nothing changed.
        if (changes.isEmpty())
            return 0;
        // Runs after the loop, so the mirrored value overwrites any Classes or hunterClassId
        // written above. The mirrored field is not counted or logged.
        reconcileClass(existing, mutations);
        // Order matters: load the edited sheet into the live variables, then sync it to the client
        // and flush.
        vars.deserializeNBT(registries, existing);
        vars.syncPlayerVariables(target);
        vars.flushSyncIfPending(target);

        ObtaRixMod.LOGGER.info("{} edited SoloCraft data of {}: {}",
                operator.getGameProfile().getName(),
                target.getGameProfile().getName(),
                String.join(", ", changes));
        // The class field mirrored by reconcileClass is not included in this count.
        return changes.size();
    }

    private static HolderLookup.Provider registries(ServerPlayer player) {
        return player.level().registryAccess();
    }

    private static String text(@Nullable Tag tag) {
        return tag == null ? "absent" : tag.getAsString();
    }
}
