// Stand-in for Forge's mod loading: finds the mod files, scans their classes, constructs the @Mod classes, registers
// their @EventBusSubscriber classes, fires the registry events, fills the @ObjectHolder fields and runs setup.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Bootstrap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;
import net.minecraftforge.registries.ObjectHolder;
import sun.misc.Unsafe;

public class ModLoader {
	private static final Logger LOGGER = LogManager.getLogger();
	private static Dist loadedSide;

	/**
	 * Loads every mod on the classpath for one side, once per JVM; the server's start and the tests share it.
	 */
	public static synchronized void load(Dist side) {
		if (loadedSide != null) {
			if (loadedSide != side)
				throw new IllegalStateException("The mods are already loaded on the " + loadedSide + " side");
			return;
		}
		loadedSide = side;
		FMLEnvironment.dist = side;
		Bootstrap.func_151354_b();
		// The client exists before the mods load, as the game builds it first (after the vanilla registries).
		if (side == Dist.CLIENT)
			new Minecraft();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		List<ModFileScanData> files = ModList.get().getAllScanData();
		try {
			for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml")))
				files.add(scan(Paths.get(modsToml.toURI()).getParent().getParent()));
			for (ModFileScanData file : files) {
				for (ModFileScanData.AnnotationData mod : annotated(file, Mod.class, ElementType.TYPE)) {
					Class<?> modClass = Class.forName(mod.getClassType().getClassName(), true, loader);
					String modId = modClass.getAnnotation(Mod.class).value();
					LOGGER.info("Loading mod {}", modId);
					// Unprefixed registry names take this namespace from here on; there is one mod.
					ModLoadingContext.get().setActiveNamespace(modId);
					modClass.getConstructor().newInstance();
					registerSubscribers(file, modId, side, loader);
				}
			}
			// Forge posts RegistryEvent.NewRegistry before these Register events so mods can add
			// registries; this stub posts none, so only the registries in ForgeRegistries.ALL get
			// filled.
			for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
				fireRegister(registry);
				applyObjectHolders(files, registry, loader);
			}
		} catch (IOException | URISyntaxException | ReflectiveOperationException exception) {
			throw new IllegalStateException("Mod loading failed", exception);
		}
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		// The client builds its tint tables once the registries are filled; the mods add their handlers. So too
		// for the particle factories of the registered particle types.
		if (side == Dist.CLIENT) {
			modBus.post(new ColorHandlerEvent.Block(Minecraft.func_71410_x().func_184125_al()));
			modBus.post(new ColorHandlerEvent.Item(Minecraft.func_71410_x().getItemColors()));
			modBus.post(new ParticleFactoryRegisterEvent());
		}
		// Forge dispatches the setup events to the mods in parallel and later also posts the
		// inter-mod and load-complete events; here setup runs on the calling thread and stops
		// after client setup.
		modBus.post(new FMLCommonSetupEvent());
		DeferredWorkQueue.runTasks();
		if (side == Dist.CLIENT) {
			modBus.post(new FMLClientSetupEvent());
			DeferredWorkQueue.runTasks();
		}
	}

	private static <V extends IForgeRegistryEntry<V>> void fireRegister(IForgeRegistry<V> registry) {
		FMLJavaModLoadingContext.get().getModEventBus().post(new RegistryEvent.Register<>(registry));
	}

	private static void registerSubscribers(ModFileScanData file, String modId, Dist side, ClassLoader loader)
			throws ClassNotFoundException {
		for (ModFileScanData.AnnotationData data : annotated(file, Mod.EventBusSubscriber.class, ElementType.TYPE)) {
			Class<?> subscriber = Class.forName(data.getClassType().getClassName(), true, loader);
			Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
			String target = annotation.modid().isEmpty() ? modId : annotation.modid();
			if (target.equals(modId) && Arrays.asList(annotation.value()).contains(side))
				annotation.bus().bus().get().register(subscriber);
		}
	}

	/**
	 * The holders are static final fields, so they are written the way the real loader does, past the final flag.
	 */
	private static void applyObjectHolders(List<ModFileScanData> files, IForgeRegistry<?> registry, ClassLoader loader)
			throws ReflectiveOperationException {
		Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Unsafe unsafe = (Unsafe) theUnsafe.get(null);
		for (ModFileScanData file : files) {
			// Forge also fills the public static final fields of a class marked @ObjectHolder that
			// carry no annotation of their own, using the field name; this stub fills only fields
			// annotated themselves.
			for (ModFileScanData.AnnotationData data : annotated(file, ObjectHolder.class, ElementType.FIELD)) {
				Class<?> holderClass = Class.forName(data.getClassType().getClassName(), true, loader);
				Field field = holderClass.getDeclaredField(data.getMemberName());
				if (!registry.getRegistrySuperType().isAssignableFrom(field.getType()))
					continue;
				String name = field.getAnnotation(ObjectHolder.class).value();
				ObjectHolder classHolder = holderClass.getAnnotation(ObjectHolder.class);
				ResourceLocation key = name.indexOf(':') < 0 && classHolder != null ? new ResourceLocation(classHolder.value(), name)
						: new ResourceLocation(name);
				Object value = registry.getValue(key);
				if (value == null) {
					LOGGER.warn("Unable to lookup {} for {}. Is there something wrong with the registry?", key, field);
					continue;
				}
				unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
			}
		}
	}

	private static List<ModFileScanData.AnnotationData> annotated(ModFileScanData file, Class<?> annotation, ElementType target) {
		Type type = Type.getType(annotation);
		return file.getAnnotations().stream()
				.filter(data -> data.getTargetType() == target && data.getAnnotationType().equals(type))
				.collect(Collectors.toList());
	}

	/**
	 * Records the class and field annotations of every class below the root, in a fixed order.
	 */
	private static ModFileScanData scan(Path root) throws IOException {
		ModFileScanData data = new ModFileScanData();
		List<Path> classFiles;
		try (Stream<Path> walk = Files.walk(root)) {
			classFiles = walk.filter(path -> path.toString().endsWith(".class")).sorted().collect(Collectors.toList());
		}
		for (Path classFile : classFiles) {
			ClassReader reader = new ClassReader(Files.readAllBytes(classFile));
			Type classType = Type.getObjectType(reader.getClassName());
			reader.accept(new ClassVisitor(Opcodes.ASM9) {
				@Override
				public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
					data.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), ElementType.TYPE,
							classType, classType.getClassName()));
					return null;
				}

				@Override
				public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
					return new FieldVisitor(Opcodes.ASM9) {
						@Override
						public AnnotationVisitor visitAnnotation(String annotationDescriptor, boolean visible) {
							data.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(annotationDescriptor),
									ElementType.FIELD, classType, name));
							return null;
						}
					};
				}
			}, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
		}
		return data;
	}
}
