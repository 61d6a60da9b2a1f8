// Stand-in for Minecraft's AABB: an axis-aligned box with the box math the mod uses.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 start, Vec3 end) {
        this(start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_);
    }

    public AABB m_82400_(double value) {
        return new AABB(f_82288_ - value, f_82289_ - value, f_82290_ - value, f_82291_ + value, f_82292_ + value, f_82293_ + value);
    }

    public AABB m_82369_(Vec3 vector) {
        return new AABB(f_82288_ + Math.min(0.0D, vector.f_82479_), f_82289_ + Math.min(0.0D, vector.f_82480_),
                f_82290_ + Math.min(0.0D, vector.f_82481_), f_82291_ + Math.max(0.0D, vector.f_82479_),
                f_82292_ + Math.max(0.0D, vector.f_82480_), f_82293_ + Math.max(0.0D, vector.f_82481_));
    }

    public AABB m_82383_(Vec3 vector) {
        return new AABB(f_82288_ + vector.f_82479_, f_82289_ + vector.f_82480_, f_82290_ + vector.f_82481_,
                f_82291_ + vector.f_82479_, f_82292_ + vector.f_82480_, f_82293_ + vector.f_82481_);
    }

    public boolean m_82390_(Vec3 point) {
        return point.f_82479_ >= f_82288_ && point.f_82479_ < f_82291_ && point.f_82480_ >= f_82289_
                && point.f_82480_ < f_82292_ && point.f_82481_ >= f_82290_ && point.f_82481_ < f_82293_;
    }

    public boolean m_82381_(AABB other) {
        return f_82288_ < other.f_82291_ && f_82291_ > other.f_82288_ && f_82289_ < other.f_82292_
                && f_82292_ > other.f_82289_ && f_82290_ < other.f_82293_ && f_82293_ > other.f_82290_;
    }

    /**
     * Slab test: the first point where the segment from..to enters the box.
     */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] min = {f_82288_, f_82289_, f_82290_};
        double[] max = {f_82291_, f_82292_, f_82293_};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        // A segment that starts inside the box keeps enter at 0 and gets its start point back.
        // Minecraft's clip only reports a face crossed from outside, so it gives empty in that
        // case.
        double enter = 0.0D;
        double exit = 1.0D;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-7D) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double near = (min[axis] - start[axis]) / delta[axis];
            double far = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(near, far));
            exit = Math.min(exit, Math.max(near, far));
        }
        if (enter > exit) {
            return Optional.empty();
        }
        return Optional.of(from.m_165921_(to, enter));
    }
}
