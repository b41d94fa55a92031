// Stand-in for Minecraft's EntityPredicates: only what the mod calls.
package net.minecraft.util;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;

public class EntityPredicates {
	public static final Predicate<Entity> field_188444_d = entity -> !entity.func_175149_v();
}
