// Stand-in for Forge's FMLEnvironment: the side that ModLoader booted.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/**
	 * Forge's is final and set by the loader, while this one starts as the server side and can be
	 * changed.
	 */
	public static Dist dist = Dist.DEDICATED_SERVER;
}
