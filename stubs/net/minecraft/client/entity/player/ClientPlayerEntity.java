// Stand-in for Minecraft's ClientPlayerEntity: only what the mod calls.
package net.minecraft.client.entity.player;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;

/**
 * The player this client plays, with its connection to the server.
 */
public class ClientPlayerEntity extends AbstractClientPlayerEntity {
	public final ClientPlayNetHandler field_71174_a;

	public ClientPlayerEntity(ClientWorld world, ClientPlayNetHandler connection) {
		super(world);
		this.field_71174_a = connection;
	}
}
