package beta.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import beta.worldgen.BetaChunkGenerator;
import beta.worldgen.BetaWorldType;
import net.mcreator.asdf1234.TestServer;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.loading.FMLPaths;

class BetaModBusEventsTest {
	// A2: a dedicated server whose server.properties says level-type=default has it rewritten to beta173 at common
	// setup (its other keys kept), so the server starts a Beta overworld.
	@Test
	void defaultLevelTypeBecomesBeta173() throws IOException {
		// The value is in upper case, so this also shows that the match on default ignores case.
		ServerWorld overworld = TestServer.overworld("level-type=DEFAULT\nlevel-seed=77\nmotd=Sky\n");
		Properties properties = new Properties();
		// Parsed as properties rather than compared as text, so key order and any header the
		// rewrite adds do not matter.
		try (InputStream input = Files.newInputStream(FMLPaths.GAMEDIR.get().resolve("server.properties"))) {
			properties.load(input);
		}
		assertEquals("beta173", properties.getProperty("level-type"));
		assertEquals("Sky", properties.getProperty("motd"));
		assertEquals("77", properties.getProperty("level-seed"));
		assertTrue(BetaWorldType.isBetaWorld(overworld));
		assertTrue(overworld.func_72863_F().func_201711_g() instanceof BetaChunkGenerator);
	}
}
