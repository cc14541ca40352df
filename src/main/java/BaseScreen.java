import javax.microedition.lcdui.Graphics;

/**
 * Base for screens: key input goes to the attached menu unless the menu is paused, and
 * everything else goes to onKey.
 */
public class BaseScreen {
    CarouselMenu attachedMenu;
    /**
     * Static, so it is shared by every screen; once set true, every attached screen paints its
     * attached menu.
     */
    static boolean drawEnabled;
    boolean attached;
    boolean menuPaused;
    static short state;

    public final void attach(CarouselMenu attachedMenu) {
        this.attachedMenu = attachedMenu;
        this.attached = true;
    }

    public void onSoundChosen() {
    }

    /**
     * The screen is drawn before the attached menu, so the menu paints on top of it.
     */
    public final void paint(Graphics graphics) {
        this.paintScreen(graphics);
        if (drawEnabled && this.attached) {
            this.attachedMenu.paint(graphics);
        }
    }

    void paintScreen(Graphics graphics) {
    }

    public void onKey(int key) {
    }

    public final void handleKey(int key) {
        if (this.attached && !this.menuPaused) {
            this.attachedMenu.handleKey(key);
        } else if (key == -6 && this.attached && !this.menuPaused) {
            drawEnabled = true;
        } else {
            this.onKey(key);
        }
    }

    public void onKeyRelease(int key) {
    }
}
