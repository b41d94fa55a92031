// Stand-in for Forge's CriticalHitEvent: only what the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

// Asks whether a hit is critical: ALLOW makes it one, DENY stops one, DEFAULT keeps the vanilla answer.
@Event.HasResult
public class CriticalHitEvent extends PlayerEvent {
	/**
	 * Read-only here; Forge's event also has setDamageModifier.
	 */
	private final float damageModifier;

	public CriticalHitEvent(PlayerEntity player, float damageModifier) {
		super(player);
		this.damageModifier = damageModifier;
	}

	public float getDamageModifier() {
		return damageModifier;
	}
}
