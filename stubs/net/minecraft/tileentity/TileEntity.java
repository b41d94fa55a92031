// Stand-in for Minecraft's TileEntity: only what the mod calls.
package net.minecraft.tileentity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
	private final TileEntityType<?> type;
	// Set by the world when it places the tile entity.
	@Nullable
	public World field_145850_b;
	public BlockPos field_174879_c = new BlockPos(0, 0, 0);
	private boolean removed;

	public TileEntity(TileEntityType<?> type) {
		this.type = type;
	}

	public void func_226984_a_(World world, BlockPos pos) {
		this.field_145850_b = world;
		this.field_174879_c = pos.func_185334_h();
	}

	public void func_145839_a(CompoundNBT compound) {
		this.field_174879_c = new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z"));
	}

	public CompoundNBT func_189515_b(CompoundNBT compound) {
		// A type with no registry name, or no type at all, just leaves out the id; Minecraft
		// throws instead.
		ResourceLocation id = type == null ? null : type.getRegistryName();
		if (id != null)
			compound.func_74778_a("id", id.toString());
		compound.func_74768_a("x", field_174879_c.func_177958_n());
		compound.func_74768_a("y", field_174879_c.func_177956_o());
		compound.func_74768_a("z", field_174879_c.func_177952_p());
		return compound;
	}

	// Nothing is saved to disk, so there is nothing to mark.
	public void func_70296_d() {
	}

	@Nullable
	public SUpdateTileEntityPacket func_189518_D_() {
		return null;
	}

	public CompoundNBT func_189517_E_() {
		return this.func_189515_b(new CompoundNBT());
	}

	public void onDataPacket(NetworkManager network, SUpdateTileEntityPacket packet) {
	}

	public AxisAlignedBB getRenderBoundingBox() {
		// Always the block's own cube here; Forge's default works from the block's kind and
		// collision shape.
		return new AxisAlignedBB(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p(),
				field_174879_c.func_177958_n() + 1, field_174879_c.func_177956_o() + 1, field_174879_c.func_177952_p() + 1);
	}

	public double func_145833_n() {
		return 4096.0D;
	}

	// Called by the world when it drops the tile entity.
	public void func_145843_s() {
		this.removed = true;
	}

	public boolean func_145837_r() {
		return removed;
	}
}
