// Stand-in for Minecraft's Entity: position, box, view, velocity with gravity and block collision, flags and timers.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final Level level;
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 position = Vec3.f_82478_;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean invisible;
    private boolean shiftKeyDown;
    private boolean removed;
    private int remainingFireTicks;
    private int airSupply = 300;
    public float f_19789_;
    public int f_19797_;
    public boolean f_19812_;

    protected Entity(Level level, float width, float height, float eyeHeight) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        m_6034_(0.0D, 0.0D, 0.0D);
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Component m_7755_() {
        return Component.m_237113_(getClass().getSimpleName());
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = new AABB(x - width / 2.0D, y, z - width / 2.0D, x + width / 2.0D, y + height, z + width / 2.0D);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_20206_() {
        return height;
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0.0D, eyeHeight, 0.0D);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 m_20252_(float partialTick) {
        // The partial tick is ignored, so this never blends with the previous rotation as
        // Minecraft does.
        double pitch = xRot * Math.PI / 180.0D;
        double yaw = -yRot * Math.PI / 180.0D;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * No console input makes a player sprint.
     */
    public boolean m_20142_() {
        return false;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_20072_() {
        // Only the block at the feet position is checked, where Minecraft tracks fluid contact
        // over the entity's whole box.
        return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_);
    }

    /**
     * No lava, vehicles, beds or elytra exist in this host's world.
     */
    public boolean m_20077_() {
        return false;
    }

    public boolean m_20159_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public void m_20254_(int seconds) {
        // Minecraft shortens this time by the wearer's Fire Protection, but this stub always takes
        // the full seconds times 20.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public int m_6062_() {
        return 300;
    }

    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int airSupply) {
        this.airSupply = airSupply;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public double m_20275_(double x, double y, double z) {
        return position.m_82557_(new Vec3(x, y, z));
    }

    /**
     * One tick: fire and air count down, then the entity moves by its velocity and gravity and drag act on it.
     */
    public void m_8119_() {
        f_19797_++;
        boolean eyesInWater = level.m_8055_(BlockPos.m_274446_(m_146892_())).m_60713_(Blocks.f_49990_);
        remainingFireTicks = m_20072_() ? 0 : Math.max(0, remainingFireTicks - 1);
        // Running out of air never deals drowning damage here, and the supply keeps falling below
        // zero; fire likewise only counts down and never burns.
        airSupply = eyesInWater ? airSupply - 1 : Math.min(m_6062_(), airSupply + 4);
        Vec3 motion = deltaMovement;
        // Axes move X, then Y, then Z, where Minecraft resolves Y first.
        double x = sweep(0, motion.f_82479_);
        double y = sweep(1, motion.f_82480_);
        double z = sweep(2, motion.f_82481_);
        onGround = y != motion.f_82480_ && motion.f_82480_ < 0.0D;
        // Landing resets the fall distance without the fall damage Minecraft would deal.
        f_19789_ = onGround ? 0.0F : f_19789_ - (float) Math.min(0.0D, y);
        double drag = onGround ? 0.546D : m_20072_() ? 0.8D : 0.91D;
        double fall = y != motion.f_82480_ ? 0.0D : motion.f_82480_ - (noGravity ? 0.0D : 0.08D);
        deltaMovement = new Vec3(x != motion.f_82479_ ? 0.0D : motion.f_82479_ * drag, fall * 0.98D,
                z != motion.f_82481_ ? 0.0D : motion.f_82481_ * drag);
        if (deltaMovement.m_82556_() < 1.0E-8D) {
            deltaMovement = Vec3.f_82478_;
        }
    }

    /**
     * Moves along one axis as far as solid blocks allow, and returns the distance moved.
     */
    private double sweep(int axis, double distance) {
        // Every blocking position counts as a full cube and there is no step-up, unlike
        // Minecraft's shape-based collision.
        if (distance == 0.0D) {
            return 0.0D;
        }
        double[] min = {bb.f_82288_, bb.f_82289_, bb.f_82290_};
        double[] max = {bb.f_82291_, bb.f_82292_, bb.f_82293_};
        double[] sweptMin = min.clone();
        double[] sweptMax = max.clone();
        if (distance > 0.0D) {
            sweptMax[axis] += distance;
        } else {
            sweptMin[axis] += distance;
        }
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(Mth.m_14107_(sweptMin[0]), Mth.m_14107_(sweptMin[1]), Mth.m_14107_(sweptMin[2])),
                new BlockPos(Mth.m_14107_(sweptMax[0] - 1.0E-7D), Mth.m_14107_(sweptMax[1] - 1.0E-7D), Mth.m_14107_(sweptMax[2] - 1.0E-7D)))) {
            if (!level.m_8055_(pos).blocksMotion()) {
                continue;
            }
            double blockMin = axis == 0 ? pos.m_123341_() : axis == 1 ? pos.m_123342_() : pos.m_123343_();
            if (distance > 0.0D && blockMin >= max[axis] - 1.0E-7D) {
                distance = Math.min(distance, blockMin - max[axis]);
            } else if (distance < 0.0D && blockMin + 1.0D <= min[axis] + 1.0E-7D) {
                distance = Math.max(distance, blockMin + 1.0D - min[axis]);
            }
        }
        m_6034_(position.f_82479_ + (axis == 0 ? distance : 0.0D), position.f_82480_ + (axis == 1 ? distance : 0.0D),
                position.f_82481_ + (axis == 2 ? distance : 0.0D));
        return distance;
    }
}
