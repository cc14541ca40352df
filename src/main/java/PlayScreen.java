/*
 * Runs one play session of a ball-sorting game: balls of six kinds spawn from a per-level
 * sequence, and a three-lane paddle scores each ball that lands in a zone of its lane's kind,
 * counting that lane's target down. The constructor builds the pause menu and calls startLevel.
 * initLevel resets the per-level fields, loads the spawn queue, kinds, slots and counters, and
 * picks the next state. Each frame paintScreen dispatches on state. In play, paintGame runs
 * spawning, ball handling, the lift, slots, the completion check, the HUD and the clock, in that
 * order. Level, score, checkpoint, paddle and lane counters are static and shared.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Game screen for one run of levels 1 to 10. The value of the inherited state picks what
 * paintScreen draws and how onKey reacts: 9 is play, 10 is paused, 18 is the level intro, 25 is
 * time up, 28 is out of balls, 27 is won, 16 asks whether to save the score, 17 is name entry and
 * 12 returns to the menu.
 */
final class PlayScreen extends BaseScreen{
	
	/**
	 * Entry ids 9 and 12 are the same numbers paintScreen uses for play and for returning to the
	 * menu. Id 4 is the sound entry that updateSoundMenu relabels.
	 */
	static CarouselMenu pauseMenu;
	/**
	 * Static, so updateBalls, handleCatch, paintHud and onKey all reach the same paddle.
	 * startLevel and initLevel each replace it with a new one.
	 */
	static Paddle paddle;
	
	/**
	 * Live Ball objects. updateSpawn and the twin and wild bonuses add them. They leave through
	 * removeBall, or all at once when a level is set up or restarted.
	 */
	Vector balls;
	
	/**
	 * score carries over from level to level. checkpointScore is the score kept at a checkpoint,
	 * and startLevel puts it back when a run restarts above level 1.
	 */
	static int level=1,score,checkpointScore;
	/**
	 * Seconds left in the level: 100 for levels 1 to 5 and 140 for 6 to 10. updateTimer counts it
	 * down, and whatever is left at completion becomes the time bonus.
	 */
	int timeLeft; 
	/**
	 * Holds the start time of the intro card, where 0 means the card has not started timing yet.
	 * During play it holds the current time, which updateTimer writes each frame.
	 */
	long stateStart=0;
	/**
	 * Time of the last one-second tick. initLevel sets it to 0, so the first play frame always
	 * ticks at once and 100 becomes 99.
	 */
	long lastSecond=0;
	/**
	 * Ball kinds to spawn, one row per level, in spawn order. Rows for levels 1 to 5 hold 20 kinds
	 * and rows for 6 to 10 hold 28. loadSequence, updateSpawn and removeBall rely on exactly those
	 * lengths.
	 */
	int[][] spawnSequences= {
			 {3,1,2,6,1,5,2,4,6,1,3,2,6,1,2,6,1,5,2,6},
			 {1,6,3,2,6,1,5,6,3,4,2,1,1,3,6,3,6,2,1,3},
			 {1,4,6,5,4,6,3,1,5,2,4,1,5,4,1,5,4,3,1,5},
			 {2,6,5,6,3,2,4,1,5,4,6,2,5,5,2,6,3,5,6,2},
			 {3,4,5,6,4,5,6,3,6,5,1,3,4,2,4,3,5,3,4,5},
			 {1,3,2,4,5,1,3,6,2,3,4,1,2,1,3,4,2,1,2,3,1,2,3,4,1,3,5,2},
			 {2,3,1,2,4,6,6,3,6,2,4,3,4,1,2,5,3,2,4,3,1,2,4,3,4,3,2,4},
			 {4,6,5,3,2,4,3,6,4,1,5,4,5,6,4,5,6,2,4,6,5,6,5,3,4,6,2,5},
			 {1,2,3,5,6,5,1,4,2,5,2,1,4,2,5,3,1,6,2,5,1,2,5,4,1,2,5,1},
			 {3,6,1,4,2,3,6,5,4,6,3,1,4,3,6,4,1,2,3,4,6,4,3,6,4,1,6,3},
					};
	/**
	 * Sized for the longest row. For levels 1 to 5 only the first 20 entries are refreshed and
	 * read, so entries 20 to 27 keep older values that nothing reads.
	 */
	static int[] spawnQueue =new int[28];
	/**
	 * Next spawnQueue entry to release. spawnedCount counts the same spawns and is what removeBall
	 * compares against the row length. Bonus balls are not counted.
	 */
	int spawnIndex;
	/**
	 * Frames since the last spawn. It is a byte and keeps counting after the last spawn, which
	 * does no harm because spawnIndex has reached its limit.
	 */
	byte spawnTimer; 
	int spawnedCount;


	/**
	 * One permutation of kinds 1 to 6 per level. Entries 0 to 2 are the paddle's left, middle and
	 * right lane kinds and the ones that score. Entries 3 to 5 are the kinds that cost points when
	 * caught.
	 */
	int[][] slotTypes = {
			  {1,2,6,3,4,5},
			  {1,3,6,2,4,5},
			  {1,4,5,2,3,6},
			  {2,5,6,1,3,4},
			  {3,4,5,2,1,6},
			  
			  {1,2,3,6,4,5},
			  {2,3,4,1,6,5},
			  {4,5,6,2,1,3},
			  {1,2,5,3,4,6},
			  {3,4,6,2,1,5}
			};
    /**
     * Copy of the current level's slotTypes row, filled by loadLevelColors. updateBalls and
     * handleCatch compare ball kinds against it.
     */
    int[] levelColors=new int[6];
	/**
	 * Kind for each of the six side slots, always one of the three lane kinds. assignSlotColors
	 * fills it so that each lane kind appears exactly twice.
	 */
	int[] slotColors=new int[6];
	

	   /**
	    * Indexes 0 to 5 are the left column from top to bottom, and 6 to 11 the right column, also
	    * from the top. A slot's tag is its kind.
	    */
	   Hitbox[] slots = new Hitbox[12];
	   /**
	    * Top y of each slot row. Slots are 30 px tall with 4 px between them, so the rows are 34
	    * px apart.
	    */
	   int[] slotY = {43, 77, 111, 145, 179, 213};
	   /**
	    * One pair of counters shared by every flashing slot rather than one per slot. Several
	    * slots flashing at once all advance the same counters in a single frame.
	    */
	   int flashCount,flashTimer;
	   /**
	    * Set by checkCatch when a ball matches a slot. Cleared by paintSlot when the flash ends,
	    * or by checkLevelComplete and initLevel.
	    */
	   boolean[] slotFlash=new boolean[12];
	   
	   /**
	    * Catches still needed in each lane. Correct catches lower them, wrong-kind catches raise
	    * them, and the level ends once all three are at or below 0.
	    */
	   static int remainingLeft;
		static int remainingMiddle;
		static int remainingRight;
		
		/**
		 * True while a bonus picked by handleCatch is still being applied. Most cases clear it at
		 * once, but the morph case keeps it true for about 250 frames.
		 */
		boolean showingCatch;
		Ball catchBall;
		/**
		 * Frames since a morph bonus began. handleCatch puts it back to 0 when the morph ends, on
		 * frame 251.
		 */
		int morphFrames;
		/**
		 * Bonus case from 0 to 4 picked by handleCatch. It is a field so that a pending morph
		 * keeps its case across frames.
		 */
		int choice;
		boolean showBonus;
		/**
		 * bonusFrames toggles each call of paintBonus. bonusTimer advances on every other call and
		 * times how long the "Bonus!" text lasts.
		 */
		byte bonusTimer,bonusFrames;
		/**
		 * 0 means the lift is idle, 1 rising and 2 falling. While it is not 0, updateLift moves
		 * liftOffset by 2 per frame.
		 */
		byte liftState;
		int liftOffset;
		 /**
		  * rightStop below is built while this still holds 460. initLevel sets it to 405, and
		  * updateLift rewrites rightStop.left from it every frame.
		  */
		 int rightBarX=460;
		 /**
		  * Collision boxes for the two lift bars, which are drawn at y 72 and 174. updateLift
		  * overwrites their left edges each frame, so only the other values given here last.
		  */
		 Hitbox leftStop = new Hitbox(11,  165-95, 165, 10);
		 Hitbox rightStop = new Hitbox(rightBarX,  165+7, 165, 10);
		 /**
		  * True from reaching level 3 until reaching level 7. As an instance field it starts false
		  * for every new PlayScreen.
		  */
		 boolean checkpointSaved;
	
	/**
	 * Per-lane targets shown on the intro card. They equal what setLevelCounts loads into the
	 * counters, so the two must be changed together.
	 */
	int[][] levelTargets = {
			 {2,2,3},{2,3,3},{2,4,3},
			 {4,4,4},{5,3,4},{4,4,5},{4,4,6},{5,5,5},{5,6,5},{6,6,6}};
	/**
	 * Frame counters that make the "Time Up!" and "Play Again ?" texts blink.
	 */
	byte timeUpTimer;
	boolean timeUpShown;
	byte againTimer;
	
	/**
	 * One shared generator for slot colours, bonus picks and bounce speeds, all drawn through
	 * randomRange.
	 */
	private static Random random = new Random();
	/**
	 * Glyph sizes. drawNumber and drawSmallNumber rewrite digitWidth and smallDigitWidth for each
	 * character, so a call starts with whatever width the previous character left.
	 */
	static int digitWidth = 4,digitHeight = 7;
	static int smallDigitWidth = 4,smallDigitHeight = 6;
	static int letterHeight=8;
	 /**
	  * Name typed in state 17, at most 5 upper-case letters, built by cycleLetter.
	  */
	 String nameInput="";
	 byte cursorBlink;
	
	
	/**
	 * Multi-tap state for name entry: the last key pressed, when it was pressed, which letter of
	 * its group is showing, and the group itself.
	 */
	static long lastKeyTime = 0;
	static int lastKey = 0;
	static int keyIndex;
	static String keyLetters = "";
	
	public PlayScreen(int l) {
		
		pauseMenu = new CarouselMenu();
		pauseMenu.addEntry((short)9, "  Resume");

		if (GameScreen.soundOn == 0) {
			pauseMenu.addEntry((short)4, "  Sound On");
		} else {
			pauseMenu.addEntry((short)4, "  Sound Off");
		}
		pauseMenu.addEntry((short)12, "   Menu");
		attach(pauseMenu);

		// Must exist before startLevel, because initLevel clears it for level 1.
		balls = new Vector();
		
		startLevel(l);
	}

	
	/**
	 * Level 1 starts at score 0. Higher levels restart from checkpointScore.
	 * Only level 1 is set up at once; other levels are set up by paintLevelScreen after the intro
	 * delay.
	 */
	final void startLevel(int l) {
		level = l;
		// A restart above level 1 comes from onKey after a loss, which moves level to 3 or 7.
		// checkpointScore then holds the score reached on entering that level.
		if (l==1) {
			score = 0;
		} else {
		    score=checkpointScore;
		}
		paddle = new Paddle();
		if (l == 1) {			
			initLevel(l);
		}
		
	}

	final void initLevel(int l) {
		// Starts the level 1 intro timer. For other levels, paintLevelScreen sets stateStart back
		// to 0 right after this call.
		stateStart=System.currentTimeMillis();
		lastSecond=0;
		timeUpShown=false;
		timeUpTimer=0;
		remainingLeft=0;
		remainingMiddle=0;
		remainingRight=0;
		timeLeft=0;
		 againTimer=0;
		 showBonus=false;
		 bonusFrames=0;
		 bonusTimer=0;
		 morphFrames=0;
		 liftState = 0;
		 liftOffset=-10;
		 // Restarts the lift bar. liftOffset starts at -10 and rightBarX at 405, so rightStop's left
		 // edge works out to 405 - 165 + 10 = 250, off the 240 px wide screen.
		 rightBarX = 405;
		 
		 
		  spawnTimer=0;
		  spawnIndex=0;
		  spawnedCount=0;
		  flashCount=0;
		 flashTimer=0;
		 paddle=new Paddle();
		 showingCatch=false;
		// Clears any flash left from the previous level, since the slots are rebuilt below.
		for (int i=0;i<slotFlash.length;i++) {
			
			slotFlash[i]=false;			
		}
		
		
		if (l<6) {
			timeLeft = 100;
		} else {
			timeLeft = 140;
		}

		// Drops balls left over from the previous level, including bonus balls.
		balls.removeAllElements();
		// The lane kinds passed are entries 0 to 2 of the level's slotTypes row, the same values
		// loadLevelColors copies into levelColors[0..2]. updateBalls relies on that match.
		paddle.configure(70, 285, 100, 22, slotTypes[l-1][0],slotTypes[l-1][1],slotTypes[l-1][2],(byte)1);
		
		// assignSlotColors must run before createSlots, which reads slotColors. Everything here
		// needs l in 1 to 10, because row l-1 is read.
		loadSequence(l);
		loadLevelColors(l);
		assignSlotColors(l);
		setLevelCounts(l);
		createSlots();
		
		
		
		// Level 1 shows the intro card first, timed from the stateStart set above. Other levels
		// reach here from the intro card and go straight to play.
		if (l==1) {
			state = 18;
		}
		else {
			state =9;
		}
		
	}

	
	
	final void paintGame(Graphics g) {
		
			
			
		g.setClip(0, 0, 240, 320);
		g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
		g.setClip(0, 0, 240, 320);
		// Spawning runs before drawing, so a ball spawned this frame is drawn at once.
		updateSpawn();

		for (int i = 0; i < balls.size(); i++) {
		Ball b = (Ball) balls.elementAt(i);
		b.draw(g);
		}
		
			
		paddle.paint(g);
		// Runs after the balls are drawn, so a ball removed here was still drawn in its last
		// frame.
		updateBalls(g);
		updateLift(g);
		paintBorders(g);
		paintSlots(g);
		// Runs after the ball and slot work so that this frame's catches count. It can switch
		// state to 18 or 27 while the rest of this method still runs.
		checkLevelComplete();
		paintHud(g);

		// The clock runs after the HUD, so the HUD shows the value from before this frame's tick.
		updateTimer(g);

		if (timeUpShown)
			paintTimeUp(g);
		
		
		 if(showBonus) {
			paintBonus(g);
			}
		
	}
	
	

	   /**
	    * Draws the bottom strip and both side rods, each inside its own clip, then restores the
	    * full 240 by 320 clip that later drawing expects.
	    */
	   public final static void paintBorders(Graphics g){

	        g.setClip(0, 307, 240, 13);
	        g.drawImage(GameScreen.background1Image, 0, 307, Graphics.TOP | Graphics.LEFT);
	       
	        g.setClip(0, 0, 11, 307);
			g.drawImage(GameScreen.sideRodImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setClip(229, 0, 11, 307);
			g.drawImage(GameScreen.sideRodRightImage, 229, 0, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, 240, 320);

	   }

	
	final void loadSequence(int l) {
		// 20 kinds for levels 1 to 5 and 28 otherwise, matching the row lengths of spawnSequences.
		int count = (l <= 5) ? 20 : spawnQueue.length;
		for (int i = 0; i < count; i++) {
			spawnQueue[i] = spawnSequences[l-1][i];
		}
		
	}

	
	/**
	 * The first ball appears on frame 39, because the counter starts at 0 and 39 % 40 is 39. Each
	 * spawn resets the counter to 0, so later balls come 39 frames apart. Levels 1 to 5 release 20
	 * balls and levels 6 to 10 release 28.
	 */
	public final void updateSpawn() {
		
	spawnTimer++;

	int max = (level <= 5) ? 20 : spawnQueue.length;

	if (spawnTimer % 40 == 39 && spawnIndex < max) {
	balls.addElement(new Ball(spawnQueue[spawnIndex]));
	spawnIndex++;
	spawnedCount++;
	spawnTimer=0;
	
	
	
	}
	}
	
	
    final void loadLevelColors(int l) {
		for (int i=0;i<6;i++) {
			levelColors[i] = slotTypes[l-1][i];
		}
	}
    


	
   /**
    * Gives each side slot one of the level's three lane kinds at random. The first two picks are
    * free. From the third on, a pick is kept only if that kind appears fewer than twice before it;
    * otherwise it is rolled again. With three kinds and six slots this always ends with each kind
    * exactly twice, and the loop always finds a kind, since three kinds at two each would need six
    * earlier slots.
    */
   final void assignSlotColors(int l) {
	   
	   // The zeroing is needed because the while loop below waits for the slot to become non-zero.
	   for (int i=0;i< slotColors.length;i++) {
			slotColors[i]=0;
		}

	   
   

      for (int i = 0; i <slotColors.length; i++) {
    	  
    	  // randomRange includes both ends, so r is 0, 1 or 2, one of the three lane kinds.
    	  int r = randomRange(0, 2);
    	  int p = slotTypes[l - 1][r];

         if (i < 2) {
        	 slotColors[i] = p;
         } else {
            while (slotColors[i] == 0) {
               
               int countP = 0;
               for (int j = 0; j < i; j++) {
                  if (slotColors[j] == p) {
                     countP++;}
               }

               if (countP < 2) {
            	   slotColors[i] = p;
               }

                // Rolls again after every try, including a successful one; the loop then ignores
                // that roll.
                r = randomRange(0, 2);
                p = slotTypes[l - 1][r];
            }
         }
      }
   }

   /**
    * Builds twelve 12 by 30 px slot hitboxes at x 2 and x 226. The right column takes slotColors
    * in reverse: slot 6 at the top right gets slotColors[5], and slot 11 at the bottom right gets
    * slotColors[0].
    */
   final void createSlots() {

	   
      for (int i = 0; i < slots.length / 2; i++) {
         slots[i] = new Hitbox(2, slotY[i], 12, 30, slotColors[i]);
      }

      int colorIndex = slotColors.length - 1;
      for (int i = 0; i < slots.length / 2; i++) {
    	  
         slots[i + 6] = new Hitbox(226, slotY[i], 12, 30, slotColors[colorIndex]);
         colorIndex--;
      }
   }
   
   
   /**
    * Stops at the first null slot, which happens only before createSlots has run. Right-column
    * slots pass row 11 - i, which paintSlot turns back into the same y: slot 6 gives row 5, and
    * 213 - 5 * 34 = 43, which is slotY[0].
    */
   public final void paintSlots(Graphics g) {
       for (int i = 0; i < slots.length; i++) {
           if (slots[i] == null) {
        	   return;
           }
           if (i >= slots.length / 2) {
        	   
               paintSlot(g, slots[i].tag, 11 - i, i);
               
           
           } else {
        	   
               paintSlot(g, slots[i].tag, i, i);
               
           }
       }
   }

  /**
   * Draws one slot and, if flagged, its flash. Each kind shows its own 12 px column of the strip
   * by shifting the image left under a fixed clip. For example, kind 3 on the left draws the strip
   * at x -22, so the clip at x 2 shows strip columns 24 to 35. The right column uses the mirrored
   * strip. i is the row used for y, and index is the slot's place in slots.
   */
  final void paintSlot(Graphics g, int colorCode, int i, int index) {
       if (colorCode == 1) {
           if (index >= slots.length / 2) { 		// Flipped for right side
               g.setClip(226, 213 - (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStripFlip,226, 213 - (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
            
           } else { 					// Normal for left side
               g.setClip(2, 43 + (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStrip,2, 43 + (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           }
       
        // flashCount cycles 1, 2, 3, and flashTimer advances only on 1 and 2, so the timer moves
        // on two of every three flashing-slot draws. The highlight shows while flashTimer is 2 to
        // 14. It is drawn from 30 px higher in the strip, inside a 14 by 32 clip one pixel wider
        // than the slot on each side.
        if(slotFlash[index]){
   		 flashCount++;  

   		 if( flashCount < 3 ){
   		   flashTimer++; 

   		   if (flashTimer > 1 && flashTimer < 15) {

   		  if ( index < slots.length/2 ){
   		  
   		   g.setClip(1, 42 + (i*34), 14, 32);     
   		   g.drawImage(GameScreen.elementsStrip,1, 42+(i*34)-30, Graphics.TOP | Graphics.LEFT);
   		 
   		}

   		  else {
   		   g.setClip(225, 212 - (i*34), 14, 32);     
   		   g.drawImage(GameScreen.elementsStrip,225, 212-(i*34)-30, Graphics.TOP | Graphics.LEFT);
   		   
   		  }
   		 }else if (flashTimer >=15){
   		   // Ending one flash resets the shared timer, so any other slot still flashing starts its
   		   // timing over.
   		   flashTimer=0;
   		   slotFlash[index] = false;
   		  }

   		 }else if(flashCount == 3){
   		  flashCount=0;
   		 }

   		 }
       
           
           
       } else if (colorCode == 3) { 
           if (index >= slots.length / 2) {		// Flipped for right side
               g.setClip(226, 213 - (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStripFlip,202, 213 - (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           } else { 					// Normal for left side
               g.setClip(2, 43 + (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStrip, -22, 43 + (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           }
      
           if(slotFlash[index]){
      		 flashCount++;  

      		 if( flashCount < 3 ){
      		   flashTimer++; 

      		   if (flashTimer > 1 && flashTimer < 15) {

      		  if ( index < slots.length/2 ){
      		  
      		   g.setClip(1, 42 + (i*34), 14, 32);     
      		   g.drawImage(GameScreen.elementsStrip, -27, 42+(i*34)-30, Graphics.TOP | Graphics.LEFT);
      		   
      		}

      		  else {
      		   g.setClip(225, 212 - (i*34), 14, 32);     
      		   g.drawImage(GameScreen.elementsStrip, 197, 212-(i*34)-30, Graphics.TOP | Graphics.LEFT);
      		   
      		  }
      		 }else if (flashTimer >20){
      		   flashTimer=0;
      		   slotFlash[index] = false;
      		  }

      		 }else if(flashCount == 3){
      		  flashCount=0;
      		 }

      		 }
       } else if (colorCode == 5) { 
           if (index >= slots.length / 2) { 		// Flipped for right side
               g.setClip(226, 213 - (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStripFlip,190, 213 - (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           } else { 					// Normal for left side
               g.setClip(2, 43 + (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStrip, -34, 43 + (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           }
       
           if(slotFlash[index]){
      		 flashCount++;  

      		 if( flashCount < 3 ){
      		   flashTimer++; 

      		   if (flashTimer > 1 && flashTimer < 15) {

      		  if ( index < slots.length/2 ){
      		  
      		   g.setClip(1, 42 + (i*34), 14, 32);     
      		   g.drawImage(GameScreen.elementsStrip, -41, 42+(i*34)-30, Graphics.TOP | Graphics.LEFT);
      		   
      		}

      		  else {
      		   g.setClip(225, 212 - (i*34), 14, 32);     
      		   g.drawImage(GameScreen.elementsStrip, 183, 212-(i*34)-30, Graphics.TOP | Graphics.LEFT);
      		   
      		  }
      		 }else if (flashTimer >20){
      		   flashTimer=0;
      		   slotFlash[index] = false;
      		  }

      		 }else if(flashCount == 3){
      		  flashCount=0;
      		 }

      		 }
       } else if (colorCode == 4) { 
           if (index >= slots.length / 2) {		// Flipped for right side
               g.setClip(226, 213 - (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStripFlip,178, 213 - (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
           } else { 					// Normal for left side
               g.setClip(2, 43 + (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStrip, -46, 43 + (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
           }
           
           if(slotFlash[index]){
       		 flashCount++;  

       		 if( flashCount < 3 ){
       		   flashTimer++; 

       		   if (flashTimer > 1 && flashTimer < 15) {

       		  if ( index < slots.length/2 ){
       		  
       		   g.setClip(1, 42 + (i*34), 14, 32);     
       		   g.drawImage(GameScreen.elementsStrip, -55, 42+(i*34)-30, Graphics.TOP | Graphics.LEFT);
       		}
       		  else {
       		   g.setClip(225, 212 - (i*34), 14, 32);     
       		   g.drawImage(GameScreen.elementsStrip, 169, 212-(i*34)-30, Graphics.TOP | Graphics.LEFT);
       		  }
       		 }else if (flashTimer >20){
       		   flashTimer=0;
       		   slotFlash[index] = false;
       		  }

       		 }else if(flashCount == 3){
       		  flashCount=0;
       		 }

       		 }
       } else if (colorCode == 2) {
           if (index >= slots.length / 2) {		// Flipped for right side
               g.setClip(226, 213 - (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStripFlip,214, 213 - (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           } else { 					// Normal for left side
               g.setClip(2, 43 + (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStrip, -10, 43+ (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           }
           if(slotFlash[index]){
       		 flashCount++;  

       		 if( flashCount < 3 ){
       		   flashTimer++; 

       		   if (flashTimer > 1 && flashTimer < 15) {

       		  if ( index < slots.length/2 ){
       		  
       		   g.setClip(1, 42 + (i*34), 14, 32);     
       		   g.drawImage(GameScreen.elementsStrip, -13, 42+(i*34)-30, Graphics.TOP | Graphics.LEFT);
       		   
       		}

       		  else {
       		   g.setClip(225, 212 - (i*34), 14, 32);     
       		   g.drawImage(GameScreen.elementsStrip, 211, 212-(i*34)-30, Graphics.TOP | Graphics.LEFT);
       		   
       		  }
       		 }else if (flashTimer >=15){
       		   flashTimer=0;
       		   slotFlash[index] = false;
       		  }

       		 }else if(flashCount == 3){
       		  flashCount=0;
       		 }

       		 }

       } else if (colorCode == 6) { 
           if (index >= slots.length / 2) { 		// Flipped for right side
               g.setClip(226, 213 - (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStripFlip,166, 213 - (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           } else { 					// Normal for left side
               g.setClip(2, 43 + (i * 34), 12, 30);
               g.drawImage(GameScreen.elementsStrip, -58, 43+ (i * 34) - 0, Graphics.TOP | Graphics.LEFT);
              
           }
           
           if(slotFlash[index]){
       		 flashCount++;  

       		 if( flashCount < 3 ){
       		   flashTimer++; 

       		   if (flashTimer > 1 && flashTimer < 15) {

       		  if ( index < slots.length/2 ){
       		  
       		   g.setClip(1, 42 + (i*34), 14, 32);     
       		   g.drawImage(GameScreen.elementsStrip, -69, 42+(i*34)-30, Graphics.TOP | Graphics.LEFT);
       		   
       		}

       		  else {
       		   g.setClip(225, 212 - (i*34), 14, 32);     
       		   g.drawImage(GameScreen.elementsStrip, 155, 212-(i*34)-30, Graphics.TOP | Graphics.LEFT);
       		  }
       		 }else if (flashTimer >=15){
       		   flashTimer=0;
       		   slotFlash[index] = false;
       		  }

       		 }else if(flashCount == 3){
       		  flashCount=0;
       		 }

       		 }
       } else { 
    	   g.setClip(0, 0, 240, 320);
       }
   }
   
   
   /**
    * Sets how many catches each lane needs. The numbers must stay equal to levelTargets, which the
    * intro card shows.
    */
   public final void setLevelCounts(int l) {
		switch(l) {
		case 1:
			remainingLeft=2;
			remainingMiddle=2;
			remainingRight=3;
			break;
		case 2:
			remainingLeft=2;
			remainingMiddle=3;
			remainingRight=3;
			break;
		case 3:
			remainingLeft=2;
			remainingMiddle=4;
			remainingRight=3;
			break;
		case 4:
			remainingLeft=4;
			remainingMiddle=4;
			remainingRight=4;
			break;
		case 5:
			remainingLeft=5;
			remainingMiddle=3;
			remainingRight=4;
			break;
		case 6:
			remainingLeft=4;
			remainingMiddle=4;
			remainingRight=5;
			break;
		case 7:
			remainingLeft=4;
			remainingMiddle=4;
			remainingRight=6;
			break;
		case 8:
			remainingLeft=5;
			remainingMiddle=5;
			remainingRight=5;
			break;
		case 9:
			remainingLeft=5;
			remainingMiddle=6;
			remainingRight=5;
			break;
		case 10:
			remainingLeft=6;
			remainingMiddle=6;
			remainingRight=6;
			break;
					
		}
	}

	
	public final void checkLevelComplete(){
		if (level<=9) {
 	   if (remainingLeft <= 0 && remainingMiddle <= 0 && remainingRight<=0   && timeLeft >=0 ) {
 		  // Clears slot highlights so none carry over into the next level's intro.
 		  for (int i=0;i<slotFlash.length;i++) {
      			
 	   			slotFlash[i]=false;		
      		} 
 			// Adds 5 points per second left, so finishing with 40 seconds adds 200.
 			score = score + (timeLeft * 5);// Time bonus
 			
 			GameScreen.sound.playLevelUp();
 			
 			state = 18;
 		  // Setting 0 makes paintLevelScreen start a fresh 4-second intro for the next level.
 		  stateStart=0;
 			level++;
 			
                     
 			 // The checkpoint score is taken when level 3 is reached and again when level 7 is
 			 // reached. checkpointSaved makes each snapshot happen only once per pass. Restarts after a
 			 // loss go back to levels 3 and 7 and use this score.
 			 if( level==3 && !checkpointSaved)  {
 				  	 	checkpointScore=score;
 					checkpointSaved=true;
 					 	 				}
 			 if (level==7 && checkpointSaved) {
	 				 	checkpointScore=score;
		 				checkpointSaved=false;}
 				  	 				
 			
 			
 		}
		}else if (level==10) {
			if (remainingLeft <= 0 && remainingMiddle <= 0 && remainingRight<=0   && timeLeft >=0 ) {
				GameScreen.sound.playGameWin();
				
		            	state=27;  
		          
		    } 
		}
   
	}
	
	
	/**
	 * Walks every ball against the paddle. The paddle's three 18 px catch zones start at paddle.left
	 * + 10, +41 and +72, with 13 px gaps between them. Kind 0 matches any lane and earns an extra
	 * 150 on top of the usual 30. A kind from levelColors[3..5] landing in a zone adds 1 to that
	 * zone's counter and takes away 20. Any ball that leaves through the bottom (y > 307) is
	 * removed.
	 */
	public final void updateBalls(Graphics g) {
		
	  /* if a ball's y > 307 remove that ball,
	     else match the ball's color against the catcher's slots */
		

	   for (int i=0;i<balls.size();i++) {
		 
		   Ball b=(Ball)balls.elementAt(i);
		   
			  // A ball below y 307 has passed the bottom border and is dropped without touching
			  // the counters or the score.
			  if(b.y>307) {
				  removeBall(i); 
				  
			  }
			  else if(paddle.kind==1) {
				  // Only a ball whose y is still above the paddle top can score. One that overlaps
				  // the paddle with y at or below its top is not scored here and goes to the
				  // lift-bar checks instead.
				  if(b.bounds.intersects(paddle.bounds)&& b.y<paddle.top) {
			           // Zone bounds are inclusive in this mode, so a ball at x paddle.left + 28
			           // still counts for the left lane.
			           if (((b.kind == levelColors[0]) || (b.kind == 0)) && ((b.x >= paddle.left + 10) && (b.x <= paddle.left + 28))) {
	
			        	   remainingLeft--;
			        	   GameScreen.sound.playCorrectBall();
			        	   score+=30;
			        	   removeBall(i);
			        	   paddle.slotFlags[0] = true;
			        	   if(b.kind==0) {
			        		   score+=150;
			        	   }}
			           else  if(((b.kind==levelColors[1]) || (b.kind == 0)) &&((b.x >=paddle.left+41)&&(b.x<=paddle.left+59))) {
			        	   remainingMiddle--;	        	   
			        	   GameScreen.sound.playCorrectBall();
			        	   score+=30;
			        	   removeBall(i);
			        	   paddle.slotFlags[1] = true;
			        	   if(b.kind==0) {
			        		   score+=150;
			        	   }}

			           else  if(((b.kind==levelColors[2]) || (b.kind == 0))&&((b.x>=paddle.left+72)&&(b.x<= paddle.left+90)) ){
			        	   remainingRight--;			 	        	   	
			        	   GameScreen.sound.playCorrectBall();
			        	   score+=30;
			        	   removeBall(i);
			        	   paddle.slotFlags[2] = true;
			        	   if(b.kind==0) {
			        		   score+=150;
			        	   }}
			           
			           
			           else if( (b.kind== levelColors[3])||(b.kind== levelColors[4])||(b.kind==levelColors[5])){
			        	   
			        	   if    ((b.x>=paddle.left+10)&&(b.x<=paddle.left+28)) {
		        		   remainingLeft++;	
			        	   GameScreen.sound.playWrongBall();
			        	   score-=20;
			        	   removeBall(i);
			        }
			           
			           else if((b.x >=(paddle.left+41)) && (b.x <= (paddle.left+59))  ) {

		       		   remainingMiddle++;
		       		   GameScreen.sound.playWrongBall();
		       		   score-=20;
		       		   removeBall(i);
		       		
	       		  
			           }
			           else if( (b.x >=(paddle.left+72))&&( b.x <=(paddle.left+90)) )  {

	       		   remainingRight++;
	       		   GameScreen.sound.playWrongBall();
	       		   score-=20;
	       		   removeBall(i);      		 	       		  


			           }
			        	   else moveBall(b);}
			           
			           else {moveBall(b);}
				  }else{
			  // A bar counts only when the ball meets it moving toward it: below the bar top with
			  // dirY -1, or above it with dirY 1. Both bars are tested, so one frame can call
			  // moveBall twice.
			  if(b.bounds.intersects(leftStop) && ( ( b.y>leftStop.top && b.dirY==-1) || ( b.y<leftStop.top && b.dirY==1))) { 					
					b.hitBar=true;
						moveBall(b);
						  				  
					}
					if(b.bounds.intersects(rightStop) && ( ( b.y>rightStop.top && b.dirY==-1) || ( b.y<rightStop.top && b.dirY==1))) { 				
						b.hitBar=true;
					moveBall(b);}
			  }}
			  else if(paddle.kind==2) {
				  if(b.bounds.intersects(paddle.bounds) && b.y<paddle.top) {
					  if(((b.kind==paddle.leftKind)||(b.kind==0))&&((b.x>paddle.left+10)&&(b.x< paddle.left+10+18+13+18))) {					 
						  if (paddle.leftKind==levelColors[0]) {
							  remainingLeft--;								  
							  GameScreen.sound.playCorrectBall();
							  score+=30;
							  removeBall(i);
							  paddle.slotFlags[0] = true;
			        	   if(b.kind==0) {
			        		   score+=150;
			        	   }}
						  else if (paddle.leftKind==levelColors[1]) {
							  remainingMiddle--;
							  GameScreen.sound.playCorrectBall();
			        	 score+=30;
			        	 removeBall(i);
			        	 paddle.slotFlags[1] = true;
			        	 if(b.kind==0) {
			        		   score+=150;
			        	   }}
			           
					  }
					  else if(((b.kind==levelColors[3])||(b.kind==levelColors[4])||(b.kind==levelColors[5]))){
			        	   
 						  // A wrong kind in the merged span raises the counter of the lane
 						  // leftKind stands for. One in the right zone raises the right counter
 						  // only while rightKind is levelColors[2].
 						  if    ((b.x>paddle.left+10)&&(b.x<paddle.left+59)) {
 							  
 						  						  
 							  if(paddle.leftKind==levelColors[0]  ) {
 								  remainingLeft++;		//counter increase		        		   			   
 								  GameScreen.sound.playWrongBall();
 						        	   score-=20;
 						        	   removeBall(i);}
 							  else if (paddle.leftKind==levelColors[1]) {
 								  remainingMiddle++;
 								  GameScreen.sound.playWrongBall();
 						        	   score-=20;
 						        	   removeBall(i);
 							  }else moveBall(b);
					        }
 						  
 						 else if (b.x >(paddle.left+72) && b.x <(paddle.left+90)){
 							if(paddle.rightKind==levelColors[2]) {
 							  remainingRight++;						
 							  GameScreen.sound.playWrongBall();
 								  
 							     score-=20;
 							   	 removeBall(i);
 							}else moveBall(b);}
 						 else moveBall(b);
					  
			           }else
					  if((b.kind==paddle.rightKind)||(b.kind==0)) {					   
						   if((paddle.rightKind==levelColors[2])&& (b.x> paddle.left+72 )&&(b.x< paddle.left+90 ))	{
							   remainingRight--;			 	        	   	
							   GameScreen.sound.playCorrectBall();
				        	   score+=30;
				        	   removeBall(i);
				        	   paddle.slotFlags[2] = true;
				        	   if(b.kind==0) {
				        		   score+=150;
				        	   }
						   }else moveBall(b);
					   }else moveBall(b);						 							  
			        	     
				  }
			  else{
				  if(b.bounds.intersects(leftStop) && ( ( b.y>leftStop.top && b.dirY==-1) || ( b.y<leftStop.top && b.dirY==1))) { 					
						b.hitBar=true;
					   	moveBall(b);
					  				  
					}
					if(b.bounds.intersects(rightStop) && ( ( b.y>rightStop.top && b.dirY==-1) || ( b.y<rightStop.top && b.dirY==1))) { 				
						b.hitBar=true;
						moveBall(b);}
			  }
		  }
			  else if(paddle.kind==3) {
					  // Kind 3 merges the middle and right zones into paddle.left + 41 to + 90 for
					  // rightKind and keeps the left zone for leftKind, with strict bounds
					  // throughout.
					  if(b.bounds.intersects(paddle.bounds) && b.y<paddle.top) {
						   if (((b.kind==paddle.rightKind)||(b.kind==0)) && (b.x >(paddle.left+41) && b.x <(paddle.left+90))){
							  if(paddle.rightKind==levelColors[2]) {
								  remainingRight--;			 	        	   	
								  GameScreen.sound.playCorrectBall();
					        	   score+=30;
					        	   removeBall(i);
					        	   paddle.slotFlags[0] = true;
					        	   if(b.kind==0) {
					        		   score+=150;
					        	   }
									  
							  }
						   }else
						  if(((b.kind==levelColors[3])||(b.kind==levelColors[4])||(b.kind==levelColors[5]))){
				        	   
 							  if    ((b.x>paddle.left+41)&&(b.x<paddle.left+90)) {
 																	
 								  if(paddle.rightKind==levelColors[2]) {
 								  remainingRight++;						
 								  GameScreen.sound.playWrongBall();
 									  
 								     score-=20;
 								   	 removeBall(i);
 								}}
 						 else if ((b.x>paddle.left+10) && (b.x<(paddle.left+28)) ){
 								
 								  
 								  if(paddle.leftKind==levelColors[0]) {
 								  remainingLeft++;		//counter increase		        		   			   
 								  GameScreen.sound.playWrongBall();
 						        	   score-=20;
 						        	   removeBall(i);}}
 								 else  moveBall(b);
 						 
 						      }else
						  
						   if((b.kind==paddle.leftKind)||(b.kind==0)) {					   
							   if((paddle.leftKind==levelColors[0])&& (b.x>paddle.left+10 )&&((b.x<paddle.left+28 )))	{
								   remainingLeft--;			 	        	   	
								   GameScreen.sound.playCorrectBall();
					        	   score+=30;
					        	   removeBall(i);
					        	   paddle.slotFlags[2] = true;
					        	   if(b.kind==0) {
					        		   score+=150;
					        	   }
							   }else moveBall(b);
						   }else moveBall(b);
						  
				  }
			  else{
				  if(b.bounds.intersects(leftStop) && ( ( b.y>leftStop.top && b.dirY==-1) || ( b.y<leftStop.top && b.dirY==1))) { 					
						b.hitBar=true;
					moveBall(b);
					  				  
					}
					if(b.bounds.intersects(rightStop) && ( ( b.y>rightStop.top && b.dirY==-1) || ( b.y<rightStop.top && b.dirY==1))) { 					
						b.hitBar=true;
					moveBall(b);}
			  }
		  }
		  
			  // Every ball is tested against the side slots each frame, whatever happened above.
			  // This is where bonuses start.
			  checkCatch(g,b);
			  
		  }
	   // The pending bonus runs once per frame after the loop, for the ball held in catchBall. The
	   // morph case relies on this repeated call.
	   if(showingCatch) {
		   handleCatch(g,catchBall);
	        }
   	 
	   }
	
	/**
	 * Removing a ball shifts the later balls down one place. Bonus balls are not in spawnedCount,
	 * so on level 1 the loss after all 20 spawns comes only once every bonus ball is gone as well.
	 */
	public final void removeBall( int i){
		 balls.removeElementAt(i);
		if( balls.isEmpty() && spawnedCount>=((level<=5)?20:spawnQueue.length)) {
 			
 			state=28;
 			GameScreen.sound.playGameOver();
 		
 		
 			return;}
		
		
	}
	
	/**
	 * A ball that is not yet active and overlaps a side slot of its own kind flashes that slot and
	 * becomes catchBall, and every matching slot it overlaps flashes. Kind 0 never matches,
	 * because slot tags are always lane kinds from 1 to 6.
	 */
	public final void checkCatch(Graphics g,Ball ball ) { 	
		
      for (int i = 0; i < slots.length; i++) {
         if (!ball.active && ball.bounds.intersects(slots[i]) && ball.kind == slots[i].tag){
        	 
        	 slotFlash[i] = true; 
        	 GameScreen.sound.playSideWall();
        	 showingCatch=true;
        	 catchBall=ball;
        
         
         }
       
      }
     
      } 
	
	/**
	 * Picks one bonus from 0 to 4 with equal odds: 0 gives +150 and the "Bonus!" text, 1 adds a
	 * twin ball and +60, 2 adds a wild ball of kind 0, 3 starts the lift and 4 morphs the paddle.
	 * The bonus is picked once, when the ball is first handled; setting active stops the same ball
	 * from triggering again or picking another bonus while morph is pending.
	 */
	public final void handleCatch(Graphics g, Ball b){
		   
		if(!b.active)
			choice=randomRange(0, 4);
		b.active=true;
		
		
		switch(choice) {
		
		case 0:
			score+=150;
			showBonus = true;
		    paintBonus(g);
		     showingCatch=false;
			break;
		case 1: //duo				
			   // The twin copies only the kind. It starts active, so it can never trigger a slot
			   // bonus of its own.
			   balls.addElement(new Ball(b.kind));
			   Ball another = (Ball) balls.lastElement();
			   
			   score+=60;			   
			   another.active=true;
			   another.animating=true;
			   showingCatch=false;		   
		break;
		
		
		case 2:
			
			// Kind 0 is the wild kind, which updateBalls accepts in any lane for 30 + 150 points.
			balls.addElement(new Ball(0));
			showingCatch=false;
            break;					
			
	
case 3://lift
			
			// updateLift picks this up on its next call and runs the bars out and back.
			liftState = 1;
			showingCatch=false;
			break;
			
		// Morph stays pending through later frames. showingCatch stays true, so this case runs
		// once per frame. The paddle changes mode only while morphFrames is between 6 and 249, and
		// goes back to mode 1 after it passes 250.
		case 4://morph
			// Catches happen only on slots, whose tags are lane kinds, so b.kind is always
			// levelColors[0], [1] or [2] and one of the branches below applies. Frame 250 itself
			// passes neither range test and changes nothing.
			paddle.leftKind=b.kind;
			morphFrames++;
			
		    if(morphFrames>5 && morphFrames<250) {
		    	
		    if(paddle.leftKind==levelColors[0]) {
					
				
					paddle.kind=2;
					paddle.rightKind=levelColors[2];
				}
			  
		    else if(paddle.leftKind==levelColors[1]) {
				 
				 
					paddle.kind= 2;
					paddle.rightKind=levelColors[2];
				
		    }else if(paddle.leftKind==levelColors[2]) {
				 
				 
				paddle.kind= 3;
				paddle.rightKind=levelColors[2];
				paddle.leftKind=levelColors[0];
			
			 }	
		    }else if(morphFrames>250) {
		    	morphFrames=0;
		    	paddle.kind=1;
		    	showingCatch=false;
		    	break;
		    }
		    break;
		}	
	}

	
      /**
       * bonusFrames toggles between 1 and 0, so bonusTimer advances, and the text can be drawn,
       * only on every other call. The text blinks while the timer is 6 to 24, and the bonus ends
       * at 25, about 50 calls after it starts. On the frame of bonus case 0 this runs twice: once
       * from handleCatch and once from paintGame.
       */
      final void paintBonus(Graphics g) {

      bonusFrames++;
	    if(bonusFrames<2) {
	    bonusTimer++;
	    
	  if( bonusTimer>5 && bonusTimer <25 )
	    {
	     
	     
	     
	     g.setFont(GameScreen.font);	     
	      g.setClip(0, 0, 240, 320);
	     g.setColor(255, 255, 0);
	     g.drawString("Bonus!", 120, 145, Graphics.TOP | Graphics.HCENTER);
	     
	     
	    
	   
	    }else if(bonusTimer >= 25 ){
	     showBonus = false;      
	     bonusTimer=0;
	        return;}
	    }else { bonusFrames=0;
	  }
	   }

    /**
     * The lift moves liftOffset by 2 per frame. In state 1 it rises until it reaches 165 and then
     * switches to state 2, which lowers it until it is back at 0, where state 0 stops it. The stop
     * hitboxes are moved to match the drawn bars every frame.
     */
    final void updateLift(Graphics g) {

		if (liftState == 1) {

			// The check comes before the step. Starting from -10, the offset climbs in steps of 2
			// to 166, switches there and still steps to 168. On the way down, the frame that sees
			// 0 stops the lift and still steps, leaving -2.
			if (liftOffset >= 165) {

				liftState = 2;
			}

			liftOffset += 2;
		} else if (liftState == 2) {

			if (liftOffset <= 0) {
				liftState = 0;

			}
			liftOffset -= 2;
		}
		leftStop.draw(g);
		rightStop.draw(g);
		
		
		// The left edge works out to liftOffset - 157. That is -167 at the start, off screen, and
		// 11 at the top offset of 168, flush with the left rod.
		leftStop.left = 11 + liftOffset - 165 - 3;
		g.setClip(0, 0, 240, 320);
		g.drawRegion(GameScreen.elementsStrip, 0, 152, 165, 6, Sprite.TRANS_NONE, 11 + liftOffset - 165 - 1, 72,
				Graphics.TOP | Graphics.LEFT);

		// The right bar slides in from rightBarX. It moves the opposite way to the left bar as
		// liftOffset grows.
		rightStop.left = rightBarX - 165 - liftOffset;
		// At offset 168 the right edge formula gives 72, so the two 165 px bars overlap from x 72
		// to 176.
		g.setClip(0, 0, 240, 320);// clipping x,y,width,height
		g.drawRegion(GameScreen.elementsStrip, 0, 152, 165, 6, Sprite.TRANS_MIRROR, rightBarX - 165 + 1 - liftOffset, 174,
				Graphics.TOP | Graphics.LEFT);

	}
		
      
  

      
      
      
      
      
      /**
       * Picks one of three bounce speeds (4/2, 4/4 or 2/4 for x/y), each with odds of 2 in 7. A
       * horizontal direction of 0 becomes -1, and any other value is kept. A ball moving up after
       * hitting a lift bar is sent down and hitBar cleared. Every other ball is sent up.
       */
      public final void moveBall(Ball b) {

   	   // randomRange(0, 6) has 7 outcomes. A 6 matches no case and leaves speed and direction as
   	   // they were.
   	   int i;
   	  i=randomRange(0,6);
   	   switch (i) {

   	   case 0:
   	   case 3:
   		   
   		   // Only dirX 0 changes, to -1. The other branches assign the value it already has.
   		   if(b.dirX==0) {
   			b.dirX=-1;
   			   }else if (b.dirX==-1) {
   				b.dirX=-1;
   			   }else if(b.dirX==1){
   				b.dirX=1;   				   
   			   }
   		   
  		
   		   b.speedX=4;
   		 b.speedY=2;
   		   // A ball that hit a bar while moving with dirY 1 is sent up with hitBar still set. The
   		   // next moveBall call on it, from any source, then sends it down.
   		   if(b.hitBar==true && b.dirY==-1 ) {
   			   b.dirY=1;
   			   b.hitBar= false;
   			   return;}
   		   else { b.dirY=-1;
   		   return;}


   	   case 1:
   	   case 4:
   		   
   		   if(b.dirX==0) {
   			b.dirX=-1;
   			   }else if (b.dirX==-1) {
   				b.dirX=-1;
   			   }else if(b.dirX==1){
   				b.dirX=1;
   			   }
   		   
   		      		
   		   b.speedX=4;
   		   b.speedY=4;
   		   if(b.hitBar==true && b.dirY==-1 ) {
   			   b.dirY=1;
   			   b.hitBar= false;
   			   return;}
   		   else { b.dirY=-1;
   		   return;}

   	   case 2:
   	   case 5:
   		   
   		   if(b.dirX==0) {
   			b.dirX=-1;
   			   }else if (b.dirX==-1) {
   				b.dirX=-1;
   			   }else if(b.dirX==1){
   				b.dirX=1;
   			   }
   		  
   		   b.speedX=2;
   		   b.speedY=4;
   		   if(b.hitBar==true && b.dirY==-1 ) {
   			   b.dirY=1;
   			   b.hitBar= false;
   			   return;}
   		   else { b.dirY=-1;
   		   }
   }
   }
	      
	


	
      
      /**
       * Key codes -6 and -7 are the left and right soft keys. -3 and -4, and the digit keys 4
       * and 6, move the paddle. Which keys do anything depends on state.
       */
      public final void onKey(int key) {
    	  switch(state) {
   	   // Left soft key goes to name entry. Right soft key returns to the menu without saving.
   	   case 16:
   		switch (key) {
   		case -6:
   			state= 17;
   			break;
   		case -7:
   			GameScreen.screen
				= null;
		GameScreen.screen
				= new MainMenu((short) 2);  
		Runtime.getRuntime().gc();
   			break;
   		}
   		break;
   		
   	case 17:
   		switch (key) {

		case -6:
			// An empty name is refused and entry continues. A saved score opens the menu with its
			// state set to 5.
			if(submitScore()) {
			GameScreen.screen = null;
			GameScreen.screen = new MainMenu((short) 2);
			MainMenu.state = 5;
			Runtime.getRuntime().gc();
			GameScreen.sound.playHiScore();
			} 
			break;// submit
   		case -7:
			nameInput = "";			
			break;//clear
		default:
			// Keys other than 2 to 9 add nothing to the name.
			onKeyDigit(key);
			break;
		}
   		break;	
   	
   	case 9:
		switch (key) {
		case -4:
		case Canvas.KEY_NUM6:
			// mode records the held direction. onKeyRelease sets it back to 0.
			paddle.mode=1;
			paddle.moveRight();
			break;
		case -3:
		case Canvas.KEY_NUM4:
			paddle.mode=2;
			paddle.moveLeft();
			break;
		case -7:
			   
			pauseGame();
			break;

		}
		
		break;
		// Time up and out of balls share keys. The right soft key leaves, offering to save when
		// score is not 0. The left soft key retries from a checkpoint.
		case 25:
		case 28:
		switch (key) {

		case -7:
			
			GameScreen.sound.stopPlayer();
			 // A negative score also gets here, and checkScoreEntry then sends it straight to the
			 // menu.
			 if(score!=0) {
		 		checkScoreEntry();
		 	}else {GameScreen.screen
						= null;
				GameScreen.screen = new MainMenu((short) 2);
				MainMenu.state = 2;
				Runtime.getRuntime().gc();}
			 break;
		case -6:
            
			balls.removeAllElements();
			GameScreen.sound.stopPlayer();
			// Lets paintLevelScreen start a fresh 4-second intro.
			stateStart=0;
			// A loss on level 1 or 2 restarts at 1 from score 0. A loss on 3 to 6 restarts at 3,
			// and on 7 to 10 at 7, both from checkpointScore. For example, losing on level 5
			// replays from level 3 with the score saved on reaching level 3.
			if ( level>2&& level<=6) {
				level=3;	}
			else if ( level>6)	{
				level=7;	}
			else {level=1;}
			 state=18;
             startLevel(level);
			
			break;
		}
		break;
		
		
	case 27:
		   switch (key) {

			case -6:
				GameScreen.sound.stopPlayer();
				balls.removeAllElements();	
				// A win restarts from level 1, where startLevel sets score to 0.
				level=1;
				state=18;
	             startLevel(level);
				break;

			case -7:
				GameScreen.sound.stopPlayer();
	            
					checkScoreEntry();
				break;			}
	
		break;
		
		
      }}
      
     
   	    /**
   	     * Any key release stops paddle movement, whichever key was held.
   	     */
   	    public final void onKeyRelease(int key) {
   	    	paddle.mode=0;
   	    }
   	 
   	 final void drawFrame(Graphics g, int x, int y, int w, int h) {
        g.setColor(255, 255, 0);
        g.drawRect(x, y, w, h);
      
    }
   	

   	                  
  
   	/**
   	 * Draws three icon-and-number groups at y 16: level at x 29, score at x 103 and time at x 177,
   	 * each icon cut from the strip with a 5 by 7 clip. A score of 0 or below is not drawn. The
   	 * lane counters sit 7 px into each paddle zone and show only while the paddle is kind 1 and
   	 * the count is positive.
   	 */
   	public final void paintHud(Graphics g) {

        g.setClip(29, 16, 5, 7); 
        g.drawImage(GameScreen.elementsStrip,-115,16,Graphics.TOP|Graphics.LEFT);
      
       drawNumber(":", 38, 16, g);
        drawNumber(level + "", 42, 16, g);
        
       
        

        g.setClip(177, 16, 5, 7);      
        g.drawImage(GameScreen.elementsStrip,22,16,Graphics.TOP|Graphics.LEFT);
       
       drawNumber(":", 186, 16, g);
        drawNumber(timeLeft + "", 190, 16, g);
        

        g.setClip(103, 16, 5, 7);      
    	g.drawImage(GameScreen.elementsStrip,-47,16,Graphics.TOP|Graphics.LEFT);
    	
       drawNumber(":", 112, 16, g);
        
        if(score>0) {
        drawNumber(score + "", 115, 16, g);
        g.setClip(0, 0, 240, 320);}
        
        if(paddle.kind==1) {
        
        	if (remainingLeft > 0) {
        		
    	        drawSmallNumber(remainingLeft + "", paddle.left + 10+ 7, paddle.top + 10, g);
    	       
    	    }
    	    if (remainingMiddle > 0) {
    	        drawSmallNumber(remainingMiddle + "", paddle.left + 41+ 7, paddle.top + 10, g);
    	    }
    	    if (remainingRight > 0) {
    	        drawSmallNumber(remainingRight + "", paddle.left + 72+ 7, paddle.top + 10, g);
    	    }
        }
		g.setClip(0, 0, 240, 320);

    }
   	
   	 /**
   	  * Intro card for level l. The timer starts on the first call (stateStart 0). After 4000 ms,
   	  * level 1 switches to play (its setup already ran in startLevel). Higher levels save settings
   	  * and run initLevel, which sets state to 9.
   	  */
   	 final void paintLevelScreen(Graphics g,int l) {
   		 
   		 g.setClip(0, 0, 240, 320);
		   g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

				
		   paintBorders(g);
		   MainMenu.paintSideWalls(g);
		   // The card body comes from the target strip. For levels above 1 the top band is drawn
		   // again and the carried score printed into it.
		   g.setClip(55, 91, 130, 124);
	       g.drawImage(GameScreen.targetStrip,55, 69, Graphics.TOP|Graphics.LEFT);
	       
	       if(l>1) {
	       g.setClip(55, 69, 130, 23);
	       g.drawImage(GameScreen.targetStrip, 55, 69, Graphics.TOP|Graphics.LEFT);
			 
			  
	        drawText(score + "", 139,76, g);
			
			g.setClip(0, 0, 240, 320);
			}
	       
	       
        g.setClip(29, 16, 5, 7); 
        g.drawImage(GameScreen.elementsStrip,-115,16,Graphics.TOP|Graphics.LEFT);
      
       drawNumber(":", 38, 16, g);
        drawNumber(l + "", 42, 16, g);
        
       
        

        // For levels above 1 the card shows the time the previous level left, because initLevel
        // has not run yet.
        g.setClip(177, 16, 5, 7);      
        g.drawImage(GameScreen.elementsStrip,22,16,Graphics.TOP|Graphics.LEFT);
       
       drawNumber(":", 186, 16, g);
        drawNumber(timeLeft + "", 190, 16, g);
        

        g.setClip(103, 16, 5, 7);      
    	g.drawImage(GameScreen.elementsStrip,-47,16,Graphics.TOP|Graphics.LEFT);
    	
       drawNumber(":", 112, 16, g);
        
        if(score>0) {
        drawNumber(score + "", 115, 16, g);
        g.setClip(0, 0, 240, 320);}
		   
		 // Lane kind icons and their target numbers line up in 31 px columns, starting at x 77 and
		 // x 86.
		 for(int i=0;i<3;i++) {
			 paintSlotEnd(g,slotTypes[l-1][i],i); 
			}
		 for(int i=0;i<3;i++) {

			    drawText(levelTargets[l-1][i] + "", 86+(i*31), 142, g);
		 }

		   g.setClip(0, 0, 240, 320);
		   
		   
			drawText(l + "", 138, 103, g);
		   
		   g.setClip(70, 180, 100, 22);
		   g.drawImage(GameScreen.paddleSmallImage,70, 180, Graphics.TOP | Graphics.LEFT);
		   g.setClip(0, 0, 240, 320);
			 
		   
		   if(stateStart==0) {
				stateStart=System.currentTimeMillis();
			}
				if(System.currentTimeMillis()-stateStart >4000) {
					

					
					
					balls.removeAllElements();
					if(l==1) {
				        state=9;
				       
				       }
					if(l>1) {
	         		  // Settings are saved at each change to a level above 1, before that level is
	         		  // set up.
	         		  GameScreen.saveSettings();
					if (l<=10)
					    {initLevel(l);  
						 stateStart=0;}}
				}
   		   
   		   
   	 }
   	 
   	 /**
   	  * Draws the end piece and icon for kind colorCode in column i, with columns 31 px apart, each
   	  * cut from elementsStrip by moving the image under a fixed clip. Unknown kinds draw nothing.
   	  */
   	 final void paintSlotEnd(Graphics g, int colorCode, int i) {
		  
		  
		  
	       if (colorCode == 1) {
	     	  
	           g.setClip(77+(i*31), 185, 24, 15);
	           g.drawImage(GameScreen.elementsStrip,77+(i*31)-72,170,Graphics.TOP|Graphics.LEFT);
	           
	           
	           g.setClip(82+(i*31), 168, 15, 14);
	           g.drawImage(GameScreen.elementsStrip,82+(i*31)-39,106,Graphics.TOP|Graphics.LEFT);
	           
	           
	           
	          
	       } else if (colorCode == 2) {
	     	  
	           g.setClip(77+(i*31), 185, 24, 15);
	           g.drawImage(GameScreen.elementsStrip,77+(i*31)-72,185,Graphics.TOP|Graphics.LEFT);  
	           
	           
	           g.setClip(82+(i*31), 168, 15, 14);
	           g.drawImage(GameScreen.elementsStrip,82+(i*31)-24,106,Graphics.TOP|Graphics.LEFT);
	           
	           
	            
	       } else if (colorCode == 3) {
	     	  
	           g.setClip(77+(i*31), 185, 24, 15);
	           g.drawImage(GameScreen.elementsStrip,77+(i*31)-96,185,Graphics.TOP|Graphics.LEFT);  
	           
	          
	           g.setClip(82+(i*31), 168, 15, 14);
	           g.drawImage(GameScreen.elementsStrip,82+(i*31)-54,106,Graphics.TOP|Graphics.LEFT);  
	           
	          
	       } else if (colorCode == 4) {
	     	
	           g.setClip(77+(i*31), 185, 24, 15);
	           g.drawImage(GameScreen.elementsStrip,77+(i*31)-120,170,Graphics.TOP|Graphics.LEFT);  
	          
	           g.setClip(82+(i*31), 168, 15, 14);
	           g.drawImage(GameScreen.elementsStrip,82+(i*31)-24,92,Graphics.TOP|Graphics.LEFT);
	           
	          
	          	        
	           
	       }
	       
	        else if (colorCode == 5) {
	     	
	           g.setClip(77+(i*31), 185, 24, 15);
	           g.drawImage(GameScreen.elementsStrip,77+(i*31)-120,185,Graphics.TOP|Graphics.LEFT);   	          
	          
	           g.setClip(82+(i*31), 168, 15, 14);
	           g.drawImage(GameScreen.elementsStrip,82+(i*31)-39,92,Graphics.TOP|Graphics.LEFT);   	          
	          	        
	           
	       }
	       else if (colorCode ==6) {
		     	
	           g.setClip(77+(i*31), 185, 24, 15);
	           g.drawImage(GameScreen.elementsStrip,77+(i*31)-96,170,Graphics.TOP|Graphics.LEFT);   	          
	         
	           g.setClip(82+(i*31), 168, 15, 14);
	           g.drawImage(GameScreen.elementsStrip,82+(i*31)-54,92,Graphics.TOP|Graphics.LEFT);   	          
	          	          
	       }
		   g.setClip(0, 0, 240, 320);
	}
   
   	 
	
  	/**
  	 * stateStart doubles as the current time here. At most one tick happens per frame, so a slow
  	 * frame still loses only one second. After a pause, the first play frame ticks once, because
  	 * lastSecond is then more than 1000 ms old.
  	 */
  	final void updateTimer(Graphics g) 
  	
  	{stateStart=System.currentTimeMillis();
  		 
  		    
  		if ((stateStart-lastSecond)>=1000) {
  		     timeLeft--;
  		     
  			 lastSecond=System.currentTimeMillis();
  			 
  			 // Reaching 0 ends the level as time up, in state 25.
  			 if (timeLeft<=0) {
  				 timeUpTimer =0;
  				 GameScreen.sound.playGameOver();  
  				 
  				  				  
  				 state = 25;
  					
  				return;}
  			 
  			 else if(timeLeft>=5 && timeLeft<=12) {
  				 
  				  // Each tick from 12 down to 5 seconds turns the "Time Up!" flash on again, so it
  				  // repeats while time runs low.
  				  timeUpShown=true;
  				  
  			 }
  			 
  			 	
  			 }
   	       
  		
            
    }
  	 /**
  	  * "Time Up!" shows while timeUpTimer is 6 to 9. After 10 the flag clears, and updateTimer
  	  * can set it again on the next second.
  	  */
  	 final void paintTimeUp(Graphics g) 
     {
    
    
    			      timeUpTimer++;

    			      if(timeUpTimer>5 && timeUpTimer<10)
    			      {
    			      
    			      g.setFont(GameScreen.font);
    			      g.setClip(0, 0, 240, 320);
    			     g.setColor(195, 237, 255);
    			     g.drawString("Time Up!", 120, 120, Graphics.TOP | Graphics.HCENTER);
    			    
   			    
   			   }
               else  if(timeUpTimer>10)
                {
            	   
                timeUpTimer=0;
                timeUpShown=false;  
                	return;
                }}
  	
  	
  
  	/**
  	 * Shared end screen for states 25 and 28; only the header image differs. "Yes" and "No" label
  	 * the left and right soft keys that onKey handles there.
  	 */
  	final void paintConfirm(Graphics g) {
		g.setClip(0, 0, 240, 320);
		g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				
		paintBorders(g);
		MainMenu.paintSideWalls(g);
		
		g.setClip(77, 121, 87, 65);
		g.drawImage(GameScreen.gameOverImage, 77, 121, Graphics.TOP | Graphics.LEFT);
		
		g.setClip(87, 230, 71, 15);
		g.drawImage(GameScreen.playAgainImage, 87, 230, Graphics.TOP | Graphics.LEFT);

		
		
		if(state==25) {
		g.setClip(90, 69, 58, 15);
		g.drawImage(GameScreen.timeUpImage, 90, 69, Graphics.TOP | Graphics.LEFT);} else if(state==28) {
			
			g.setClip(55, 51, 128, 50);
			g.drawImage(GameScreen.loseTextImage, 55, 51, Graphics.TOP | Graphics.LEFT);
		}
		
		drawText("Yes", 11, 298,g);
		drawText("No", 240-2*GameScreen.starIndex -11 +2, 298, g);
  	}
  	
  	final void paintPlayAgain(Graphics g) {
		g.setClip(0, 0, 240, 320);
		   g.drawImage(GameScreen.winScreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		   
		   
		  
			  // The text shows while againTimer is 6 to 17 and is hidden at 18, and the timer
			  // resets at 19, giving a 19-frame blink.
			  againTimer++;
			  if (againTimer>5 &&  againTimer<18) {
				 g.setFont(GameScreen.font);
				     g.setColor(1, 26, 67);
				     g.drawString("Play Again ?", 120, 267, Graphics.TOP | Graphics.HCENTER);}
				
				  
			  else if(againTimer>18) {
				   againTimer=0;
			   }
		  
		  
		 	   
		   drawText("Yes", 2, 308,g);
			drawText("No",240-2*GameScreen.starIndex, 308, g); 
  	}
    
  	/**
  	 * Clears to black and sets a small system font before drawing for the current state.
  	 * menuPaused is false only in state 10, the state that paints the attached menu.
  	 */
  	final void paintScreen(Graphics g) {

        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); // this method returns a font
        switch (state) {  
            case 18: 
                menuPaused = true;
            paintLevelScreen(g, level);
                return;
            case 28:
            case 25:
            	menuPaused = true;
            	paintConfirm(g);
            	return;
            case 27:
            	menuPaused = true;
            	paintPlayAgain(g);
                	return;
            case 11:
                // State 11 goes back to play without drawing anything this frame.
                state = 9; 
                return;
            case 9:  
                menuPaused = true;
                paintGame(g);
                return;
                
            case 10: 
                menuPaused = false;
               
            	
                
                
                g.setClip(0, 0, 240, 320);
                g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                paintBorders(g);
                MainMenu.paintSideWalls(g);
                
    	   	   
    	   	  
                
                drawText("PAUSED", 97, 31, g); 
                
                
                attachedMenu.paint(g);
                
                /*selector */
                g.drawRegion(GameScreen.menuRodImage, 0, 0, 147, 6, Sprite.TRANS_MIRROR, 82, 106, Graphics.TOP | Graphics.LEFT);
                g.setClip(11, 140, 147, 6);
				g.drawImage(GameScreen.menuRodImage, 11,140, Graphics.TOP | Graphics.LEFT);
                
                drawText("Select", 11, 298,  g);
                
                
                break; 
            case 12:
                g.setClip(0, 0, 240, 320);
                g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                paintBorders(g);
                MainMenu.paintSideWalls(g);
                // State 12 draws one frame, then replaces the current screen with a main menu.
                GameScreen.screen = null;
                GameScreen.screen = new MainMenu((short) 2);
                Runtime.getRuntime().gc();
                return;
        		case 16:
        			menuPaused = true;
        			g.setClip(0, 0, 240, 320);
        			g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        			
        			
        			paintBorders(g);
        			MainMenu.paintSideWalls(g);
        			
        			    	   	              
        			drawText("Yes", 11, 298, g);
        			drawText("No", 240-2*GameScreen.starIndex -11 +2, 298, g);
        			
        			drawText("save highscore ?", 67, 160, g); 
        			 
        			break; 
        			
        			case 17:
        				menuPaused = true;
        				
        				g.setClip(0, 0, 240, 320);
			        	g.drawImage(GameScreen.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			        	
			        	paintBorders(g);
			        	MainMenu.paintSideWalls(g);
        				
        			    	   	               
        			drawText("HIGH SCORES", 79, 31, g);  
        	        
        			drawText("CLEAR", 240-5*GameScreen.starIndex -11 +2, 298, g);
        			drawText("SUBMIT", 11, 298, g);
        			
        			drawFrame(g, 45, 141, 150, 16);
        			GameScreen.drawText("Please enter name:",45, 130, g,1);
        			drawText(nameInput, 103, 145, g);
        			g.setColor(149, 207, 255);
        		
        				// The cursor blinks on a 30-frame cycle, visible for the first 15 frames.
        				// It is hidden once the name has 5 letters.
        				if(cursorBlink <15 & nameInput.length()<5) {
        					g.drawString("|", 65+nameInput.length()*GameScreen.starIndex+12+8+18+8,141, Graphics.TOP | Graphics.LEFT);
        				} else if(cursorBlink >=30){ cursorBlink=0; }
   		     
  
   		     cursorBlink++;
        			
        			break;         
        }
    }
    
    
    public final void pauseGame() {
    	state = 10; //PAUSED

    }
    final boolean	 submitScore() {

    	// A name of at least one letter is saved with the current level and score.
    	if (nameInput.length()>=1) {
    		
    			GameScreen.saveScore(nameInput, level, score);
    			return true;
    		} else {
    			return false;
    		
    	
    	
    	}
		
 		
 	
    }
     
    
    /**
     * The unsigned shift clears the sign bit, so the value runs from 0 to 2^31 - 1 and the
     * remainder is never negative. Both ends are included, so randomRange(0, 2) returns 0, 1 or 2.
     */
    public static final int randomRange(int min, int max) {
		return min + Math.abs(random.nextInt() >>> 1) % (max - min + 1);
	}

	/**
	 * Draws digits and ':' from numbersTopPanel, one clipped glyph per character. Each digit moves
	 * x on by 1, and '1' by 3 in all. For example, in "10" the '1' sets width 3 and clipX 4 and is
	 * drawn at x + 3. The '0' sets width 4 and clipX 0 and is drawn at x + 4 + 4 = x + 8.
	 */
	static final void drawNumber(String text, int x, int y, Graphics g) {
		
		
		for (int i = 0; i < text.length(); i++) {    
		
			char ch = text.charAt(i);
			int clipX =0; 
			
			if (ch >= '0' && ch <= '9') {
				
			
				if (ch =='1') {
				digitWidth=3;
				
			 clipX = ((ch - 48) * digitWidth)+1;
			x+=2;
			
			 
				} else if (ch == '0') {
					digitWidth=4;
					clipX = (ch - 48) * digitWidth;		 
					
				} else {
			 digitWidth=4;
			 clipX = (ch - 48) * digitWidth-1;
			
				}
				x+=1;
																
							} else if (ch == ':') 
	{
		
		// ':' uses glyph offset 39 and keeps whatever width the last digit left in the static
		// digitWidth.
		clipX = 39;
		
		}
      
			

			
			g.setClip(x + i * digitWidth, y,digitWidth, digitHeight);
			g.drawImage(GameScreen.numbersTopPanel, x + i * (digitWidth)- clipX, y,Graphics.TOP | Graphics.LEFT);
		  g.setClip(0, 0, 240, 320);

		}
	}
	
	/**
	 * Uses the same scheme as drawNumber, on numbersOnPaddle. Widths are 2 for '1', 5 for '4' and
	 * 4 for the rest; '1' moves x on by 1 and '4' moves it back by 1.
	 */
	static final void drawSmallNumber(String text, int x, int y, Graphics g) {
	       
		 g.setClip(0, 0, 240, 320);
		
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			int clipX = 0;
			if (ch >= '0' && ch <= '9') {
				if (ch =='1') {
					smallDigitWidth=2;
					clipX = ((ch - 48) * smallDigitWidth)+2;
					x+=1;
						} else 	if (ch =='5' || ch =='6') {
				    smallDigitWidth=4;
				 clipX = ((ch - 48) * smallDigitWidth)-1;
				
				 
					} else if (ch == '4') {
						smallDigitWidth=5;
						clipX = ((ch - 48) * smallDigitWidth)-6;
						x-=1;
				} else {smallDigitWidth=4;
						clipX = ((ch - 48) * smallDigitWidth)-2;
						}
			}
			g.setClip(x + i * (smallDigitWidth), y,smallDigitWidth, smallDigitHeight);
			g.drawImage(GameScreen.numbersOnPaddle, x + i * (smallDigitWidth)- clipX, y,Graphics.TOP | Graphics.LEFT);
		 g.setClip(0, 0, 240, 320);
		}
	}
	
	/**
	 * Draws lower-cased text from fontAlphabets in 8 px cells, so upper-case input draws the same
	 * glyphs. Only letters, digits, '?' and '/' get a glyph. Any other character, space included,
	 * has width 0 and draws nothing, yet the next character is placed at x + i * 8 and so still
	 * skips its cell. For example, "ab" draws 'b' in a clip at x + 8 with the image at x, showing
	 * image columns 8 to 15.
	 */
	static final void drawText(String text, int x, int y, Graphics g) {
		 g.setClip(0, 0, 240, 320);
		  text=text.toLowerCase();
	    for (int i = 0; i < text.length(); i++) {
	      
	       char ch = text.charAt(i);
	        int clipX = 0;
	      int pw=0,extraWidth=0;
	        // A space adds one more pixel to x for every later character.
	        if (ch==' ') {
	        	x+=1;
	        }else if (ch >= 'a' && ch <= 'z') { 
			     
	 
		     if (ch >= 'a' && ch <= 'l') {
				 
				 clipX = (ch-'a')*8;
				 pw=8;
			} else if  (ch>='n' && ch<='q') {
				 clipX = 1+(ch-'a')*8;
				 pw=8;
			}else if  (ch>='r' && ch<='v') {
				 clipX = 2+(ch-'a')*8;
				 pw=8;
			}else if  (ch>='w' && ch<='z') {
				 
					    if ((ch=='z')) {
					    	
								 clipX = 6+(ch-'a')*8;
								 pw=8;
								 extraWidth=1;
						 }
					    else {
					    	 // Glyph offsets grow by range: a to l add nothing, n to q add 1, r to
					    	 // v add 2, then w adds 3, x 4, y 5 and z 6. Letters m and w to z get
					    	 // a clip 1 px wider.
					    	 clipX = (((ch-'a')*8))+(ch - 'w'+3);
							 pw=8;
							 extraWidth=1;
					    }
					    
					   
						 
					}
			
			     else if (ch=='m') {
			    	 clipX = ((ch-'a')*8);
						 pw=8;
						 extraWidth=1;
			    	 
					
				
					}
		    
	        }else if  ((ch>='0') && (ch<='9')) {
			   if (ch =='1') {
				   clipX = 214+ ((ch-'0')*7);
					 pw=7;
				   
			   }else {
			    // Digits start at image x 214. '1' uses a 7 px cell, so its offset is 221.
			    clipX = 214+((ch-'0')*8);
			    pw=8;
			   }
		     
		     }else if(ch=='?') {
		    	 clipX = 293;
					 pw=8;
		    	 
		     }     
		    else if (ch == '/') {
		    	 clipX =308;
				 pw=8;
			}
														      
	         // wide glyphs (m, w-z) get one extra pixel of clip width
	         g.setClip(x + i *(pw), y,(pw) + extraWidth, letterHeight);
	         g.drawImage(GameScreen.fontAlphabets, (x + i * (pw)- clipX),y, Graphics.TOP | Graphics.LEFT);
	         g.setClip(0, 0, 240, 320);
	    }
	   
	}
	
	
	
	
	/**
	 * Maps digit keys to phone-keypad letter groups. Canvas digit key codes equal their character
	 * codes, so '2' matches KEY_NUM2. lastIndex is the group's last index: 3 for the four-letter
	 * keys 7 and 9, and 2 for the others. '0' and any other key add nothing.
	 */
	public final void onKeyDigit(int key) {

		keyLetters = null;
		switch (key) {
		case '0':
			keyLetters = "0";
			return;
		case '2':
			keyLetters = "abc";
			cycleLetter(key, 2);
			break;
		case '3':
			keyLetters = "def";
			cycleLetter(key, 2);
			break;
		case '4':
			keyLetters = "ghi";
			cycleLetter(key, 2);
			break;
		case '5':
			keyLetters = "jkl";
			cycleLetter(key, 2);
			break;
		case '6':
			keyLetters = "mno";
			cycleLetter(key, 2);
			break;
		case '7':
			keyLetters = "pqrs";
			cycleLetter(key, 3);
			break;
		case '8':
			keyLetters = "tuv";
			cycleLetter(key, 2);
			break;
		case '9':
			keyLetters = "wxyz";
			cycleLetter(key, 3);
			break;
		}
	}

	/**
	 * Pressing the same key again within 1000 ms on a non-empty name replaces the last letter with
	 * the next one in its group, wrapping round. Otherwise it appends the group's first letter
	 * while the name is under 5 letters. Pressing 2 three times quickly gives A, B, C, and a
	 * fourth press gives A again; 2 then 3 gives AD. Replacing still works at 5 letters, so the
	 * last letter can be cycled at the limit.
	 */
	public final void cycleLetter(int key, int lastIndex) {

		// The name never exceeds 5 letters, because appends stop at 5.
		if (nameInput.length() > 5)
			return;

		long sinceLastKey = System.currentTimeMillis() - lastKeyTime;
		lastKeyTime = System.currentTimeMillis();

		if (lastKey == key) {

			if (sinceLastKey <= 1000 && nameInput.length() > 0) {

				if (keyIndex < lastIndex)
					keyIndex++;
				else
					keyIndex = 0;

				nameInput = nameInput.substring(0, nameInput.length() - 1) + keyLetters.charAt(keyIndex);

			} else {

				if (nameInput.length() < 5) {
					keyIndex = 0;
					nameInput += keyLetters.charAt(keyIndex);
				}

			}
		} else {

			if (nameInput.length() < 5) {
				keyIndex = 0;
				nameInput += keyLetters.charAt(keyIndex);
			}

		}
		lastKey = key;
		// The letter groups are lower case, so this makes every stored name upper case.
		nameInput = nameInput.toUpperCase();

	}
    
    /**
     * Offers saving, in state 16, only for a positive score at least as large as the entry at
     * index recordCount - 1 of GameScreen.scores. Any other result goes to the menu with its state
     * set to 2. An exception, such as index -1 when recordCount is 0, takes the same menu path.
     */
    final void checkScoreEntry() {
   	 try {
 			if (score>0) {
 		if (score >= GameScreen.scores[GameScreen.recordCount - 1]) {

 			state = 16;
 			return;}
 			}
 		
 		
 			GameScreen.screen = null;
 			GameScreen.screen = new MainMenu((short) 2);
 			MainMenu.state = 2;		

 	          

 		} catch (Exception ex2) {
 			GameScreen.screen = null;
 			GameScreen.screen = new MainMenu((short) 2);
 			MainMenu.state = 2;		

 	        
 		}
    }
	
    
public final void onSoundChosen() {
	System.out.println("change called:");
	
// Toggles first, so updateSoundMenu reads the new soundOn value.
GameScreen.toggleSound();

updateSoundMenu();
}

public final void updateSoundMenu() {
// Uses the same soundOn test as the constructor, so the label always matches the current setting.
if (GameScreen.soundOn == 0) {
pauseMenu.setText((short)4," Sound On");
} else {
pauseMenu.setText((short)4," Sound Off");
}
}	


}
