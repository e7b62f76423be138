/*
 * Drives the crank's block entity tick by tick. It checks the stress capacity the crank adds, the
 * circle its workers walk and the leashed mobs a tick lets go. It also checks that nobody moves
 * when the path is broken or the level is the client side.
 */
package com.zentetec.create_hp_ts;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HorseCrankTileEntityTest extends GameTest {
    @Test
    void stressCapacityIsTheSizesStressOverTheSpeedForEveryWorkerAndZeroWithoutWorkerOrSpeed() {
        assertEquals(0.0F, game.crank.calculateAddedStressCapacity());
        attach("minecraft:horse", "minecraft:horse", "minecraft:horse");
        assertEquals(24.0F, game.crank.calculateAddedStressCapacity());
        game.crank.generatedSpeed = 0.0F;
        assertEquals(0.0F, game.crank.calculateAddedStressCapacity());
    }

    @Test
    void workersWalkTheCircleAroundTheCrankInTwoHundredTicksFacingTheirWay() {
        Mob horse = attach("minecraft:horse").get(0);
        tick();
        Vec3 start = horse.position();
        // A horse's width of about 1.4 gives the smallest radius, 2.4.
        assertEquals(2.4, Math.hypot(start.x() - 0.5, start.z() - 0.5), 1e-9);
        // 200 ticks make a turn, so 100 put the horse opposite its start across the centre at x
        // 0.5, z 0.5, and each coordinate plus its start sums to 1.
        for (int i = 0; i < 100; i++) {
            tick();
        }
        // Half a turn in 100 ticks.
        assertEquals(1.0, horse.position().x() + start.x(), 1e-6);
        assertEquals(1.0, horse.position().z() + start.z(), 1e-6);
        Vec3 before = horse.position();
        tick();
        // The one-tick step must point the way the horse faces: its projection on the facing
        // equals its full length only when the two agree.
        double dx = horse.position().x() - before.x(), dz = horse.position().z() - before.z(), yaw = Math.toRadians(horse.getYRot());
        // The game's facing for a yaw is (-sin, cos).
        assertEquals(Math.hypot(dx, dz), -dx * Math.sin(yaw) + dz * Math.cos(yaw), 1e-6);
    }

    @Test
    void tickReleasesWorkersOfAnotherSizeOrBeyondTheLimitAndStopsHorsesEating() {
        // Four horses fill the default large limit; a fifth horse and a pig are then tied straight
        // to the same knot, skipping the use checks, so only the tick can free them.
        List<Mob> horses = attach("minecraft:horse", "minecraft:horse", "minecraft:horse", "minecraft:horse");
        Entity knot = horses.get(0).m_21524_();
        Mob fifth = game.lead("minecraft:horse");
        Mob pig = game.lead("minecraft:pig");
        fifth.setLeashedTo(knot);
        pig.setLeashedTo(knot);
        ((Horse) horses.get(0)).m_30661_(true);
        tick();
        assertTrue(horses.stream().allMatch(GameTest::onCrank));
        assertFalse(fifth.m_21523_() || pig.m_21523_() || ((Horse) horses.get(0)).m_30617_());
    }

    @Test
    void nobodyMovesWithAPathBlockMissingOrOnTheClientSide() {
        Mob horse = attach("minecraft:horse").get(0);
        // Set to true first so that the test can see the tick clear it.
        game.crank.hasValidWorkingBlocks = true;
        game.level.m_7731_(game.pos.offset(3, -1, 0), null, 3);
        Vec3 start = horse.position();
        tick();
        assertFalse(game.crank.hasValidWorkingBlocks);
        assertEquals(start, horse.position());

        // Copying the block beside it restores the path, so only the client-side level keeps the
        // horse still.
        game.level.m_7731_(game.pos.offset(3, -1, 0), game.level.getBlockState(game.pos.offset(2, -1, 0)), 3);
        game.crank.setLevel(new Level(true));
        tick();
        assertEquals(start, horse.position());
    }
}
