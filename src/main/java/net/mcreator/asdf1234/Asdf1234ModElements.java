/*
 * Collects the mod's parts. Each ModElement subclass marked with Tag is built once by reflection
 * and sorted; it then adds block, item and entity suppliers to the shared lists, which the mod
 * class registers later. The class also hands out channel ids for network messages and keeps a
 * static map of sounds to register.
 */
package net.mcreator.asdf1234;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.forgespi.language.ModFileScanData;

public class Asdf1234ModElements {
	public final List<ModElement> elements = new ArrayList<>();
	public final List<Supplier<Block>> blocks = new ArrayList<>();
	public final List<Supplier<Item>> items = new ArrayList<>();
	public final List<Supplier<EntityType<?>>> entities = new ArrayList<>();
	public static Map<ResourceLocation, SoundEvent> sounds = new HashMap<>();
	/**
	 * Next channel discriminator; it counts up once per added message, so ids match across sides
	 * only if messages are added in the same order.
	 */
	private int messageID = 0;

	public Asdf1234ModElements() {
		// Every class tagged as a mod element is built, then all are sorted by sort id; ids may repeat.
		for (ModFileScanData scanData : ModList.get().getAllScanData()) {
			for (ModFileScanData.AnnotationData annotationData : scanData.getAnnotations()) {
				if (annotationData.getAnnotationType().getClassName().equals(ModElement.Tag.class.getName())) {
					try {
						Class<?> clazz = Class.forName(annotationData.getClassType().getClassName());
						// Only direct subclasses count, and each needs a public constructor taking
						// this class; a tagged class without one stops loading with the exception
						// below.
						if (clazz.getSuperclass() == Asdf1234ModElements.ModElement.class)
							elements.add((Asdf1234ModElements.ModElement) clazz.getConstructor(this.getClass()).newInstance(this));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("Cannot build mod element " + annotationData.getClassType().getClassName(), e);
					}
				}
			}
		}
		// Ascending sort id; the sort is stable, so elements sharing an id keep the order in which
		// the scan found them.
		Collections.sort(elements);
		// Runs only after every element exists and is sorted, so suppliers join the lists in sort
		// order.
		elements.forEach(Asdf1234ModElements.ModElement::initElements);
	}

	public void registerSounds(RegistryEvent.Register<SoundEvent> event) {
		// Each sound is given its map key as registry name just before it is registered.
		for (Map.Entry<ResourceLocation, SoundEvent> sound : sounds.entrySet())
			event.getRegistry().register(sound.getValue().setRegistryName(sound.getKey()));
	}

	public <T> void addNetworkMessage(Class<T> clazz, BiConsumer<T, PacketBuffer> encoder, Function<PacketBuffer, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		Asdf1234Mod.PACKET_HANDLER.registerMessage(messageID, clazz, encoder, decoder, messageConsumer);
		messageID++;
	}

	public List<ModElement> getElements() {
		return elements;
	}

	public List<Supplier<Block>> getBlocks() {
		return blocks;
	}

	public List<Supplier<Item>> getItems() {
		return items;
	}

	public List<Supplier<EntityType<?>>> getEntities() {
		return entities;
	}

	public static class ModElement implements Comparable<ModElement> {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final Asdf1234ModElements elements;
		protected final int sortid;

		public ModElement(Asdf1234ModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void initElements() {
		}

		public void init(FMLCommonSetupEvent event) {
		}

		public void serverLoad(FMLServerStartingEvent event) {
		}

		public void clientLoad(FMLClientSetupEvent event) {
		}

		@Override
		public int compareTo(ModElement other) {
			// A lower sort id comes first, e.g. 213 sorts before 932.
			return this.sortid - other.sortid;
		}
	}
}
