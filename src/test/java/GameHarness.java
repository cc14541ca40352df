import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game as the host does, in MicroEmulator headless in this JVM (in-memory record
 * stores, the large device), through GameMidlet.startApp behind the licence of the shipped JAD,
 * and drives it: the canvas's keys, the game loop's frames, the licence forms' commands.
 */
class GameHarness {
    static GameMidlet midlet;
    static Graphics graphics;

    /** Starts from a copy of the shipped JAD whose LIC is lic (the shipped trial when null). */
    static void start(String lic) throws Exception {
        String jad = new String(Files.readAllBytes(Paths.get("src/main/jad/ballgame.jad")), "UTF-8");
        if (lic != null) {
            // (?m) lets ^ and $ match at each line, so only the LIC line changes; a JAD without
            // one stays as is.
            jad = jad.replaceFirst("(?m)^LIC:.*$", "LIC: " + lic);
        }
        Path copy = Files.createTempFile("ballgame", ".jad");
        // The copy is removed when the JVM exits.
        copy.toFile().deleteOnExit();
        Files.write(copy, jad.getBytes("UTF-8"));
        // Without the system class loader the cast below fails, and the statics the tests read
        // would belong to other classes.
        Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml",
                "--propertiesjad", copy.toString(), "GameMidlet"});
        midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts with the shipped trial, waits for the title, then runs the game loop's frames itself. */
    static void startAtTitle() throws Exception {
        start(null);
        takeOver();
    }

    /** Waits for the title, then stops the game's thread so that each frame() is one pass of its loop. */
    static void takeOver() throws Exception {
        waitFor(() -> BaseScreen.state == 1);
        // The game's thread stops, so each paint below is one frame with nothing running beside
        // it.
        midlet.canvas.running = false;
        GameScreen.thread.join();
        // Frames draw into a 240 by 320 offscreen image, never to the display.
        graphics = Image.createImage(240, 320).getGraphics();
        frames(1);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            midlet.canvas.paint(graphics);
        }
    }

    /** Each key as the canvas gets it, pressed and released, with a frame after it. */
    static void press(int... keys) {
        for (int key : keys) {
            midlet.canvas.keyPressed(key);
            midlet.canvas.keyReleased(key);
            frames(1);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the licence form on the display reads text; fails showing what it read else. */
    static void waitForForm(String text) throws InterruptedException {
        try {
            waitFor(() -> text.equals(formText()));
        } catch (AssertionError timedOut) {
            // On timeout this fails showing the expected and the read text instead of only "timed
            // out".
            assertEquals(text, formText());
        }
    }

    static String formText() {
        Displayable shown = current();
        // Null unless the display shows a Form whose first item is a StringItem.
        if (shown instanceof Form && ((Form) shown).size() > 0 && ((Form) shown).get(0) instanceof StringItem) {
            return ((StringItem) ((Form) shown).get(0)).getText();
        }
        return null;
    }

    /** The labels of the current form's commands. */
    static String commands() throws Exception {
        String labels = "";
        for (Object command : displayableCommands()) {
            // Each label ends with ";", e.g. "Exit;"; with no commands the result is "".
            labels += ((Command) command).getLabel() + ";";
        }
        return labels;
    }

    /** Chooses the command so labelled on the current form, as its soft key would. */
    static void command(String label) throws Exception {
        Displayable form = current();
        // MIDP's Displayable has no public getter for its listener or commands, so both are read
        // by reflection.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        for (Object command : displayableCommands()) {
            if (((Command) command).getLabel().equals(label)) {
                ((CommandListener) listener.invoke(form)).commandAction((Command) command, form);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    private static Vector displayableCommands() throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return (Vector) commands.invoke(current());
    }

    /** Record 1 of a record store, as text. */
    static String record(String store) throws Exception {
        return new String(recordBytes(store));
    }

    static byte[] recordBytes(String store) throws Exception {
        // false never creates the store, so a missing store throws rather than reading empty.
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            return rs.getRecord(1);
        } finally {
            // Closes in finally so each open is matched even when getRecord throws.
            rs.closeRecordStore();
        }
    }

    /** The sound setting in the settings record store. */
    static int storedSound() throws Exception {
        return GameScreen.bytesToInts(recordBytes("BallGameset1.3"))[0];
    }

    /** Whether the host has ended the MIDlet. */
    static boolean ended() {
        // Also true once the host has no current MIDlet at all.
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }
}
