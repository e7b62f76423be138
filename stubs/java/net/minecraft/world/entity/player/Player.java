// Stand-in for Minecraft's Player: keeps the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;

public class Player extends Entity {
    public final List<Component> messages = new ArrayList<>();

    public Player() { super(EntityType.PLAYER); }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
}
