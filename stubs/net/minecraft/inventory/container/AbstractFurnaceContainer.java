// Stand-in for Minecraft's AbstractFurnaceContainer: only what the mod calls.
package net.minecraft.inventory.container;

// The screen side of a furnace, smoker or blast furnace; the mod only tells the kinds apart.
public abstract class AbstractFurnaceContainer extends Container {
}
