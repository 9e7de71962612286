// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.fml;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does to each mod what Forge does: constructs its @Mod class, registers the
 * @Mod.EventBusSubscriber classes of its package on the Forge bus, loads its language, fills the
 * registries (blocks before items), and then loads every registered config from
 * GAMEDIR/config. A mod is constructed once; calling this again only reloads the configs.
 */
public class ModLoader {
    private static final Set<Class<?>> loaded = new HashSet<>();

    public static void load(Path gameDir, Class<?>... modClasses) throws Exception {
        List<IEventBus> buses = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            if (!loaded.add(modClass)) {
                continue;
            }
            ModLoadingContext context = ModLoadingContext.get();
            context.activeNamespace = modClass.getAnnotation(Mod.class).value();
            context.activeBus = new EventBus();
            modClass.getConstructor().newInstance();
            for (Class<?> type : classesOf(modClass)) {
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                    MinecraftForge.EVENT_BUS.register(type);
                }
            }
            Language.load(context.activeNamespace);
            buses.add(context.activeBus);
        }
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.PARTICLE_TYPES)) {
            for (IEventBus bus : buses) {
                bus.post(new RegisterEvent(registry));
            }
        }
        for (Map.Entry<String, ForgeConfigSpec> config : ModLoadingContext.get().configs.entrySet()) {
            config.getValue().load(gameDir.resolve("config").resolve(config.getKey()));
        }
    }

    /**
     * The classes in the mod class's package and below, from the folder or jar that holds it.
     */
    private static List<Class<?>> classesOf(Class<?> modClass) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (!Files.isDirectory(root)) {
            root = FileSystems.newFileSystem(root).getPath("/");
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length())));
            }
        }
        return classes;
    }
}
