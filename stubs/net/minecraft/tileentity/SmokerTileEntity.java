// Stand-in for Minecraft's SmokerTileEntity: only what the mod calls.
package net.minecraft.tileentity;

public class SmokerTileEntity extends AbstractFurnaceTileEntity {
	// The stand-in registers no vanilla tile entity types.
	public SmokerTileEntity() {
		super(null);
	}
}
