/*
 * Plays whole games from the main menu in one started MIDlet whose loop thread is stopped, so each
 * frames call is exactly one pass of the loop, and time is moved on by editing the screen's
 * clocks. The shared static game is the PlayScreen that New Game put up. newGame, endIntro, drop
 * and timeUp are steps the tests chain, and newGame, endIntro and timeUp each assert the state
 * they lead to. Before each test the main menu is put back directly, so a test may leave any state
 * behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** What a game does, each from the main menu's New Game, played a frame of the game loop at a time. */
public class GameTest extends GameHarness {
    static PlayScreen game;

    @BeforeClass
    public static void startGame() throws Exception {
        startAtTitle();
    }

    @Before
    public void mainMenu() {
        // Replacing the screen and painting one frame shows the main menu whatever screen the last
        // test left, since no running loop would do it.
        GameScreen.screen = new MainMenu((short) 2);
        frames(1);
    }

    /** New Game on the main menu, then level 1's intro. */
    static void newGame() {
        // Key -5 on the menu's first entry starts a game, whose first state, 18, is the level
        // intro.
        press(-5);
        game = (PlayScreen) GameScreen.screen;
        assertEquals(18, BaseScreen.state);
        endIntro();
    }

    /** The intro's 4 s pass, and play begins. */
    static void endIntro() {
        frames(1);
        assertEquals(18, BaseScreen.state);
        // Moving the intro's start back by more than 4000 ms makes the next frame see the intro as
        // over.
        game.stateStart -= 4001;
        frames(1);
        assertEquals(9, BaseScreen.state);
    }

    /** Drops a ball of kind just above the paddle's lane (0 left, 1 middle, 2 right), until it is gone. */
    static void drop(int kind, int lane) {
        // Only the dropped ball stays in play, so the loop below can stop as soon as the paddle
        // takes it; for lane 2 it starts at paddle.left + 77, and 10 frames bound the wait.
        game.balls.removeAllElements();
        Ball ball = new Ball(kind);
        ball.x = PlayScreen.paddle.left + 15 + lane * 31;
        ball.y = 268;
        game.balls.addElement(ball);
        for (int i = 0; i < 10 && game.balls.contains(ball); i++) {
            frames(1);
        }
    }

    static void timeUp() {
        // With one second left and lastSecond at 0, a second is already due, so the next frame
        // runs the time out and state 25 follows.
        game.timeLeft = 1;
        game.lastSecond = 0;
        frames(1);
        assertEquals(25, BaseScreen.state);
    }

    @Test
    public void newGamePlaysLevelOneIntoTheNextLevelsIntro() {
        newGame();
        Paddle paddle = PlayScreen.paddle;
        // Keys 54 and 52 are the characters '6' and '4', moving like -4 and -3: two presses right
        // reach 82 and two left come back to 70, so each press moves 3.
        press(54, -4);
        assertEquals(82, paddle.left);
        press(52, -3);
        assertEquals(70, paddle.left);
        // Held for 30 frames, the paddle runs into the right wall at 129; held left, plus one
        // frame after release, it stops on the left wall at 11.
        midlet.canvas.keyPressed(54);
        frames(30);
        midlet.canvas.keyReleased(54);
        assertEquals(129, paddle.left);
        midlet.canvas.keyPressed(52);
        frames(30);
        midlet.canvas.keyReleased(52);
        frames(1);
        assertEquals(11, paddle.left);

        int[] kinds = game.levelColors;
        // A ball of the lane's kind counts that lane down and scores 30; kind 0 in the middle adds
        // 180, to 210; kinds[3] in the right lane counts it up to 4 and costs 20, leaving 190.
        drop(kinds[0], 0);
        assertEquals(1, PlayScreen.remainingLeft);
        assertEquals(30, PlayScreen.score);
        drop(0, 1);
        assertEquals(1, PlayScreen.remainingMiddle);
        assertEquals(210, PlayScreen.score);
        drop(kinds[3], 2);
        assertEquals(4, PlayScreen.remainingRight);
        assertEquals(190, PlayScreen.score);

        // Emptying left and middle and bringing the right down to 1 still leaves play running in
        // state 9; the level ends only on the last count.
        drop(kinds[0], 0);
        drop(kinds[1], 1);
        for (int i = 0; i < 3; i++) {
            drop(kinds[2], 2);
        }
        assertEquals(9, BaseScreen.state);
        // Restarting the second here keeps timeLeft from ticking during the last drop, so the
        // bonus of 5 points per second left is exact.
        game.lastSecond = System.currentTimeMillis();
        int score = PlayScreen.score;
        int timeLeft = game.timeLeft;
        drop(kinds[2], 2);
        assertEquals(score + 30 + timeLeft * 5, PlayScreen.score);
        // Finishing the level goes to the next level's intro, after which level 2 has a middle
        // count of 3.
        assertEquals(18, BaseScreen.state);
        assertEquals(2, PlayScreen.level);
        endIntro();
        assertEquals(3, PlayScreen.remainingMiddle);
    }

    @Test
    public void pauseResumesGoesToTheMenuAndComesWithHidingTheCanvas() {
        newGame();
        // -7 pauses (state 10) and -5 resumes; in the pause menu two moves right and fire leave
        // for the main menu, and hideNotify on a running game pauses it too.
        press(-7);
        assertEquals(10, BaseScreen.state);
        press(-5);
        assertEquals(9, BaseScreen.state);
        press(-7, -4, -4, -5);
        assertTrue(GameScreen.screen instanceof MainMenu);
        assertEquals(2, BaseScreen.state);
        newGame();
        midlet.canvas.hideNotify();
        assertEquals(10, BaseScreen.state);
    }

    @Test
    public void gameOverPlaysAgainFromTheCheckpointOrAsksToSaveTheScore() {
        newGame();
        // Each pair is the level played and the level a replay goes back to: 2 returns to 1 with
        // score 0, while 6 goes to 3 and 7 stays at 7, both with the checkpoint's 400.
        int[][] checkpoints = {{2, 1}, {6, 3}, {7, 7}};
        for (int[] checkpoint : checkpoints) {
            PlayScreen.level = checkpoint[0];
            PlayScreen.checkpointScore = 400;
            timeUp();
            press(-6);
            assertEquals(checkpoint[1], PlayScreen.level);
            assertEquals(checkpoint[1] == 1 ? 0 : 400, PlayScreen.score);
            endIntro();
        }
        // With the spawn count at 28 and a single ball placed at y 306, one frame leads to state
        // 28.
        game.spawnIndex = game.spawnedCount = 28;
        game.balls.removeAllElements();
        Ball last = new Ball(1);
        last.x = 30;
        last.y = 306;
        game.balls.addElement(last);
        frames(1);
        assertEquals(28, BaseScreen.state);
        // A score equal to the table's fifth score is enough to be offered saving, state 16; one
        // point less goes straight back to the main menu at the end.
        PlayScreen.score = GameScreen.scores[4];
        press(-7);
        assertEquals(16, BaseScreen.state);

        press(-7);
        newGame();
        PlayScreen.score = GameScreen.scores[4] - 1;
        timeUp();
        press(-7);
        assertTrue(GameScreen.screen instanceof MainMenu);
        assertEquals(2, BaseScreen.state);
    }

    @Test
    public void finishingLevelTenWinsYesStartsAgainNoAsksToSave() {
        newGame();
        for (int again = 0; again < 2; again++) {
            // Level 10 with one left-lane ball to go: catching it wins, state 27; the first time
            // -6 starts over at level 1 with score 0, the second time -7 leads to saving, state
            // 16.
            PlayScreen.level = 10;
            PlayScreen.score = 5000;
            PlayScreen.remainingLeft = 1;
            PlayScreen.remainingMiddle = PlayScreen.remainingRight = 0;
            drop(game.levelColors[0], 0);
            assertEquals(27, BaseScreen.state);
            if (again == 0) {
                press(-6);
                assertEquals(1, PlayScreen.level);
                assertEquals(0, PlayScreen.score);
                endIntro();
            }
        }
        press(-7);
        assertEquals(16, BaseScreen.state);
    }

    @Test
    public void savingAHighScoreTypesANameAndStoresItInItsPlace() {
        newGame();
        // 6500 is below the top 7000, so after time up, -7 then -6 open name entry, state 17, and
        // the name later lands in place 1.
        PlayScreen.score = 6500;
        timeUp();
        press(-7, -6);
        assertEquals(17, BaseScreen.state);
        // Two presses of '2' cycle to B; moving lastKeyTime back past 1000 ms ends that letter, so
        // '2' to '6' then each add a new letter: A, D, G, J.
        press(50, 50);
        assertEquals("B", game.nameInput);
        PlayScreen.lastKeyTime -= 1001;
        press(50, 51, 52, 53, 54);
        assertEquals("BADGJ", game.nameInput);
        // -7 empties the name, and -6 with an empty name stays in entry.
        press(-7);
        assertEquals("", game.nameInput);
        press(-6);
        assertEquals(17, BaseScreen.state);
        press(50, 51, -6);
        assertEquals(5, BaseScreen.state);
        // The stored name is padded with spaces to 5 characters, and the lower entries move down
        // one place.
        assertEquals("AD   ", GameScreen.names[1]);
        assertEquals(6500, GameScreen.scores[1]);
        assertEquals("Colin", GameScreen.names[2]);
        assertEquals("Peter", GameScreen.names[4]);
    }
}
