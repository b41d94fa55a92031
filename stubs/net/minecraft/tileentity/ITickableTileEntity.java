// Stand-in for Minecraft's ITickableTileEntity: only what the mod calls.
package net.minecraft.tileentity;

public interface ITickableTileEntity {
	void func_73660_a();
}
