/*
 * Registers a boat entity type and a menu type for the boat's fuel slot. The entity type goes
 * through the mod's element list, while the menu type is registered by a listener on the mod event
 * bus, which the constructor subscribes. Both types are built when the class loads, so the
 * listener and the menu factory always see the same instances. The menu reuses the fuel container
 * from the minecart fuel handler, with a single slot.
 */
package net.mcreator.asdf1234.entity;

import elnovik.minecart.FurnaceMinecartFuelHandler;
import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.World;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

@Asdf1234ModElements.ModElement.Tag
public class FurnaceBoatEntity extends Asdf1234ModElements.ModElement {

	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();
	public static final ContainerType<FurnaceBoatContainer> CONTAINER_TYPE = createContainerType();

	public FurnaceBoatEntity(Asdf1234ModElements instance) {
		super(instance, 921);
		// Without this registration the listener below never runs and the menu type is never
		// registered.
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	private static EntityType<CustomEntity> createEntityType() {
		EntityType<CustomEntity> type = EntityType.Builder
				.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MISC).setCustomClientFactory(CustomEntity::new)
				.<CustomEntity>func_220321_a(1.375F, 0.5625F).func_206830_a("furnace_boat");
		type.setRegistryName("furnace_boat");
		return type;
	}

	private static ContainerType<FurnaceBoatContainer> createContainerType() {
		// The Forge factory also passes a packet buffer, so the client can build the menu when the
		// server opens it.
		ContainerType<FurnaceBoatContainer> type = IForgeContainerType.create(FurnaceBoatContainer::new);
		// The menu can share the entity's name because menu types sit in a different registry.
		type.setRegistryName("furnace_boat");
		return type;
	}

	@Override
	public void initElements() {
		// Only the entity type goes through the element list; the menu type is registered by the
		// event below.
		elements.entities.add(() -> ENTITY_TYPE);
	}

	@SubscribeEvent
	public void registerContainer(RegistryEvent.Register<ContainerType<?>> event) {
		event.getRegistry().register(CONTAINER_TYPE);
	}

	public static class CustomEntity extends BoatEntity {

		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends CustomEntity> type, World world) {
			super(type, world);
		}

		@Override
		public IPacket<?> func_213297_N() {
			// A Forge spawn packet, so the client builds its copy with the packet constructor.
			return NetworkHooks.getEntitySpawningPacket(this);
		}

	}

	public static class FurnaceBoatContainer extends FurnaceMinecartFuelHandler.FuelContainer {

		// The boat's one fuel slot, then the player's inventory, laid out as the minecart's.
		public FurnaceBoatContainer(int windowId, PlayerInventory playerInventory, PacketBuffer data) {
			// Each opening creates a fresh one-slot inventory; the buffer's contents are not read
			// here.
			super(CONTAINER_TYPE, windowId, playerInventory, new Inventory(1));
		}

	}

}
