// Stand-in for Minecraft's EnderDragonPartEntity: only what the mod calls.
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.Entity;

// A piece of the dragon's body, whose hits go to the dragon. The stand-in's dragon has no pieces: the mod only
// asks whether an entity is one and reads its dragon, so the class stays abstract, with the constructor that
// Entity requires.
public abstract class EnderDragonPartEntity extends Entity {
	public final EnderDragonEntity field_213852_b;

	protected EnderDragonPartEntity(EnderDragonEntity dragon) {
		super(dragon.func_200600_R(), dragon.field_70170_p);
		this.field_213852_b = dragon;
	}
}
