/*
 * Checks play and score-table rules by calling PlayScreen, Ball, Paddle, Hitbox and GameScreen
 * directly, without frames, in a game whose loop has stopped. Each test gets a fresh level-1
 * PlayScreen, and ballAt resets the three lane counts to 3 and the score to 0 before one pass of
 * updateBalls, so assertCounts reads the effect of a single catch. The score-table test saves into
 * the started game's table and loads it back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that play and the score table rest on, called on the game's own classes. */
public class PlayRulesTest extends GameHarness {
    PlayScreen game;

    @BeforeClass
    public static void startGame() throws Exception {
        startAtTitle();
    }

    @Before
    public void levelOne() {
        game = new PlayScreen(1);
        // The paddle is painted once before each test, as a frame would do.
        PlayScreen.paddle.paint(graphics);
    }

    /** One pass of updateBalls over one ball of kind at the paddle's left + dx, just above its top. */
    void ballAt(int kind, int dx) {
        PlayScreen.remainingLeft = PlayScreen.remainingMiddle = PlayScreen.remainingRight = 3;
        PlayScreen.score = 0;
        Ball ball = new Ball(kind);
        ball.x = PlayScreen.paddle.left + dx;
        // y 275 puts the ball just above the paddle, and its bounds are set by hand to the 12 by
        // 12 box one pixel inside it, so this single pass tests the catch.
        ball.y = 275;
        ball.bounds = new Hitbox(ball.x + 1, ball.y + 1, 12, 12);
        game.balls.removeAllElements();
        game.balls.addElement(ball);
        game.updateBalls(graphics);
    }

    void assertCounts(int left, int middle, int right, int score) {
        assertArrayEquals(new int[] {left, middle, right, score}, new int[] {PlayScreen.remainingLeft,
                PlayScreen.remainingMiddle, PlayScreen.remainingRight, PlayScreen.score});
    }

    @Test
    public void theThreeLanePaddleCountsItsLanesKindsAtTheirEdges() {
        int[] kinds = game.levelColors;
        // The left lane takes kinds[0] from dx 10 up to 28, but at 29 no count changes; kinds[1]
        // at dx 10 changes nothing, kind 0 at 72 counts the right lane down for 180, and kinds[5]
        // at 59 counts the middle up and costs 20.
        ballAt(kinds[0], 10);
        assertCounts(2, 3, 3, 30);
        ballAt(kinds[0], 28);
        assertCounts(2, 3, 3, 30);
        ballAt(kinds[0], 29);
        assertCounts(3, 3, 3, 0);
        ballAt(kinds[1], 10);
        assertCounts(3, 3, 3, 0);
        ballAt(0, 72);
        assertCounts(3, 3, 2, 180);
        ballAt(kinds[5], 59);
        assertCounts(3, 4, 3, -20);
    }

    @Test
    public void theMorphedPaddlesCountTheirWideAndNarrowLanes() {
        int[] kinds = game.levelColors;
        Paddle paddle = PlayScreen.paddle;
        // With kind 2 and leftKind kinds[1], a ball of kinds[1] at dx 11 counts the middle down
        // and kinds[2] at 73 the right, while kinds[0] at 20 counts nowhere.
        paddle.kind = 2;
        paddle.leftKind = kinds[1];
        paddle.rightKind = kinds[2];
        ballAt(kinds[1], 11);
        assertCounts(3, 2, 3, 30);
        ballAt(kinds[4], 58);
        assertCounts(3, 4, 3, -20);
        ballAt(kinds[2], 73);
        assertCounts(3, 3, 2, 30);
        ballAt(kinds[0], 20);
        assertCounts(3, 3, 3, 0);

        // Kind 3 with leftKind kinds[0]: kinds[2] at dx 42 already counts the right lane, and at
        // dx 11 kinds[0] scores 30 while kinds[3] counts the left up and costs 20.
        paddle.kind = 3;
        paddle.leftKind = kinds[0];
        ballAt(kinds[2], 42);
        assertCounts(3, 3, 2, 30);
        ballAt(kinds[3], 89);
        assertCounts(3, 3, 4, -20);
        ballAt(kinds[0], 11);
        assertCounts(2, 3, 3, 30);
        ballAt(kinds[3], 11);
        assertCounts(4, 3, 3, -20);
    }

    @Test
    public void levelsThreeAndSevenKeepTheCheckpointScore() {
        // Each row is level, score and the checkpoint after finishing with 10 s left: completing
        // level 2 or 6 stores score plus 10 × 5 (500 to 550, 1000 to 1050), while completing level
        // 4 leaves 550.
        int[][] reached = {{2, 500, 550}, {4, 800, 550}, {6, 1000, 1050}};
        for (int[] step : reached) {
            PlayScreen.level = step[0];
            PlayScreen.score = step[1];
            game.timeLeft = 10;
            PlayScreen.remainingLeft = PlayScreen.remainingMiddle = PlayScreen.remainingRight = 0;
            game.checkLevelComplete();
            assertEquals(step[0] + 1, PlayScreen.level);
            assertEquals(step[2], PlayScreen.checkpointScore);
        }
    }

    @Test
    public void theLiftRisesToItsTopThenComesBackDownAndRests() {
        // From state 1 the lift rises to offset 168, then comes down to rest at -2 with state 0;
        // 400 updates cover the whole trip.
        game.liftState = 1;
        int top = 0;
        for (int i = 0; i < 400; i++) {
            game.updateLift(graphics);
            top = Math.max(top, game.liftOffset);
        }
        assertEquals(168, top);
        assertEquals(0, game.liftState);
        assertEquals(-2, game.liftOffset);
    }

    @Test
    public void aMorphBonusKeepsThePaddleChangedForItsFramesThenTurnsItBack() {
        Ball ball;
        // The bonus is picked at random, so catches repeat until choice 4, the morph, comes up;
        // that catch counts as frame 1.
        do {
            ball = new Ball(game.levelColors[0]);
            game.showingCatch = true;
            game.handleCatch(graphics, ball);
        } while (game.choice != 4);
        for (int frame = 2; frame <= 250; frame++) {
            game.handleCatch(graphics, ball);
        }
        // After 250 frames the paddle still has kind 2; frame 251 turns it back to kind 1 and ends
        // the catch display.
        assertEquals(2, PlayScreen.paddle.kind);
        assertTrue(game.showingCatch);
        game.handleCatch(graphics, ball);
        assertEquals(1, PlayScreen.paddle.kind);
        assertFalse(game.showingCatch);
    }

    @Test
    public void scoresGoInOrderATieAboveTheOlderAndTheLastDropsOut() {
        // Tie, at 6000 like Colin, goes above the older Colin; Top goes first; 999 is below the
        // table and is left out; two entries drop off the end, and names are padded to 5
        // characters.
        GameScreen.saveScore("Tie", 3, 6000);
        GameScreen.saveScore("Low", 1, 999);
        GameScreen.saveScore("Top", 9, 9000);
        GameScreen.loadScores();
        assertArrayEquals(new String[] {"Top  ", "Bruce", "Tie  ", "Colin", "Jason"}, GameScreen.names);
        assertArrayEquals(new int[] {9000, 7000, 6000, 6000, 4000}, GameScreen.scores);
        assertArrayEquals(new int[] {9, 0, 3, 0, 0}, GameScreen.levels);
    }

    @Test
    public void recordsConvertBothWays() {
        // Each int becomes 4 big-endian bytes: 7000 is 0x1B58, giving 0, 0, 27, 88, and -1 gives
        // four -1 bytes.
        assertArrayEquals(new byte[] {0, 0, 27, 88, -1, -1, -1, -1}, GameScreen.intsToBytes(new int[] {7000, -1}));
        int[] values = {Integer.MIN_VALUE, -200, 0, 255, 256, Integer.MAX_VALUE};
        assertArrayEquals(values, GameScreen.bytesToInts(GameScreen.intsToBytes(values)));
        // Five bytes are not a whole number of ints, so bytesToInts gives null.
        assertEquals(null, GameScreen.bytesToInts(new byte[] {1, 2, 3, 4, 5}));
        // A name shorter than 5 characters comes back padded with NUL characters.
        assertEquals("AB\0\0\0", GameScreen.decodeName(GameScreen.buildRecord("AB", 2, 300)));
        assertEquals("Roger", GameScreen.decodeName(GameScreen.bytesToInts(GameScreen.intsToBytes(GameScreen.buildRecord("Roger", 0, 1)))));
    }

    @Test
    public void hitboxesThatOnlyTouchStillHit() {
        Hitbox box = new Hitbox(0, 0, 10, 10);
        // Boxes sharing an edge, at x 10 or y -10 against a 10-wide box at 0, intersect; a
        // one-pixel gap, at 11, does not.
        assertTrue(box.intersects(new Hitbox(10, 0, 10, 10)));
        assertTrue(box.intersects(new Hitbox(0, -10, 10, 10)));
        assertFalse(box.intersects(new Hitbox(11, 0, 10, 10)));
        assertFalse(box.intersects(new Hitbox(0, 11, 10, 10)));
    }

    @Test
    public void thePaddleStopsAtBothWallsWithoutPassingThem() {
        Paddle paddle = new Paddle();
        // Six neighbouring starts bring the paddle to each wall from different offsets; it must
        // stop exactly on 11 and 129 and never pass them.
        for (int start = 70; start < 76; start++) {
            paddle.configure(start, 285, 100, 22, 1, 2, 3, (byte) 1);
            for (int i = 0; i < 30; i++) {
                paddle.moveLeft();
                assertTrue(paddle.left >= 11);
            }
            assertEquals(11, paddle.left);
            for (int i = 0; i < 30; i++) {
                paddle.moveRight();
                assertTrue(paddle.left <= 129);
            }
            assertEquals(129, paddle.left);
        }
    }

    @Test
    public void randomNumbersStayInTheirRanges() {
        boolean[] seen = new boolean[6];
        for (int i = 0; i < 2000; i++) {
            // randomRange includes both ends, while Ball.randomInRange gives only 3 or 4 for 3 to
            // 5, which seen records at indices 3 and 4 with 5 left false.
            int lane = PlayScreen.randomRange(0, 2);
            int speed = Ball.randomInRange(3, 5);
            int raised = Ball.randomInRange(-4, 2);
            assertTrue(lane >= 0 && lane <= 2 && speed >= 3 && speed <= 4 && raised == 1);
            seen[lane] = seen[3 + speed - 3] = true;
        }
        assertArrayEquals(new boolean[] {true, true, true, true, true, false}, seen);
        // With equal ends, randomInRange returns that value.
        assertEquals(5, Ball.randomInRange(5, 5));
    }
}
