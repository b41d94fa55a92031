package beta.init;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;

class BetaForgeEventsConsoleTest {
	// The dedicated server's start (first start, in an empty game directory) has the mod's commands: the console's
	// operator runs /divlocate sky_gate (no gate so near spawn) and /skyworld weather cloudy 30, and their feedback
	// is printed. /skyworld moves the operator, so the console's next command runs in the Sky World.
	@Test
	void consoleRunsTheModsCommands() throws Exception {
		// One command per line; the console takes them with or without a leading slash.
		String text = TestServer.console("divlocate sky_gate\n/skyworld weather cloudy 30\nskyworld\ndivlocate skyworld_temple\nstop\n");
		String line = System.lineSeparator();
		// Console lines end with the platform separator, so it is part of each match.
		assertTrue(text.contains("> [error] No valid Sky Gate found within the current search radius." + line), text);
		assertTrue(text.contains("> Sky World weather set to cloudy." + line), text);
		assertTrue(text.contains("Teleported to asdf1234:sky_world at ["), text);
		// Either answer passes, since whether a temple is in range depends on the generated world.
		assertTrue(text.contains("> Nearest Sky World temple is at [") || text.contains("> [error] No valid Sky World temple found within the current search radius."), text);
		assertTrue(text.endsWith("> Stopping the server" + line), text);
	}
}
