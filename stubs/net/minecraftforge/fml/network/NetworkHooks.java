// Stand-in for Forge's NetworkHooks: only what the mod calls.
package net.minecraftforge.fml.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class NetworkHooks {
	// Window ids run from 1 to 100 and round again, as the host's do.
	private static int lastWindowId;

	public static IPacket<?> getEntitySpawningPacket(Entity entity) {
		return new FMLPlayMessages.SpawnEntity(entity);
	}

	/**
	 * Opens the provider's container for the player on the server. In a client JVM the server's player is this
	 * client's, which at once builds its own container from the type's factory with the written data and shows the
	 * screen bound to the type.
	 */
	public static void openGui(ServerPlayerEntity player, INamedContainerProvider provider, Consumer<PacketBuffer> extraDataWriter) {
		lastWindowId = lastWindowId % 100 + 1;
		Container container = provider.createMenu(lastWindowId, player.field_71071_by, player);
		player.field_71070_bA = container;
		if (FMLEnvironment.dist == Dist.CLIENT) {
			PacketBuffer data = new PacketBuffer();
			extraDataWriter.accept(data);
			openScreen(container.func_216957_a(), lastWindowId, provider.func_145748_c_(), data);
		}
	}

	private static <T extends Container> void openScreen(ContainerType<T> type, int windowId, ITextComponent title, PacketBuffer data) {
		Minecraft minecraft = Minecraft.func_71410_x();
		ClientPlayerEntity player = minecraft.field_71439_g;
		ScreenManager.IScreenFactory<T, ?> factory = ScreenManager.getScreenFactory(type);
		if (player == null || factory == null)
			return;
		T container = type.create(windowId, player.field_71071_by, data);
		player.field_71070_bA = container;
		minecraft.func_147108_a(factory.create(container, player.field_71071_by, title));
	}
}
