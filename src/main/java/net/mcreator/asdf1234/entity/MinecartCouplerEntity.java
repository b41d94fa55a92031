/*
 * Registers a small, bare entity type for minecart couplers. The entity adds no synced data,
 * writes nothing of its own to save data and reads nothing back. A reloaded coupler therefore
 * keeps only the base entity's saved fields.
 */
package net.mcreator.asdf1234.entity;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

@Asdf1234ModElements.ModElement.Tag
public class MinecartCouplerEntity extends Asdf1234ModElements.ModElement {

	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();

	public MinecartCouplerEntity(Asdf1234ModElements instance) {
		super(instance, 922);
	}

	private static EntityType<CustomEntity> createEntityType() {
		EntityType<CustomEntity> type = EntityType.Builder
				.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MISC).setCustomClientFactory(CustomEntity::new)
				.<CustomEntity>func_220321_a(0.25F, 0.25F).func_206830_a("minecart_coupler");
		type.setRegistryName("minecart_coupler");
		return type;
	}

	@Override
	public void initElements() {
		elements.entities.add(() -> ENTITY_TYPE);
	}

	/**
	 * A plain entity, so it has none of a minecart's or a living entity's behaviour.
	 */
	public static class CustomEntity extends Entity {

		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends CustomEntity> type, World world) {
			super(type, world);
		}

		/**
		 * No tracked data parameters are registered for the client.
		 */
		@Override
		protected void func_70088_a() {
		}

		@Override
		protected void func_213281_b(CompoundNBT compound) {
		}

		@Override
		protected void func_70037_a(CompoundNBT compound) {
		}

		@Override
		public IPacket<?> func_213297_N() {
			// Sent as a Forge spawn packet, so the client uses the packet constructor.
			return NetworkHooks.getEntitySpawningPacket(this);
		}

	}

}
