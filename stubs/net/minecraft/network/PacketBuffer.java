// Stand-in for Minecraft's PacketBuffer: only what the mod calls.
package net.minecraft.network;

import java.util.Arrays;

import net.minecraft.util.math.BlockPos;

/**
 * Bytes written at the end and read from the front, as a message's encoder and decoder use them.
 */
public class PacketBuffer {
	private byte[] bytes = new byte[16];
	private int readerIndex;
	private int writerIndex;

	public PacketBuffer writeByte(int value) {
		if (writerIndex == bytes.length)
			bytes = Arrays.copyOf(bytes, bytes.length * 2);
		bytes[writerIndex++] = (byte) value;
		return this;
	}

	public byte readByte() {
		if (readerIndex >= writerIndex)
			throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
		return bytes[readerIndex++];
	}

	public PacketBuffer writeBoolean(boolean value) {
		return writeByte(value ? 1 : 0);
	}

	public boolean readBoolean() {
		return readByte() != 0;
	}

	public PacketBuffer writeInt(int value) {
		for (int shift = 24; shift >= 0; shift -= 8)
			writeByte(value >> shift);
		return this;
	}

	public int readInt() {
		int value = 0;
		for (int i = 0; i < 4; i++)
			value = value << 8 | readByte() & 0xFF;
		return value;
	}

	/**
	 * Three big-endian ints, 12 bytes; Minecraft writes one packed 8-byte long instead.
	 */
	public PacketBuffer func_179255_a(BlockPos pos) {
		return writeInt(pos.func_177958_n()).writeInt(pos.func_177956_o()).writeInt(pos.func_177952_p());
	}

	public BlockPos func_179259_c() {
		return new BlockPos(readInt(), readInt(), readInt());
	}

	/**
	 * A new buffer holding the bytes not read yet.
	 */
	public PacketBuffer copy() {
		PacketBuffer copy = new PacketBuffer();
		for (int i = readerIndex; i < writerIndex; i++)
			copy.writeByte(bytes[i]);
		return copy;
	}
}
