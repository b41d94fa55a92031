// Stand-in for Minecraft's CompressedStreamTools: only what the mod calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class CompressedStreamTools {
	/**
	 * Reads a gzipped NBT file: one named compound tag. Only the tag types the stand-in has
	 * (byte, int, long, float, string, list, compound) can be read.
	 */
	public static CompoundNBT func_74796_a(InputStream input) throws IOException {
		// Minecraft closes the stream after reading; this stub leaves it open.
		DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
		byte type = data.readByte();
		if (type != 10)
			throw new IOException("Root tag must be a compound tag, not type " + type);
		data.readUTF();
		return (CompoundNBT) readPayload(data, type);
	}

	private static INBT readPayload(DataInput data, byte type) throws IOException {
		switch (type) {
			case 1:
				return new ByteNBT(data.readByte());
			case 3:
				return new IntNBT(data.readInt());
			case 4:
				return new LongNBT(data.readLong());
			case 5:
				return FloatNBT.func_229689_a_(data.readFloat());
			case 8:
				return new StringNBT(data.readUTF());
			case 9: {
				byte elementType = data.readByte();
				int length = data.readInt();
				ListNBT list = new ListNBT();
				for (int i = 0; i < length; i++)
					list.add(readPayload(data, elementType));
				return list;
			}
			case 10: {
				CompoundNBT compound = new CompoundNBT();
				for (byte entryType = data.readByte(); entryType != 0; entryType = data.readByte()) {
					String key = data.readUTF();
					compound.func_218657_a(key, readPayload(data, entryType));
				}
				return compound;
			}
			default:
				throw new IOException("Unsupported NBT tag type " + type);
		}
	}
}
