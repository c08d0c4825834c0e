/*
 * Hooks the start of Create's registry register method so that registering a moving interaction
 * behaviour for a block that already has one merges the two instead of overwriting. Other
 * registries, non-block keys, other value types and first registrations fall through to the normal
 * register.
 */
package pl.melsalor.ourproperty.mixin;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.impl.registry.SimpleRegistryImpl;

import java.util.Map;

import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.melsalor.ourproperty.CompositeMovingInteractionBehaviour;

@Mixin(value = SimpleRegistryImpl.class, remap = false)
public abstract class SimpleRegistryImplMixin<K, V> {
    @Shadow
    @Final
    protected Map<K, V> registrations;

    // When a block already has a moving interaction behaviour, combine it with the new one instead of replacing it.
    @Inject(method = "register", at = @At("HEAD"), cancellable = true, remap = false)
    private void ourproperty$mergeBlockInteraction(K object, V value, CallbackInfo ci) {
        // The mixin applies to every SimpleRegistryImpl instance, so only the moving interaction
        // registry is singled out by identity.
        if (((Object) this) != MovingInteractionBehaviour.REGISTRY) {
            return;
        }

        if (!(object instanceof Block) || !(value instanceof MovingInteractionBehaviour incoming)) {
            return;
        }

        Object existing = this.registrations.get(object);
        if (!(existing instanceof MovingInteractionBehaviour current)) {
            return;
        }

        // Re-registering an instance already present is a no-op, which keeps repeated registration
        // from growing the composite.
        if (current == incoming) {
            ci.cancel();
            return;
        }

        if (current instanceof CompositeMovingInteractionBehaviour composite && composite.containsIdentity(incoming)) {
            ci.cancel();
            return;
        }

        @SuppressWarnings("unchecked")
        V combined = (V) new CompositeMovingInteractionBehaviour(current, incoming);
        // For example, block A holding X then registering Y stores [X, Y]; registering Z next
        // stores [X, Y, Z]; cancelling stops the original method from overwriting this.
        this.registrations.put(object, combined);
        ci.cancel();
    }
}
