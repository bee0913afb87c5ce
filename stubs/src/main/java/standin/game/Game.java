// The stand-in game: does the host's part of loading the given mods (their mod buses, subscribers and
// loading events), starts an integrated server with the player Admin at this client and Steve, and
// runs the lines a person types.
package standin.game;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class Game {
    /** The mods the game loads unless told otherwise, in loading order. */
    public static final List<String> MODS = List.of("net.solocraft.SololevelingMod", "net.slrdungeons.SlrDungeonsMod",
            "net.obtarix.ObtaRixMod");

    private static final String KNOWN_LINES = "/<command> | as <player> /<command> | console /<command> | login <name>"
            + " | logout <name> | summon <entity type> | mobs | " + ClientInput.KNOWN_LINES;

    static {
        // The event bus logs through log4j's API; its simple logger keeps that from asking for a backend.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public final MinecraftServer server;
    public final ServerPlayer admin;
    private final Consumer<String> output;

    private Game(MinecraftServer server, ServerPlayer admin, Consumer<String> output) {
        this.server = server;
        this.admin = admin;
        this.output = output;
    }

    /** Loads the mods (entry class names), starts the server and logs in Admin and Steve. */
    public static Game start(List<String> modClasses, Consumer<String> output) throws ReflectiveOperationException {
        Map<Class<?>, IEventBus> modBuses = new LinkedHashMap<>();
        List<String> ids = new ArrayList<>();
        for (String name : modClasses) {
            Class<?> modClass = Class.forName(name);
            modBuses.put(modClass, BusBuilder.builder().build());
            ids.add(modClass.getAnnotation(Mod.class).value());
        }
        ModList.set(java.util.Set.copyOf(ids));
        ids.forEach(Language::load);
        for (Map.Entry<Class<?>, IEventBus> mod : modBuses.entrySet()) {
            construct(mod.getKey(), mod.getValue());
            for (Class<?> subscriber : subscribers(mod.getKey())) {
                EventBusSubscriber marker = subscriber.getAnnotation(EventBusSubscriber.class);
                if (List.of(marker.value()).contains(Dist.CLIENT)) {
                    (marker.bus() == EventBusSubscriber.Bus.MOD ? mod.getValue() : NeoForge.EVENT_BUS).register(subscriber);
                }
            }
        }
        // Each mod gets its payload, common setup and shader events before the next mod gets any,
        // all on this one thread. NeoForge instead hands one loading event to every mod before it
        // sends the next event, and it runs common setup for the mods in parallel. So code that
        // relies on another mod's setup having run, or not run, can behave differently here.
        for (IEventBus modBus : modBuses.values()) {
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new FMLCommonSetupEvent()).runQueuedWork();
            modBus.post(new RegisterShadersEvent(ResourceProvider.fromClassPath()));
        }

        MinecraftServer server = new MinecraftServer(output);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        ServerPlayer admin = new ServerPlayer(server, server.overworld(), profile("Admin"), 2);
        Minecraft.getInstance().player = new Player(new Level() {
            @Override
            public boolean isClientSide() {
                return true;
            }

            @Override
            public GameRules getGameRules() {
                return new GameRules();
            }
        }, admin.getGameProfile());
        Connection.open(server, admin, output);
        Game game = new Game(server, admin, output);
        game.login(admin);
        game.login("Steve");
        return game;
    }

    /**
     * The UUID is hashed from the bare name. Minecraft's offline-mode UUIDs hash "OfflinePlayer:"
     * followed by the name, so a player's id here differs from the one an offline server would
     * give the same name.
     */
    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    /**
     * Only a public constructor that takes just an IEventBus, or else a public no-argument one, is
     * used. NeoForge also accepts constructors that take a ModContainer or Dist. A mod whose only
     * constructor takes one of those fails here with NoSuchMethodException.
     */
    private static void construct(Class<?> modClass, IEventBus modBus) throws ReflectiveOperationException {
        for (Constructor<?> constructor : modClass.getConstructors()) {
            if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0] == IEventBus.class) {
                constructor.newInstance(modBus);
                return;
            }
        }
        modClass.getConstructor().newInstance();
    }

    /** The classes in the mod class's package (and below) marked @EventBusSubscriber, found without loading the others. */
    private static List<Class<?>> subscribers(Class<?> modClass) throws ReflectiveOperationException {
        String marker = "L" + EventBusSubscriber.class.getName().replace('.', '/') + ";";
        List<Class<?>> found = new ArrayList<>();
        for (String name : classNames(modClass)) {
            try (InputStream in = modClass.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains(marker)) {
                    Class<?> candidate = Class.forName(name, true, modClass.getClassLoader());
                    if (candidate.isAnnotationPresent(EventBusSubscriber.class)) {
                        found.add(candidate);
                    }
                }
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
        }
        return found;
    }

    private static List<String> classNames(Class<?> modClass) {
        String prefix = modClass.getPackageName().replace('.', '/') + "/";
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root.resolve(prefix))) {
                    return files.map(file -> root.relativize(file).toString().replace('\\', '/')).filter(name -> name.endsWith(".class"))
                            .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).toList();
                }
            }
            try (java.util.jar.JarFile jar = new java.util.jar.JarFile(root.toFile())) {
                return jar.stream().map(java.util.jar.JarEntry::getName)
                        .filter(name -> name.startsWith(prefix) && name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).toList();
            }
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        } catch (URISyntaxException failure) {
            throw new IllegalStateException(failure);
        }
    }

    /** Logs in a player of permission level 0. */
    private void login(String name) {
        login(new ServerPlayer(server, server.overworld(), profile(name), 0));
    }

    private void login(ServerPlayer player) {
        server.getPlayerList().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Runs one typed line and prints what it shows. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            command(new CommandSourceStack(server, admin, 2), line.substring(1));
        } else if (words[0].equals("console") && rest.startsWith("/")) {
            command(new CommandSourceStack(server), rest.substring(1));
        } else if (words[0].equals("as") && rest.contains(" /")) {
            String name = rest.substring(0, rest.indexOf(' '));
            ServerPlayer player = server.getPlayerList().getPlayerByName(name);
            if (player == null) {
                output.accept("No player " + name + " is online");
            } else {
                command(new CommandSourceStack(server, player, player.permissionLevel()),
                        rest.substring(rest.indexOf('/') + 1));
            }
        } else if (words[0].equals("login") && !rest.isEmpty()) {
            login(rest);
            output.accept(rest + " joined the game");
        } else if (words[0].equals("logout") && server.getPlayerList().getPlayerByName(rest) != null) {
            server.getPlayerList().remove(server.getPlayerList().getPlayerByName(rest));
            output.accept(rest + " left the game");
        } else if (words[0].equals("summon") && !rest.isEmpty()) {
            summon(rest);
        } else if (words[0].equals("mobs")) {
            mobs();
        } else if (!ClientInput.run(line, output)) {
            output.accept("Lines: " + KNOWN_LINES);
        }
    }

    private void command(CommandSourceStack source, String command) {
        try {
            server.getDispatcher().execute(command, source);
        } catch (CommandSyntaxException failure) {
            source.sendFailure(net.minecraft.network.chat.Component.literal(failure.getMessage()));
        }
    }

    @SuppressWarnings("unchecked")
    private void summon(String typeName) {
        EntityType<?> type = EntityType.byId(ResourceLocation.tryParse(typeName));
        if (type == null || type == EntityType.PLAYER) {
            output.accept("Unknown entity type " + typeName);
            return;
        }
        server.overworld().addFreshEntity(new Mob((EntityType<Mob>) type, server.overworld()));
        output.accept("Summoned " + type);
    }

    private void mobs() {
        Map<String, Holder<Attribute>> shown = new LinkedHashMap<>();
        shown.put("attack", Attributes.ATTACK_DAMAGE);
        shown.put("armor", Attributes.ARMOR);
        shown.put("toughness", Attributes.ARMOR_TOUGHNESS);
        shown.put("knockback", Attributes.KNOCKBACK_RESISTANCE);
        for (Entity entity : server.overworld().getAllEntities()) {
            if (entity instanceof Mob mob) {
                StringBuilder line = new StringBuilder(mob.getType() + " health " + mob.getHealth() + "/" + mob.getMaxHealth());
                shown.forEach((name, attribute) -> line.append(' ').append(name).append(' ')
                        .append(mob.getAttribute(attribute).getValue()));
                List<String> modifiers = new ArrayList<>();
                for (Holder<Attribute> attribute : mob.getType().attributes()) {
                    mob.getAttribute(attribute).getModifiers().forEach(modifier -> modifiers.add(modifier.id().toString()));
                }
                output.accept(line + " modifiers " + modifiers);
            }
        }
    }
}
