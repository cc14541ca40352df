/*
 * Keeps a wrapping list of labelled menu entries and paints only the selected one, between two
 * clipped cells of the shared element strip that slide in a short animation. Left and right keys
 * move the selection and restart that animation, and select keys act on the selected entry's id.
 * The animation state is advanced by paint itself, one step per call.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CarouselMenu {
	Vector entries = new Vector();
	int current = 0;
	/**
	 * Pixel shift applied to both strip cells and the label; handleKey resets it to -10 and each
	 * paint of the selected entry steps it.
	 */
	int scrollOffset;
	byte scrollState;
	
	byte stateIdle = 0;
	byte stateSliding = 1;
	byte stateSettled = 2;

	private final class Entry {
		short id;
		String label;

		Entry(short i, String s) {
			id = i;
			label = s;
		}

		/**
		 * Starting from -10 in the idle state, successive calls give 5, then 20, then 35
		 * (switching to sliding), then 25 (settled), after which the offset stays at 25.
		 */
		final void paint(Graphics g, short index) {
			if (index == current) {
				if (scrollState == stateIdle) {
					if (scrollOffset >= 15) {
						scrollState = stateSliding;
					}

					scrollOffset += 15;
				} else if (scrollState == stateSliding) {
					scrollOffset -= 10;
					if (scrollOffset <= 30) {
						scrollState = stateSettled;
					}
				}
				
				

				// The 15 by 14 clip leaves one strip cell visible; drawing the strip 24 pixels
				// left of the clip picks which cell shows.
				g.setClip(42 + scrollOffset - 3, 119, 15, 14);
				g.drawImage(GameScreen.elementsStrip, 
						42 + scrollOffset - 3 - 24, 
						57, 
						Graphics.LEFT|Graphics.TOP);
				PlayScreen.drawText(this.label, 
						scrollOffset + 57 - 20 + 18 + 2, 122, g);
				
				
				
				g.setClip(147 + scrollOffset + 3, 119, 15, 14);				
				g.drawImage(GameScreen.elementsStrip, 
						147 + scrollOffset + 3 - 24, 
						57, 
						Graphics.LEFT|Graphics.TOP);
				// Once settled at offset 25 or less, the right cell is drawn over with the strip
				// shifted 30 pixels further left, showing a different cell.
				if (scrollOffset <= 25 && scrollState == stateSettled){
					g.setClip(147 + scrollOffset + 3, 119, 15, 14);				
					g.drawImage(GameScreen.elementsStrip, 
							147 + scrollOffset + 3 - 54, 
							57, 
							Graphics.LEFT|Graphics.TOP);
				}
				
				
			}
		}
	}

	final void addEntry(short i, String s) {
		final Entry entry = new Entry(i, s);
		entries.addElement(entry);
		current = 0;
	}

	final void setText(short i, String s) {
		// Searches from the last entry and changes only the first match; an unknown id leaves
		// every label unchanged.
		for (int a = entries.size() - 1; a >= 0; a--) {
			final Entry entry = (Entry) entries.elementAt(a);
			if (entry.id == i) {
				entry.label = s;
				break;
			}
		}
	}

	final void paint(Graphics g) {
		
		for (int a = entries.size() - 1; a >= 0; a--) {
			final Entry entry = (Entry) entries.elementAt(a);
			entry.paint(g, (short) a);
		}

	}

	final short currentId() {
		// Vector.elementAt throws when the list is empty, so at least one entry must be added
		// first.
		final Entry entry = (Entry) entries.elementAt(current);
		return entry.id;
	}

	final void handleKey(int i) {
		switch (i) {
		// right soft key
		case -7:
			if (BaseScreen.state == 2)
				BaseScreen.state = 8;
			break;
		// fire and left soft key
		case -5:
		case -6:
			if (currentId() == 3) {
				GameScreen.saveSettings();
				GameScreen.loadSettings();
				// PlayScreen receives the selected position counted from 1, not the entry id.
				GameScreen.screen = new PlayScreen(current + 1);
			} else if (currentId() == 4) {
				GameScreen.screen.onSoundChosen();
			} else {
				// Any other id is used directly as the new BaseScreen.state.
				BaseScreen.state = currentId();
				if (currentId() == 5) {
					GameScreen.sound.playHiScore();
				}
			}
			break;

		// left
		case -3:
			current--;
			if (current < 0) {
				// Wraps around: with three entries, moving left from 0 selects 2.
				current = entries.size() - 1;
			}
			scrollState = stateIdle;
			scrollOffset = -10;
			break;
		// right
		case -4:
			current++;
			if (current > entries.size() - 1) {
				current = 0;
			}
			scrollState = stateIdle;
			scrollOffset = -10;
			break;
		}
	}

}
