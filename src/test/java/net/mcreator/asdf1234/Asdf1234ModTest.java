package net.mcreator.asdf1234;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.item.FlyingSheepHoofItem;
import net.mcreator.asdf1234.item.MagmaFragmentItem;
import net.mcreator.asdf1234.item.MothDustItem;
import net.mcreator.asdf1234.item.VoidCrystalShardItems;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

class Asdf1234ModTest {
	@BeforeAll
	static void load() {
		ModLoader.load(Dist.DEDICATED_SERVER);
	}

	// A1: the elements are found, their items registered under the mod's namespace, and the holders filled.
	@Test
	void elementItemsAreRegisteredAndHeld() {
		assertHeld("moth_dust", MothDustItem.MOTH_DUST);
		assertHeld("magma_fragment", MagmaFragmentItem.MAGMA_FRAGMENT);
		assertHeld("flying_sheep_hoof", FlyingSheepHoofItem.block);
		// One element registers both shards.
		assertHeld("crystal_shard", VoidCrystalShardItems.CRYSTAL_SHARD);
		assertHeld("glowing_crystal_shard", VoidCrystalShardItems.GLOWING_CRYSTAL_SHARD);
	}

	// A1: the dedicated server's start loads the mod, prompts for commands and ends on "stop".
	@Test
	void serverStartPromptsAndStops() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("nosuchcommand\nstop\nnosuchcommand\n".getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
			MinecraftServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String text = console.toString(StandardCharsets.UTF_8);
		assertTrue(text.endsWith("> [error] Unknown or incomplete command" + System.lineSeparator() + "> Stopping the server" + System.lineSeparator()), text);
	}

	private static void assertHeld(String name, Item holder) {
		Item registered = ForgeRegistries.ITEMS.getValue(new ResourceLocation("asdf1234", name));
		assertNotNull(registered, name);
		assertSame(registered, holder, name);
	}
}
