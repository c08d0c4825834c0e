// Stands in for the game and its mod loader.
package standin;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class Game extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> properties = new HashMap<>();
    private static IConsumer<Phase> phases;
    private static IMixinTransformer transformer;

    public static void premain(String configs, Instrumentation instrumentation) {
        MixinBootstrap.init();
        Mixins.addConfigurations(configs.split(","));
        phases.accept(Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
                return transformer.transformClassBytes(name, name.replace('/', '.'), bytes);
            }
        });
    }

    public static void main(String[] mods) {
        Block block = new Block();
        for (String mod : mods) {
            MovingInteractionBehaviour.REGISTRY.register(block, new MovingInteractionBehaviour() {
                @Override
                public boolean handlePlayerInteraction(Player player, InteractionHand hand, BlockPos pos, AbstractContraptionEntity on) {
                    System.out.println(mod + ": click");
                    return true;
                }

                @Override
                public void handleEntityCollision(Entity entity, BlockPos pos, AbstractContraptionEntity on) {
                    System.out.println(mod + ": collision");
                }
            });
        }
        MovingInteractionBehaviour behaviour = MovingInteractionBehaviour.REGISTRY.get(block);
        AbstractContraptionEntity on = new AbstractContraptionEntity();
        System.out.println("handled: " + behaviour.handlePlayerInteraction(new Player(), InteractionHand.MAIN_HAND, new BlockPos(), on));
        behaviour.handleEntityCollision(new Entity(), new BlockPos(), on);
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> consumer) {
        phases = consumer;
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        ClassNode node = new ClassNode();
        // The runTransformers flag is ignored: ASM's ClassReader loads the raw class file by name
        // from the system class path, while Mixin's bytecode provider contract asks for
        // transformed bytes when the flag is true.
        new ClassReader(name).accept(node, readerFlags);
        return node;
    }

    @Override public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }
    /**
     * Each call makes a fresh key that matches only itself in the HashMap, so resolving the same
     * name twice gives two unrelated properties, unlike Mixin's own services, whose keys for one
     * name match.
     */
    @Override public IPropertyKey resolveKey(String name) { return new IPropertyKey() { }; }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(getProperty(key, defaultValue)); }
    @Override public String getName() { return "Game"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return null; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public List<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
}
