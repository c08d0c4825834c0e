/*
 * Combines several moving interaction behaviours into one that forwards each player interaction
 * and entity collision to every delegate in order. The constructor flattens nested composites, so
 * the delegate list holds only plain behaviours, and stacking a third behaviour onto a two-entry
 * composite yields three entries rather than a tree. Duplicates are not removed here; the registry
 * hook uses containsIdentity to avoid adding the same instance twice.
 */
package pl.melsalor.ourproperty;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class CompositeMovingInteractionBehaviour extends MovingInteractionBehaviour {
    private final List<MovingInteractionBehaviour> delegates;

    public CompositeMovingInteractionBehaviour(MovingInteractionBehaviour first, MovingInteractionBehaviour second) {
        List<MovingInteractionBehaviour> flattened = new ArrayList<>();
        addFlattened(flattened, first);
        addFlattened(flattened, second);
        // List.copyOf makes the list unmodifiable and throws NullPointerException if either
        // argument was null.
        this.delegates = List.copyOf(flattened);
    }

    private static void addFlattened(List<MovingInteractionBehaviour> target, MovingInteractionBehaviour behaviour) {
        if (behaviour instanceof CompositeMovingInteractionBehaviour composite) {
            for (MovingInteractionBehaviour nested : composite.delegates) {
                addFlattened(target, nested);
            }
        } else {
            target.add(behaviour);
        }
    }

    /**
     * Compares by reference, not equals, so an equal but distinct instance is not found.
     */
    public boolean containsIdentity(MovingInteractionBehaviour candidate) {
        for (MovingInteractionBehaviour delegate : this.delegates) {
            if (delegate == candidate) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handlePlayerInteraction(Player player, InteractionHand activeHand, BlockPos localPos,
                                           AbstractContraptionEntity contraptionEntity) {
        boolean handled = false;
        for (MovingInteractionBehaviour delegate : this.delegates) {
            // The non-short-circuit |= runs every delegate even after one returns true, and the
            // result is true if any delegate handled it.
            handled |= delegate.handlePlayerInteraction(player, activeHand, localPos, contraptionEntity);
        }
        return handled;
    }

    @Override
    public void handleEntityCollision(Entity entity, BlockPos localPos, AbstractContraptionEntity contraptionEntity) {
        for (MovingInteractionBehaviour delegate : this.delegates) {
            delegate.handleEntityCollision(entity, localPos, contraptionEntity);
        }
    }
}
