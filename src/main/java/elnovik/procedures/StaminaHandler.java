package elnovik.procedures;

import net.minecraft.entity.player.PlayerEntity;

public final class StaminaHandler {
	private StaminaHandler() {
	}

	/**
	 * The sprinting mechanic follows the world's asdfSprintingEnabled rule. Only a server world can
	 * turn it off; a client player's world reports it as enabled.
	 */
	public static boolean isSprintingMechanicEnabled(PlayerEntity player) {
		return WorldDifficultyModeHandler.isSprintingEnabled(player);
	}
}
