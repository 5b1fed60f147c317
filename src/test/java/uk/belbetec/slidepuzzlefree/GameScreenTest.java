package uk.belbetec.slidepuzzlefree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static uk.belbetec.slidepuzzlefree.HeadlessGame.frame;
import static uk.belbetec.slidepuzzlefree.HeadlessGame.oneSlideLeft;
import static uk.belbetec.slidepuzzlefree.HeadlessGame.play;
import static uk.belbetec.slidepuzzlefree.HeadlessGame.solvedBoard;
import static uk.belbetec.slidepuzzlefree.HeadlessGame.tap;
import static uk.belbetec.slidepuzzlefree.HeadlessGame.tapTile;

import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Arrays;

import org.junit.Test;

public class GameScreenTest {

    private final ActionResolver actionResolver = mock(ActionResolver.class);
    private final SlidePuzzleFree game = HeadlessGame.start(actionResolver);

    @Test
    public void shuffleScattersASolvableBoardAndLeavesTheSolvedOne() {
        GameScreen screen = play(game, SlidePuzzleFree.tileArraySolved, false);
        SlidePuzzleFree.timer = 9;
        SlidePuzzleFree.moves = 5;

        tap(game, stage(screen), "Shuffle");

        int[][] board = SlidePuzzleFree.tileArrayPlaying;
        assertArrayEquals(solvedBoard(), SlidePuzzleFree.tileArraySolved);
        assertFalse(Arrays.deepEquals(solvedBoard(), board));
        // Solvable: the same tiles, and the inversions plus the row of the space are odd.
        int[] cells = new int[16];
        int inversions = 0;
        int spaceRow = 0;
        for (int i = 0; i < 16; i++) {
            cells[i] = board[i / 4][i % 4];
            if (cells[i] == 0) spaceRow = i / 4;
            for (int j = 0; j < i; j++) {
                if (cells[j] > cells[i] && cells[i] != 0) inversions++;
            }
        }
        assertEquals(1, (inversions + spaceRow) % 2);
        Arrays.sort(cells);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, cells);
        assertEquals("Reset", screen.shuffleResetButton.getText().toString());
        assertTrue(SlidePuzzleFree.playing);
        assertEquals(0, SlidePuzzleFree.timer, 0);
        assertEquals(0, SlidePuzzleFree.moves);
    }

    @Test
    public void aTouchSlidesTheTilesUpToTheSpaceAsOneMove() {
        GameScreen screen = play(game, solvedBoard(), true);

        tapTile(game, screen, 14);

        assertArrayEquals(new int[][]{{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}, {13, 0, 14, 15}},
                SlidePuzzleFree.tileArrayPlaying);
        assertEquals(1, SlidePuzzleFree.moves);
        frame(game, 1);
        assertEquals(50 + 2 * 155, screen.tileActor[13].getX(), 0.01);
        assertEquals(50 + 3 * 155, screen.tileActor[14].getX(), 0.01);

        // Tile 1 is in neither the row nor the column of the space.
        tapTile(game, screen, 1);
        assertEquals(13, SlidePuzzleFree.tileArrayPlaying[3][0]);
        assertEquals(1, SlidePuzzleFree.moves);
    }

    @Test
    public void theLastSlideEndsTheGameAndShiftsTheMedalPlaces() {
        GameScreen screen = play(game, oneSlideLeft(), true);

        win(screen, 100, 30);
        assertFalse(SlidePuzzleFree.playing);
        assertEquals("Shuffle", screen.shuffleResetButton.getText().toString());
        assertPlaces(100, 30, 0, 0, 0, 0);

        win(screen, 90, 20);
        assertPlaces(90, 20, 100, 30, 0, 0);
        win(screen, 95, 25);
        assertPlaces(90, 20, 95, 25, 100, 30);
        win(screen, 80, 10);
        assertPlaces(80, 10, 90, 20, 95, 25);
        // An equal time takes the place.
        win(screen, 95, 40);
        assertPlaces(80, 10, 90, 20, 95, 40);

        SlidePuzzleFree.timedEnabled = false;
        win(screen, 5, 1);
        assertPlaces(80, 10, 90, 20, 95, 40);
    }

    @Test
    public void theInterstitialIsAskedForOnceAfterTheWinLaterWithSound() {
        GameScreen screen = play(game, oneSlideLeft(), true);
        SlidePuzzleFree.soundEnabled = false;

        win(screen, 10, 1);
        frame(game, 1.4f);
        verify(actionResolver, never()).showOrLoadInterstitial();
        frame(game, 0.2f);
        verify(actionResolver, times(1)).showOrLoadInterstitial();
        frame(game, 5);
        verify(actionResolver, times(1)).showOrLoadInterstitial();

        SlidePuzzleFree.soundEnabled = true;
        win(screen, 10, 1);
        frame(game, 2.9f);
        verify(actionResolver, times(1)).showOrLoadInterstitial();
        frame(game, 0.2f);
        verify(actionResolver, times(2)).showOrLoadInterstitial();
    }

    @Test
    public void theStoredLayoutIsDrawnWhenTheScreenIsShown() {
        SlidePuzzleFree.boardLayout = 1;
        game.setPrefLayout();
        SlidePuzzleFree.boardLayout = 0;

        GameScreen screen = play(game, solvedBoard(), false);

        // Chequered: the second row starts in the secondary colour, white by default.
        assertEquals("white_tile05", screen.tileActor[4].getName());
        assertEquals("red_tile06", screen.tileActor[5].getName());
    }

    @Test
    public void pauseStopsTheTimerAndResumeGoesOnButNotOnASolvedBoard() {
        GameScreen screen = play(game, oneSlideLeft(), true);
        SlidePuzzleFree.timer = 10;

        tap(game, stage(screen), "Pause");
        frame(game, 5);
        assertEquals("00:10", screen.timerBoxLabel.getText().toString());
        // A touch while paused slides nothing, then or after Resume.
        tapTile(game, screen, 15);
        tap(game, stage(screen), "Resume");
        frame(game, 2);
        assertEquals("00:12", screen.timerBoxLabel.getText().toString());
        assertArrayEquals(oneSlideLeft(), SlidePuzzleFree.tileArrayPlaying);
        assertEquals(0, SlidePuzzleFree.moves);

        // The win keeps its own time in the box, not the one saved at the pause.
        tapTile(game, screen, 15);
        frame(game, 1);
        assertEquals("00:12", screen.timerBoxLabel.getText().toString());
        tap(game, stage(screen), "Pause");
        assertFalse(SlidePuzzleFree.paused);
        assertEquals("Pause", screen.pauseButton.getText().toString());
    }

    @Test
    public void resetBringsBackTheSolvedBoardAndStopsTheClock() {
        GameScreen screen = play(game, oneSlideLeft(), true);
        SlidePuzzleFree.timer = 30;
        SlidePuzzleFree.moves = 12;

        tap(game, stage(screen), "Reset");
        frame(game, 3);

        assertArrayEquals(solvedBoard(), SlidePuzzleFree.tileArrayPlaying);
        assertFalse(SlidePuzzleFree.playing);
        assertEquals(0, SlidePuzzleFree.moves);
        assertEquals("00:00", screen.timerBoxLabel.getText().toString());
        assertEquals("0000", screen.moveBoxLabel.getText().toString());
        assertEquals("Shuffle", screen.shuffleResetButton.getText().toString());
    }

    @Test
    public void theBoxesShowTimeAndMovesOrOff() {
        GameScreen screen = play(game, oneSlideLeft(), true);
        SlidePuzzleFree.timer = 125.2f;
        SlidePuzzleFree.moves = 7;
        frame(game, 0);
        assertEquals("02:05", screen.timerBoxLabel.getText().toString());
        assertEquals("0007", screen.moveBoxLabel.getText().toString());

        SlidePuzzleFree.timedEnabled = false;
        SlidePuzzleFree.movesEnabled = false;
        frame(game, 0);
        assertEquals("OFF", screen.timerBoxLabel.getText().toString());
        assertEquals("OFF", screen.moveBoxLabel.getText().toString());
    }

    @Test
    public void theExitDialogGoesBackOnNoAndToTheMainMenuOnYes() {
        GameScreen screen = play(game, oneSlideLeft(), true);

        tap(game, stage(screen), "Exit");
        assertTrue(SlidePuzzleFree.paused);
        tap(game, stage(screen), "No");
        assertSame(screen, game.getScreen());
        assertFalse(SlidePuzzleFree.paused);
        frame(game, 1);

        tap(game, stage(screen), "Exit");
        tap(game, stage(screen), "Yes");
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        tap(game, ((MainMenuScreen) game.getScreen()).stage, "Play");
        assertArrayEquals(solvedBoard(), SlidePuzzleFree.tileArrayPlaying);
        assertFalse(SlidePuzzleFree.playing);
    }

    private static Stage stage(GameScreen screen) {
        return screen.shuffleResetButton.getStage();
    }

    /** Solves a board one slide from solved, at the given time and move count. */
    private void win(GameScreen screen, int seconds, int moves) {
        SlidePuzzleFree.tileArrayPlaying = oneSlideLeft();
        SlidePuzzleFree.playing = true;
        SlidePuzzleFree.timer = seconds;
        SlidePuzzleFree.moves = moves - 1;
        tapTile(game, screen, 15);
    }

    private void assertPlaces(int goldTime, int goldCount, int silverTime, int silverCount, int bronzeTime,
            int bronzeCount) {
        assertEquals(goldTime, game.getPrefGoldTime());
        assertEquals(goldCount, game.getPrefGoldCount());
        assertEquals(silverTime, game.getPrefSilverTime());
        assertEquals(silverCount, game.getPrefSilverCount());
        assertEquals(bronzeTime, game.getPrefBronzeTime());
        assertEquals(bronzeCount, game.getPrefBronzeCount());
    }
}
