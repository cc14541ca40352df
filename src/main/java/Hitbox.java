/*
 * An axis-aligned rectangle with an optional tag that can outline itself in yellow and test
 * overlap against another box.
 */
import javax.microedition.lcdui.Graphics;

final class Hitbox {
    int left;
    int top;
    int width;
    int height;

    int centerX;
    int centerY;
    int tag;

    public Hitbox() {
    }

    public Hitbox(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Hitbox(int left, int top, int width, int height, int tag) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.tag = tag;
    }

    final void draw(Graphics graphics) {
        graphics.setColor(255, 255, 0);
        graphics.drawRect(this.left, this.top, this.width, this.height);
    }

    /**
     * Writes both boxes' centers as a side effect. Halves use >> 1, so odd sizes lose a pixel, and
     * <= makes adjacent boxes overlap: boxes at x 0 and 10, width 10, give centers 5 and 15, gap
     * 10 <= 5 + 5, true.
     */
    final boolean intersects(Hitbox other) {
        this.centerX = this.left + (this.width >> 1);
        this.centerY = this.top + (this.height >> 1);
        other.centerX = other.left + (other.width >> 1);
        other.centerY = other.top + (other.height >> 1);

        if (Math.abs(this.centerX - other.centerX) <= (this.width >> 1) + (other.width >> 1)
                && Math.abs(this.centerY - other.centerY) <= (this.height >> 1) + (other.height >> 1)) {
            return true;
        }
        return false;
    }
}
