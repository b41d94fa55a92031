// Stand-in for Minecraft's EntityRendererManager: only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

/**
 * The renderer of each entity type. Of the vanilla ones only the dropped item's is here.
 */
public class EntityRendererManager {
	// Forge opens this map, so that mods' renderers can join it.
	public final Map<EntityType<?>, EntityRenderer<?>> field_78729_o = new HashMap<>();
	// The player's renderer of each skin model: the wide-armed one and the slim-armed one.
	private final Map<String, PlayerRenderer> skinMap = new HashMap<>();

	public EntityRendererManager(net.minecraft.client.renderer.ItemRenderer itemRenderer) {
		field_78729_o.put(EntityType.field_200765_E, new ItemRenderer(this, itemRenderer));
		skinMap.put("default", new PlayerRenderer(this, false));
		skinMap.put("slim", new PlayerRenderer(this, true));
	}

	public Map<String, PlayerRenderer> getSkinMap() {
		return skinMap;
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> func_78713_a(T entity) {
		// Players get null here; Minecraft gives them their skin model's renderer.
		return (EntityRenderer<? super T>) field_78729_o.get(entity.func_200600_R());
	}
}
