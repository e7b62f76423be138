/*
 * Replaces the horse crank block's use handler so that one crank can hold several leashed workers
 * of a single size, up to the per-size limits in Config. On a server main-hand use it counts mobs
 * leashed to the crank's knot and to the player. With nothing on the player it releases every
 * crank worker and clears the size flags. Otherwise it checks the player's mobs against the
 * crank's current size or, on an empty crank, picks one size from them, ties them on and records
 * HAS_WORKER plus that size flag, which verifyMobIsInConfig and the tile entity read back later.
 */
package com.zentetec.create_hp_ts.mixin;

import com.zentetec.create_hp_ts.Config;
import com.simibubi.create.content.kinetics.base.KineticBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.LeadItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.steampn.createhorsepower.blocks.horse_crank.HorseCrankBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@SuppressWarnings("all")
@Mixin(HorseCrankBlock.class)
public abstract class MixinHorseCrankBlock extends KineticBlock {

    public MixinHorseCrankBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Shadowed from the crank block; the id it returns is what gets looked up in the small, medium
     * and large mob lists.
     */
    @Shadow(remap = false)
    protected abstract ResourceLocation getMobType(Mob mob);

    @Shadow(remap = false)
    protected abstract Mob getMob(List<Mob> mobs, Player player);

    @Overwrite
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {

        byte NO_CRANK = 0;
        byte CRANK_SMALL = 1;
        byte CRANK_MEDIUM = 2;
        byte CRANK_LARGE = 3;

        byte crankType = NO_CRANK;
        int capacity = 0;
        int capacityLeft = 0;

        // Size flags are tested in the order small, medium, large and the first one set wins; a
        // state with HAS_WORKER but no size flag stays NO_CRANK with capacity 0.
        if (state.m_61143_(HorseCrankBlock.HAS_WORKER)) {
            if (state.m_61143_(HorseCrankBlock.SMALL_WORKER_STATE)) {
                crankType = CRANK_SMALL;
                capacity = Config.smallWorkerCapacity;
            } else if (state.m_61143_(HorseCrankBlock.MEDIUM_WORKER_STATE)) {
                crankType = CRANK_MEDIUM;
                capacity = Config.mediumWorkerCapacity;
            } else if (state.m_61143_(HorseCrankBlock.LARGE_WORKER_STATE)) {
                crankType = CRANK_LARGE;
                capacity = Config.largeWorkerCapacity;
            }
        }

        // The size is read before this check, but only the server path below changes anything; the
        // client always gets PASS.
        if (level.m_5776_()) {
            return InteractionResult.PASS;
        }

        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        // The knot sits on the crank block itself, so a box grown by 0.2 around the block finds
        // it; if there is no knot, leashKnot is null.
        List<LeashFenceKnotEntity> leashKnots = level.m_45976_(LeashFenceKnotEntity.class,
                new AABB(pos).m_82400_(0.2));
        LeashFenceKnotEntity leashKnot = leashKnots.size() != 0 ? leashKnots.get(0) : null;

        // Only mobs within 9 blocks are scanned, so a worker leashed from farther away is counted
        // neither on the crank nor on the player.
        List<Mob> mobsNearCrank = level.m_45976_(Mob.class, new AABB(pos).m_82400_(9.0D));

        var mobsOnCrank = mobsNearCrank.stream()
                .filter(mob -> mob.m_21523_() && mob.m_21524_() == leashKnot).toList();

        var mobsOnPlayer = mobsNearCrank.stream()
                .filter(mob -> mob.m_21523_() && mob.m_21524_() == player).toList();

        int onCrank = mobsOnCrank.size();
        int onPlayer = mobsOnPlayer.size();

        // Full crank: if the player brings mobs while onCrank already reaches capacity, for
        // example 8 of 8 small, nothing is detached and PASS comes back with a message; a capacity
        // of 0 stops every attempt here.
        if (crankType != NO_CRANK && onCrank >= capacity && onPlayer > 0) {
            player.m_5661_(Component.m_237115_("tooltip.create_hp_ts.horse_crank.capacity"),
                    true);
            return InteractionResult.PASS;
        }
        // Remaining room, for example capacity 6 minus 4 medium workers leaves 2.
        capacityLeft = capacity - onCrank;

        // Detach All Mobs attached to Crank
        if (onPlayer == 0) {
            // Using the crank with nothing leashed to the player releases all crank workers and
            // resets the block state.
            detachCrank(mobsOnCrank, state, level, pos, player);
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Capacity issue where trying to attach more than capacity can hold
        // with all mobs on player
        if (crankType != NO_CRANK && mobsOnPlayer.stream()
                .filter(mob -> verifyMobIsInConfig(getMobType(mob), level, pos,
                        state))
                .count() > capacityLeft) {

            player.m_5661_(Component.m_237115_("tooltip.create_hp_ts.horse_crank.capacity"),
                    true);
            detachPlayer(mobsOnPlayer, state, level, pos, player);
            return InteractionResult.FAIL;
        }

        /*
         * Check that the mobs on the player fit the crank;
         * otherwise fail
         */

        boolean issue = true;

        // On an empty crank these record which size lists the player's mobs fall into, and later
        // they become the new size flags.
        boolean declaredSmall = false;
        boolean declaredMedium = false;
        boolean declaredLarge = false;

        if (crankType != NO_CRANK) { // Crank already has workers

            // On a sized crank each mismatched mob is released on its own with a message, and
            // issue turns false as soon as one mob fits, so a mixed leash goes on with the fitting
            // ones.
            for (Mob mob : mobsOnPlayer) {
                if (!verifyMobIsInConfig(getMobType(mob), level, pos, state)) {
                    mob.m_21455_(true, true);
                    player.m_5661_(Component.m_237115_("tooltip.create_hp_ts.horse_crank.type"),
                            true);
                    continue;
                }
                issue = false;
                continue;
            }

        } else {
            // On an empty crank each mob is sorted by the first list holding its type: small, then
            // medium, then large. Unlisted types set no flag and are released with a message.
            for (Mob mob : mobsOnPlayer) {
                if (net.steampn.createhorsepower.config.Config.small_mobs.contains(getMobType(mob))) {
                    declaredSmall = true;
                } else if (net.steampn.createhorsepower.config.Config.medium_mobs.contains(getMobType(mob))) {
                    declaredMedium = true;
                } else if (net.steampn.createhorsepower.config.Config.large_mobs.contains(getMobType(mob))) {
                    declaredLarge = true;
                } else {
                    mob.m_21455_(true, true);
                    player.m_5661_(Component.m_237115_("tooltip.create_hp_ts.horse_crank.type"), true);
                }
            }

            // Detach all mobs on leash due to mismatch of crank

            // Only one size category may be attached at once, and at least one must be present
            if (!((declaredSmall || declaredMedium) && (declaredSmall || declaredLarge) && (declaredMedium || declaredLarge)) && (declaredSmall || declaredMedium || declaredLarge)) {
                // The test passes only when exactly one flag is set: two small mobs pass, while a
                // small mob together with a large one fails, and so does a set where every mob was
                // unlisted.
                issue = false;
            } else {
                // Any mix of sizes, or no listed mob at all, releases every mob on the player and
                // leaves issue true, so FAIL follows.
                detachPlayer(mobsOnPlayer, state, level, pos, player);
                player.m_5661_(Component.m_237115_("tooltip.create_hp_ts.horse_crank.mismatch"),
                        true);
            }
        }


        // FAIL here means that no player mob fits a sized crank, or that the empty-crank size test
        // failed.
        if (issue) {
            return InteractionResult.FAIL;
        }

        /*
         * -----------------------------------------------------------------------------
         * If we reach this point the mobs on the player fit the crank's size
         * -----------------------------------------------------------------------------
         */

        int count = (int) mobsOnPlayer.stream()
                .filter(mob -> verifyMobIsInConfig(getMobType(mob), level, pos,
                        state))
                .count();

        // An empty crank is held to the capacity of the size declared above.
        if (crankType == NO_CRANK && count > (declaredSmall ? Config.smallWorkerCapacity
                : declaredMedium ? Config.mediumWorkerCapacity : Config.largeWorkerCapacity)) {
            // Example: 5 large mobs against a large capacity of 4 are all released and the use
            // fails; a sized crank skips this check because the capacityLeft test above already
            // covered it.
            player.m_5661_(Component.m_237115_("tooltip.create_hp_ts.horse_crank.capacity"), true);
            detachPlayer(mobsOnPlayer, state, level, pos, player);
            return InteractionResult.FAIL;
        }

        // Chat message
        if (count == 1) {
            // Singular and plural messages use different translation keys; count cannot be 0 here,
            // because every path that clears issue has at least one mob that passes
            // verifyMobIsInConfig.
            player.m_5661_(Component
                    .m_237115_("tooltip.createhorsepower.horse_crank.attached"), true);
        } else if (count > 1) {
            player.m_5661_(Component
                    .m_237115_("tooltip.create_hp_ts.horse_crank.attached"), true);
        }

        // Vanilla lead binding moves the player's leashed mobs onto a knot at pos, which is the
        // knot that the 0.2 search finds on later uses and that the tile entity follows.
        LeadItem.m_42829_(player, level, pos);

        // Set the worker size when the crank was empty
        if (crankType == NO_CRANK) {
            // Just one declared flag can be true at this point, so the new state carries exactly
            // one size; flag 3 updates neighbours and sends the change to clients.
            level.m_7731_(pos,
                    state.m_61124_(HorseCrankBlock.HAS_WORKER, true)
                            .m_61124_(HorseCrankBlock.SMALL_WORKER_STATE, declaredSmall)
                            .m_61124_(HorseCrankBlock.MEDIUM_WORKER_STATE, declaredMedium)
                            .m_61124_(HorseCrankBlock.LARGE_WORKER_STATE, declaredLarge),
                    3);

        }

        // On the server level.f_46443_ is false, so this returns the server-side success result.
        return InteractionResult.m_19078_(level.f_46443_);

    }

    /**
     * A type fits when it is in the list for the crank's current size, or in any list when the
     * crank is empty; a listed type of another size returns false, and a HAS_WORKER state with no
     * size flag counts as empty.
     */
    @Overwrite(remap = false)
    private boolean verifyMobIsInConfig(ResourceLocation mobType, Level level, BlockPos pos, BlockState state) {
        byte CRANK_SMALL = 1;
        byte CRANK_MEDIUM = 2;
        byte CRANK_LARGE = 3;
        byte NO_CRANK = 0;
 
        byte crankType = NO_CRANK;
 
        if (state.m_61143_(HorseCrankBlock.HAS_WORKER)) {
            if (state.m_61143_(HorseCrankBlock.SMALL_WORKER_STATE)) {
                crankType = CRANK_SMALL;
            } else if (state.m_61143_(HorseCrankBlock.MEDIUM_WORKER_STATE)) {
                crankType = CRANK_MEDIUM;
            } else if (state.m_61143_(HorseCrankBlock.LARGE_WORKER_STATE)) {
                crankType = CRANK_LARGE;
            }
        }
 
 
        boolean isSmallMob = false;
        boolean isMediumMob = false;
        boolean isLargeMob = false;
 
        if (net.steampn.createhorsepower.config.Config.small_mobs.contains(mobType) && (crankType == CRANK_SMALL || crankType == NO_CRANK)) {
            isSmallMob = true;
        }
        else if (net.steampn.createhorsepower.config.Config.medium_mobs.contains(mobType) && (crankType == CRANK_MEDIUM || crankType == NO_CRANK)) {
            isMediumMob = true;
        } else if (net.steampn.createhorsepower.config.Config.large_mobs.contains(mobType) && (crankType == CRANK_LARGE || crankType == NO_CRANK)) {
            isLargeMob = true;
        }
 
 
        return (isSmallMob || isMediumMob || isLargeMob);
     }

    /**
     * Drops each given mob's leash, clears HAS_WORKER and every size flag even when the list is
     * empty, and chooses the singular or plural message by count; zero mobs sends no message.
     */
    private void detachCrank(List<Mob> mobsOnCrank, BlockState state, Level level, BlockPos pos, Player player) {
        int count = 0;
        for (Mob mob : mobsOnCrank) {
            mob.m_21455_(true, true);
            count++;
        }

        level.m_7731_(pos,
                state.m_61124_(HorseCrankBlock.HAS_WORKER, false)
                        .m_61124_(HorseCrankBlock.SMALL_WORKER_STATE, false)
                        .m_61124_(HorseCrankBlock.MEDIUM_WORKER_STATE, false)
                        .m_61124_(HorseCrankBlock.LARGE_WORKER_STATE, false),
                3);
        if (count == 1) {
            player.m_5661_(Component
                    .m_237115_("tooltip.createhorsepower.horse_crank.detached"), true);
        } else if (count > 1) {
            player.m_5661_(Component
                    .m_237115_("tooltip.create_hp_ts.horse_crank.detached"), true);
        }
    }

    /**
     * Unlike detachCrank, this leaves the block state untouched and sends no message.
     */
    private void detachPlayer(List<Mob> mobsOnPlayer, BlockState state, Level level, BlockPos pos, Player player) {
        for (Mob mob : mobsOnPlayer) {
            mob.m_21455_(true, true);
        }
    }
}
