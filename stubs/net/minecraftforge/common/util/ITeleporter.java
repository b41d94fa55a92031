// Stand-in for Forge's ITeleporter: only what the mod calls.
package net.minecraftforge.common.util;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.world.server.ServerWorld;

/**
 * placeEntity has no default here; Forge's returns repositionEntity.apply(true).
 */
public interface ITeleporter {
	/**
	 * Places the entity in the destination world. repositionEntity moves it there (its argument says whether the
	 * host should look for a portal to stand in) and returns it.
	 */
	Entity placeEntity(Entity entity, ServerWorld currentWorld, ServerWorld destWorld, float yaw, Function<Boolean, Entity> repositionEntity);
}
