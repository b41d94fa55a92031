// Stand-in for Minecraft's ClientPlayerEntity: only what the mod calls.
package net.minecraft.client.entity.player;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.math.BlockPos;

/**
 * The player this client plays, with its connection to the server.
 */
public class ClientPlayerEntity extends AbstractClientPlayerEntity {
	public final ClientPlayNetHandler field_71174_a;
	// How far the portal effect has come in, 0 to 1, this tick and the last.
	public float field_71086_bY;
	public float field_71080_cy;
	// Ticks the eyes have been under water, up to 600; it falls quickly once they are out.
	private int counterInWater;

	public ClientPlayerEntity(ClientWorld world, ClientPlayNetHandler connection) {
		super(world);
		this.field_71174_a = connection;
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		BlockPos eyes = new BlockPos(func_226277_ct_(), func_226278_cu_() + func_70047_e(), func_226281_cx_());
		if (field_70170_p.func_180495_p(eyes).func_204520_s().func_206884_a(FluidTags.field_206959_a))
			counterInWater = Math.min(600, counterInWater + 1);
		else
			counterInWater = Math.max(0, counterInWater - 10);
	}

	/**
	 * The portal effect comes in over 80 ticks while the player stands in a portal and fades over 20 once out.
	 */
	@Override
	public void func_70636_d() {
		field_71080_cy = field_71086_bY;
		if (field_71087_bX) {
			field_71086_bY = Math.min(1.0F, field_71086_bY + 0.0125F);
			field_71087_bX = false;
		} else {
			field_71086_bY = Math.max(0.0F, field_71086_bY - 0.05F);
		}
		super.func_70636_d();
	}

	/**
	 * How far the player sees under water, 0 to 1: most of it comes in the first 100 ticks under, the rest by 600.
	 */
	public float func_203719_J() {
		// Out of water this still follows the falling counter; Minecraft gives 0 once the eyes are
		// out.
		if (counterInWater < 100)
			return counterInWater / 100.0F * 0.6F;
		return 0.6F + (counterInWater - 100) / 500.0F * 0.4F;
	}
}
