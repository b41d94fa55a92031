/*
 * Starts the test server with a server.properties holding only level-type=flat, then checks that
 * the file is unchanged and that the overworld is not a Beta world.
 */
package beta.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import beta.worldgen.BetaWorldType;
import net.mcreator.asdf1234.TestServer;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.loading.FMLPaths;

class BetaModBusEventsFlatLevelTypeTest {
	// A2, the other branch: an explicit level-type other than default is left alone, file and world.
	@Test
	void flatLevelTypeStays() throws IOException {
		ServerWorld overworld = TestServer.overworld("level-type=flat\n");
		// ISO-8859-1 maps each byte to one char, so comparing the whole text catches any rewritten
		// or added key or comment, which loading it as Properties would hide.
		String text = new String(Files.readAllBytes(FMLPaths.GAMEDIR.get().resolve("server.properties")), StandardCharsets.ISO_8859_1);
		assertEquals("level-type=flat\n", text);
		assertFalse(BetaWorldType.isBetaWorld(overworld));
		// In a beta173 world this value is a BetaChunkGenerator.
		assertNull(overworld.func_72863_F().func_201711_g());
	}
}
