/*
 * Defines three per-size worker limits in a Forge config spec, defaulting to 8 small, 6 medium and
 * 4 large, with 0 as the lowest allowed value. onLoad copies the spec values into public static
 * ints whenever the config event fires, so the crank code reads plain fields rather than the spec.
 */
package com.zentetec.create_hp_ts;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = TogetherStrong.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.IntValue SMALL_WORKER_CAPACITY = BUILDER
            .comment("Maximum amount of small Workers on a single Crank")
            .defineInRange("smallWorkerCapacity", 8, 0, Integer.MAX_VALUE);
    private static final ForgeConfigSpec.IntValue MEDIUM_WORKER_CAPACITY = BUILDER
            .comment("Maximum amount of medium Workers on a single Crank")
            .defineInRange("mediumWorkerCapacity", 6, 0, Integer.MAX_VALUE);
    private static final ForgeConfigSpec.IntValue LARGE_WORKER_CAPACITY = BUILDER
            .comment("Maximum amount of large Workers on a single Crank")
            .defineInRange("largeWorkerCapacity", 4, 0, Integer.MAX_VALUE);

    /**
     * SPEC is built only after the three defineInRange calls, because static initialisers run top
     * to bottom and a value defined after build would be left out of the spec.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These fields hold 0 until onLoad has run, so any capacity read before then is zero.
     */
    public static int smallWorkerCapacity;
    public static int mediumWorkerCapacity;
    public static int largeWorkerCapacity;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        smallWorkerCapacity = SMALL_WORKER_CAPACITY.get();
        mediumWorkerCapacity = MEDIUM_WORKER_CAPACITY.get();
        largeWorkerCapacity = LARGE_WORKER_CAPACITY.get();
    }
}
