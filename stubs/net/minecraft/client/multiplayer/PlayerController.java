// Stand-in for Minecraft's PlayerController: only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.world.GameType;

/**
 * The client's side of the player's actions in a world, with the game mode the server gave it; the connection
 * would carry the player's clicks, which the stand-in does not send.
 */
public class PlayerController {
	private final Minecraft minecraft;
	private GameType currentGameType = GameType.SURVIVAL;

	/**
	 * Unlike Minecraft, the connection is dropped; nothing is sent.
	 */
	public PlayerController(Minecraft minecraft, ClientPlayNetHandler connection) {
		this.minecraft = minecraft;
	}

	// The game mode the server set; the client's player takes it too.
	public void func_78746_a(GameType type) {
		currentGameType = type;
		if (minecraft.field_71439_g != null)
			minecraft.field_71439_g.func_71033_a(type);
	}

	public GameType func_178889_l() {
		return currentGameType;
	}

	// Whether the HUD shows health, food and experience: in survival and adventure.
	public boolean func_78763_f() {
		return currentGameType == GameType.SURVIVAL || currentGameType == GameType.ADVENTURE;
	}
}
