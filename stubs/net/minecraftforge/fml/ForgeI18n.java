// Stand-in for Forge's ForgeI18n: only what the mod calls.
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.Map;

public class ForgeI18n {
	// The translations of Forge's own messages, as the client's locale last gave them.
	private static Map<String, String> i18n = Collections.emptyMap();

	public static void loadLanguageData(Map<String, String> properties) {
		i18n = properties;
	}
}
