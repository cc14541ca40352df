import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Holds the shared state for the whole game in static fields, so one instance at a time is
 * assumed; the active BaseScreen gets every paint and key event.
 */
public final class GameScreen extends Canvas implements Runnable {

    boolean running;
    static Thread thread;
    static BaseScreen screen;
    static GameMidlet midlet;
    static Font font;
    //--------------IMAGES---------------------
    static Image logoImage;
    static Image titleImage;
    static Image backgroundImage;
    static Image background1Image;
    static Image sideRodImage;
    static Image sideRodRightImage;
    static Image elementsStrip;
    static Image elementsStripFlip;
    static Image paddleSmallImage;
    static Image paddleBigImage;
    static Image numbersTopPanel;
    static Image numbersOnPaddle;
    static Image targetStrip;
    static Image fontAlphabets;
    static Image winScreenImage;
    static Image pressJoystickImage;
    static Image gameOverImage;
    static Image loseTextImage;//lose, time up
    static Image timeUpImage;
    static Image menuRodImage;
    static Image fontForText;
    //-----------SOUND--------------------------
    static SoundPlayer sound;
    //---store-----
    static int starIndex = 9;
    static int charWidth = 7;
    static int charHeight = 7;
    // ---memory---
    long frameStart, frameEnd, frameTime; //for calculating the frame-rate
    int frameDelay = 15;
    static Image playAgainImage;
    //-------------------------------------------------------
	
    //----
    public GameScreen(GameMidlet dropMidlet) {
		
        try {
            logoImage = Image.createImage("/logo.png");
			//-------------------------------------
			//to generate record store name:
			String appname = dropMidlet.getAppProperty("MIDlet-Name");
			// Store names come from the MIDlet-Name property plus a fixed suffix, so two builds
			// with different names keep separate scores and settings.
			setStoreNames(appname+"data1.3",appname+"set1.3");
			
			//--------
			
            screen = new MainMenu((short)0);
        } catch (Exception e) {System.out.println("eror in loading images"+e);}
         font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);//defining std font
        // The thread starts before setFullScreenMode, so the first frames can paint at the old
        // canvas size.
        thread = new Thread(this);
        running = true;
        midlet = dropMidlet;
        thread.start();
		//---------------------- for full screen mode-------------
		
		setFullScreenMode(true);
		
    }

	//----------------------------end of gamescreen vars-----------
   
    //-------------------------------------------
    //---------------IMAGE LOADING----------------------------
    static short imageLoadingIncrement=0; // one image loaded per increment
    /**
     * Loads one step per call so run() can keep repainting between images. It returns true only at
     * step 21, after every earlier step succeeded. A thrown exception leaves the counter where it
     * was, so the same step is retried on the next frame.
     */
    static final boolean loadImages() { //loads all images one by one
		
        try {
            switch (imageLoadingIncrement) {
                //these are IMPORTANT images
                case 0: titleImage = Image.createImage("/title.png"); break;
				
                // Steps 1, 3 and 18 load nothing but still take a frame each.
                case 1: break;
                case 2: sound = new SoundPlayer(); break;
                case 3: break;
                case 4: backgroundImage = Image.createImage("/background.png");
                        background1Image = Image.createImage("/background_1.png");	break;					
                case 5: sideRodImage = Image.createImage("/side_rod.png");
                        sideRodRightImage = Image.createImage("/side_rod_right.png");break;					
                case 6: elementsStrip = Image.createImage("/elements_strip.png");
                        elementsStripFlip = Image.createImage("/elements_strip_flip.png");break;					
                case 7: paddleSmallImage = Image.createImage("/paddle_small1.png");
                        paddleBigImage = Image.createImage("/paddle_big1.png"); break;				
                case 8: numbersTopPanel = Image.createImage("/numbers_top_panel.png");break;				
                case 9: fontAlphabets = Image.createImage("/font_strip_alphabets.png");break;										
                case 10: numbersOnPaddle = Image.createImage("/numbers_on_paddle.png");break;	
                case 11: targetStrip = Image.createImage("/target_strip.png");break;		
                case 12: winScreenImage = Image.createImage("/win_screen.png");break;	
                case 13: pressJoystickImage = Image.createImage("/press_joystick.png");break;	
				case 14: loseTextImage = Image.createImage("/lose_text.png");break;
				case 15: timeUpImage = Image.createImage("/time_up.png");break;
                case 16: gameOverImage = Image.createImage("/game_over.png");break;	
				
				case 17: fontForText = Image.createImage("/font_for_text.png");break;//text font image strip
				case 18: break;
               
				case 19: menuRodImage = Image.createImage("/menu_rod.png");break;
				
				//new image loaded at main menu
				case 20: playAgainImage = Image.createImage("/play-again.png");break; 	
				
				
				// The counter stays at 21 from here on, so later calls keep returning true.
				case 21: return true; 	
               default: return false;
            }
            imageLoadingIncrement++;
            return false;
        } catch (Exception err) {
            return false;
        }


    }
    //-----------------end of image loading------------------------
	
	public final void paint(Graphics g) {
		screen.paint(g);
    }

    //------------------------------------
    //drawText:for printing the texts using font_strip image

    static final void drawText(String text, int x, int y, Graphics g, int textID) {
        //text to be displayed, x, y, graphics, textID
        text = text.toUpperCase();
        int imageIndexX = 0, imageIndexY = 0;//index of starting position of the char on image
        int startToDisplayY = 0;//y value to appear on screen
        // Each character fills one charWidth cell. A 5-letter string therefore covers 35 pixels
        // starting at x.
        for (int stringIndex = 0; stringIndex < text.length(); stringIndex++) {
            char character;
            // characters not covered below keep the previous glyph index
            if ((character = text.charAt(stringIndex)) == ' ') {
                // The space glyph sits after 52 cells of the strip, at 52 * 7 = 364.
                imageIndexX = 52 * charWidth;
                imageIndexY = 0 * charHeight; //two rows
            } else if (character >= 'A' && character <= 'Z') {
                imageIndexX = (character - 'A') * charWidth;
            } else if (character >= '0' && character <= '9') {
                // Digits start at 182 in the strip. For example '3' maps to 182 + 3 * 7 = 203.
                imageIndexX = 182 + (character - '0') * charWidth;
            } else if (character == '[') {
                imageIndexX = 265;
            } else if (character == ']') {
                imageIndexX = 280;
            } else if (character == '.') {
                imageIndexX = 260;
            } else if (character == '©') {
                imageIndexX = 350;
            } else if (character == '@') {
                imageIndexX = 342;
            } else if (character == '*') {
                imageIndexX = 2 * starIndex;
            } else if (character == ',') {
                imageIndexX = 294;
            } else if (character == '!') {
                imageIndexX = 307;
            } else if (character == '-') {
                imageIndexX = 314;
            } else if (character == ':') {
                imageIndexX = 254;
            } else if (character == '/') {
                imageIndexX = 273;
            }
            // Clipping to one cell leaves only the chosen glyph visible. The whole strip is drawn
            // shifted left by imageIndexX.
            g.setClip((x + stringIndex * charWidth), (y + startToDisplayY), charWidth, charHeight);
            g.drawImage(fontForText, (x + stringIndex * charWidth - imageIndexX), (y + startToDisplayY) - imageIndexY, Graphics.LEFT | Graphics.TOP);
        }//end of for loop

        // The clip is restored to a fixed 240x320 screen, not the canvas size.
        g.setClip(0, 0, 240, 320);
    }
    //--------end of drawText----------------------------------------------
	
	public final void run() {
		
        while (running) {
            try {
                frameStart=System.currentTimeMillis();//for calculating the frame-rate
                repaint();
				serviceRepaints();
                frameEnd=System.currentTimeMillis();
				
                frameTime=frameEnd-frameStart;
				
                // Loading only advances while MainMenu.state is 0. Once the full menu replaces
                // the loading screen, this check stops further calls.
                if(MainMenu.state==0)
					if(loadImages()) 
						screen = new MainMenu((short)1);
				
                // Example: a 6 ms frame waits 15 - 6 = 9 ms, giving roughly 15 ms per frame.
                // Slower frames only yield.
                if (frameTime < frameDelay) {//for animation frame rate
                    synchronized (this) {
                        wait(frameDelay - frameTime); //if the frame took less than the frame delay, wait for the difference
                    }
                } else {
                    Thread.yield();//give up the processor for one cycle
                }
            } catch (Exception ex) {
                System.out.println("error in thread"+ex);
            }
        }//end of while loop
    }

    /**
     * Sound stops whenever the canvas is hidden. State 9 moves to 10.
     */
    protected final void hideNotify() {
		
		// sound is made at loading step 2; before that step there is no player to stop.
		if (sound != null)
			sound.stopPlayer();
         if(BaseScreen.state==9){
          BaseScreen.state=10;
		  }
      
        repaint();
    }
	
    protected final void keyPressed(int keyCode) {//if key pressed, go to method key pressed of propper menu screen
        screen.handleKey(keyCode);
    }
    protected final void keyReleased(int keyCode) {//method to handle the joystick case
        screen.onKeyRelease(keyCode);
    }
	
	//---store and settings---
    final void setStoreNames(String dname,String sname){
		dataStoreName=dname;
		settingsStoreName=sname;
		//----------------------
		
		loadScores();
        loadSettings();
	}
	
    //-----------------------for records store-----------------------
    //definitions: consist of 7 , 5 for name converted to ascii value
    //6th value for level
    //7th value for score
    //------------------------------------------
	
    static byte recordCount = 5;
    static String[] names = new String[recordCount];
    static int[] levels = new int[recordCount];
    static int[] scores = new int[recordCount];
    static String dataStoreName = "dropBall_dt";
    static String settingsStoreName = "dropball_set";
    static RecordStore dataStore;//store declarations
    static RecordStore settingsStore;
	
    static int soundOn, musicOn, difficulty, ballSpeed;
    //default scores and corresponding names
    static int[] defaultScores = {7000, 6000, 4000, 2000, 1000};
    static String[] defaultNames = {"Bruce", "Colin", "Jason", "Peter", "Roger"};
	
    static final int[] buildRecord(String n, int l, int s) {//generate a write record from name, level & score
        int[] rec = new int[7];
        int temp[] = encodeName(n);
        rec[0] = temp[0];
        rec[1] = temp[1];
        rec[2] = temp[2];
        rec[3] = temp[3];
        rec[4] = temp[4];
        rec[5] = l;
        rec[6] = s;
        return rec;
    }
    //---------plus functions--------------
    static final void loadScores() {
        try {
            dataStore = RecordStore.openRecordStore(dataStoreName, true);
            //Creates an instance of RecordStore (if not present in the mobile) to write or read from. Or to open if already present
            if (dataStore.getNumRecords() < recordCount) {//checks if number of records in the mobile is less than recordCount i.e. 5
                for (int i = 0; i < recordCount; i++) {//constructs the new high score hard coded table
                    byte[] data = intsToBytes(buildRecord(defaultNames[i], 0, defaultScores[i]));//constructing a byte stream array from the hard coded high score table
                    dataStore.addRecord(data, 0, data.length);//add to recordstore
                }
            }
            parseScores(dataStore);//this function parses the data from temporary dataStore variable to individual function members such as names, levels and scores
        } catch (Exception ex) {
            System.out.println("error in load records"+ex);
        } finally {
            try {
                dataStore.closeRecordStore();//close it
            } catch (Exception ex) {
            }
        }
    }

    static final void parseScores(RecordStore ds) {
        try {

            for (int i = 0; i < recordCount; i++) {
                // Record ids in a RecordStore start at 1, so table slot i sits at id i + 1.
                byte[] data = ds.getRecord(i + 1);//Returns the data to be stored as an array of bytes
                int[] temp = bytesToInts(data);//Conversion of byte data stream to integer data stream.
                // decodeName turns every int except the last two into a character, so unused name
                // slots come back as char 0.
                names[i] = decodeName(temp); //This is for decoding the name from an integer stream and storing it into names.
                levels[i] = temp[5];//members not functions in int array
                scores[i] = temp[6];
            }
        } catch (Exception ex) {
            System.out.println("error in database opening (2) ");
        }
    }
	
	//pads a name with spaces up to the stored length
	
    static final String spaces(int count) {
        String temp = "";
        for (int i = 0; i < count; i++) {
            temp += " ";
        }
        return temp;
    }
	
    /**
     * Scores are kept in descending order. A new score goes at the first slot it ties or beats, so
     * a tie is placed above the older entry.
     */
    static final void saveScore(String n, int l, int s) {
        // Names are padded to 5 characters. A name longer than 5 makes encodeName index past its
        // 5-slot array; the exception is caught and nothing is saved.
        int index = n.length();
        n = n + spaces(5 - index);
        try {
            dataStore = RecordStore.openRecordStore(dataStoreName, true);
            for (int i = 0; i < recordCount; i++) {
                // If the new score is lower than every entry, no slot is found and the table is
                // reloaded unchanged.
                if (s < scores[i]) {
                    continue;
                }
                // Entries i to 3 shift down one id from the cached arrays. Old slot 4 is dropped
                // and slot i is then overwritten.
                for (int j = i + 1; j < recordCount; j++) {
                    byte[] data = intsToBytes(buildRecord(names[j - 1], levels[j - 1], scores[j - 1]));//shifting the low score to the last as per the order in which the score is added
                    dataStore.setRecord(j + 1, data, 0, data.length);
                }
                byte[] d = intsToBytes(buildRecord(n, l, s));
                dataStore.setRecord(i + 1, d, 0, d.length);// new highscore from i+1 position is added
                break;
            }
            // Reloading from the store keeps names, levels and scores matching what was written.
            parseScores(dataStore);
        } catch (Exception ex) {
            System.out.println("Error in save records"+ex);
        } finally {
            try {
                dataStore.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }
    static final void loadSettings() {//settings store for store settings
        try {
            settingsStore = RecordStore.openRecordStore(settingsStoreName, true);//creates a new settings store instance to write to or read from
            if (settingsStore.getNumRecords() < 1) {//if there is no corresponding entry in the settings store
                // The defaults are sound 0, music 3, difficulty 1 and ball speed 100, stored as
                // one 16-byte record at id 1.
                byte[] defaultSettings = intsToBytes( new int[]{0, 3, 1, 100});//default values: sound, music, difficulty, ball speed
                settingsStore.addRecord(defaultSettings, 0, defaultSettings.length);//writes into the settings store
            }
            readSettings(settingsStore);//gets the stored value from the store and saves to temporary variables that can be used
        } catch (Exception ex) {
            System.out.println("error in load settings");
        } finally {
            try {
                settingsStore.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }

    static final void readSettings(RecordStore ss) {
        try {
            // Settings always live in record id 1. writeSettings overwrites that id and never adds
            // a new one.
            byte[] b = ss.getRecord(1);//b = byte stream of the settings record
            int[] values = bytesToInts(b);//converts b to int array type and stores integer stream of each of the settings parameter in temporary variable values.
            soundOn = values[0];
            musicOn = values[1];
            difficulty = values[2];
            ballSpeed = values[3];
        } catch (Exception ex) {
            System.out.println("error in get settings(2) "+ex);
        }
    }

    static final void saveSettings() {
        writeSettings(soundOn, musicOn, difficulty, ballSpeed);
    }

    static final void toggleSound() {
        if (soundOn == 0)//soundOn=1 will mean on
        {
            soundOn = 1;
        } else {
            soundOn = 0;//soundOn=0 will mean off
        }
    }

    /**
     * After writing, the stored record is read back into the static fields, so they always match
     * the store.
     */
    static final void writeSettings(int s, int m, int l, int ball) {
        try {
            settingsStore = RecordStore.openRecordStore(settingsStoreName, true);//creates a new store to put on
            byte[] rec = intsToBytes(new int[]{s, m, l, ball}); //generate the byte stream from s, m, l & ball
            settingsStore.setRecord(1, rec, 0, rec.length);//writes the settings data to the store with record id set to 1
            readSettings(settingsStore);
        } catch (Exception ex) {
            System.out.println("error in load settings "+ex);
        } finally {
            try {
                settingsStore.closeRecordStore();//commits all changes to the mobile and close the instance created.
            } catch (Exception ex) {
            }
        }
    }
    //---end-- end--for record store----------------------
    //--------------------convertors----------------------
    static final String decodeName(int a[]) {
        String temp = "";
        for (int i = 0; i < a.length - 2; i++) {

            temp += (char) a[i];
        }
        return temp;
    }

    static final int[] encodeName(String s) {
        int[] a = new int[5];
        for (int i = 0; i < s.length(); i++) {
            a[i] = s.charAt(i);
        }
        return a;
    }

    /**
     * Maps a signed byte to 0..255; for example -1 becomes 255 and 127 stays 127.
     */
    static final int toUnsigned(byte b) {
        if ((b >= -128) && (b <= -1)) {
            return (256 + b);
        } else {
            return b;
        }
    }

    /**
     * Builds big-endian ints from each group of 4 bytes. Example: bytes 0,0,27,88 give 7000.
     * Leftover bytes beyond a multiple of 4 make an index error, which returns null.
     */
    static final int[] bytesToInts(byte b[]) {
        try {
            int result[] = new int[b.length >> 2];//b.length >> 2 means b.length divide by 2^2 = 4
            //reduces the length by a factor 4
            for (int i = 0, j = 0; i < b.length; j++, i += 4) {//when the length of byte array = 8, the length becomes 2 for int array
                result[j] = 0x00000000;//sets it to zero initially
                result[j] |= toUnsigned(b[i + 0]);
                result[j] <<= 8;
                result[j] |= toUnsigned(b[i + 1]);
                result[j] <<= 8;
                result[j] |= toUnsigned(b[i + 2]);
                result[j] <<= 8;
                result[j] |= toUnsigned(b[i + 3]);
            }//end of for loop
            return result;
        } catch (Exception err) {
            System.out.println("error converting byte to int array "+err);
        }
        return null;
    }

    /**
     * Writes each int as 4 big-endian bytes, most significant first. This is the inverse of
     * bytesToInts.
     */
    static final byte[] intsToBytes(int a[]) {
        try {
            byte[] b = new byte[a.length << 2];//a.length << 2 means a.length multiplied by 2^2 = 4
            //increases the length by a factor 4
            for (int i = 0, j = 0; i < a.length; i++, j++) {
                b[j] = (byte) ((a[i] & 0xff000000) >>> 24);
                j++;
                b[j] = (byte) ((a[i] & 0x00ff0000) >>> 16);
                j++;
                b[j] = (byte) ((a[i] & 0x0000ff00) >>> 8);
                j++;
                b[j] = (byte) (a[i] & 0x000000ff);
            }//end of for loop
            return b;
        } catch (Exception err) {
            System.out.println("error converting int to byte array "+err);
        }
        return null;
    }
}//end of gamescreen
