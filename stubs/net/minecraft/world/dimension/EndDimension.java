// Stand-in for Minecraft's EndDimension: only what the mod calls.
package net.minecraft.world.dimension;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.end.DragonFightManager;
import net.minecraft.world.server.ServerWorld;

public class EndDimension extends Dimension {
	// Where entities arrive in the End.
	public static final BlockPos field_209958_g = new BlockPos(100, 50, 0);
	// Only the server's End runs a dragon fight.
	@Nullable
	private final DragonFightManager dragonFightManager;

	public EndDimension(World world, DimensionType type) {
		super(world, type, 0.0F);
		this.dragonFightManager = world instanceof ServerWorld ? new DragonFightManager((ServerWorld) world) : null;
	}

	@Nullable
	public DragonFightManager func_186063_s() {
		return dragonFightManager;
	}

	@Override
	public void func_186059_r() {
		if (dragonFightManager != null)
			dragonFightManager.func_186105_b();
	}
}
