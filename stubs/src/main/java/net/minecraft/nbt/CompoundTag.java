// Stand-in for Minecraft's CompoundTag: named tags in insertion order, with typed getters that
// answer a default for a missing or differently typed entry.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keeps keys in insertion order, so getAsString and write give entries in the order they were
     * put; Minecraft's CompoundTag holds a hash map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putString(String key, String value) {
        put(key, StringTag.valueOf(value));
    }

    public void putDouble(String key, double value) {
        put(key, DoubleTag.valueOf(value));
    }

    public void putByte(String key, byte value) {
        put(key, ByteTag.valueOf(value));
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public String getString(String key) {
        return get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public double getDouble(String key) {
        return get(key) instanceof NumericTag tag ? tag.getAsNumber().doubleValue() : 0.0;
    }

    public int getInt(String key) {
        return get(key) instanceof NumericTag tag ? tag.getAsNumber().intValue() : 0;
    }

    public byte getByte(String key) {
        return get(key) instanceof NumericTag tag ? tag.getAsNumber().byteValue() : 0;
    }

    /** The list under {@code key} if its elements are of {@code type} (an empty list is), else an empty list. */
    public ListTag getList(String key, int type) {
        if (get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type)) {
            return list;
        }
        return new ListTag();
    }

    public CompoundTag getCompound(String key) {
        return get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public String getAsString() {
        StringBuilder out = new StringBuilder("{");
        // Writes each value's plain getAsString, so a string goes unquoted and a double 1.0 reads
        // 1.0, unlike Minecraft, which writes SNBT with quotes and suffixes such as 1.0d.
        tags.forEach((key, tag) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(tag.getAsString()));
        return out.append('}').toString();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag readBody(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.put(key, Tag.read(id, in));
        }
        return tag;
    }
}
