// Stand-in for Forge's FMLPaths: only what the mod calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR;

	// The game directory is where the game was started unless the launcher says otherwise.
	private Path path = Paths.get("").toAbsolutePath();

	public Path get() {
		return path;
	}

	/**
	 * The launcher sets the game directory before the mods load.
	 */
	public static void loadAbsolutePaths(Path rootPath) {
		GAMEDIR.path = rootPath.toAbsolutePath().normalize();
	}
}
