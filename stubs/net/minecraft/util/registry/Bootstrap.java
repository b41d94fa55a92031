// Stand-in for Minecraft's Bootstrap: fills the vanilla registries before any mod loads.
package net.minecraft.util.registry;

import net.minecraft.block.Blocks;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.item.Items;
import net.minecraft.particles.ParticleTypes;

public class Bootstrap {
	private static boolean done;

	/**
	 * Only runs the static setup of these four holder classes, whereas the game's bootstrap also
	 * registers dispenser behaviours.
	 */
	public static synchronized void func_151354_b() {
		if (done)
			return;
		done = true;
		try {
			Class.forName(Blocks.class.getName(), true, Bootstrap.class.getClassLoader());
			Class.forName(Items.class.getName(), true, Bootstrap.class.getClassLoader());
			Class.forName(Enchantments.class.getName(), true, Bootstrap.class.getClassLoader());
			Class.forName(ParticleTypes.class.getName(), true, Bootstrap.class.getClassLoader());
		} catch (ClassNotFoundException exception) {
			throw new IllegalStateException(exception);
		}
	}
}
