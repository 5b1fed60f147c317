package uk.belbetec.slidepuzzlefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static uk.belbetec.slidepuzzlefree.HeadlessGame.tap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class OptionsScreenTest {

    private final SlidePuzzleFree game = HeadlessGame.start(mock(ActionResolver.class));

    @Test
    public void eachChoiceIsSavedAtOnceAndSetsWhatTheGameReads() {
        OptionsScreen options = openOptions();
        tap(game, options.stage, " Sound");
        tap(game, options.stage, " Timer");
        tap(game, options.stage, " Move counter");
        Array<SelectBox> boxes = selectBoxes(options);
        boxes.get(0).setSelectedIndex(1);
        boxes.get(1).setSelectedIndex(5);
        boxes.get(2).setSelectedIndex(1);
        boxes.get(3).setSelectedIndex(0);

        assertFalse(SlidePuzzleFree.soundEnabled || game.getPrefSoundEnabled());
        assertFalse(SlidePuzzleFree.timedEnabled || game.getPrefTimedGameEnabled());
        assertFalse(SlidePuzzleFree.movesEnabled || game.getPrefMovesEnabled());
        assertEquals(SlidePuzzleFree.blue, SlidePuzzleFree.colourPrimarySelector);
        assertEquals(SlidePuzzleFree.blue, game.getPrefPrimaryColour());
        assertEquals(SlidePuzzleFree.yellow, SlidePuzzleFree.colourSecondarySelector);
        assertEquals(SlidePuzzleFree.yellow, game.getPrefSecondaryColour());
        assertEquals(1, SlidePuzzleFree.boardLayout);
        assertEquals(1, game.getPrefLayout());
        assertEquals(0, SlidePuzzleFree.victorySoundInt);
        assertEquals(0, game.getPrefVictorySound());
    }

    @Test
    public void timerAndMoveCounterAreLockedWhileAGameIsPausedAndFreeOnceItIsEnded() {
        SlidePuzzleFree.paused = true;
        OptionsScreen options = openOptions();

        tap(game, options.stage, " Timer");
        tap(game, options.stage, " Move counter");

        assertTrue(game.getPrefTimedGameEnabled());
        assertTrue(game.getPrefMovesEnabled());

        // The exit dialog's Yes ends the game, so the main menu's Options can change them again.
        tap(game, options.stage, "Exit");
        GameScreen screen = HeadlessGame.play(game, HeadlessGame.oneSlideLeft(), true);
        tap(game, screen.shuffleResetButton.getStage(), "Exit");
        tap(game, screen.shuffleResetButton.getStage(), "Yes");
        tap(game, openOptions().stage, " Timer");
        assertFalse(game.getPrefTimedGameEnabled());
    }

    @Test
    public void exitLeadsToTheMainMenuAndPlayBackToTheGameWithItsTime() {
        GameScreen screen = HeadlessGame.play(game, HeadlessGame.oneSlideLeft(), true);
        SlidePuzzleFree.timer = 42;
        tap(game, screen.shuffleResetButton.getStage(), "Options");

        tap(game, ((OptionsScreen) game.getScreen()).stage, "Play");
        screen = (GameScreen) game.getScreen();
        assertEquals("00:42", screen.timerBoxLabel.getText().toString());

        tap(game, screen.shuffleResetButton.getStage(), "Options");
        tap(game, ((OptionsScreen) game.getScreen()).stage, "Exit");
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    private OptionsScreen openOptions() {
        tap(game, ((MainMenuScreen) game.getScreen()).stage, "Options");
        return (OptionsScreen) game.getScreen();
    }

    /** The primary colour, secondary colour, layout and victory sound boxes, in that order. */
    private static Array<SelectBox> selectBoxes(OptionsScreen options) {
        Array<SelectBox> boxes = new Array<SelectBox>();
        for (Actor actor : HeadlessGame.all(options.stage.getRoot(), new Array<Actor>())) {
            if (actor instanceof SelectBox) boxes.add((SelectBox) actor);
        }
        return boxes;
    }
}
