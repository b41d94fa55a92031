/*
 * Registers the serializer for the horse-armor-removing loot modifier when the mod event bus fires
 * the global loot modifier serializer registry event. It is registered under the mod's id with the
 * name remove_horse_armor.
 */
package elnovik.loot;

import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BlockedLootModifierRegistry {
	private BlockedLootModifierRegistry() {
	}

	@SubscribeEvent
	public static void registerLootModifiers(RegistryEvent.Register<GlobalLootModifierSerializer<?>> event) {
		event.getRegistry().register(new RemoveHorseArmorLootModifier.Serializer()
			.setRegistryName("asdf1234", "remove_horse_armor"));
	}
}
