// Stand-in for Minecraft's CreatureAttribute: only what the mod calls.
package net.minecraft.entity;

// What kind of creature a living entity is, for the damage enchantments.
public class CreatureAttribute {
	public static final CreatureAttribute field_223222_a_ = new CreatureAttribute();
	public static final CreatureAttribute field_223223_b_ = new CreatureAttribute();
	/**
	 * Minecraft defines two more.
	 */
	public static final CreatureAttribute field_223224_c_ = new CreatureAttribute();
}
