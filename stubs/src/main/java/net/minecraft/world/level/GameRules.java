// Stand-in for Minecraft's GameRules: a static registry of rule types, filled by register and
// visited by visitGameRuleTypes, and one values object per server made from every registered type.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    /**
     * Kept in registration order, so the constructor and visitGameRuleTypes go that way; Minecraft
     * keeps rule types sorted by id.
     */
    private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    /** Fresh values of every rule type registered so far. */
    public GameRules() {
        TYPES.forEach((key, type) -> rules.put(key, type.createRule()));
    }

    public static synchronized <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (TYPES.putIfAbsent(key, type) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void visitGameRuleTypes(GameRuleTypeVisitor visitor) {
        TYPES.forEach((key, type) -> visitor.visit((Key) key, (Type) type));
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public enum Category {
        MOBS, PLAYER, SPAWNING, DROPS, UPDATES, CHAT, MISC
    }

    public interface GameRuleTypeVisitor {
        default <T extends Value<T>> void visit(Key<T> key, Type<T> type) {
        }
    }

    /** A rule's id; keys are equal by id. */
    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String getId() {
            return id;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key<?> key && key.id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /** How to make a fresh value of a rule. */
    public static final class Type<T extends Value<T>> {
        private final Function<Type<T>, T> factory;

        Type(Function<Type<T>, T> factory) {
            this.factory = factory;
        }

        public T createRule() {
            return factory.apply(this);
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> type;

        protected Value(Type<T> type) {
            this.type = type;
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        BooleanValue(Type<BooleanValue> type, boolean value) {
            super(type);
            this.value = value;
        }

        public static Type<BooleanValue> create(boolean value) {
            return new Type<>(type -> new BooleanValue(type, value));
        }

        public boolean get() {
            return value;
        }

        /**
         * The server argument is ignored and no change callback runs; in Minecraft, setting a rule
         * notifies the rule's listener with that server.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        IntegerValue(Type<IntegerValue> type, int value) {
            super(type);
            this.value = value;
        }

        public static Type<IntegerValue> create(int value) {
            return new Type<>(type -> new IntegerValue(type, value));
        }

        public int get() {
            return value;
        }

        /**
         * As for booleans, the server is ignored and nothing is notified.
         */
        public void set(int value, MinecraftServer server) {
            this.value = value;
        }
    }
}
