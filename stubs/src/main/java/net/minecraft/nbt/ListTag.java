// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public String getAsString() {
        StringBuilder out = new StringBuilder("[");
        for (Tag tag : this) {
            out.append(out.length() > 1 ? "," : "").append(tag.getAsString());
        }
        return out.append(']').toString();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        // Writes the size, then an id before each element; Minecraft writes one element id for the
        // whole list, then the size, then bare payloads.
        out.writeInt(size());
        for (Tag tag : this) {
            out.writeByte(tag.getId());
            tag.write(out);
        }
    }

    static ListTag readBody(DataInput in) throws IOException {
        ListTag list = new ListTag();
        for (int i = in.readInt(); i > 0; i--) {
            list.add(Tag.read(in.readByte(), in));
        }
        return list;
    }
}
