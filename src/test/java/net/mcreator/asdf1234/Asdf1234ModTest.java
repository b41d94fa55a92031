/*
 * Checks the mod after a dedicated-server load. One test walks the scan data for every field
 * marked with @ObjectHolder and looks up named entries in the Forge registries. The other feeds
 * scripted console input to the server's start and reads what it printed. The load in load() runs
 * once before all tests and the registry test relies on it, while the console test sets its own
 * game directory through TestServer.console.
 */
package net.mcreator.asdf1234;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.Type;

import elnovik.init.GreenEndermanParticleTypes;

import net.mcreator.asdf1234.entity.StoneGolemEntity;
import net.mcreator.asdf1234.item.MothDustItem;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

class Asdf1234ModTest {
	// The server's files go to a fresh game directory.
	@BeforeAll
	static void load() throws IOException {
		FMLPaths.loadAbsolutePaths(Files.createTempDirectory("asdf1234-server"));
		ModLoader.load(Dist.DEDICATED_SERVER);
	}

	// A1: every element is found and registered: each @ObjectHolder field (blocks, items, tile entity types) is
	// filled from its registry, and the entity types, sounds and particle types are there under the mod's names.
	@Test
	void elementsAreRegisteredAndHeld() throws ReflectiveOperationException {
		int holders = 0;
		// Scan data covers every loaded mod file, not only this mod's, so an @ObjectHolder field
		// in any of them is checked and counted.
		for (ModFileScanData file : ModList.get().getAllScanData())
			for (ModFileScanData.AnnotationData data : file.getAnnotations())
				if (data.getAnnotationType().equals(Type.getType(ObjectHolder.class)) && data.getTargetType() == ElementType.FIELD) {
					// The declaring class is loaded by name and the field is read statically with
					// get(null). The field's toString is the failure message, so a null names the
					// field left empty.
					Field field = Class.forName(data.getClassType().getClassName()).getDeclaredField(data.getMemberName());
					assertNotNull(field.get(null), field.toString());
					holders++;
				}
		// A lower bound, not an exact count: 23 holders or more pass, and fewer fail.
		assertTrue(holders >= 23, "holders: " + holders);
		// Item, entity type and particle type are checked for identity (assertSame) with the
		// static field, not just for presence.
		assertSame(MothDustItem.MOTH_DUST, ForgeRegistries.ITEMS.getValue(new ResourceLocation("asdf1234", "moth_dust")));
		assertSame(StoneGolemEntity.ENTITY_TYPE, ForgeRegistries.ENTITIES.getValue(new ResourceLocation("asdf1234", "stone_golem")));
		for (String name : new String[] { "pigman", "stone_golem_rock", "void_guardian", "void_moth", "flying_sheep" })
			assertNotNull(ForgeRegistries.ENTITIES.getValue(new ResourceLocation("asdf1234", name)), name);
		for (String name : new String[] { "entity.void_guardian.hurt", "entity.void_moth.wing", "entity.stone_golem.awaken" })
			assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("asdf1234", name)), name);
		assertSame(GreenEndermanParticleTypes.GREEN_ENDERMAN_PORTAL, ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("asdf1234", "green_enderman_portal")));
	}

	// A1: the dedicated server's start loads the mod, prompts for commands and ends on "stop".
	@Test
	void serverStartPromptsAndStops() throws Exception {
		// The line after stop is never answered: the output must end with the error for the first
		// unknown command and then the stop message, each ending in the platform line separator.
		String text = TestServer.console("nosuchcommand\nstop\nnosuchcommand\n");
		assertTrue(text.endsWith("> [error] Unknown or incomplete command" + System.lineSeparator() + "> Stopping the server" + System.lineSeparator()), text);
	}
}
