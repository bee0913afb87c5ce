package net.obtarix.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.obtarix.ObtaRixMod;
import net.obtarix.client.ClientPanelHooks;
import net.obtarix.init.AdminGameRules;
import net.obtarix.init.RuleCatalog;
import net.obtarix.server.HealthCap;
import net.obtarix.server.PlayerDataAccess;
import net.obtarix.server.ScalingOverride;

/**
 * Both directions of the panel's conversation.
 *
 * <ul>
 *   <li><b>Server → client</b>: a {@link RuleSnapshotPayload} with the current rule values, the
 *       health cap, and player data for the panel.</li>
 *   <li><b>Client → server</b>: a {@link SetRulePayload} for every committed edit. The server
 *       re-validates - the client's clamped text field is a courtesy, not the boundary.</li>
 * </ul>
 */
public final class AdminNetwork {

	/**
	 * Both sides register this version string, so change it whenever any payload's wire format
	 * changes.
	 */
	private static final String VERSION = "1";
	/**
	 * Even rules marked unclamped stop here, so a client cannot store an arbitrary int.
	 */
	private static final int SAFETY_MAX = 100000;

	private AdminNetwork() {}

	public static void register(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar(VERSION);

		// enqueueWork moves each handler off the network thread onto the main thread before it
		// touches game or screen state.
		registrar.playToClient(
				RuleSnapshotPayload.TYPE,
				RuleSnapshotPayload.STREAM_CODEC,
				(payload, context) -> context.enqueueWork(() -> ClientPanelHooks.open(payload))
		);

		registrar.playToServer(
				SetRulePayload.TYPE,
				SetRulePayload.STREAM_CODEC,
				(payload, context) -> context.enqueueWork(() -> handleSet(payload, context))
		);

		registrar.playToClient(
				HealthCapPayload.TYPE,
				HealthCapPayload.STREAM_CODEC,
				(payload, context) -> context.enqueueWork(() -> HealthCap.set(payload.cap()))
		);

		registrar.playToClient(
				PlayerDataPayload.TYPE,
				PlayerDataPayload.STREAM_CODEC,
				(payload, context) -> context.enqueueWork(() -> ClientPanelHooks.openPlayerData(payload))
		);

		registrar.playToServer(
				ApplyPlayerDataPayload.TYPE,
				ApplyPlayerDataPayload.STREAM_CODEC,
				(payload, context) -> context.enqueueWork(() -> handleApplyPlayer(payload, context))
		);

		registrar.playToServer(
				ApplyToLoadedPayload.TYPE,
				ApplyToLoadedPayload.STREAM_CODEC,
				(payload, context) -> context.enqueueWork(() -> handleApply(context))
		);
	}

	/**
	 * Every privileged action gates on this: a server player with permission level 2.
	 */
	public static boolean mayAdminister(final Player player) {
		// Also false for a client-side player, which is what makes the ServerPlayer casts in the
		// handlers hold.
		return player instanceof ServerPlayer server && server.hasPermissions(2);
	}

	private static void handleSet(final SetRulePayload payload, final IPayloadContext context) {
		// The permission check comes before any lookup or cast, so nothing is read or logged for
		// non-operators.
		if (!mayAdminister(context.player())) return;

		final RuleCatalog.Entry entry = RuleCatalog.byId(payload.rule());
		if (entry == null) {
			// Log and ignore.
			ObtaRixMod.LOGGER.warn("{} tried to set unknown rule {}", context.player().getGameProfile().getName(), payload.rule());
			return;
		}

		final ServerPlayer player = (ServerPlayer) context.player();
		final MinecraftServer server = player.server;
		final GameRules rules = server.getGameRules();

		if (entry.kind() == RuleCatalog.Kind.BOOL) {
			// Any nonzero value means true; negative values count as true too.
			rules.getRule(boolKey(entry.key())).set(payload.value() != 0, server);
		} else {
			// Re-clamp: never trust the client's number.
			final int ceiling = entry.unclamped() ? SAFETY_MAX : entry.max();
			// With min 1 and max 20, 500 becomes 20 and -3 becomes 1; for an unclamped rule the
			// ceiling is 100000 instead of max.
			final int clamped = Math.max(entry.min(), Math.min(ceiling, payload.value()));
			rules.getRule(intKey(entry.key())).set(clamped, server);
		}

		// Clients clamp max health themselves, so they need the new cap.
		if (entry.key() == AdminGameRules.MAX_HEALTH_CAP) broadcastCap(server);

		// Send back the server's version, so a clamp the client didn't predict is corrected.
		context.reply(snapshot(server));
	}

	private static void handleApply(final IPayloadContext context) {
		if (!mayAdminister(context.player())) return;

		final ServerPlayer player = (ServerPlayer) context.player();
		final int touched = ScalingOverride.applyToLoaded(player.server);
		player.sendSystemMessage(Component.translatable("obtarix.applied", touched));
	}

	private static void handleApplyPlayer(final ApplyPlayerDataPayload payload, final IPayloadContext context) {
		if (!mayAdminister(context.player())) return;

		final ServerPlayer operator = (ServerPlayer) context.player();
		// Only online players are found; the UUID is matched against the current player list.
		final ServerPlayer target = operator.server.getPlayerList().getPlayer(payload.target());
		if (target == null) {
			// They may have logged off while the dialog was open; silently dropping it would look like a bug.
			operator.sendSystemMessage(Component.translatable("obtarix.player.gone"));
			return;
		}
		final int changed = PlayerDataAccess.apply(operator, target, payload.changes());
		operator.sendSystemMessage(Component.translatable("obtarix.player.applied", changed, target.getGameProfile().getName()));
	}

	// Unchecked casts; the catalog entry's kind tells which one applies.
	@SuppressWarnings("unchecked")
	private static GameRules.Key<GameRules.BooleanValue> boolKey(final GameRules.Key<?> key) {
		return (GameRules.Key<GameRules.BooleanValue>) key;
	}

	@SuppressWarnings("unchecked")
	private static GameRules.Key<GameRules.IntegerValue> intKey(final GameRules.Key<?> key) {
		return (GameRules.Key<GameRules.IntegerValue>) key;
	}

	/** Sends the current cap to every player, e.g. when the operator changes it. */
	public static void broadcastCap(final MinecraftServer server) {
		// The cap is read from server state, not from any packet, and goes to every player because
		// every client clamps max health.
		final int cap = HealthCap.readFrom(server);
		PacketDistributor.sendToAllPlayers(new HealthCapPayload(cap));
	}

	public static RuleSnapshotPayload snapshot(final MinecraftServer server) {
		final GameRules rules = server.getGameRules();
		// Insertion order keeps the names and numbers lists aligned by index and follows catalog
		// order; a duplicate id would overwrite the value but keep its first position.
		final Map<String, Integer> values = new LinkedHashMap<>();

		for (final RuleCatalog.Entry entry : RuleCatalog.allEntries()) {
			// Boolean rules travel as 1 or 0 so every rule fits one int list.
			values.put(entry.id(), entry.kind() == RuleCatalog.Kind.BOOL
					? (rules.getBoolean(boolKey(entry.key())) ? 1 : 0)
					: rules.getInt(intKey(entry.key())));
		}

		final List<String> names = new ArrayList<>(values.keySet());
		final List<Integer> numbers = new ArrayList<>(values.values());
		return new RuleSnapshotPayload(names, numbers);
	}
}
