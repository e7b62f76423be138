// Stand-in for the game's part of a session: one horse crank on its walking path, a player leading mobs to it, and a few ticks.
package launcher;

import static net.steampn.createhorsepower.blocks.horse_crank.HorseCrankBlock.*;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;
import net.steampn.createhorsepower.blocks.horse_crank.*;
import net.steampn.createhorsepower.config.Config;

public class Example {
    public final Level level = new Level(false);
    public final BlockPos pos = new BlockPos(0, 64, 0);
    public final HorseCrankBlock block = new HorseCrankBlock(Properties.of());
    public final HorseCrankTileEntity crank = new HorseCrankTileEntity(new BlockEntityType<>(), pos, block.defaultBlockState());
    public final Player player = new Player();
    public final List<Mob> mobs = new ArrayList<>();

    /** Starts the mod on the game folder, fills the base mod's config and places the crank on a 7 by 7 floor. */
    public Example(Path gameDir) throws Exception {
        ModLoader.load(gameDir);
        // The base mod's size lists and stresses are set here by hand rather than read from its
        // config file, so each list holds just these two ids.
        fill(Config.small_mobs, "pig", "sheep");
        fill(Config.medium_mobs, "donkey", "cow");
        fill(Config.large_mobs, "horse", "camel");
        Config.small_creature_stress = 8;
        Config.medium_creature_stress = 16;
        Config.large_creature_stress = 32;
        Block path = new Block(Properties.of());
        for (int i = 0; i < 49; i++) {
            level.m_7731_(pos.offset(i % 7 - 3, -1, i / 7 - 3), path.defaultBlockState(), 3);
        }
        level.m_7731_(pos, block.defaultBlockState(), 3);
        crank.setLevel(level);
        level.addFreshEntity(player);
    }

    private static void fill(List<ResourceLocation> list, String... ids) {
        list.clear();
        Arrays.stream(ids).map(ResourceLocation::new).forEach(list::add);
    }

    /** Spawns a mob three blocks from the crank, each an eighth of a turn after the last, on the player's lead. */
    public Mob lead(String id) {
        Mob mob = EntityType.byString(id).orElseThrow().create();
        double angle = Math.PI / 4 * mobs.size();
        mob.moveTo(0.5 + 3 * Math.cos(angle), 64, 0.5 + 3 * Math.sin(angle));
        mob.setLeashedTo(player);
        level.addFreshEntity(mob);
        mobs.add(mob);
        return mob;
    }

    /** The player right-clicks the crank, as the game calls it. */
    public InteractionResult use(InteractionHand hand) {
        // Passes a BlockHitResult made with no arguments, where the game passes the clicked point
        // and face.
        return block.m_6227_(level.getBlockState(pos), level, pos, player, hand, new BlockHitResult());
    }

    /** One game tick: the entities, then the crank. */
    public void tick() {
        level.tick();
        crank.tick();
    }

    public static void main(String[] args) throws Exception {
        Example game = new Example(Path.of("run"));
        System.out.printf("limits from run/config: small %d, medium %d, large %d%n", com.zentetec.create_hp_ts.Config.smallWorkerCapacity,
                com.zentetec.create_hp_ts.Config.mediumWorkerCapacity, com.zentetec.create_hp_ts.Config.largeWorkerCapacity);
        Arrays.stream(args).forEach(game::lead);
        game.print();
        System.out.println("stress capacity: " + game.crank.calculateAddedStressCapacity());
        for (int tick = 1; tick <= 3; tick++) {
            game.tick();
            for (Mob mob : game.mobs) {
                System.out.printf("tick %d: #%d at x %.2f, z %.2f, yaw %.1f%n", tick, game.mobs.indexOf(mob) + 1, mob.position().x(), mob.position().z(), mob.getYRot());
            }
        }
        System.out.println("the player lets go of its mobs and uses the crank empty-handed:");
        game.mobs.stream().filter(mob -> mob.m_21524_() == game.player).forEach(mob -> mob.m_21455_(true, true));
        game.print();
    }

    private void print() {
        System.out.println("use: " + use(InteractionHand.MAIN_HAND) + ", messages: " + player.messages.stream().map(Component::key).toList());
        player.messages.clear();
        BlockState state = level.getBlockState(pos);
        System.out.printf("crank: has_worker %b, small %b, medium %b, large %b%nmobs: %s%n", state.m_61143_(HAS_WORKER), state.m_61143_(SMALL_WORKER_STATE),
                state.m_61143_(MEDIUM_WORKER_STATE), state.m_61143_(LARGE_WORKER_STATE), mobs.stream().map(mob -> ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_())
                + (mob.m_21524_() == player ? " on the lead" : mob.m_21523_() ? " on the crank" : " free")).toList());
    }
}
