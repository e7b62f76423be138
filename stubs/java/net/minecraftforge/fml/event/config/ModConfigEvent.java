// Stand-in for Forge's ModConfigEvent: posted on the mod bus when a config file is loaded or reloaded.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
}
