// Stand-in for the NMS 1.12 world border: keeps its centre, size, size transition, damage and warning values.
package net.minecraft.server.v1_12_R1;

public class WorldBorder {

    public WorldServer world;
    private double centerX;
    private double centerZ;
    private double oldSize = 6.0E7;
    private double newSize = 6.0E7;
    private long duration;
    private double damageAmount = 0.2;
    private double damageBuffer = 5.0;
    private int warningDistance = 5;
    private int warningTime = 15;

    public void setCenter(final double x, final double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public double getCenterX() {
        return this.centerX;
    }

    public double getCenterZ() {
        return this.centerZ;
    }

    /**
     * The size a running transition starts from; the transitions sent here last for ages, so the
     * edge stays there.
     */
    public double getSize() {
        return this.oldSize;
    }

    /**
     * Sets a fixed size and ends any transition.
     */
    public void setSize(final double size) {
        transitionSizeBetween(size, size, 0);
    }

    /**
     * The size a transition heads to.
     */
    public double getNewSize() {
        return this.newSize;
    }

    /**
     * The length of the transition in milliseconds.
     */
    public long getDuration() {
        return this.duration;
    }

    public void transitionSizeBetween(final double from, final double to, final long millis) {
        this.oldSize = from;
        this.newSize = to;
        this.duration = millis;
    }

    public double getDamageAmount() {
        return this.damageAmount;
    }

    public void setDamageAmount(final double damageAmount) {
        this.damageAmount = damageAmount;
    }

    public double getDamageBuffer() {
        return this.damageBuffer;
    }

    public void setDamageBuffer(final double damageBuffer) {
        this.damageBuffer = damageBuffer;
    }

    public int getWarningDistance() {
        return this.warningDistance;
    }

    public void setWarningDistance(final int warningDistance) {
        this.warningDistance = warningDistance;
    }

    public int getWarningTime() {
        return this.warningTime;
    }

    public void setWarningTime(final int warningTime) {
        this.warningTime = warningTime;
    }
}
