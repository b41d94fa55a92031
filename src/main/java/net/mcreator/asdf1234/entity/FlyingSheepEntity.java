/*
 * Builds and registers an entity type whose entities are vanilla sheep with one change, the fall
 * handler. The type is created when the class loads and handed to the mod's element list as a
 * supplier. The Forge spawn packet lets the client create its copy through the packet constructor.
 */
package net.mcreator.asdf1234.entity;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Mod element for the Sky World's flying sheep: a sheep that takes no fall damage.
 */
@Asdf1234ModElements.ModElement.Tag
public class FlyingSheepEntity extends Asdf1234ModElements.ModElement {
	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();

	public FlyingSheepEntity(Asdf1234ModElements instance) {
		super(instance, 210);
	}

	/**
	 * The sheep is tracked within 64 blocks and its position is sent every 3 ticks with velocity
	 * updates, so the client can follow its motion.
	 */
	private static EntityType<CustomEntity> createEntityType() {
		// The vanilla sheep's size, so the sheep models fit.
		EntityType<CustomEntity> type = EntityType.Builder
				.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.CREATURE).setShouldReceiveVelocityUpdates(true)
				.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CustomEntity::new)
				.<CustomEntity>func_220321_a(0.9F, 1.3F).func_206830_a("flying_sheep");
		type.setRegistryName("flying_sheep");
		return type;
	}

	@Override
	public void initElements() {
		elements.entities.add(() -> ENTITY_TYPE);
	}

	public static class CustomEntity extends SheepEntity {
		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			// The packet is not read; the client copy starts as a fresh sheep of this type.
			this(ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends SheepEntity> type, World world) {
			super(type, world);
		}

		// Landing never hurts, from any height.
		@Override
		public boolean func_225503_b_(float distance, float damageMultiplier) {
			// Returning false without calling the base method skips all of the inherited landing
			// logic.
			return false;
		}

		@Override
		public IPacket<?> func_213297_N() {
			// A Forge packet, so the client uses the packet constructor above.
			return NetworkHooks.getEntitySpawningPacket(this);
		}
	}
}
