/*
 * Models one falling ball. The constructor picks a random x of 35 to 204 and a downward speed of 3
 * or 4 pixels. Each draw call moves the ball, clamps it with bounce, paints its sprite from the
 * shared element strip and then refreshes its hitbox. Position changes only inside draw, so
 * painting is also the per-frame update.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** Represents one of the balls which drop down. */
final class Ball {

	/**
	 * dirX and dirY are sign factors multiplied by speedX and speedY on each draw, and kind 0 to 6
	 * picks the sprite.
	 */
	int x, y, width, height, dirX, dirY, speedX, speedY, frame, kind;
	
	boolean hitBar, active,animating;
	Hitbox bounds;
	
	private static Random rand = new Random();
	
	Ball(int k) {
		
		if(k==1||k==2||k==3||k==4||k==5||k==6||k==0)
			x=randomInRange(35,205);
		y=26;
		width=15;
		height=14;
		kind=k;
		frame=0;		
		active=false;
		hitBar=false;
		animating=false;
		
			speedX=0;
			speedY=randomInRange(3,5);
			
			dirX = 0;
			dirY = +1;//neutralizing the direction
		
		
		bounds=new Hitbox(x, y, width, height);
		
	}

	
	final void bounce() {
		 // With width 15, width/2-3 is 4, so the left limit is x<=15 and the right limit is
		 // x>=210, and only dirX is flipped.
		 if (x <= 11 + (width / 2 - 3)||(x + width + (width / 2 - 3)) >= 229 ) {
		 if (x <= 11 + (width / 2 - 3)) {
			dirX = +1;
		 } else if (x + width + (width / 2 - 3) >= 229) {
			dirX = -1;
		 }
		 }
		 // The top limit is y<=30, and the ball is put back at 30 and sent downward.
		 if(y <= 26+( width /2-3)){ // for animation of sphere vs top rod
		 y = 26+(width / 2-3);
		 dirY = +1;
		 }
	}

	
	final void draw(Graphics g) {
		g.setClip(0, 0, 240, 320);

		// A speedY of 4 moves the ball 4 pixels down per paint.
		x = x + (dirX) * (speedX);
		y = y + (dirY) * (speedY);
		
		bounce();
		g.setClip(0, 0, 240, 320);
		if(kind==1){
			// Clipping to the ball rectangle while offsetting the strip by (x-39, y-62) shows only
			// the strip region that starts at column 39, row 62.
			g.setClip(x,y,width,height);
			g.drawImage(GameScreen.elementsStrip, (x - 39), (y - 62), Graphics.LEFT | Graphics.TOP);
			 if(animating){
			 // Frame runs 1 to 7. Frames 4 and 5 draw a sprite 1 pixel larger on each side, and
			 // frame 7 resets to 0, giving a 7-paint blink.
			 frame++;if(frame>3&&frame<6){
				g.setClip(x-1,y-1,width+2,height+2);
				g.drawImage(GameScreen.elementsStrip, (x-1 - 103), (y - 1 - 60), Graphics.LEFT | Graphics.TOP);
				}
				else if(frame>6)frame=0;
			 }
		}
		if(kind==2){
			g.setClip(x,y,width,height);
			g.drawImage(GameScreen.elementsStrip, (x - 24), (y - 62), Graphics.LEFT | Graphics.TOP);
			 if(animating){
			 frame++;if(frame>3&&frame<6){
				g.setClip(x-1,y-1,width+2,height+2);
				g.drawImage(GameScreen.elementsStrip, (x -1 - 86), (y -1 - 60), Graphics.LEFT | Graphics.TOP);
				}
				else if(frame>6)frame=0;
			 }
		}
		if(kind==3){
			g.setClip(x,y,width,height);
            g.drawImage(GameScreen.elementsStrip, (x-54), (y-62), Graphics.LEFT | Graphics.TOP);
			 if(animating){
			 frame++;if(frame>3&&frame<6){
				g.setClip(x-1,y-1,width+2,height+2);
				g.drawImage(GameScreen.elementsStrip, (x-1 - 120), (y-1 - 60), Graphics.LEFT | Graphics.TOP);
				}
				else if(frame>6)frame=0;
			 }
		}
		if(kind==4){
			g.setClip(x,y,width,height);
			g.drawImage(GameScreen.elementsStrip, (x - 24), (y - 76), Graphics.LEFT | Graphics.TOP);
			 if(animating){
			 frame++;if(frame>3&&frame<6){
				g.setClip(x-1,y-1,width+2,height+2);
				g.drawImage(GameScreen.elementsStrip, (x-1 - 86), (y-1 - 76), Graphics.LEFT | Graphics.TOP);
				}
				else if(frame>6)frame=0;
			 }
		}
		if(kind==5){
			g.setClip(x,y,width,height);
			g.drawImage(GameScreen.elementsStrip, (x - 39), (y - 76), Graphics.LEFT | Graphics.TOP);
			 if(animating){
			 frame++;if(frame>3&&frame<6){
				g.setClip(x-1,y-1,width+2,height+2);
				g.drawImage(GameScreen.elementsStrip, (x - 1 - 103), (y - 1 - 76), Graphics.LEFT | Graphics.TOP);
				}
				else if(frame>6)frame=0;
			 }
		}
		if(kind==6){
			g.setClip(x,y,width,height);
			g.drawImage(GameScreen.elementsStrip, (x-54), (y - 76), Graphics.LEFT | Graphics.TOP);
			 if(animating){
			 frame++;if(frame>3&&frame<6){
				g.setClip(x-1,y-1,width+2,height+2);
				g.drawImage(GameScreen.elementsStrip, (x - 1 - 120), (y - 1 - 76), Graphics.LEFT | Graphics.TOP);
				}
				else if(frame>6)frame=0;
			 }
		}
		// Kind 0 blinks without the animating flag and resets only at frame 10, giving a 10-paint
		// cycle.
		if(kind==0){
			g.setClip(x,y,width,height);
			g.drawImage(GameScreen.elementsStrip, (x-70), (y-62), Graphics.LEFT | Graphics.TOP);
			 frame++;
			 if(frame>3&&frame<6){
				g.setClip(x-1,y-1,width+2,height+2);
				g.drawImage(GameScreen.elementsStrip, (x-1 - 69), (y-1 - 76), Graphics.LEFT | Graphics.TOP);
				}
				else if(frame>9)frame=0;
		}
		
g.setClip(0, 0, 240, 320);
							
							
		
		// For the 15x14 ball, the hitbox is set one pixel in from the left and top, 12 wide and 12
		// high.
		bounds.left=x+1;
		bounds.top=y+1;
		bounds.width=width-3;
		bounds.height=height-2;
	}
    /**
     * Returns min to max-1, with min raised to at least 1, so (3,5) gives 3 or 4. Equal bounds
     * return min.
     */
    public final static int randomInRange(int min, int max){
		if(min<1)min=1;
        try {
			
            if(min==max)return min;
            return min+(Math.abs(rand.nextInt())%(max-min));
        } catch (Exception err) {
            return min+Math.abs((max-min))/2;
        }
    }


}
