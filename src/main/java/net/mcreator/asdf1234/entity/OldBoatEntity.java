/*
 * Registers a miscellaneous entity type, "old_boat", whose entities behave as vanilla boats with a
 * 1.375 by 0.5625 hitbox. The type is built once when the class loads and handed to the mod's
 * entity list by initElements, and clients get each entity through Forge's spawn message, which
 * calls the packet constructor.
 */
package net.mcreator.asdf1234.entity;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

@Asdf1234ModElements.ModElement.Tag
public class OldBoatEntity extends Asdf1234ModElements.ModElement {

	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();

	public OldBoatEntity(Asdf1234ModElements instance) {
		super(instance, 923);
	}

	private static EntityType<CustomEntity> createEntityType() {
		EntityType<CustomEntity> type = EntityType.Builder
				.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MISC).setCustomClientFactory(CustomEntity::new)
				.<CustomEntity>func_220321_a(1.375F, 0.5625F).func_206830_a("old_boat");
		type.setRegistryName("old_boat");
		return type;
	}

	@Override
	public void initElements() {
		elements.entities.add(() -> ENTITY_TYPE);
	}

	public static class CustomEntity extends BoatEntity {

		/**
		 * Client factory: the packet's contents are not read and the static type is used, so that
		 * type must already be built.
		 */
		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends CustomEntity> type, World world) {
			super(type, world);
		}

		@Override
		public IPacket<?> func_213297_N() {
			return NetworkHooks.getEntitySpawningPacket(this);
		}

	}

}
