/*
 * Runs one 4x4 sliding-tile game inside a libGDX Stage: building the screen, handling taps, timing
 * and counting moves, checking for a win and recording best times. Game state lives in static
 * fields of SlidePuzzleFree, so it survives leaving this screen for the options screen and coming
 * back to a new GameScreen. show builds the actors in this order: background, control table, board
 * image, tiles, which puts the tiles on top when drawn. Each frame, render refreshes the timer and
 * move labels, applies a pending reset, slides any tapped tiles, runs the post-win advert delay,
 * and then acts and draws the stage. The puzzle grid holds tile numbers 1 to 15, with 0 for the
 * space.
 */
package uk.belbetec.slidepuzzlefree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.Arrays;

@SuppressWarnings("ALL")
public class GameScreen implements Screen {

    TextureAtlas tileTextureAtlas;

    private Stage stage;
    Label timerBoxLabel;

    Label moveBoxLabel;
    TextButton shuffleResetButton;
    TextButton pauseButton;
    /**
     * Tile images indexed by tile number minus one, refilled by every generateTiles call.
     */
    TextureRegion[] textureArray;

    Toast toast;

    OrthographicCamera camera;
    ExtendViewport viewport;

    //Timer settings
    int mins = 0;
    int secs = 0;
    /**
     * Seconds since the win, counted only while startAdTimer is set; callInterstituial puts both
     * back to zero and false.
     */
    float adTimer = 0;
    boolean startAdTimer = false;
    Sound click;
    Music victorySound;
    /**
     * Tile actors indexed by tile number minus one, so tile 7 is tileActor[6]; checkTouched relies
     * on this to find the neighbours it slides along.
     */
    TileActor tileActor[];
    Texture board;
    int[] solution;

    /**
     * Localised button and dialog texts; the click listeners compare button text against these
     * strings, so each button's caption doubles as its state.
     */
    String exitKey = SlidePuzzleFree.myBundle.format("exitKey");
    String shuffleKey = SlidePuzzleFree.myBundle.format("shuffleKey");
    String pauseKey = SlidePuzzleFree.myBundle.format("pauseKey");
    String optionsKey = SlidePuzzleFree.myBundle.format("optionsKey");
    String resetKey = SlidePuzzleFree.myBundle.format("resetKey");
    String resumeKey = SlidePuzzleFree.myBundle.format("resumeKey");
    String warningKey = SlidePuzzleFree.myBundle.format("warningKey");
    String endGameKey = SlidePuzzleFree.myBundle.format("endGameKey");
    String yesKey = SlidePuzzleFree.myBundle.format("yesKey");
    String noKey = SlidePuzzleFree.myBundle.format("noKey");

    Texture background;


    /**
     * Supplies the skin, the stored preferences, toasts and screen switching.
     */
    final SlidePuzzleFree game;

    public GameScreen(SlidePuzzleFree gam) {
        this.game = gam;
    }


    /**
     * Called when the screen becomes current; it builds everything from scratch, because leaving
     * through Options or Exit disposes this instance.
     */
    @Override
    public void show() {

        camera = new OrthographicCamera();
        // The virtual area is 720x1280, and every hard-coded position and size below is in these
        // units.
        viewport = new ExtendViewport(720, 1280, camera);
        stage = new Stage(viewport);

        Gdx.input.setInputProcessor(stage);

        click = Gdx.audio.newSound(Gdx.files.internal("sounds/Click.wav"));
        // Only preference values 0, 1 and 2 load a victory tune here, and checkWon reloads it with
        // the same choice before playing.
        int vs = game.getPrefVictorySound();
        if (vs == 0) {
            victorySound = Gdx.audio.newMusic(Gdx.files.internal("sounds/cheer.mp3"));
        }
        if (vs == 1) {
            victorySound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hallelujah.mp3"));
        }
        if (vs == 2) {
            victorySound = Gdx.audio.newMusic(Gdx.files.internal("sounds/trumpet.mp3"));
        }


        // Fifteen slots, one per numbered tile, because the space has no actor.
        textureArray = new TextureRegion[15];
        tileActor = new TileActor[15];
        tileTextureAtlas = new TextureAtlas("tileSprites.txt");


        // Copies the stored settings into the shared static fields that the other methods read
        // each frame.
        SlidePuzzleFree.soundEnabled = game.getPrefSoundEnabled();
        SlidePuzzleFree.timedEnabled = game.getPrefTimedGameEnabled();
        SlidePuzzleFree.movesEnabled = game.getPrefMovesEnabled();
        SlidePuzzleFree.colourPrimarySelector = game.getPrefPrimaryColour();
        SlidePuzzleFree.colourSecondarySelector = game.getPrefSecondaryColour();
        SlidePuzzleFree.boardLayout = game.getPrefLayout();

        // createBoard must run before generateTiles so the tiles are drawn over the board image,
        // and addControlPanel must run before the first render, which writes to its labels.
        createBackground();
        addControlPanel();
        createBoard();
        generateTiles();



    }

    /**
     * The order matters: the timer updates before checkTouched, so a winning tap uses this frame's
     * mins and secs in checkHighScores.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();


        updateTimer(delta);
        updateMoves();
        // The flag is set by the Exit dialog before this instance is disposed, so the reset
        // happens on the next GameScreen that renders.
        if (SlidePuzzleFree.reset) {
            reset();
        }

        checkTouched();

        // After a win the advert waits 1.5 seconds with sound off or 3 seconds with sound on,
        // which leaves time for the victory tune; callInterstituial clears the flag, so the advert
        // is requested only once.
        if (startAdTimer) {
            adTimer += delta;
            if (adTimer > 1.5 && !SlidePuzzleFree.soundEnabled) {
                callInterstituial();
            }
            if (adTimer > 3 && SlidePuzzleFree.soundEnabled) {
                callInterstituial();
            }
        }

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

    }

    /**
     * Rewrites the moves label every frame as a four-digit count, for example 7 shown as 0007, or
     * as OFF.
     */
    public void updateMoves() {
        if (SlidePuzzleFree.movesEnabled) {
            moveBoxLabel.setText(String.format("%04d", SlidePuzzleFree.moves));
        }
        if (!SlidePuzzleFree.movesEnabled) {
            moveBoxLabel.setText("OFF");
        }
    }

    /**
     * Adds frame time to the shared timer only while a timed game is running and not paused. While
     * paused the last value is shown again without adding to it. With timing off the label reads
     * OFF.
     */
    public void updateTimer(float delta) {
        if (SlidePuzzleFree.timedEnabled && SlidePuzzleFree.playing && !SlidePuzzleFree.paused) {
            SlidePuzzleFree.timer += delta;
            displayTime();
        }

        if ((SlidePuzzleFree.timedEnabled && SlidePuzzleFree.playing && SlidePuzzleFree.paused) ||
                (SlidePuzzleFree.timedEnabled && !SlidePuzzleFree.playing && SlidePuzzleFree.paused)) {
            displayTime();
        }

        if (!SlidePuzzleFree.timedEnabled) {
            timerBoxLabel.setText("OFF");
        }
        // Before the first shuffle, or after a reset, the clock shows zero.
        if (SlidePuzzleFree.timedEnabled && !SlidePuzzleFree.playing && SlidePuzzleFree.timer == 0) {
            timerBoxLabel.setText("00:00");
        }

        // A time stored in pauseTime while no game is in play is put back into the timer once and
        // then cleared, so the next frame does not apply it again.
        if (SlidePuzzleFree.timedEnabled && !SlidePuzzleFree.playing && SlidePuzzleFree.pauseTime != 0) {
            SlidePuzzleFree.timer = SlidePuzzleFree.pauseTime;
            SlidePuzzleFree.pauseTime = 0;
            displayTime();
        }

    }

    /**
     * Besides the label, this leaves the whole-second total split into the mins and secs fields,
     * which checkHighScores reads back.
     */
    public void displayTime() {
        // Rounds to the nearest second: 125.6 becomes 126, shown as 02:06.
        secs = Math.round(SlidePuzzleFree.timer);
        mins = (secs / 60);
        secs = secs % 60;
        timerBoxLabel.setText(String.format("%02d:%02d", mins, secs));
    }

    /**
     * Each tap slides the touched tile, and any tiles between it and the space, one cell toward
     * the space, but only when the tile shares a row or column with the space.
     */
    private void checkTouched() {
        if (SlidePuzzleFree.playing) {
            for (int tt = 0; tt < 15; tt++) {
                // A touch while paused is used up and ignored, so no tile slides while the clock
                // is stopped.
                if (tileActor[tt].isTouched() && !SlidePuzzleFree.paused) {

                    // The value 100 can never equal a grid index, so if no 0 is found the row and
                    // column test below cannot pass.
                    int spaceRow = 100;
                    int spaceCol = 100;
                    int[] ttmRow = new int[3];
                    int[] ttmCol = new int[3];
                    int[] tileToMoveNumber = new int[3];
                    TileActor[] tilesToMoveActor = new TileActor[3];

                    tilesToMoveActor[0] = tileActor[tt];
                    // The tile number comes from the last two characters of the actor's name, so
                    // "blue_tile07" gives 7; generateTiles must keep these two-digit suffixes.
                    tileToMoveNumber[0] = Integer.parseInt(tilesToMoveActor[0].getName().substring(tileActor[tt]
                            .getName().length() - 2));

                    for (int row = 0; row < 4; row++) {
                        for (int col = 0; col < 4; col++) {
                            if (SlidePuzzleFree.tileArrayPlaying[row][col] == tileToMoveNumber[0]) { //find tile that has been touched
                                ttmRow[0] = row;
                                ttmCol[0] = col;
                            }
                            if (SlidePuzzleFree.tileArrayPlaying[row][col] == 0) {   // find the space
                                spaceRow = row;
                                spaceCol = col;
                            }
                        }
                    }

                    // A tap in neither the space's row nor its column does nothing and uses no
                    // move.
                    if (ttmRow[0] == spaceRow || ttmCol[0] == spaceCol) { //if either row or column of space and tile are the same
                        int difRow = ttmRow[0] - spaceRow;  // ... find out the number of rows or columns between them
                        int difCol = ttmCol[0] - spaceCol;
                        // One of difRow and difCol is always zero here, so this is the distance in
                        // cells, from 1 to 3 on a 4x4 grid, and it sizes the three-slot arrays
                        // above.
                        int difference = Math.abs(difRow + difCol);
                        float targetScreenLocX = 0;
                        float targetScreenLocY = 0;
                        // Collects the tiles between the tapped tile and the space, starting next
                        // to the tapped tile. For example, tile at row 0 and space at row 3 gives
                        // difRow -3, adding rows 1 and 2 in the same column.
                        for (int dif = 1; dif < difference; dif++) {
                            if (difRow < 0) {
                                ttmRow[dif] = ttmRow[0] + dif;
                                ttmCol[dif] = ttmCol[0];
                            }
                            if (difRow > 0) {
                                ttmRow[dif] = ttmRow[0] - dif;
                                ttmCol[dif] = ttmCol[0];
                            }
                            if (difCol < 0) {
                                ttmCol[dif] = ttmCol[0] + dif;
                                ttmRow[dif] = ttmRow[0];
                            }
                            if (difCol > 0) {
                                ttmCol[dif] = ttmCol[0] - dif;
                                ttmRow[dif] = ttmRow[0];
                            }
                            tileToMoveNumber[dif] = SlidePuzzleFree.tileArrayPlaying[ttmRow[dif]][ttmCol[dif]];
                            tilesToMoveActor[dif] = tileActor[tileToMoveNumber[dif] - 1];
                        }

                        // A smaller row index is higher on screen, so a tile above the space
                        // (difRow < 0) moves down by lowering Y. Each tile moves a fixed 155
                        // units, which has to match the spacing generateTiles uses for tiles to
                        // land on grid cells.
                        for (int move = 0; move < difference; move++) {
                            if (difRow < 0) {
                                targetScreenLocY = (tilesToMoveActor[move].getY() - 155);
                                targetScreenLocX = (tilesToMoveActor[move].getX());
                            }
                            if (difRow > 0) {
                                targetScreenLocY = (tilesToMoveActor[move].getY() + 155);
                                targetScreenLocX = (tilesToMoveActor[move].getX());
                            }
                            if (difCol > 0) {
                                targetScreenLocX = (tilesToMoveActor[move].getX() - 155);
                                targetScreenLocY = (tilesToMoveActor[move].getY());
                            }
                            if (difCol < 0) {
                                targetScreenLocX = (tilesToMoveActor[move].getX() + 155);
                                targetScreenLocY = (tilesToMoveActor[move].getY());
                            }

                            // All tiles in the run animate together for 0.05 s per cell, for
                            // example 0.15 s for three tiles, and each plays a click when it
                            // arrives.
                            tilesToMoveActor[move].addAction(
                                    Actions.sequence(
                                            Actions.moveTo(targetScreenLocX, targetScreenLocY, 0.05f * difference),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (SlidePuzzleFree.soundEnabled) {
                                                        click.play(1.0f);
                                                    }


                                                }
                                            })
                                    )
                            );
                        }

                        /** swap out the tileToMove for 0 for each tile that has moved */
                        if (difference == 1) {
                            // Utils.swap is given tile numbers, with 0 as the space. If it
                            // exchanges the cells holding the two numbers, a row [a, b, c, 0]
                            // becomes [a, c, b, 0], then [c, a, b, 0], then [0, a, b, c] in the
                            // three-tile case, so each tile ends one cell nearer the old space.
                            // The call order must match that trace.
                            Utils.swap(tileToMoveNumber[0], 0);
                        }
                        if (difference == 2) {
                            Utils.swap(tileToMoveNumber[0], tileToMoveNumber[1]);
                            Utils.swap(tileToMoveNumber[1], 0);
                        }
                        if (difference == 3) {
                            Utils.swap(tileToMoveNumber[1], tileToMoveNumber[2]);
                            Utils.swap(tileToMoveNumber[0], tileToMoveNumber[2]);
                            Utils.swap(tileToMoveNumber[2], 0);
                        }
                        System.out.println("tilePlayingArray = " + Arrays.deepToString(SlidePuzzleFree.tileArrayPlaying));
                        // One tap counts as one move however many tiles it slid.
                        SlidePuzzleFree.moves++;
                        checkWon();
                    }
                }
            }

        }
    }

    /**
     * Makes one actor per numbered tile at its current grid cell. Callers with existing actors
     * remove them first, because this only adds new ones.
     */
    private void generateTiles() {

        // Six colour sets of fifteen names, in tile-number order within each set; the colour is
        // picked by adding a selector offset to the tile number.
        String[] tileNames = {"black_tile01", "black_tile02", "black_tile03", "black_tile04", "black_tile05",
                "black_tile06", "black_tile07", "black_tile08", "black_tile09", "black_tile10", "black_tile11",
                "black_tile12", "black_tile13", "black_tile14", "black_tile15", "blue_tile01", "blue_tile02",
                "blue_tile03", "blue_tile04", "blue_tile05", "blue_tile06", "blue_tile07", "blue_tile08", "blue_tile09",
                "blue_tile10", "blue_tile11", "blue_tile12", "blue_tile13", "blue_tile14", "blue_tile15",
                "green_tile01", "green_tile02", "green_tile03", "green_tile04", "green_tile05", "green_tile06",
                "green_tile07", "green_tile08", "green_tile09", "green_tile10", "green_tile11", "green_tile12",
                "green_tile13", "green_tile14", "green_tile15", "red_tile01", "red_tile02", "red_tile03", "red_tile04",
                "red_tile05", "red_tile06", "red_tile07", "red_tile08", "red_tile09", "red_tile10", "red_tile11",
                "red_tile12", "red_tile13", "red_tile14", "red_tile15", "white_tile01", "white_tile02", "white_tile03",
                "white_tile04", "white_tile05", "white_tile06", "white_tile07", "white_tile08", "white_tile09",
                "white_tile10", "white_tile11", "white_tile12", "white_tile13", "white_tile14", "white_tile15",
                "yellow_tile01", "yellow_tile02", "yellow_tile03", "yellow_tile04", "yellow_tile05", "yellow_tile06",
                "yellow_tile07", "yellow_tile08", "yellow_tile09", "yellow_tile10", "yellow_tile11", "yellow_tile12",
                "yellow_tile13", "yellow_tile14", "yellow_tile15"};

        // The counter i counts every cell, the space included, so xPos still advances past the
        // empty cell.
        int i = 0;
        int yPos = 982;
        int xPos = 50;
        // The cell spacing is the pixel width of the first black tile region, so all tile regions
        // are taken to share that width.
        int step = tileTextureAtlas.findRegion("black_tile01").getRegionWidth();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (SlidePuzzleFree.tileArrayPlaying[row][col] != 0) {
                    String name = "";
                    // Layout 0 uses the secondary colour for even numbers and the primary colour
                    // for odd numbers. For example, tile 7 with primary selector 0 gives index 6,
                    // which is black_tile07.
                    if (SlidePuzzleFree.boardLayout == 0) {
                        if (SlidePuzzleFree.tileArrayPlaying[row][col] % 2 == 0) {
                            name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                        } else {
                            name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                        }
                    } else {
                        // Primary for 1, 3, 6, 8, 9, 11 and 14, secondary for the rest, so in the
                        // solved order the colours alternate like a chessboard. The default branch
                        // is reached only by values outside 1 to 15.
                        switch (SlidePuzzleFree.tileArrayPlaying[row][col]) {
                            case 1:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                                break;
                            case 2:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                                break;
                            case 3:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                                break;
                            case 4:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                                break;
                            case 5:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                                break;
                            case 6:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                                break;
                            case 7:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                                break;
                            case 8:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                                break;
                            case 9:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                                break;
                            case 10:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                                break;
                            case 11:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                                break;
                            case 12:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                                break;
                            case 13:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                                break;
                            case 14:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                                break;
                            case 15:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourSecondarySelector - 1];
                                break;
                            default:
                                name = tileNames[SlidePuzzleFree.tileArrayPlaying[row][col] + SlidePuzzleFree.colourPrimarySelector - 1];
                                break;
                        }
                    }
                    // Both arrays are indexed by the tile's number rather than its cell, so
                    // lookups by number still work after tiles move.
                    textureArray[SlidePuzzleFree.tileArrayPlaying[row][col] - 1] = new TextureRegion(tileTextureAtlas.findRegion(name));  // ... and draw them in the locations based on the updated tileArrayPlaying
                    tileActor[SlidePuzzleFree.tileArrayPlaying[row][col] - 1] = new TileActor(name, textureArray[SlidePuzzleFree.tileArrayPlaying[row][col] - 1], xPos, yPos);
                    stage.addActor(tileActor[SlidePuzzleFree.tileArrayPlaying[row][col] - 1]);
                }
                xPos = xPos + step;

                // After the fourth cell of each row, the next row starts lower down at the left
                // edge; yPos starts at 982 for the top row.
                if (i == 3 || i == 7 || i == 11) {
                    yPos = yPos - step;
                    xPos = 50;
                }
                i++;
            }
        }

    }

    /**
     * Puts a 700x700 board image at (10, 478) in the 720x1280 area, behind the tiles that
     * generateTiles adds later.
     */
    private void createBoard() {

        board = new Texture(Gdx.files.internal("board.png"));

        Image boardImage = new Image();
        boardImage.setPosition(10, 478);
        boardImage.setDrawable(new TextureRegionDrawable(new TextureRegion(board)));
        boardImage.setSize(700, 700);

        stage.addActor(boardImage);
    }

    /**
     * Fills the whole virtual area and is added first, so it sits behind everything else.
     */
    private void createBackground() {

        background = new Texture(Gdx.files.internal("screenBackground.png"));

        Image backgroundImage = new Image();
        backgroundImage.setPosition(0.0f, 0.0f);
        backgroundImage.setDrawable(new TextureRegionDrawable(new TextureRegion(background)));
        backgroundImage.setSize(720, 1280);

        stage.addActor(backgroundImage);
    }

    /**
     * Builds the buttons, the timer and move labels and their layout table. The starting captions
     * come from the shared state, so a screen rebuilt after Options shows Resume or Reset where
     * they apply.
     */
    private void addControlPanel() {

        shuffleResetButton = new TextButton(shuffleKey, game.skin, "default");
        pauseButton = new TextButton(pauseKey, game.skin, "default");

        if (SlidePuzzleFree.paused)
            pauseButton.setText(resumeKey);
        else pauseButton.setText(pauseKey);

        if (SlidePuzzleFree.playing) {
            shuffleResetButton.setText(resetKey);
        } else shuffleResetButton.setText(shuffleKey);


        TextButton optionsButton = new TextButton(optionsKey, game.skin, "default");
        TextButton exitButton = new TextButton(exitKey, game.skin, "default");


        // With the caption Shuffle this starts a new game from a shuffled grid; with the caption
        // Reset it restores the solved layout through reset.
        shuffleResetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                String text = shuffleResetButton.getText().toString();
                if (text.equals(shuffleKey)) {

                    SlidePuzzleFree.playing = true;
                    SlidePuzzleFree.paused = false;
                    SlidePuzzleFree.timer = 0f;
                    SlidePuzzleFree.moves = 0;
                    // The shuffled grid replaces the shared one before generateTiles reads it to
                    // place the new actors.
                    SlidePuzzleFree.tileArrayPlaying = Utils.Shuffle(SlidePuzzleFree.tileArrayPlaying);

                    // The old actors have to leave the stage first, or both sets would be drawn.
                    for (int i = 0; i < 15; i++) {
                        tileActor[i].remove();
                    }

                    shuffleResetButton.setText(resetKey);

                    generateTiles();
                }
                // are we resetting and pressed Reset?
                else if (text.equals(resetKey)) {
                    reset();
                }
            }
        });

        // Pause stores the current time in pauseTime, and updateTimer then stops adding to the
        // clock. Resume only clears the pause flag.
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                String text = pauseButton.getText().toString();

                if (text.equals(pauseKey)) {
                    // Pausing is refused once the grid matches the solved layout, so a finished
                    // game cannot be put into a paused state.
                    if (!Arrays.deepEquals(SlidePuzzleFree.tileArrayPlaying, SlidePuzzleFree.tileArraySolved)) {
                        SlidePuzzleFree.paused = true;
                        SlidePuzzleFree.playing = true;
                        SlidePuzzleFree.pauseTime = SlidePuzzleFree.timer;
                        pauseButton.setText(resumeKey);
                        shuffleResetButton.setText(resetKey);
                    }
                }
                else if (text.equals(resumeKey)) {
                    SlidePuzzleFree.paused = false;
                    SlidePuzzleFree.playing = true;
                    pauseButton.setText(pauseKey);
                }
            }
        });


        // Saves the current time so it is not lost while away, then hands over to the options
        // screen and frees this screen's resources.
        optionsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SlidePuzzleFree.pauseTime = SlidePuzzleFree.timer;
                game.setScreen(new OptionsScreen(game));
                dispose();
            }
        });

        // Pauses the clock while a yes/no dialog is open; ENTER counts as yes.
        exitButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SlidePuzzleFree.paused = true;
                // Yes sets the shared reset flag, stops play, opens the main menu and disposes
                // this screen. With either answer the pause is lifted afterwards.
                Dialog dialog = new Dialog(warningKey, game.skin, "default") {
                    public void result(Object obj) {
                        if (obj.equals(true)) {
                            SlidePuzzleFree.reset = true;
                            SlidePuzzleFree.playing = false;
                            game.setScreen(new MainMenuScreen(game));
                            dispose();
                        }
                        SlidePuzzleFree.paused = false;
                    }
                };

                Label.LabelStyle ls = new Label.LabelStyle(game.skin.getFont("font-big"),
                        Color.BLACK);
                dialog.setColor(Color.FOREST);
                dialog.text(endGameKey, ls);

                dialog.button(yesKey, true); //sends "true" as the result
                dialog.button(noKey, false);  //sends "false" as the result
                dialog.key(Input.Keys.ENTER, true); //sends "true" when the ENTER key is pressed
                dialog.show(stage);

            }
        });

        // The timer and move labels start with the shared placeholder texts, and updateTimer and
        // updateMoves replace them on the first frame.
        timerBoxLabel = new Label(SlidePuzzleFree.timerBoxText, new Label.LabelStyle(game.skin.getFont("font-big"),
                Color.GREEN));
        timerBoxLabel.setFontScale(1);

        moveBoxLabel = new Label(SlidePuzzleFree.moveBoxText, new Label.LabelStyle(game.skin.getFont("font-big"),
                Color.YELLOW));
        timerBoxLabel.setFontScale(1);

        Label spacer = new Label(" ", new Label.LabelStyle(game.skin.getFont("font-big"),
                Color.RED));
        timerBoxLabel.setFontScale(1);


        // table for buttons and time/moves
        Table table = new Table();
        // The table covers the whole 720x1280 area and packs its rows at the bottom: labels on the
        // left, and the four 300x80 buttons on the right.
        table.setWidth(720);
        table.setHeight(1280);
        table.bottom();
        table.add(timerBoxLabel).left().padLeft(140);
        table.add(shuffleResetButton).expandX().right().padBottom(30).padRight(35).size(300, 80);
        table.row();
        table.add(spacer).padBottom(20);
        table.add(pauseButton).expandX().right().padBottom(20).padRight(35).size(300, 80);
        table.row();
        table.add(moveBoxLabel).padBottom(50).left().padLeft(140);
        table.add(optionsButton).expandX().right().padBottom(20).padRight(35).size(300, 80);
        table.row();
        table.add(spacer).padBottom(40);
        table.add(exitButton).expandX().right().padBottom(40).padRight(35).size(300, 80);

        stage.addActor(table);


    }

    /**
     * Called after every counted move. When the grid equals the solved layout it records a best
     * time if timing is on, ends play, flips the button back to Shuffle, plays the victory tune if
     * sound is on and starts the advert delay.
     */
    private void checkWon() {
        if (Arrays.deepEquals(SlidePuzzleFree.tileArrayPlaying, SlidePuzzleFree.tileArraySolved)) {
            if (SlidePuzzleFree.timedEnabled) {
                checkHighScores();
            }
            shuffleResetButton.setText(shuffleKey);
            SlidePuzzleFree.playing = false;
            // A time saved by Pause or Options is spent, so updateTimer keeps the winning time shown.
            SlidePuzzleFree.pauseTime = 0;

            //start victory music
            if (SlidePuzzleFree.soundEnabled) {
                // The tune is loaded again from the current preference, because the choice may
                // have changed on the options screen since show ran.
                victorySound.dispose();
                int vs = game.getPrefVictorySound();
                if (vs == 0) {
                    victorySound = Gdx.audio.newMusic(Gdx.files.internal("sounds/cheer.mp3"));
                }
                if (vs == 1) {
                    victorySound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hallelujah.mp3"));
                }
                if (vs == 2) {
                    victorySound = Gdx.audio.newMusic(Gdx.files.internal("sounds/trumpet.mp3"));
                }
                if (SlidePuzzleFree.soundEnabled) {
                    victorySound.setVolume(1);
                }
                victorySound.play();
            }
            // This is set even with sound off; render then uses the shorter delay.
            startAdTimer = true;
        }
    }

    /**
     * Clears the delay state before asking the platform resolver to show or load an interstitial
     * advert, so render does not ask again on the next frame.
     */
    public void callInterstituial() {
        startAdTimer = false;
        adTimer = 0;
        SlidePuzzleFree.actionResolver.showOrLoadInterstitial();
    }

    /**
     * Keeps a three-place table of stored times with move counts; a stored time of 0 means the
     * place is empty, and a tie with a stored time takes that place.
     */
    private void checkHighScores() {
        // Built from the seconds last shown by displayTime, so it matches the time on screen.
        int currentTime = (mins * 60) + secs;

        // A new best pushes gold down to silver and silver down to bronze, and the old bronze is
        // dropped. For example, gold 100 and silver 150 with a finish in 120 seconds takes silver
        // and moves 150 to bronze.
        if ((game.getPrefGoldTime() == 0) || (
                currentTime <= game.getPrefGoldTime())) {
            System.out.println("New Gold Place");
            game.toastLong("New Gold Place");
            game.setPrefBronzeTime(game.getPrefSilverTime());
            game.setPrefBronzeCount(game.getPrefSilverCount());
            game.setPrefSilverTime(game.getPrefGoldTime());
            game.setPrefSilverCount(game.getPrefGoldCount());
            game.setPrefGoldTime(currentTime);
            game.setPrefGoldCount(SlidePuzzleFree.moves);
        } else
        if ((game.getPrefSilverTime() == 0) || (
                currentTime <= game.getPrefSilverTime())) {
            System.out.println("New Silver Place");
            game.toastLong("New Silver Place");
            game.setPrefBronzeTime(game.getPrefSilverTime());
            game.setPrefBronzeCount(game.getPrefSilverCount());
            game.setPrefSilverTime(currentTime);
            game.setPrefSilverCount(SlidePuzzleFree.moves);
        } else
        if ((game.getPrefBronzeTime() == 0) || (
                currentTime <= game.getPrefBronzeTime())) {
            System.out.println("New Bronze Place");
            game.toastLong("New Bronze Place");
            game.setPrefBronzeTime(currentTime);
            game.setPrefBronzeCount(SlidePuzzleFree.moves);
        } else {
            System.out.println("WINNER");
            game.toastLong("WINNER!");
        }


    }

    /**
     * Returns to the solved layout with play stopped, counters and the saved time cleared, new
     * actors drawn and the captions Shuffle and Pause. It runs from the Reset caption or from the
     * shared reset flag in render.
     */
    public void reset() {

        SlidePuzzleFree.playing = false;
        SlidePuzzleFree.paused = false;
        SlidePuzzleFree.reset = false;
        // A new array is built rather than reusing the solved one, so later swaps do not change
        // it.
        SlidePuzzleFree.tileArrayPlaying = new int[][]{{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}, {13, 14, 15, 0}};

        // Assumes all fifteen actors exist, which show guarantees through generateTiles.
        for (int i = 0; i < 15; i++) {
            tileActor[i].remove();
        }

        SlidePuzzleFree.timer = 0f;
        SlidePuzzleFree.moves = 0;

        if (SlidePuzzleFree.movesEnabled) {
            moveBoxLabel.setText("0000");
        } else {
            moveBoxLabel.setText("OFF");
        }

        if (SlidePuzzleFree.timedEnabled) {
            SlidePuzzleFree.timer = 0f;
            SlidePuzzleFree.pauseTime = 0f;
            displayTime();
        } else {
            timerBoxLabel.setText("OFF");
        }

        generateTiles();

        shuffleResetButton.setText(shuffleKey);
        pauseButton.setText(pauseKey);
    }


    /**
     * Lets the ExtendViewport refit the 720x1280 area to the new window size.
     */
    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Frees the stage, atlas, sounds and textures. It is called from the Options and Exit handlers
     * after the screen switch, and nothing here may be used afterwards.
     */
    @Override
    public void dispose() {
        stage.dispose();
        tileTextureAtlas.dispose();
        victorySound.dispose();
        click.dispose();
        board.dispose();
        background.dispose();
    }


}
