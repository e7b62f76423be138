/*
 * Tests that the mod's worker limits come from create_hp_ts-common.toml in the game folder. A
 * value from the file caps how many mobs the crank keeps, and an out-of-range one falls back to
 * its default. A missing file is written with the defaults, and an edit to it is picked up while
 * the game runs.
 */
package com.zentetec.create_hp_ts;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import launcher.Example;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {
    // Each test starts the mod itself.
    @Override
    void start() {
    }

    @Test
    void aValueFromTheFileIsTheCranksLimitAndAnOutOfRangeOneFallsBackToItsDefault() throws Exception {
        // The file has to exist before Example is built, because ModLoader loads it at that point;
        // -1 is expected to be refused, which leaves the small limit at 8.
        Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve("create_hp_ts-common.toml"),
                "largeWorkerCapacity = 1\nsmallWorkerCapacity = -1\n");
        game = new Example(gameDir);
        attach("minecraft:horse");
        attach("minecraft:horse");
        assertEquals(1, workersAfterATick());
        assertEquals(8, Config.smallWorkerCapacity);
    }

    @Test
    void aMissingFileIsWrittenWithTheDefaultsAndAChangedOneIsReloaded() throws Exception {
        game = new Example(gameDir);
        Path file = gameDir.resolve("config/create_hp_ts-common.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("#Maximum amount of large Workers on a single Crank\nlargeWorkerCapacity = 4"), written);
        attach("minecraft:horse", "minecraft:horse", "minecraft:horse", "minecraft:horse");
        assertEquals(4, workersAfterATick());

        // One write in place: like Forge, night-config's watcher skips a change seen twice at once, as truncating and writing are.
        Files.writeString(file, written.replace("largeWorkerCapacity = 4", "largeWorkerCapacity = 2"), StandardOpenOption.WRITE);
        // The file watcher reloads on its own thread, so this polls up to 100 times at 100 ms,
        // about ten seconds, until the new limit appears.
        for (int i = 0; i < 100 && Config.largeWorkerCapacity != 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, workersAfterATick());
    }
}
