import javax.microedition.lcdui.Graphics;

/**
 * Base for screens: key input goes to the attached owner unless the screen is paused, and
 * everything else goes to onKey.
 */
public class BaseScreen {
    CarouselMenu owner;
    /**
     * Static, so it is shared by every screen; once set true, every attached screen paints its
     * owner.
     */
    static boolean drawEnabled;
    boolean attached;
    boolean paused;
    static short state;

    public final void attach(CarouselMenu owner) {
        this.owner = owner;
        this.attached = true;
    }

    public void onStart() {
    }

    /**
     * The overlay is drawn before the owner, so the owner paints on top of it.
     */
    public final void paint(Graphics graphics) {
        this.paintOverlay(graphics);
        if (drawEnabled && this.attached) {
            this.owner.paint(graphics);
        }
    }

    void paintOverlay(Graphics graphics) {
    }

    public void onKey(int key) {
    }

    public final void handleKey(int key) {
        if (this.attached && !this.paused) {
            this.owner.handleKey(key);
        } else if (key == -6 && this.attached && !this.paused) {
            drawEnabled = true;
        } else {
            this.onKey(key);
        }
    }

    public void onKeyRelease(int key) {
    }
}
