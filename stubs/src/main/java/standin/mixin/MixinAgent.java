// Stand-in for the mod loader's part that applies the mixin configs mods name in their neoforge.mods.toml, as a Java agent.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.IConsumer;

/**
 * Java agent that starts Mixin, adds the mixin configs named by every
 * {@code META-INF/neoforge.mods.toml} on the class path and applies them as classes load.
 * Run with {@code -javaagent:<stubs jar>}.
 */
public final class MixinAgent {

    private static final Pattern MIXINS_ENTRY =
            Pattern.compile("\\[\\[mixins\\]\\][^\\[]*?config\\s*=\\s*\"([^\"]+)\"");

    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {
    }

    /** Called by the JVM before main when started with -javaagent. */
    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinBootstrap.init();
        // The stand-in game is a client with an integrated server.
        for (Phase phase : new Phase[] {Phase.PREINIT, Phase.INIT, Phase.DEFAULT}) {
            MixinEnvironment.getEnvironment(phase).setSide(Side.CLIENT);
        }
        for (String config : configNames()) {
            Mixins.addConfiguration(config);
        }
        // Mixins only apply once the environment has reached DEFAULT.
        IConsumer<Phase> phases = AgentMixinService.phaseConsumer();
        phases.accept(Phase.INIT);
        phases.accept(Phase.DEFAULT);
        AgentMixinService service = (AgentMixinService) MixinService.getService();
        IMixinTransformer transformer = service.transformerFactory().createTransformer();
        inst.addTransformer(new Transformer(transformer));
    }

    /** The config="..." values under [[mixins]] in every neoforge.mods.toml on the class path. */
    static Set<String> configNames() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        Enumeration<URL> tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            String text;
            try (InputStream in = tomls.nextElement().openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher m = MIXINS_ENTRY.matcher(text);
            while (m.find()) {
                names.add(m.group(1));
            }
        }
        return names;
    }

    /** Passes each class's bytes through Mixin's transformer. */
    private static final class Transformer implements ClassFileTransformer {

        private final IMixinTransformer mixin;

        Transformer(IMixinTransformer mixin) {
            this.mixin = mixin;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || redefined != null
                    || className.startsWith("org/spongepowered/")
                    || className.startsWith("org/objectweb/")
                    || className.startsWith("standin/mixin/")
                    || BUSY.get()) {
                return null;
            }
            BUSY.set(true);
            try {
                String name = className.replace('/', '.');
                byte[] out = mixin.transformClassBytes(name, name, bytes);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                System.err.println("MixinAgent: could not transform " + className + ": " + t);
                t.printStackTrace();
                return null;
            } finally {
                BUSY.set(false);
            }
        }
    }
}
