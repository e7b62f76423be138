/*
 * Mod entry point: the constructor registers Config.SPEC as the common config, which lets Forge
 * load the values that Config.onLoad then copies into static fields.
 */
package com.zentetec.create_hp_ts;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(TogetherStrong.MODID)
public class TogetherStrong {
    public static final String MODID = "create_hp_ts";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TogetherStrong(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
