// Stand-in for Forge's RenderingRegistry: only what the mod calls.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
	/**
	 * The renderer replaces the type's own. The stand-in's client exists before the mods load, so it is made and put
	 * in at once instead of when the client's renderers are loaded.
	 */
	public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type, IRenderFactory<? super T> factory) {
		EntityRendererManager manager = Minecraft.func_71410_x().func_175598_ae();
		manager.field_78729_o.put(type, factory.createRenderFor(manager));
	}
}
