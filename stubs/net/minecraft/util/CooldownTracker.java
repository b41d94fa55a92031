// Stand-in for Minecraft's CooldownTracker: only what the mod calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

// Per-item cooldowns, counted in the owner's ticks.
public class CooldownTracker {
	private final Map<Item, Cooldown> cooldowns = new HashMap<>();
	private int ticks;

	public boolean func_185141_a(Item item) {
		return func_185143_a(item, 0.0F) > 0.0F;
	}

	/**
	 * The part of the cooldown still to run, from 1 when it starts to 0 when it is over.
	 */
	public float func_185143_a(Item item, float partialTicks) {
		Cooldown cooldown = cooldowns.get(item);
		if (cooldown == null)
			return 0.0F;
		float remaining = cooldown.expireTicks - (ticks + partialTicks);
		return Math.max(0.0F, Math.min(1.0F, remaining / (cooldown.expireTicks - cooldown.createTicks)));
	}

	public void func_185145_a(Item item, int ticks) {
		cooldowns.put(item, new Cooldown(this.ticks, this.ticks + ticks));
	}

	public void func_185144_a() {
		ticks++;
		cooldowns.values().removeIf(cooldown -> cooldown.expireTicks <= ticks);
	}

	private static class Cooldown {
		private final int createTicks;
		private final int expireTicks;

		private Cooldown(int createTicks, int expireTicks) {
			this.createTicks = createTicks;
			this.expireTicks = expireTicks;
		}
	}
}
