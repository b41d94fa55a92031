package elnovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.LanguageMap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

// The names stay in for the rest of the JVM, so the job's test, which looks before the first tick, runs first.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientTranslationFallbacksTest {
	/**
	 * Both phases are posted, so a handler on either phase runs once, as it would in a real client
	 * tick.
	 */
	private static void clientTick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	// I9: after a client tick the mod's keys have names.
	@Test
	@Order(1)
	void stoneGolemIsNamedAfterAClientTick() {
		TestClient.boot();
		// Before any tick the key comes back unchanged, so the names are added by the tick and not
		// at boot.
		assertEquals("entity.asdf1234.stone_golem", I18n.func_135052_a("entity.asdf1234.stone_golem"));
		clientTick();
		assertEquals("Stone Golem", I18n.func_135052_a("entity.asdf1234.stone_golem"));
	}

	// Registry entries without a fixed name or a loaded one get their path in words; a fixed name wins over both,
	// also for a vanilla key; a resource reload puts them back.
	@Test
	@Order(2)
	void fixedNamesWinOverRegistryFallbacksAndSurviveAReload() {
		TestClient.boot();
		clientTick();
		assertEquals("Void Moth", I18n.func_135052_a("entity.asdf1234.void_moth"));
		assertEquals("Flying Sheep Hoof", I18n.func_135052_a("item.asdf1234.flying_sheep_hoof"));
		assertEquals("Jumping Boots", I18n.func_135052_a("item.asdf1234.double_jump_boots"));
		assertEquals("Phantom Feather", I18n.func_135052_a("item.minecraft.phantom_membrane"));
		assertEquals("Divergence Terrain", I18n.func_135052_a("generator.beta173"));
		// Only the mod's namespace gets fallbacks.
		assertEquals("entity.minecraft.zombie", I18n.func_135052_a("entity.minecraft.zombie"));

		// The server-side table gets the names too; a resource reload that emptied it gets them back in.
		assertEquals("Stone Golem", languageMap().get("entity.asdf1234.stone_golem"));
		// The table is emptied first, so a name found after the reload can only have been put back
		// by the reload.
		LanguageMap.func_135063_a(new HashMap<>());
		Minecraft.func_71410_x().func_213245_w();
		assertEquals("Stone Golem", languageMap().get("entity.asdf1234.stone_golem"));

		// A name that the loaded language gives stays over the fallback, while a fixed name still wins.
		Map<String, String> loaded = new HashMap<>();
		// This key also has a registry fallback, so the loaded name must beat it.
		loaded.put("entity.asdf1234.void_moth", "Nachtfalter");
		// This key also has a fixed name, so the fixed name must still win over what the language
		// loads.
		loaded.put("item.minecraft.phantom_membrane", "Phantom Membrane");
		LanguageMap.func_135063_a(loaded);
		Minecraft.func_71410_x().func_213245_w();
		assertEquals("Nachtfalter", languageMap().get("entity.asdf1234.void_moth"));
		assertEquals("Phantom Feather", languageMap().get("item.minecraft.phantom_membrane"));
	}

	private static Map<String, String> languageMap() {
		// The field is private, so it is read by reflection from the shared instance that the
		// reload refills.
		return ObfuscationReflectionHelper.getPrivateValue(LanguageMap.class, LanguageMap.func_74808_a(), "field_74816_c");
	}
}
