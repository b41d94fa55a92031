package elnovik.minecart;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The furnace minecart's fuel menu: its container type, registered on the mod bus, and the
 * container with the cart's one fuel slot and the player's inventory.
 */
@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FurnaceMinecartFuelHandler {
	public static final ContainerType<FuelContainer> CONTAINER_TYPE = createContainerType();

	private FurnaceMinecartFuelHandler() {
	}

	private static ContainerType<FuelContainer> createContainerType() {
		ContainerType<FuelContainer> type = IForgeContainerType.create(FuelContainer::new);
		type.setRegistryName("furnace_minecart_fuel");
		return type;
	}

	@SubscribeEvent
	public static void onRegisterContainers(RegistryEvent.Register<ContainerType<?>> event) {
		event.getRegistry().register(CONTAINER_TYPE);
	}

	public static class FuelContainer extends Container {
		/**
		 * The client side opens the container from the packet, on a fuel slot of its own that the
		 * server keeps in step.
		 */
		public FuelContainer(int windowId, PlayerInventory playerInventory, PacketBuffer data) {
			this(windowId, playerInventory, new Inventory(1));
		}

		public FuelContainer(int windowId, PlayerInventory playerInventory, IInventory fuelInventory) {
			this(CONTAINER_TYPE, windowId, playerInventory, fuelInventory);
		}

		/**
		 * The same layout under another container type, for the furnace boat.
		 */
		protected FuelContainer(ContainerType<?> type, int windowId, PlayerInventory playerInventory, IInventory fuelInventory) {
			super(type, windowId);
			func_75146_a(new Slot(fuelInventory, 0, 80, 35));
			for (int row = 0; row < 3; ++row) {
				for (int col = 0; col < 9; ++col) {
					func_75146_a(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
				}
			}
			for (int col = 0; col < 9; ++col) {
				func_75146_a(new Slot(playerInventory, col, 8 + col * 18, 142));
			}
		}

		@Override
		public boolean func_75145_c(PlayerEntity player) {
			return true;
		}

		/**
		 * Shift-click moves the fuel slot's stack into the player's inventory, and a player's stack into the fuel
		 * slot; an empty result, when nothing moved, ends the click loop.
		 */
		@Override
		public ItemStack func_82846_b(PlayerEntity player, int index) {
			Slot slot = this.field_75151_b.get(index);
			ItemStack stackInSlot = slot.func_75211_c();
			ItemStack copy = stackInSlot.func_77946_l();
			boolean moved = index == 0 ? func_75135_a(stackInSlot, 1, this.field_75151_b.size(), true) : func_75135_a(stackInSlot, 0, 1, false);
			if (!moved) {
				return ItemStack.field_190927_a;
			}
			slot.func_75215_d(stackInSlot.func_190926_b() ? ItemStack.field_190927_a : stackInSlot);
			return copy;
		}
	}
}
