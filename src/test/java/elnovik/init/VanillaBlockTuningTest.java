/*
 * Checks that after the test server has started, the magma block's two strength fields in Block
 * both read 3.0.
 */
package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

class VanillaBlockTuningTest {
	// F2: common setup raises the magma block from 0.5 to 3.0 in both fields.
	@Test
	void magmaBlockStrengthIsSetAtCommonSetup() throws IllegalAccessException {
		// Booting the server runs common setup, which must happen before the fields are read.
		TestServer.overworld();
		Block magma = Blocks.field_196814_hQ;
		// Both floats are read by field name through reflection on the shared block instance.
		assertEquals(3.0F, ObfuscationReflectionHelper.findField(Block.class, "field_149782_v").getFloat(magma));
		assertEquals(3.0F, ObfuscationReflectionHelper.findField(Block.class, "field_149781_w").getFloat(magma));
	}
}
