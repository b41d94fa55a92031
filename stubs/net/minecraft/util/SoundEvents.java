// Stand-in for Minecraft's SoundEvents: only what the mod calls.
package net.minecraft.util;

public class SoundEvents {
	public static final SoundEvent field_187728_s = create("item.armor.equip_leather");
	public static final SoundEvent field_187697_dL = create("entity.pig.ambient");
	public static final SoundEvent field_187700_dM = create("entity.pig.death");
	public static final SoundEvent field_187703_dN = create("entity.pig.hurt");
	public static final SoundEvent field_187718_dS = create("entity.player.attack.crit");
	public static final SoundEvent field_187721_dT = create("entity.player.attack.knockback");
	public static final SoundEvent field_187724_dU = create("entity.player.attack.nodamage");
	public static final SoundEvent field_187727_dV = create("entity.player.attack.strong");
	public static final SoundEvent field_187767_eL = create("item.shield.block");
	public static final SoundEvent field_187810_eg = create("block.portal.ambient");

	private SoundEvents() {
	}

	private static SoundEvent create(String id) {
		// Only builds the event; Minecraft also registers each of these in the sound event
		// registry.
		return new SoundEvent(new ResourceLocation(id));
	}
}
