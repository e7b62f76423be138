// Stand-in for Forge's mod loader: builds the mod, loads its configs from the game's folder and posts ModConfigEvent on the mod bus.
package launcher;

import com.electronwill.nightconfig.core.file.*;

import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    /** Loads the mods found beside META-INF/mods.toml, with their configs under gameDir/config. */
    public static void load(Path gameDir) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        // Like Forge, read the annotations from the class files: a mixin class may not be loaded.
        try (Stream<Path> files = Files.walk(Path.of(ClassLoader.getSystemResource("META-INF/mods.toml").toURI()).getParent().getParent())) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.startsWith("Lnet/minecraftforge/fml/common/Mod"))) {
                    classes.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        for (Class<?> mod : classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).toList()) {
            String modId = mod.getAnnotation(Mod.class).value();
            List<Method> listeners = new ArrayList<>();
            for (Class<?> subscriber : classes) {
                Mod.EventBusSubscriber bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                for (Method method : subscriber.getDeclaredMethods()) {
                    if (bus != null && bus.modid().equals(modId) && bus.bus() == Mod.EventBusSubscriber.Bus.MOD
                            && method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0] == ModConfigEvent.class) {
                        method.setAccessible(true);
                        listeners.add(method);
                    }
                }
            }
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
            mod.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : context.configs.entrySet()) {
                // Every config type goes under gameDir/config, whereas Forge keeps SERVER configs
                // in each world's serverconfig folder.
                Path path = gameDir.resolve("config/" + modId + "-" + config.getKey().name().toLowerCase() + ".toml");
                Files.createDirectories(path.getParent());
                CommentedFileConfig file = CommentedFileConfig.builder(path).sync().build();
                // Posted once loaded, and again whenever the file changes.
                Runnable load = () -> {
                    file.load();
                    config.getValue().setConfig(file);
                    for (Method listener : listeners) {
                        try {
                            // Each load and reload calls the listeners directly with a plain
                            // ModConfigEvent, where Forge posts its Loading and Reloading
                            // subclasses through the mod's event bus.
                            listener.invoke(null, new ModConfigEvent());
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                };
                load.run();
                FileWatcher.defaultInstance().addWatch(path, load);
            }
        }
    }
}
