// Stand-in for Minecraft's SoundEvents: only what the mod calls.
package net.minecraft.util;

public class SoundEvents {
	public static final SoundEvent field_187728_s = create("item.armor.equip_leather");
	public static final SoundEvent field_187697_dL = create("entity.pig.ambient");
	public static final SoundEvent field_187700_dM = create("entity.pig.death");
	public static final SoundEvent field_187703_dN = create("entity.pig.hurt");

	private SoundEvents() {
	}

	private static SoundEvent create(String id) {
		return new SoundEvent(new ResourceLocation(id));
	}
}
