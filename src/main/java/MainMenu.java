/*
 * Draws the game's front-end screens and handles their keys, with the integer state deciding both
 * what paintScreen draws and how onKey reacts. onKey moves from the title to the menu, back to the
 * menu from the high score, help, about and exit screens, and between help pages. In state 8 it
 * saves settings and quits. The constructor builds the static CarouselMenu only for states 1 and
 * 2, and labels the sound entry from GameScreen.soundOn. Side walls are drawn from the static
 * layout table by paintSideWalls and paintSide, which are public static and need no instance.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws and handles the screen chosen by state: 0 is loading, 1 is title, 2 is the menu, 5 is
 * high scores, 6 is help, 7 is about and 8 is the exit confirmation.
 */
final class MainMenu extends BaseScreen {
    /**
     * Static, so it outlives the instance that built it; a screen constructed with states 5 to 8
     * still reads the menu from an earlier instance, and updateSoundLabel needs it to be non-null.
     */
    static CarouselMenu menu;
    final String[] aboutLines = {"Drop Ball Pro V1.1.1", "For more information", "   and feedback,", "     email at", " support@studio.example", "    \u00a9 Studio 2005.", "All Rights Reserved."};
    /**
     * Shown 13 lines per page; the 63 entries give pages 0 to 4, and the last page holds 11 lines.
     */
    final String[] helpLines = {"Drop Ball Pro has", "become the world", "latest sports crazy", "among the youth.", "Compete in the Drop", "Ball Championship", "and break all the", "existing records to", "win yourself the Drop", "Ball Pro title.", "The player has to", "control the paddle,", "collect the balls", "and pick up various", "bonuses.", "There will be coloured", "balls falling and you", "need to collect them", "with the same colour", "portion of the paddle.", "In each level you", "need to achieve a", "required target and", "collect the specified", "coloured balls only.", "Do not collect the", "other coloured balls", "as they not only", "increase your target", "but also reduce your", "score.", "Only the 3 coloured", "balls which have to", "be collected in each", "level can be deflected", "onto the side walls", "to get additional", "powers such as paddle", "size double up, an", "extra blinking ball", "of same colour falls", "down and many more!", "But the coloured ball", "should hit the same", "colour portion on", "the side wall.", "Also, you get", "additional points", "for collecting the", "Golden ball.", "Play across 10", "amazing levels.", "", "", "      Controls", "", "  Key      Action", "", "   4     to move the", "         paddle left", "", "   6     to move the", "         paddle right"};
    /**
     * Zero-based help page, kept between 0 and helpLines.length / 13 by onKey and reset to 0 when
     * leaving help.
     */
    byte helpPage = 0;
    /**
     * Counts title-screen paints to make the prompt blink.
     */
    int frame;
    /**
     * Wall cell type for each of the six rows drawn by paintSideWalls; paintSide maps each type to
     * a strip column.
     */
    static int[] layout = {1, 2, 6, 1, 2, 6};

    /**
     * Only states 1 and 2 build the static menu, and only state 1 starts the background music.
     */
    public MainMenu(short state) {
        this.state = state;
        if (this.state == 1 || this.state == 2) {
            menu = new CarouselMenu();
            menu.addEntry((short) 3, " New Game");
            menu.addEntry((short) 4, "   Sound");
            menu.addEntry((short) 5, "High Scores");
            menu.addEntry((short) 6, "   Help");
            menu.addEntry((short) 7, "   About");
            attach(menu);
            // Replaces the placeholder text of entry 4 with the label for the current sound
            // setting.
            updateSoundLabel();
            if (this.state == 1) {
                GameScreen.sound.playBackground();
            }
        }
    }

    final void paintScreen(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        switch (state) {

            case 0:
                // Only state 2 clears menuPaused; every other state sets it.
                menuPaused = true;
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 240, 320);
                if (GameScreen.logoImage != null) {
                    g.drawImage(GameScreen.logoImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                }
                // setColor keeps only the low 24 bits, so -1 is white and this fill whitens the
                // whole screen again.
                g.setColor(-1);
                g.fillRect(0, 0, 240, 320);
                g.drawImage(GameScreen.logoImage, 120, 160 - GameScreen.logoImage.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                g.setColor(3966142);
                // Draws twelve empty cells 12 px apart across 52..194, then fills cells up to 18 +
                // imageLoadingIncrement*6 px; for example, step 3 fills 36 px, which is 3 cells.
                for (int i = 0; i < 136; i += 12) {
                    g.drawRect(52 + i, 284, 10, 8);
                }
                // This loop reads logoImage without a null check, so the logo must already be
                // loaded at state 0.
                for (int i = 0; i < 18 + GameScreen.imageLoadingIncrement * 6; i += 12) {
                    g.fillRect(52 + i, 284, 10, 8);
                }
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(0);
                g.drawString("www.studio.example", 120, 300, Graphics.TOP | Graphics.HCENTER);
                g.setColor(-26368);
                // Frame around the progress cells, spanning x 49 to 197 and y 282 to 294.
                g.drawRect(49, 282, 148, 12);
                break;

            case 1:
                menuPaused = true;
                g.drawImage(GameScreen.titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                frame++;
                // frame is incremented before this test, so the prompt shows on values 6 to 10,
                // and at 15 it wraps to 0: five visible paints out of every fifteen.
                if (frame > 5 && frame <= 10) {
                    // This clip limits the prompt to 170x12 px at (35,300) and stays in force
                    // until a later setClip.
                    g.setClip(35, 300, 170, 12);
                    g.drawImage(GameScreen.pressJoystickImage, 35, 300, Graphics.TOP | Graphics.LEFT);
                } else if (frame >= 15) {
                    frame = 0;
                }
                break;

            case 2:
                menuPaused = false;
                // Restores the full clip in case the previous paint left it narrowed, as the title
                // state does.
                g.setClip(0, 0, 240, 320);
                g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                PlayScreen.paintBorders(g);
                paintSideWalls(g);
                // The upper rod is the first 147x6 px of menuRodImage, mirrored, at (82,106); the
                // lower rod is drawn unmirrored at (11,140) through a clip of the same size.
                g.drawRegion(GameScreen.menuRodImage, 0, 0, 147, 6, Sprite.TRANS_MIRROR, 82, 106, Graphics.TOP | Graphics.LEFT);
                g.setClip(11, 140, 147, 6);
                g.drawImage(GameScreen.menuRodImage, 11, 140, Graphics.TOP | Graphics.LEFT);
                // menu.paint receives g with the lower rod's clip still set.
                menu.paint(g);
                // Right-side label at x = 232 - 4 * starIndex, so it moves left as starIndex
                // grows.
                PlayScreen.drawText("Exit", (240 - 4 * GameScreen.starIndex - 11) + 3, 298, g);
                PlayScreen.drawText("Select", 11, 298, g);
                break;

            case 5:
                menuPaused = true;
                g.setClip(0, 0, 240, 320);
                g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                PlayScreen.paintBorders(g);
                paintSideWalls(g);
                PlayScreen.drawText("HIGH SCORES", 79, 31, g);
                PlayScreen.drawText("Back", (240 - 4 * GameScreen.starIndex - 11) + 3, 298, g);
                GameScreen.drawText("[Name]", 64, 88, g, 0);
                GameScreen.drawText("[Score]", 129, 88, g, 0);
                for (int i = 0; i < 5; i++) {
                    // Rows start at y 118 and step 22 px, so the five entries span 118 to 206;
                    // names and scores must each hold at least five items.
                    GameScreen.drawText(GameScreen.names[i], 69, ((80 + i * 22) + 6) + 32, g, 0);
                    GameScreen.drawText("" + GameScreen.scores[i], 139, ((80 + i * 22) + 6) + 32, g, 0);
                }
                break;

            case 6:
                menuPaused = true;
                g.setClip(0, 0, 240, 320);
                g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                PlayScreen.paintBorders(g);
                paintSideWalls(g);
                PlayScreen.drawText("HELP", 104, 31, g);
                // Page indicator; for example, the first page of the 63 help lines reads 1/5.
                PlayScreen.drawText((helpPage + 1) + "/" + (helpLines.length / 13 + 1), 11, 298, g);
                g.setClip(110, 300, 9, 6);
                // Both 9x6 cells come from strip column 153, at rows 77 and 86, and sit side by
                // side at x 110 and 121.
                g.drawImage(GameScreen.elementsStrip, -43, 223, Graphics.TOP | Graphics.LEFT);
                g.setClip(121, 300, 9, 6);
                g.drawImage(GameScreen.elementsStrip, -32, 214, Graphics.TOP | Graphics.LEFT);
                PlayScreen.drawText("Back", (240 - 4 * GameScreen.starIndex - 11) + 3, 298, g);
                int z = 0;
                // Draws at most 13 lines starting at helpPage * 13; z counts rows on the page, so
                // y = 65 + 17 * z, from 65 to 269.
                for (int y = helpPage * 13; y < (helpPage + 1) * 13; y++) {
                    if (y >= helpLines.length) {
                        // On the last page the index runs past the array, and returning is enough
                        // because nothing follows the switch.
                        return;
                    }
                    GameScreen.drawText(helpLines[y], 47, (((35 + (z * 17)) + 6) + 32) - 8, g, 0);
                    z++;
                }
                break;

            case 7:
                menuPaused = true;
                g.setClip(0, 0, 240, 320);
                g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                PlayScreen.paintBorders(g);
                paintSideWalls(g);
                PlayScreen.drawText("ABOUT", 101, 31, g);
                PlayScreen.drawText("Back", (240 - 4 * GameScreen.starIndex - 11) + 3, 298, g);
                for (int i2 = 0; i2 < aboutLines.length; i2++) {
                    // y = 88 + 21 * i, so the seven lines run from 88 to 214.
                    GameScreen.drawText(aboutLines[i2], 50, ((50 + (i2 * 21)) + 6) + 32, g, 0);
                }
                break;

            case 8:
                menuPaused = true;
                g.setClip(0, 0, 240, 320);
                g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                PlayScreen.paintBorders(g);
                paintSideWalls(g);
                PlayScreen.drawText("EXIT", 104, 31, g);
                PlayScreen.drawText("Yes", 11, 298, g);
                // Uses 2 * starIndex instead of 4, giving x = 232 - 2 * starIndex.
                PlayScreen.drawText("No", (240 - 2 * GameScreen.starIndex - 11) + 3, 298, g);
                PlayScreen.drawText("are you sure ?", 67, 160, g);
                break;
        }
    }

    public static final void paintSideWalls(Graphics g) {
        // paintSide restores the full clip after each row, so rows do not clip one another.
        for (int i = 0; i < layout.length; i++) {
            paintSide(g, layout[i], i);
        }
    }

    public static final void paintSide(Graphics g, int type, int row) {
        // Each type shifts the strip so that a different 12 px column shows through the clip: type
        // 1 shows column 0, type 2 column 12, type 3 column 24, type 5 column 36, type 4 column 48
        // and type 6 column 60. The flipped strip on the right wall uses the same step from x 226.
        if (type == 1) {
            // Left-wall rows go down from y 43 and right-wall rows go up from y 213, 34 px apart;
            // row 2 sits at y 111 on the left and at y 145 on the right.
            g.setClip(2, 43 + (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStrip, 2, (43 + (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
            g.setClip(226, 213 - (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStripFlip, 226, (213 - (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
        } else if (type == 3) {
            g.setClip(2, 43 + (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStrip, -22, (43 + (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
            g.setClip(226, 213 - (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStripFlip, 202, (213 - (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
        } else if (type == 5) {
            g.setClip(2, 43 + (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStrip, -34, (43 + (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
            g.setClip(226, 213 - (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStripFlip, 190, (213 - (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
        } else if (type == 4) {
            g.setClip(2, 43 + (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStrip, -46, (43 + (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
            g.setClip(226, 213 - (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStripFlip, 178, (213 - (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
        } else if (type == 2) {
            g.setClip(2, 43 + (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStrip, -10, (43 + (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
            g.setClip(226, 213 - (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStripFlip, 214, (213 - (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
        } else if (type == 6) {
            g.setClip(2, 43 + (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStrip, -58, (43 + (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
            g.setClip(226, 213 - (row * 34), 12, 30);
            g.drawImage(GameScreen.elementsStripFlip, 166, (213 - (row * 34)) - 0, Graphics.TOP | Graphics.LEFT);
        }
        // Resets the clip even when type matches no branch and nothing was drawn.
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Flips the setting first, so the relabel that follows shows the new value.
     */
    public final void onSoundChosen() {
        GameScreen.toggleSound();
        updateSoundLabel();
    }

    public final void updateSoundLabel() {
        // A soundOn of 0 means sound is on, the same test SoundPlayer makes before playing.
        if (GameScreen.soundOn == 0) {
            menu.setText((short) 4, " Sound On");
        } else {
            menu.setText((short) 4, " Sound Off");
        }
    }

    public final void onKey(int key) {
        // Keys do nothing during loading.
        if (state == 0) {
            return;
        }
        if (key == -6 || key == -5) {
            switch (state) {
                case 1:
                    // Leaving the title releases the title and logo images, requests a collection
                    // and stops the title music, so states 0 and 1 cannot be drawn again from here
                    // without reloading those images.
                    GameScreen.titleImage = null;
                    GameScreen.logoImage = null;
                    Runtime.getRuntime().gc();
                    GameScreen.sound.stopPlayer();
                    state = 2;
                    break;
                case 8:
                    // Only -6 confirms; -5 leaves the exit prompt showing. Settings are saved
                    // before quit.
                    if (key == -6) {
                        GameScreen.saveSettings();
                        GameScreen.midlet.quit();
                        break;
                    }
                    break;
            }
        } else if (key == -7) {
            // -7 returns from any sub-screen to the menu and sets the carousel back to entry index
            // 0; in states 1 and 2 it does nothing here.
            switch (state) {
                case 5:
                    menu.current = 0;
                    state = 2;
                    // Only the high-score screen stops the current track on the way back.
                    GameScreen.sound.stopPlayer();
                    break;
                case 6:
                    helpPage = 0;
                    menu.current = 0;
                    state = 2;
                    break;
                case 7:
                    menu.current = 0;
                    state = 2;
                    break;
                case 8:
                    menu.current = 0;
                    state = 2;
                    break;
            }
        } else if (key != Canvas.KEY_NUM2 && key != -1) {
            // Every key except KEY_NUM2 and -1 reaches this branch, but only KEY_NUM8 and -2 act,
            // turning the help page forward up to helpLines.length / 13, which is 4 for 63 lines.
            if (key == Canvas.KEY_NUM8 || key == -2) {
                switch (state) {
                    case 6:
                        if (helpPage < helpLines.length / 13) {
                            helpPage++;
                            break;
                        }
                        break;
                }
            }
        } else {
            // KEY_NUM2 or -1 turns the help page back, stopping at 0.
            switch (state) {
                case 6:
                    if (helpPage > 0) {
                        helpPage--;
                        break;
                    }
                    break;
            }
        }
    }

}
