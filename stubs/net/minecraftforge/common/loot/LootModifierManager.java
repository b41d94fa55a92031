// Stand-in for Forge's LootModifierManager: reads the global loot modifiers from the data on the classpath.
package net.minecraftforge.common.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.storage.loot.conditions.ILootCondition;
import net.minecraftforge.registries.ForgeRegistries;

public class LootModifierManager {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String GLOBAL_LIST = "data/forge/loot_modifiers/global_loot_modifiers.json";
	private final Map<ResourceLocation, LootModifier> registeredLootModifiers = new LinkedHashMap<>();

	/**
	 * Reads every global list on the classpath in order ("replace" drops the names listed before it), then builds
	 * each named modifier from its own file; a modifier that cannot be read is logged and left out.
	 */
	public void load(ClassLoader loader) throws IOException {
		Set<ResourceLocation> entries = new LinkedHashSet<>();
		// The lists and modifier files come through the class loader, once per call; Forge's
		// manager instead reads them from the server's data packs each time its data is reloaded.
		for (URL list : Collections.list(loader.getResources(GLOBAL_LIST))) {
			JsonObject object = parse(list);
			if (object.has("replace") && object.get("replace").getAsBoolean())
				entries.clear();
			for (JsonElement entry : object.getAsJsonArray("entries"))
				entries.add(new ResourceLocation(entry.getAsString()));
		}
		registeredLootModifiers.clear();
		for (ResourceLocation name : entries) {
			try {
				registeredLootModifiers.put(name, read(loader, name));
			} catch (IOException | RuntimeException exception) {
				LOGGER.error("Couldn't parse loot modifier {}", name, exception);
			}
		}
		LOGGER.info("Loaded {} global loot modifiers", registeredLootModifiers.size());
	}

	private static LootModifier read(ClassLoader loader, ResourceLocation name) throws IOException {
		String path = "data/" + name.func_110624_b() + "/loot_modifiers/" + name.func_110623_a() + ".json";
		URL file = loader.getResource(path);
		if (file == null)
			throw new JsonParseException("Missing " + path);
		JsonObject object = parse(file);
		if (!object.has("type"))
			throw new JsonParseException("Missing type in " + path);
		ResourceLocation type = new ResourceLocation(object.get("type").getAsString());
		GlobalLootModifierSerializer<?> serializer = ForgeRegistries.LOOT_MODIFIER_SERIALIZERS.getValue(type);
		if (serializer == null)
			throw new JsonParseException("Unknown loot modifier serializer " + type);
		if (!object.has("conditions") || !object.get("conditions").isJsonArray())
			throw new JsonParseException("Expected conditions to be a JSON array in " + path);
		return serializer.read(name, object, readConditions(object.getAsJsonArray("conditions")));
	}

	// The stand-in ships no loot condition types, so only an empty list can be read.
	private static ILootCondition[] readConditions(JsonArray conditions) {
		if (conditions.size() > 0)
			throw new JsonParseException("Unknown loot condition " + conditions.get(0));
		return new ILootCondition[0];
	}

	private static JsonObject parse(URL url) throws IOException {
		try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	public Collection<LootModifier> getAllLootMods() {
		return Collections.unmodifiableCollection(registeredLootModifiers.values());
	}
}
