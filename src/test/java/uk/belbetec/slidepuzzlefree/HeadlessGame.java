package uk.belbetec.slidepuzzlefree;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

import java.nio.IntBuffer;

/**
 * Runs the game on libGDX's headless backend with GL20 mocked, in a 720x1280 window whose frames
 * last as long as each test says, and touches actors through their stage as a player would.
 */
class HeadlessGame {

    private static float frameSeconds;
    private static boolean booted = false;

    /** Creates the game as the desktop launcher does, on fresh preferences and statics. */
    static SlidePuzzleFree start(ActionResolver actionResolver) {
        if (!booted) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            config.preferencesDirectory = ".prefs/SlidePuzzleTest/";
            new HeadlessApplication(new ApplicationAdapter() {}, config);
            Gdx.graphics = new MockGraphics() {
                public int getWidth() { return 720; }
                public int getHeight() { return 1280; }
                public float getDeltaTime() { return frameSeconds; }
            };
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            when(gl.glGenBuffer()).thenReturn(1);
            doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                    .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
            doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                    .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
            Gdx.gl = gl;
            Gdx.gl20 = gl;
            booted = true;
        }
        SlidePuzzleFree.getPrefs().clear();
        SlidePuzzleFree.getPrefs().flush();
        SlidePuzzleFree.playing = false;
        SlidePuzzleFree.paused = false;
        SlidePuzzleFree.reset = false;
        SlidePuzzleFree.timer = 0;
        SlidePuzzleFree.pauseTime = 0;
        SlidePuzzleFree.moves = 0;
        SlidePuzzleFree.boardLayout = 0;

        SlidePuzzleFree game = new SlidePuzzleFree(actionResolver);
        game.create();
        frame(game, 0);
        return game;
    }

    static int[][] solvedBoard() {
        return new int[][]{{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}, {13, 14, 15, 0}};
    }

    /** Tile 15 slides left into the space to solve this board. */
    static int[][] oneSlideLeft() {
        return new int[][]{{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}, {13, 14, 0, 15}};
    }

    /** Opens the game screen from the main menu on the given board. */
    static GameScreen play(SlidePuzzleFree game, int[][] board, boolean playing) {
        SlidePuzzleFree.tileArrayPlaying = board;
        SlidePuzzleFree.playing = playing;
        tap(game, ((MainMenuScreen) game.getScreen()).stage, "Play");
        return (GameScreen) game.getScreen();
    }

    static void tapTile(SlidePuzzleFree game, GameScreen screen, int tile) {
        tap(screen.tileActor[tile - 1]);
        frame(game, 0);
    }

    /** Renders one frame of the given length; drawing also lays the tables out. */
    static void frame(SlidePuzzleFree game, float seconds) {
        frameSeconds = seconds;
        game.render();
    }

    static void tap(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 point = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    /** Taps the button with the given label on the stage, and renders the frame after it. */
    static void tap(SlidePuzzleFree game, Stage stage, String label) {
        for (Actor actor : all(stage.getRoot(), new Array<Actor>())) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(label)) {
                tap(actor);
                frame(game, 0);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    static String labels(Stage stage) {
        StringBuilder text = new StringBuilder();
        for (Actor actor : all(stage.getRoot(), new Array<Actor>())) {
            if (actor instanceof Label) text.append(((Label) actor).getText()).append('\n');
        }
        return text.toString();
    }

    static Array<Actor> all(Group group, Array<Actor> found) {
        for (Actor child : group.getChildren()) {
            found.add(child);
            if (child instanceof Group) all((Group) child, found);
        }
        return found;
    }
}
