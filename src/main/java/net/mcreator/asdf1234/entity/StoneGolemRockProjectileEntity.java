/*
 * Registers a small thrown rock with reduced gravity and damage set per instance (6 by default).
 * On impact, the server damages the entity that was hit, unless it is the shooter or a stone
 * golem. It then plays a stone break effect and removes the rock. The packet constructor lets
 * clients build their copy from the spawn message.
 */
package net.mcreator.asdf1234.entity;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ProjectileItemEntity;
import net.minecraft.item.Item;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

@Asdf1234ModElements.ModElement.Tag
public class StoneGolemRockProjectileEntity extends Asdf1234ModElements.ModElement {

	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();

	public StoneGolemRockProjectileEntity(Asdf1234ModElements instance) {
		super(instance, 208);
	}

	private static EntityType<CustomEntity> createEntityType() {
		EntityType<CustomEntity> type = EntityType.Builder
				.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MISC).setShouldReceiveVelocityUpdates(true)
				.setTrackingRange(64).setUpdateInterval(1).setCustomClientFactory(CustomEntity::new)
				.<CustomEntity>func_220321_a(0.5F, 0.5F).func_206830_a("stone_golem_rock");
		type.setRegistryName("stone_golem_rock");
		return type;
	}

	@Override
	public void initElements() {
		elements.entities.add(() -> ENTITY_TYPE);
	}

	public static class CustomEntity extends ProjectileItemEntity {

		public static final float GRAVITY_VELOCITY = 0.035F;
		/**
		 * Read only on impact, so setProjectileDamage must be called before the rock hits.
		 */
		private float projectileDamage = 6.0F;

		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(StoneGolemRockProjectileEntity.ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends CustomEntity> type, World world) {
			super(type, world);
		}

		public CustomEntity(EntityType<? extends CustomEntity> type, LivingEntity shooter, World world) {
			super(type, shooter, world);
		}

		public void setProjectileDamage(float projectileDamage) {
			this.projectileDamage = projectileDamage;
		}

		@Override
		protected Item func_213885_i() {
			// The rock shows as the item of the stone block.
			return Blocks.field_150348_b.func_199767_j();
		}

		@Override
		protected float func_70185_h() {
			return GRAVITY_VELOCITY;
		}

		@Override
		protected void func_70184_a(RayTraceResult result) {
			// Damage and removal happen only on the server.
			if (!this.field_70170_p.field_72995_K) {
				// Hits on the shooter or on any stone golem deal no damage.
				if (result
						.func_216346_c() == RayTraceResult.Type.ENTITY && ((EntityRayTraceResult) result).func_216348_a() != this.func_85052_h() && !(
						((EntityRayTraceResult) result).func_216348_a() instanceof StoneGolemEntity.CustomEntity)) {
					((EntityRayTraceResult) result).func_216348_a()
							.func_70097_a(DamageSource.func_76356_a(this, this.func_85052_h()).func_76349_b(), this.projectileDamage);
				}
				// The effect and removal run for every impact, including block hits and the
				// skipped shooter or golem hits.
				this.field_70170_p.func_217379_c(2001, new BlockPos(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_()), Block
						.func_196246_j(Blocks.field_150348_b.func_176223_P()));
				this.func_70106_y();
			}
		}

		@Override
		public IPacket<?> func_213297_N() {
			return NetworkHooks.getEntitySpawningPacket(this);
		}

		@Override
		public boolean func_70075_an() {
			return false;
		}

	}

}
