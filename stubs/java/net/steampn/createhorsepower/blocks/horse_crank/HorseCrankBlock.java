// Stand-in for the base mod's HorseCrankBlock: the crank's worker flags and its mob helpers.
package net.steampn.createhorsepower.blocks.horse_crank;

import com.simibubi.create.content.kinetics.base.KineticBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public class HorseCrankBlock extends KineticBlock {
    public static final BooleanProperty HAS_WORKER = BooleanProperty.create("has_worker");
    public static final BooleanProperty SMALL_WORKER_STATE = BooleanProperty.create("small_worker_state");
    public static final BooleanProperty MEDIUM_WORKER_STATE = BooleanProperty.create("medium_worker_state");
    public static final BooleanProperty LARGE_WORKER_STATE = BooleanProperty.create("large_worker_state");

    public HorseCrankBlock(Properties properties) { super(properties); }

    /** This and verifyMobIsInConfig are overwritten by the mod's mixin. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    private boolean verifyMobIsInConfig(ResourceLocation mobType, Level level, BlockPos pos, BlockState state) { return false; }

    protected ResourceLocation getMobType(Mob mob) { return ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()); }

    protected Mob getMob(List<Mob> mobs, Player player) {
        return mobs.stream().filter(mob -> mob.m_21524_() == player).findFirst().orElse(null);
    }
}
