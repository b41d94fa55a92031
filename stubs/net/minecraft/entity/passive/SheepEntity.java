// Stand-in for Minecraft's SheepEntity: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public class SheepEntity extends AnimalEntity {
	// Ticks left of grazing (40 when it starts); the stand-in has no grass-eating goal, so only a subclass starts it.
	protected int grazeTimer;

	public SheepEntity(EntityType<? extends SheepEntity> type, World world) {
		super(type, world);
	}

	@Override
	protected void func_184651_r() {
		// No panic, breeding, tempting, following or grazing goals, unlike Minecraft's sheep.
		field_70714_bg.func_75776_a(0, new SwimGoal(this));
		field_70714_bg.func_75776_a(6, new WaterAvoidingRandomWalkingGoal(this, 1.0D));
		field_70714_bg.func_75776_a(7, new LookAtGoal(this, PlayerEntity.class, 6.0F));
		field_70714_bg.func_75776_a(8, new LookRandomlyGoal(this));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(8.0D);
		func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23D);
	}

	@Override
	public void func_70636_d() {
		if (grazeTimer > 0)
			grazeTimer--;
		super.func_70636_d();
	}

	// How far the head has dropped to the grass, 0 to 1: it goes down over the first 4 ticks and up over the last 4.
	public float func_70894_j(float partialTicks) {
		if (grazeTimer <= 0)
			return 0.0F;
		float left = grazeTimer - partialTicks;
		return Math.max(0.0F, Math.min(1.0F, Math.min(left, 40.0F - left) / 4.0F));
	}

	// The head's tilt in radians: 36 degrees down while grazing, else the look's pitch.
	public float func_70890_k(float partialTicks) {
		return grazeTimer > 0 ? (float) Math.PI / 5.0F : field_70125_A * ((float) Math.PI / 180.0F);
	}
}
