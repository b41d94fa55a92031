/*
 * Registers a creature entity type, "trader", 0.6 wide and 1.95 tall, along with a texture
 * location. Each entity carries an emerald in its main hand from the moment it is built. The type
 * is built when the class loads and added to the mod's entity list by initElements, and clients
 * rebuild each entity from Forge's spawn message through the packet constructor.
 */
package net.mcreator.asdf1234.entity;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.network.IPacket;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

@Asdf1234ModElements.ModElement.Tag
public class TraderEntity extends Asdf1234ModElements.ModElement {

	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();
	public static final ResourceLocation TRADER_TEXTURE = new ResourceLocation("asdf1234", "textures/entity/trader.png");

	public TraderEntity(Asdf1234ModElements instance) {
		super(instance, 929);
	}

	private static EntityType<CustomEntity> createEntityType() {
		EntityType<CustomEntity> type = EntityType.Builder
				.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.CREATURE).setCustomClientFactory(CustomEntity::new)
				.<CustomEntity>func_220321_a(0.6F, 1.95F).func_206830_a("trader");
		type.setRegistryName("trader");
		return type;
	}

	@Override
	public void initElements() {
		elements.entities.add(() -> ENTITY_TYPE);
	}

	public static class CustomEntity extends CreatureEntity {

		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends CustomEntity> type, World world) {
			super(type, world);
			// The trader shows the emerald it trades for in its hand (drawn by HeldItemLayer).
			func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151166_bC));
		}

		@Override
		public IPacket<?> func_213297_N() {
			return NetworkHooks.getEntitySpawningPacket(this);
		}

	}

}
