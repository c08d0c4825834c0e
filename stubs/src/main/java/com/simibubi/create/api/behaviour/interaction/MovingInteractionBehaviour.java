// Stands in for Create's behaviour of a block on a contraption.
package com.simibubi.create.api.behaviour.interaction;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.impl.registry.SimpleRegistryImpl;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

/**
 * Declares contraption interaction and collision hooks, with behaviours registered per block in
 * REGISTRY.
 */
public abstract class MovingInteractionBehaviour {
    public static final SimpleRegistryImpl<Block, MovingInteractionBehaviour> REGISTRY = new SimpleRegistryImpl<>();

    public abstract boolean handlePlayerInteraction(Player player, InteractionHand activeHand, BlockPos localPos,
                                                    AbstractContraptionEntity contraptionEntity);

    public abstract void handleEntityCollision(Entity entity, BlockPos localPos, AbstractContraptionEntity contraptionEntity);
}
