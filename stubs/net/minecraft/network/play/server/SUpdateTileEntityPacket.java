// Stand-in for Minecraft's SUpdateTileEntityPacket: only what the mod calls.
package net.minecraft.network.play.server;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.BlockPos;

public class SUpdateTileEntityPacket implements IPacket<Object> {
	/**
	 * Never read here; Minecraft's packet also writes and exposes both.
	 */
	private final BlockPos pos;
	private final int tileEntityType;
	private final CompoundNBT nbt;

	public SUpdateTileEntityPacket(BlockPos pos, int tileEntityType, CompoundNBT nbt) {
		this.pos = pos;
		this.tileEntityType = tileEntityType;
		this.nbt = nbt;
	}

	public CompoundNBT func_148857_g() {
		return nbt;
	}
}
