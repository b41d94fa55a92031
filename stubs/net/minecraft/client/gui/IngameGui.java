// Stand-in for Minecraft's IngameGui: only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * The HUD of the client it belongs to; nothing is drawn.
 */
public class IngameGui extends AbstractGui {
	public IngameGui(Minecraft minecraft) {
	}
}
