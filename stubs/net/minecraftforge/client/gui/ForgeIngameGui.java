// Stand-in for Forge's ForgeIngameGui: only what the mod calls.
package net.minecraftforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IngameGui;

public class ForgeIngameGui extends IngameGui {
	// How high the HUD rows stacked on the left above the hotbar reach; each drawn row raises it.
	public static int left_height = 39;
	// The same on the right.
	public static int right_height = 39;

	public ForgeIngameGui(Minecraft minecraft) {
		super(minecraft);
	}
}
