/*
 * Base for the crank tests: it builds the Example session before each test and gives helpers to
 * lead and attach mobs, tick, count mobs held by a knot, read the crank's block-state flags and
 * drain the player's chat keys.
 */
package com.zentetec.create_hp_ts;

import java.nio.file.Path;
import java.util.*;

import launcher.Example;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the mod on a fresh game folder, with the example's crank, player and size lists. */
abstract class GameTest {
    @TempDir
    Path gameDir;
    Example game;

    @BeforeEach
    void start() throws Exception {
        game = new Example(gameDir);
    }

    /**
     * Every mob goes on the player's lead first, so a single main-hand use offers them all to the
     * crank together.
     */
    List<Mob> attach(String... ids) {
        List<Mob> mobs = Arrays.stream(ids).map(game::lead).toList();
        game.use(InteractionHand.MAIN_HAND);
        return mobs;
    }

    void tick() {
        game.tick();
    }

    long workersAfterATick() {
        tick();
        // Counts over every mob ever led, so a mob the tick let go drops out of the count.
        return game.mobs.stream().filter(GameTest::onCrank).count();
    }

    boolean flag(BooleanProperty property) {
        return game.level.getBlockState(game.pos).m_61143_(property);
    }

    static boolean onCrank(Mob mob) {
        return mob.m_21524_() instanceof LeashFenceKnotEntity;
    }

    /** The keys of the messages since the last call. */
    List<String> messages() {
        List<String> keys = game.player.messages.stream().map(Component::key).toList();
        game.player.messages.clear();
        return keys;
    }
}
