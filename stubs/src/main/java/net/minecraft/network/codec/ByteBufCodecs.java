// Stand-in for Minecraft's ByteBufCodecs: the wire codecs of the basic types the mod sends.
package net.minecraft.network.codec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public final class ByteBufCodecs {
    private ByteBufCodecs() {
    }

    /** An int in 7-bit groups, low group first, the high bit set on every group but the last. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                if (shift >= 35) {
                    throw new IllegalArgumentException("VarInt too big");
                }
                byte next = buf.readByte();
                value |= (next & 0x7F) << shift;
                if ((next & 0x80) == 0) {
                    return value;
                }
            }
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buf.writeByte((rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            buf.writeByte(rest);
        }
    };

    /** UTF-8 bytes after their VarInt length. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buf) {
            // Takes any length the VarInt gives; Minecraft's STRING_UTF8 rejects a string over
            // 32767 characters when decoding and when encoding.
            byte[] bytes = new byte[VAR_INT.decode(buf)];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    /** A compound in the binary NBT form. */
    public static final StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = new StreamCodec<>() {
        @Override
        public CompoundTag decode(ByteBuf buf) {
            try {
                // Casts whatever tag the id names and reads with no size quota; Minecraft's codec
                // caps the NBT at a byte quota and rejects a non-compound with a DecoderException.
                return (CompoundTag) Tag.read(buf.readByte(), new ByteBufInputStream(buf));
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
        }

        @Override
        public void encode(ByteBuf buf, CompoundTag value) {
            buf.writeByte(Tag.TAG_COMPOUND);
            try (ByteBufOutputStream out = new ByteBufOutputStream(buf)) {
                value.write(out);
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
        }
    };

    /** A list: its VarInt size, then each element. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buf) {
                int size = VAR_INT.decode(buf);
                List<V> values = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    values.add(element.decode(buf));
                }
                return values;
            }

            @Override
            public void encode(B buf, List<V> values) {
                VAR_INT.encode(buf, values.size());
                values.forEach(value -> element.encode(buf, value));
            }
        };
    }
}
