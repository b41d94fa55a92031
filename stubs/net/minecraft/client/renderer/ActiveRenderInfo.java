// Stand-in for Minecraft's ActiveRenderInfo: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.entity.Entity;
import net.minecraft.fluid.Fluids;
import net.minecraft.fluid.IFluidState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

/**
 * The camera. The game renderer moves it to the viewing entity's eyes each frame (func_216772_a); nothing else
 * moves it.
 */
public class ActiveRenderInfo {
	private IBlockReader world;
	private double x;
	private double y;
	private double z;
	private float yaw;

	// First person only: the camera sits at the entity's eyes and looks its way.
	public void func_216772_a(IBlockReader world, Entity entity, boolean thirdPerson, boolean thirdPersonReverse, float partialTicks) {
		this.world = world;
		// partialTicks is ignored; Minecraft interpolates from the previous tick's position.
		this.x = entity.func_226277_ct_();
		this.y = entity.func_226278_cu_() + entity.func_70047_e();
		this.z = entity.func_226281_cx_();
		this.yaw = entity.field_70177_z;
	}

	public BlockPos func_216780_d() {
		return new BlockPos(x, y, z);
	}

	public float func_216778_f() {
		return yaw;
	}

	/**
	 * The fluid in the camera's block; none before the camera is in a world.
	 */
	public IFluidState func_216771_k() {
		return world == null ? Fluids.field_204541_a.func_207188_f() : world.func_180495_p(func_216780_d()).func_204520_s();
	}
}
