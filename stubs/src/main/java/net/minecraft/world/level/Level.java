// Stand-in for Minecraft's Level: blocks, entities, block rays, light from the open sky, and the level's random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final FeatureFlagSet enabledFeatures = new FeatureFlagSet();
    private int topY = Integer.MIN_VALUE;

    protected Level(boolean clientSide, long seed) {
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Minecraft returns false outside the build height and updates neighbours; here any position
     * is stored, nothing reacts, and the result is always true.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
            topY = Math.max(topY, pos.m_123342_());
        }
        return true;
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60713_(Blocks.f_49990_) ? FluidState.WATER : FluidState.EMPTY;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    /**
     * dropBlock and breaker are ignored: nothing drops and the block always becomes air, while
     * Minecraft puts back the block of any fluid that stood there.
     */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        m_46796_(2001, pos, Block.m_49956_(state));
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    public void m_46796_(int type, BlockPos pos, int data) {
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    private boolean canSeeSky(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y <= topY; y++) {
            if (!m_46859_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * It never rains in this host's world.
     */
    public boolean m_46758_(BlockPos pos) {
        return false;
    }

    /**
     * Daylight only: full sky light where nothing stands above, no block light sources.
     */
    public int m_45524_(BlockPos pos, int amount) {
        return canSeeSky(pos) ? Math.max(0, 15 - amount) : 0;
    }

    /**
     * No block in this world gives a redstone signal.
     */
    public boolean m_276867_(BlockPos pos) {
        return false;
    }

    /**
     * Walks the blocks the ray passes through, in order, and stops at the first one that blocks motion.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        // Every motion-blocking block counts as a full cube; Minecraft's clip tests each block's
        // own collision shape, so partial blocks such as slabs differ.
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        int[] cell = {Mth.m_14107_(start[0]), Mth.m_14107_(start[1]), Mth.m_14107_(start[2])};
        int[] step = new int[3];
        double[] next = new double[3];
        double[] across = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            step[axis] = (int) Math.signum(delta[axis]);
            across[axis] = step[axis] == 0 ? Double.MAX_VALUE : Math.abs(1.0D / delta[axis]);
            double border = step[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            next[axis] = step[axis] == 0 ? Double.MAX_VALUE : border * across[axis];
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (m_8055_(pos).blocksMotion()) {
                Optional<Vec3> entry = new AABB(cell[0], cell[1], cell[2], cell[0] + 1, cell[1] + 1, cell[2] + 1).m_82371_(from, to);
                return new BlockHitResult(entry.orElse(from), false);
            }
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1.0D) {
                return new BlockHitResult(to, true);
            }
            cell[axis] += step[axis];
            next[axis] += across[axis];
        }
    }

    /**
     * The entity is not used and only motion-blocking blocks, as full cubes, are tested; Minecraft
     * also checks each block's real shape, hard-collision entities and the world border.
     */
    public boolean m_45756_(Entity entity, AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274446_(new Vec3(box.f_82288_, box.f_82289_, box.f_82290_)),
                BlockPos.m_274446_(new Vec3(box.f_82291_, box.f_82292_, box.f_82293_)))) {
            if (m_8055_(pos).blocksMotion() && box.m_82381_(new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1))) {
                return false;
            }
        }
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public Entity m_6815_(int id) {
        return entities.stream().filter(entity -> entity.m_19879_() == id).findFirst().orElse(null);
    }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    /**
     * Always true, even for an entity already listed; Minecraft turns down an entity whose UUID is
     * already in the level.
     */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    public RecipeManager m_7465_() {
        return m_7654_().m_129894_();
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public FeatureFlagSet m_246046_() {
        return enabledFeatures;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }
}
