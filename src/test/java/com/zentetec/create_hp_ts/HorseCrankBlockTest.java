/*
 * Checks what one use of the crank does to the mobs the player leads: the InteractionResult, which
 * mobs end up held by a knot, the crank's worker flags and the chat keys sent. Keys under KEY come
 * from this mod and those under BASE_KEY from the base mod, so the keys show which of the two
 * handled the use.
 */
package com.zentetec.create_hp_ts;

import static net.steampn.createhorsepower.blocks.horse_crank.HorseCrankBlock.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.minecraft.world.*;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class HorseCrankBlockTest extends GameTest {
    private static final String KEY = "tooltip.create_hp_ts.horse_crank.";
    private static final String BASE_KEY = "tooltip.createhorsepower.horse_crank.";

    @Test
    void usingTheCrankWithSeveralMobsOfOneSizeAttachesThemAll() {
        List<Mob> mobs = List.of(game.lead("minecraft:horse"), game.lead("minecraft:camel"));
        // Horse and camel are both in the large list that Example fills, so they count as one size
        // and both attach.
        assertEquals(InteractionResult.CONSUME, game.use(InteractionHand.MAIN_HAND));
        assertTrue(mobs.stream().allMatch(GameTest::onCrank) && flag(HAS_WORKER) && flag(LARGE_WORKER_STATE));
        assertFalse(flag(SMALL_WORKER_STATE) || flag(MEDIUM_WORKER_STATE));
        assertEquals(List.of(KEY + "attached"), messages());
    }

    @Test
    void usingItEmptyHandedReleasesEveryWorkerAndOneMobGetsTheBaseModsMessages() {
        List<Mob> mobs = attach("minecraft:horse", "minecraft:camel");
        messages();
        assertEquals(InteractionResult.CONSUME, game.use(InteractionHand.MAIN_HAND));
        assertTrue(mobs.stream().noneMatch(Mob::m_21523_));
        assertFalse(flag(HAS_WORKER) || flag(LARGE_WORKER_STATE));
        assertEquals(List.of(KEY + "detached"), messages());

        // A lone mob is handled by the base mod: attaching and releasing it send BASE_KEY
        // messages, not this mod's.
        Mob pig = attach("minecraft:pig").get(0);
        assertTrue(onCrank(pig) && flag(SMALL_WORKER_STATE));
        game.use(InteractionHand.MAIN_HAND);
        assertFalse(pig.m_21523_() || flag(SMALL_WORKER_STATE));
        assertEquals(List.of(BASE_KEY + "attached", BASE_KEY + "detached"), messages());
    }

    @Test
    void mobsOfTheWrongSizeAreReleasedOnAnEmptyCrankAllAndOnAnotherOneEach() {
        List<Mob> mobs = List.of(game.lead("minecraft:horse"), game.lead("minecraft:pig"));
        // A large and a small mob on an empty crank: neither attaches, both leave the lead, and
        // the use fails.
        assertEquals(InteractionResult.FAIL, game.use(InteractionHand.MAIN_HAND));
        assertTrue(mobs.stream().noneMatch(Mob::m_21523_));
        assertFalse(flag(HAS_WORKER));
        assertEquals(List.of(KEY + "mismatch"), messages());
        attach("minecraft:horse");
        messages();
        mobs = attach("minecraft:camel", "minecraft:pig");
        // With a horse already on, the camel matches and attaches while the pig is let go; the
        // keys show a type message, then the base mod's attach.
        assertTrue(onCrank(mobs.get(0)) && !mobs.get(1).m_21523_());
        assertEquals(List.of(KEY + "type", BASE_KEY + "attached"), messages());
    }

    @Test
    void moreMobsThanPlacesLeftAreAllReleasedAndAFullCrankLetsThePlayerKeepThem() {
        List<Mob> five = attach("minecraft:horse", "minecraft:horse", "minecraft:horse", "minecraft:horse", "minecraft:horse");
        // Five horses exceed the four places of the default large limit, so all five are released
        // and no worker flag is set.
        assertFalse(five.stream().anyMatch(Mob::m_21523_) || flag(HAS_WORKER));
        attach("minecraft:horse", "minecraft:horse");
        List<Mob> three = List.of(game.lead("minecraft:horse"), game.lead("minecraft:horse"), game.lead("minecraft:horse"));
        // Two horses now leave two places, and three more are too many, so the use fails and all
        // three are freed.
        assertEquals(InteractionResult.FAIL, game.use(InteractionHand.MAIN_HAND));
        assertTrue(three.stream().noneMatch(Mob::m_21523_));
        assertEquals(List.of(KEY + "capacity", KEY + "attached", KEY + "capacity"), messages());

        attach("minecraft:horse", "minecraft:horse");
        messages();
        Mob fifth = game.lead("minecraft:horse");
        // Four horses fill the crank; a fifth gets PASS and stays on the player's lead, with only
        // a capacity message sent.
        assertEquals(InteractionResult.PASS, game.use(InteractionHand.MAIN_HAND));
        assertSame(game.player, fifth.m_21524_());
        assertEquals(List.of(KEY + "capacity"), messages());
    }

    @Test
    void theClientSideAndTheOffHandChangeNothing() {
        Mob horse = game.lead("minecraft:horse");
        assertEquals(InteractionResult.PASS, game.use(InteractionHand.OFF_HAND));
        // Called directly with a new Level(true), the client side that the test names, the block
        // returns PASS, as it does for the off hand.
        assertEquals(InteractionResult.PASS, game.block.m_6227_(game.level.getBlockState(game.pos), new Level(true), game.pos,
                game.player, InteractionHand.MAIN_HAND, new BlockHitResult()));
        assertSame(game.player, horse.m_21524_());
        assertFalse(flag(HAS_WORKER));
        assertTrue(messages().isEmpty());
    }
}
