// Stand-in for Minecraft's AbstractFurnaceContainer: only what the mod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;

// The screen side of a furnace, smoker or blast furnace; the mod only tells the kinds apart, so there is no furnace
// whose distance could close it.
public abstract class AbstractFurnaceContainer extends Container {
	@Override
	public boolean func_75145_c(PlayerEntity player) {
		return true;
	}
}
