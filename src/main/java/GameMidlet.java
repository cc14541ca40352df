/*
 * startApp builds a LicenseManager with this MIDlet and calls checkLicense, while startApp_old
 * puts a GameScreen on the current Display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    public Display display;
    public GameScreen canvas;
	
	
protected final void startApp_old() {
        display = Display.getDisplay(this);
		canvas = new GameScreen(this);
		display.setCurrent(canvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        display.setCurrent(null);
        
    }

	/**
	 * destroyApp clears the current screen before notifyDestroyed tells the platform the app has
	 * ended.
	 */
	public final void quit() {
        destroyApp(true);
        notifyDestroyed();
    }

	LicenseManager licenseScreen;
	protected void startApp() {
		 licenseScreen = new LicenseManager(this);
		 licenseScreen.checkLicense();
	
	}
	
	public void destroyDrmwrapper(){
		 licenseScreen = null;
	}
}
