// Stand-in for Minecraft's SpawnEggItem: only what the mod calls.
package net.minecraft.item;

import net.minecraft.entity.EntityType;

public class SpawnEggItem extends Item {
	private final EntityType<?> type;
	// Not final: the mod writes the colours through reflection.
	private int field_195988_c;
	private int field_195989_d;

	public SpawnEggItem(EntityType<?> type, int primaryColor, int secondaryColor, Item.Properties properties) {
		super(properties);
		this.type = type;
		this.field_195988_c = primaryColor;
		this.field_195989_d = secondaryColor;
	}
}
