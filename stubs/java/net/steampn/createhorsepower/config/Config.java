// Stand-in for the base mod's Config: the mob ids of each worker size, and the stress each size provides.
package net.steampn.createhorsepower.config;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class Config {
    public static List<ResourceLocation> small_mobs = new ArrayList<>();
    public static List<ResourceLocation> medium_mobs = new ArrayList<>();
    public static List<ResourceLocation> large_mobs = new ArrayList<>();
    public static int small_creature_stress;
    public static int medium_creature_stress;
    public static int large_creature_stress;
}
