package uk.belbetec.slidepuzzlefree;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.Test;

public class MainMenuScreenTest {

    @Test
    public void playOpensTheGameAndOptionsTheOptions() {
        SlidePuzzleFree game = HeadlessGame.start(mock(ActionResolver.class));
        HeadlessGame.tap(game, ((MainMenuScreen) game.getScreen()).stage, "Play");
        assertTrue(game.getScreen() instanceof GameScreen);

        game = HeadlessGame.start(mock(ActionResolver.class));
        HeadlessGame.tap(game, ((MainMenuScreen) game.getScreen()).stage, "Options");
        assertTrue(game.getScreen() instanceof OptionsScreen);
    }

    @Test
    public void thePlacesShowWhatThePreferencesHold() {
        SlidePuzzleFree game = HeadlessGame.start(mock(ActionResolver.class));
        game.setPrefGoldTime(75);
        game.setPrefGoldCount(40);
        game.setPrefBronzeTime(3599);
        game.setPrefBronzeCount(99);

        game.setScreen(new MainMenuScreen(game));
        HeadlessGame.frame(game, 0);

        String labels = HeadlessGame.labels(((MainMenuScreen) game.getScreen()).stage);
        assertTrue(labels, labels.contains("Gold   01:15   40 moves"));
        assertTrue(labels, labels.contains("Silver   empty"));
        assertTrue(labels, labels.contains("Bronze   59:59   99 moves"));
    }
}
