// Stand-in for the game's launcher: a Java agent that boots the real Mixin library and applies a mixin config to classes as they load.
package launcher;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/** Also the transformer, Mixin's service and its global property service, the last two named in META-INF/services. */
public class Agent extends MixinServiceAbstract implements ClassFileTransformer, IClassProvider, IClassBytecodeProvider,
        IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IConsumer<Phase> phaseConsumer;
    private static IMixinTransformer transformer;

    /** The argument is the name of the mixin config, as a mod's manifest gives it. */
    public static void premain(String mixinConfig, Instrumentation inst) {
        MixinBootstrap.init();
        phaseConsumer.accept(Phase.DEFAULT);
        // The side is fixed to SERVER here, whereas a real launch sets it from the running
        // distribution.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        Mixins.addConfiguration(mixinConfig);
        inst.addTransformer(new Agent());
    }

    /** Passes each class that the system class loader defines, but Mixin's and ASM's own, through Mixin. */
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader != ClassLoader.getSystemClassLoader() || redefined != null
                || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")) {
            return null;
        }
        return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
        super.offer(internal);
    }

    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) { Agent.phaseConsumer = phaseConsumer; }

    protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    /**
     * The runTransformers flag is ignored, and the raw bytes from the system class loader's
     * resources are always read, whereas the flag asks for transformed bytes when it is true.
     */
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }

    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    public URL[] getClassPath() { return new URL[0]; }

    public String getName() { return "launcher"; }

    public boolean isValid() { return true; }

    public IClassProvider getClassProvider() { return this; }

    public IClassBytecodeProvider getBytecodeProvider() { return this; }

    public ITransformerProvider getTransformerProvider() { return null; }

    public IClassTracker getClassTracker() { return null; }

    public IMixinAuditTrail getAuditTrail() { return null; }

    public Collection<String> getPlatformAgents() { return List.of(); }

    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    record Key(String name) implements IPropertyKey {
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }

    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }

    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = PROPERTIES.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
}
