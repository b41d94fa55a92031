// Stand-in for Forge's EntityTravelToDimensionEvent: only what the mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * Posted before an entity changes dimension; a cancelled entity stays where it is.
 */
@Cancelable
public class EntityTravelToDimensionEvent extends EntityEvent {
	private final DimensionType dimension;

	public EntityTravelToDimensionEvent(Entity entity, DimensionType dimension) {
		super(entity);
		this.dimension = dimension;
	}

	public DimensionType getDimension() {
		return dimension;
	}
}
