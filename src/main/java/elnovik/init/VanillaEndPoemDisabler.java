/*
 * Sets the private seenCredits flag on a server player who travels from
 * DimensionType.field_223229_c_ to field_223227_a_. The Field handle for that flag is resolved
 * once, at class load. If it cannot be found, a warning is logged at that point and the handle
 * stays null. Every later call then does nothing.
 */
package elnovik.init;

import java.lang.reflect.Field;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaEndPoemDisabler {
	private static final Field SEEN_CREDITS_FIELD = findSeenCreditsField();

	private VanillaEndPoemDisabler() {
	}

	/**
	 * HIGHEST priority sets the flag before handlers at lower priority see the travel event, which
	 * is never canceled here.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
		if (!(event.getEntity() instanceof ServerPlayerEntity) || event.getDimension() != DimensionType.field_223227_a_) {
			return;
		}

		ServerPlayerEntity player = (ServerPlayerEntity) event.getEntity();
		if (player.field_71093_bK == DimensionType.field_223229_c_) {
			markSeenCredits(player);
		}
	}

	/**
	 * Looks the field up by its development name only; ReflectiveOperationException covers a
	 * missing field.
	 */
	private static Field findSeenCreditsField() {
		try {
			Field field = ServerPlayerEntity.class.getDeclaredField("seenCredits");
			field.setAccessible(true);
			return field;
		} catch (ReflectiveOperationException exception) {
			Asdf1234Mod.LOGGER.warn("Could not access ServerPlayerEntity seenCredits field.", exception);
			return null;
		}
	}

	private static void markSeenCredits(ServerPlayerEntity player) {
		if (SEEN_CREDITS_FIELD == null) {
			return;
		}
		try {
			SEEN_CREDITS_FIELD.setBoolean(player, true);
		} catch (IllegalAccessException | IllegalArgumentException exception) {
			// A failed write is logged with the player's func_200200_C_ string and otherwise
			// ignored.
			Asdf1234Mod.LOGGER.warn("Could not suppress End poem for player '{}'.", player.func_200200_C_().getString(), exception);
		}
	}
}
