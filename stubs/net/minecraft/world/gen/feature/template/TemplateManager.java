// Stand-in for Minecraft's TemplateManager: only what the mod calls.
package net.minecraft.world.gen.feature.template;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.util.ResourceLocation;

/**
 * The structure templates by name, read from data/<namespace>/structures/<path>.nbt on the classpath once.
 */
public class TemplateManager {
	private final Map<ResourceLocation, Template> templates = new HashMap<>();

	/**
	 * The template, or an empty one kept under the name when there is no such file.
	 */
	public Template func_200220_a(ResourceLocation name) {
		Template template = func_200219_b(name);
		if (template == null) {
			template = new Template();
			templates.put(name, template);
		}
		return template;
	}

	@Nullable
	public Template func_200219_b(ResourceLocation name) {
		Template template = templates.get(name);
		if (template != null)
			return template;
		String path = "/data/" + name.func_110624_b() + "/structures/" + name.func_110623_a() + ".nbt";
		try (InputStream input = TemplateManager.class.getResourceAsStream(path)) {
			if (input == null)
				return null;
			template = new Template();
			template.read(CompressedStreamTools.func_74796_a(input));
		} catch (IOException exception) {
			// A file that cannot be read throws here; Minecraft logs it and gives null.
			throw new UncheckedIOException("Cannot read structure template " + path, exception);
		}
		templates.put(name, template);
		return template;
	}
}
