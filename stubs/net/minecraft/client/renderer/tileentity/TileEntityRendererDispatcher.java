// Stand-in for Minecraft's TileEntityRendererDispatcher: only what the mod calls.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntityType;

// The renderer of each tile entity type; the client has one.
public class TileEntityRendererDispatcher {
	public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();
	/**
	 * Empty; Minecraft prefills vanilla renderers.
	 */
	public final Map<TileEntityType<?>, TileEntityRenderer<?>> field_147559_m = new HashMap<>();
}
