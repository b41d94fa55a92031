// Stand-in for Minecraft's EntityType: only what the mod calls.
package net.minecraft.entity;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.SlimeEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.passive.BatEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.SquidEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.passive.fish.CodEntity;
import net.minecraft.entity.passive.fish.PufferfishEntity;
import net.minecraft.entity.passive.fish.SalmonEntity;
import net.minecraft.entity.passive.fish.TropicalFishEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

/**
 * The player type alone here gets no registry name and is never put into ForgeRegistries.ENTITIES,
 * unlike Minecraft, which registers it as minecraft:player like the other types.
 */
public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
	// Players are made by the server, never by their type.
	public static final EntityType<PlayerEntity> field_200729_aH = new EntityType<>(null, EntityClassification.MISC,
			EntitySize.func_220311_c(0.6F, 1.8F), "player");
	public static final EntityType<ZombieEntity> field_200725_aD = register("zombie",
			EntityType.Builder.func_220322_a(ZombieEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F));
	public static final EntityType<SpiderEntity> field_200748_an = register("spider",
			EntityType.Builder.func_220322_a(SpiderEntity::new, EntityClassification.MONSTER).func_220321_a(1.4F, 0.9F));
	public static final EntityType<ItemEntity> field_200765_E = register("item",
			EntityType.Builder.<ItemEntity>func_220322_a(ItemEntity::new, EntityClassification.MISC).func_220321_a(0.25F, 0.25F));
	public static final EntityType<ItemFrameEntity> field_200770_J = register("item_frame",
			EntityType.Builder.<ItemFrameEntity>func_220322_a(ItemFrameEntity::new, EntityClassification.MISC).func_220321_a(0.5F, 0.5F));
	public static final EntityType<EndermanEntity> field_200803_q = register("enderman",
			EntityType.Builder.func_220322_a(EndermanEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 2.9F));
	public static final EntityType<EnderDragonEntity> field_200802_p = register("ender_dragon",
			EntityType.Builder.func_220322_a(EnderDragonEntity::new, EntityClassification.MONSTER).func_220321_a(16.0F, 8.0F));
	public static final EntityType<RabbitEntity> field_200736_ab = register("rabbit",
			EntityType.Builder.func_220322_a(RabbitEntity::new, EntityClassification.CREATURE).func_220321_a(0.4F, 0.5F));
	public static final EntityType<SheepEntity> field_200737_ac = register("sheep",
			EntityType.Builder.func_220322_a(SheepEntity::new, EntityClassification.CREATURE).func_220321_a(0.9F, 1.3F));
	public static final EntityType<PigEntity> field_200784_X = register("pig",
			EntityType.Builder.func_220322_a(PigEntity::new, EntityClassification.CREATURE).func_220321_a(0.9F, 0.9F));
	public static final EntityType<ChickenEntity> field_200795_i = register("chicken",
			EntityType.Builder.func_220322_a(ChickenEntity::new, EntityClassification.CREATURE).func_220321_a(0.4F, 0.7F));
	public static final EntityType<CowEntity> field_200796_j = register("cow",
			EntityType.Builder.func_220322_a(CowEntity::new, EntityClassification.CREATURE).func_220321_a(0.9F, 1.4F));
	public static final EntityType<WolfEntity> field_200724_aC = register("wolf",
			EntityType.Builder.func_220322_a(WolfEntity::new, EntityClassification.CREATURE).func_220321_a(0.6F, 0.85F));
	public static final EntityType<SalmonEntity> field_203778_ae = register("salmon",
			EntityType.Builder.func_220322_a(SalmonEntity::new, EntityClassification.WATER_CREATURE).func_220321_a(0.7F, 0.4F));
	public static final EntityType<TropicalFishEntity> field_204262_at = register("tropical_fish",
			EntityType.Builder.func_220322_a(TropicalFishEntity::new, EntityClassification.WATER_CREATURE).func_220321_a(0.5F, 0.4F));
	public static final EntityType<PufferfishEntity> field_203779_Z = register("pufferfish",
			EntityType.Builder.func_220322_a(PufferfishEntity::new, EntityClassification.WATER_CREATURE).func_220321_a(0.7F, 0.7F));

	public static final EntityType<BatEntity> field_200791_e = register("bat",
			EntityType.Builder.func_220322_a(BatEntity::new, EntityClassification.AMBIENT).func_220321_a(0.5F, 0.9F));
	public static final EntityType<SquidEntity> field_200749_ao = register("squid",
			EntityType.Builder.func_220322_a(SquidEntity::new, EntityClassification.WATER_CREATURE).func_220321_a(0.8F, 0.8F));
	public static final EntityType<CodEntity> field_203780_j = register("cod",
			EntityType.Builder.func_220322_a(CodEntity::new, EntityClassification.WATER_CREATURE).func_220321_a(0.5F, 0.3F));
	public static final EntityType<SkeletonEntity> field_200741_ag = register("skeleton",
			EntityType.Builder.func_220322_a(SkeletonEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.99F));
	public static final EntityType<CreeperEntity> field_200797_k = register("creeper",
			EntityType.Builder.func_220322_a(CreeperEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.7F));
	public static final EntityType<SlimeEntity> field_200743_ai = register("slime",
			EntityType.Builder.func_220322_a(SlimeEntity::new, EntityClassification.MONSTER).func_220321_a(2.04F, 2.04F));

	@Nullable
	private final EntityType.IFactory<T> factory;
	private final EntityClassification classification;
	private final EntitySize size;
	private final String id;

	private EntityType(@Nullable EntityType.IFactory<T> factory, EntityClassification classification, EntitySize size, String id) {
		this.factory = factory;
		this.classification = classification;
		this.size = size;
		this.id = id;
	}

	// Vanilla types are in the entity registry under the minecraft namespace.
	private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
		EntityType<T> type = builder.func_206830_a(name);
		type.setRegistryName(new ResourceLocation("minecraft", name));
		ForgeRegistries.ENTITIES.register(type);
		return type;
	}

	@Nullable
	public T func_200721_a(World world) {
		return factory == null ? null : factory.create(this, world);
	}

	public EntityClassification func_220339_d() {
		return classification;
	}

	public EntitySize func_220333_h() {
		return size;
	}

	// "entity.<namespace>.<path>"
	public String func_210760_d() {
		return "entity." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a().replace('/', '.');
	}

	@Override
	public String toString() {
		// Gives entity.zombie for the zombie, with no namespace, unlike Minecraft, where toString
		// is the translation key, entity.minecraft.zombie.
		return "entity." + id;
	}

	public static class Builder<T extends Entity> {
		private final EntityType.IFactory<T> factory;
		private final EntityClassification classification;
		private EntitySize size = EntitySize.func_220311_c(0.6F, 1.8F);

		private Builder(EntityType.IFactory<T> factory, EntityClassification classification) {
			this.factory = factory;
			this.classification = classification;
		}

		public static <T extends Entity> EntityType.Builder<T> func_220322_a(EntityType.IFactory<T> factory, EntityClassification classification) {
			return new EntityType.Builder<>(factory, classification);
		}

		public EntityType.Builder<T> func_220321_a(float width, float height) {
			this.size = EntitySize.func_220311_c(width, height);
			return this;
		}

		// Tracking settings only shape what is sent to clients; nothing is sent here.
		public EntityType.Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
			return this;
		}

		public EntityType.Builder<T> setTrackingRange(int range) {
			return this;
		}

		public EntityType.Builder<T> setUpdateInterval(int interval) {
			return this;
		}

		// The client builds entities through the common factory here, so this one is not kept.
		public EntityType.Builder<T> setCustomClientFactory(BiFunction<FMLPlayMessages.SpawnEntity, World, T> customClientFactory) {
			return this;
		}

		/**
		 * Builds without checking the id against the data fixer, unlike Minecraft, which warns
		 * when a serializable type's id has no data-fixer entry.
		 */
		public EntityType<T> func_206830_a(String id) {
			return new EntityType<>(factory, classification, size, id);
		}
	}

	public interface IFactory<T extends Entity> {
		T create(EntityType<T> type, World world);
	}
}
