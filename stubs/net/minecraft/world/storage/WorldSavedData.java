// Stand-in for Minecraft's WorldSavedData: only what the mod calls.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;

public abstract class WorldSavedData {
	/**
	 * The manager keeps the data under the name it is asked for, so the name is not kept here.
	 */
	public WorldSavedData(String name) {
	}

	public abstract void func_76184_a(CompoundNBT nbt);

	public abstract CompoundNBT func_189551_b(CompoundNBT nbt);

	// Nothing is saved to disk, so there is nothing to mark.
	public void func_76185_a() {
	}
}
