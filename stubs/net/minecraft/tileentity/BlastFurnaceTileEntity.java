// Stand-in for Minecraft's BlastFurnaceTileEntity: only what the mod calls.
package net.minecraft.tileentity;

public class BlastFurnaceTileEntity extends AbstractFurnaceTileEntity {
	// The stand-in registers no vanilla tile entity types.
	public BlastFurnaceTileEntity() {
		super(null);
	}
}
