// Stand-in for Minecraft's CombatRules: only what the mod calls.
package net.minecraft.util;

import net.minecraft.util.math.MathHelper;

public class CombatRules {
	private CombatRules() {
	}

	/**
	 * Damage after armour: toughness lets armour hold against big hits. The effective armour is the armour less the damage
	 * over (2 + toughness / 4), kept between a fifth of the armour and 20; each point takes away 4 percent.
	 */
	public static float func_189427_a(float damage, float armor, float toughness) {
		float resistance = 2.0F + toughness / 4.0F;
		float effectiveArmor = MathHelper.func_76131_a(armor - damage / resistance, armor * 0.2F, 20.0F);
		return damage * (1.0F - effectiveArmor / 25.0F);
	}
}
