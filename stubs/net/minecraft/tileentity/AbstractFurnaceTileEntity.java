// Stand-in for Minecraft's AbstractFurnaceTileEntity: only what the mod calls.
package net.minecraft.tileentity;

// A furnace, smoker or blast furnace; the mod only tells the kinds apart.
public abstract class AbstractFurnaceTileEntity extends TileEntity {
	protected AbstractFurnaceTileEntity(TileEntityType<?> type) {
		super(type);
	}
}
