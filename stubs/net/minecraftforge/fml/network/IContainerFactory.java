// Stand-in for Forge's IContainerFactory: only what the mod calls.
package net.minecraftforge.fml.network;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.network.PacketBuffer;

public interface IContainerFactory<T extends Container> {
	T create(int windowId, PlayerInventory playerInventory, PacketBuffer data);
}
