// Stand-in for Forge's ModConfig: the kind of a mod's config file.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
