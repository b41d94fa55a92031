// Stand-in for Forge's ForgeI18n: only what the mod calls.
package net.minecraftforge.fml;

import java.util.Map;

public class ForgeI18n {
	// Forge's own messages are not shown here, so their translations are not kept.
	public static void loadLanguageData(Map<String, String> properties) {
	}
}
