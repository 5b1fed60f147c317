/*
 * Acts as the root libGDX Game: create() sets up the text bundle, sprite batch, UI skin, solved
 * board and toast factory, then shows the main menu. Most game state lives in static fields that
 * screens read and write directly, such as the colour selectors, the playing, paused and reset
 * flags, the timer and the move count. Settings and medal records persist in the "SlidePuzzle"
 * preferences through getter and setter pairs, and several setters save the current static field,
 * so callers assign that field first. render() draws the active screen, then queued toasts.
 */
package uk.belbetec.slidepuzzlefree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class SlidePuzzleFree extends Game {
	
	private static final String PREFS_NAME = "SlidePuzzle";
	private static final String PREF_GOLD_TIME = "goldTime";
	private static final String PREF_GOLD_COUNT = "goldCount";
	private static final String PREF_SILVER_TIME = "silverTime";
	private static final String PREF_SILVER_COUNT = "silverCount";
	private static final String PREF_BRONZE_TIME= "bronzeTime";
	private static final String PREF_BRONZE_COUNT = "bronzeCount";
	private static final String PREF_SOUND_ENABLED = "soundEnabled";
	private static final String PREF_TIMED_GAME_ENABLED = "timedEnabled";
	private static final String PREF_MOVES_ENABLED = "movesEnabled";
	private static final String PREF_PRIMARY_COLOUR = "primaryColour";
	private static final String PREF_SECONDARY_COLOUR = "secondaryColour";
	private static final String PREF_VICTORY_SOUND = "victorySound";
	private static final String PREF_LAYOUT = "0";
	
	/**
	 * Set once by the constructor and held statically.
	 */
	public static ActionResolver actionResolver;
	
	SpriteBatch batch;
	Skin skin;
	/**
	 * Static so screens can read labels in their field initializers; it stays null until create()
	 * runs.
	 */
	static I18NBundle myBundle;
	private Toast.ToastFactory toastFactory;
    /**
     * Toasts waiting to show, oldest first; render() walks this list from the head.
     */
    private final List<Toast> toasts = new LinkedList<Toast>();
	
	//-----------------------------------------------------------------------------------------
	// Game values shared across all screens
	//-----------------------------------------------------------------------------------------
	static int colourPrimarySelector;
	static int colourSecondarySelector;
	
	/**
	 * Colour codes are spaced by 15, so a code divided by 15 gives its position in the options
	 * lists, 0 for black up to 5 for yellow.
	 */
	final static int black = 0;
	final static int blue = 15;
	final static int green = 30; 
	final static int red = 45; 
	final static int white = 60;
	final static int yellow = 75;
	
	/**
	 * 4x4 boards stored by row, with 0 marking the empty cell.
	 */
	static int[][] tileArraySolved;
	static int[][] tileArrayPlaying;
	
	static float pauseTime; // holds the timer value between pauses
	
	static String timerBoxText = "OFF";
	static String moveBoxText = "OFF";
	
	static boolean movesEnabled;
	static boolean timedEnabled;
	static boolean soundEnabled;
	/**
	 * The options screen reads these to lock the timer and move settings while a game is playing
	 * or paused.
	 */
	static boolean playing = false;
	static boolean paused = false;
	
	static int boardLayout = 0; // type of background to show - chequered (1) or lined (0)
	/**
	 * Index into the victory sound list; 2 matches the stored default.
	 */
	static int victorySoundInt = 2;
	
	static boolean reset = false; // used to reset the game
	
	static float timer = 0;
	static int moves = 0;
	
	//-----------------------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------------------
	public SlidePuzzleFree(ActionResolver actionResolver) {
		SlidePuzzleFree.actionResolver = actionResolver;
	}
	
	//-----------------------------------------------------------------------------------------
	// Create
	//-----------------------------------------------------------------------------------------
	@Override
	public void create() {
		// Loads the bundle for the device's default locale; I18NBundle falls back to the base file
		// when no file for that locale exists.
		FileHandle baseFileHandle = Gdx.files.internal("i18n/myBundle");
		Locale locale = Locale.getDefault();
		myBundle = I18NBundle.createBundle(baseFileHandle, locale);
		
		batch = new SpriteBatch();
		skin = new Skin(Gdx.files.internal("ui/glassy-ui.json"));
		
		tileArraySolved = new int[][]{{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}, {13, 14, 15, 0}};
		// Both fields refer to the same array object, so a change made through one is seen through
		// the other.
		tileArrayPlaying = tileArraySolved;
		
		BitmapFont font = skin.getFont("font-big");
        int actualScreenHeight = Gdx.graphics.getHeight();
        // Places toasts a quarter of the screen height below the top, in pixels: on a 1280-pixel
        // screen, 1280 - 320 = 960.
        int toastYPos = actualScreenHeight - (actualScreenHeight / 4);

        toastFactory = new Toast.ToastFactory.Builder()
                .font(font)
                .backgroundColor(new Color(0.5f, 0.5f, 0.5f, 1f))
                .fadingDuration(1.2f)
                .fontColor(new Color(1, 1, 0.8f, 0.75f))
                .margin(20)
                .maxTextRelativeWidth(0.5f)
                .positionY(toastYPos)
                .build();
		
		// Set last because the menu and later screens use the skin, batch and bundle created
		// above.
		setScreen(new MainMenuScreen(this));
	}
	
	//-----------------------------------------------------------------------------------------
	// Preferences
	//-----------------------------------------------------------------------------------------
	protected static Preferences getPrefs() {
		// Each call fetches the preferences by name; every setter calls flush() right away so its
		// value is written to storage.
		return Gdx.app.getPreferences(PREFS_NAME);
	}

	/**
	 * Medal times and counts read as 0 until something has been stored.
	 */
	public int getPrefGoldTime() {
		return getPrefs().getInteger(PREF_GOLD_TIME, 0);
	}
	
	public void setPrefGoldTime(int time) {
		getPrefs().putInteger(PREF_GOLD_TIME, time).flush();
	}
	
	public int getPrefGoldCount() {
		return getPrefs().getInteger(PREF_GOLD_COUNT, 0);
	}
	
	public void setPrefGoldCount(int goldCount) {
		getPrefs().putInteger(PREF_GOLD_COUNT, goldCount).flush();
	}
	
	public int getPrefSilverTime() {
		return getPrefs().getInteger(PREF_SILVER_TIME, 0);
	}
	
	public void setPrefSilverTime(int silverTime) {
		getPrefs().putInteger(PREF_SILVER_TIME, silverTime).flush();
	}
	
	public int getPrefSilverCount() {
		return getPrefs().getInteger(PREF_SILVER_COUNT, 0);
	}
	
	public void setPrefSilverCount(int silverCount) {
		getPrefs().putInteger(PREF_SILVER_COUNT, silverCount).flush();
	}
	
	public int getPrefBronzeTime() {
		return getPrefs().getInteger(PREF_BRONZE_TIME, 0);
	}
	
	public void setPrefBronzeTime(int bronzeTime) {
		getPrefs().putInteger(PREF_BRONZE_TIME, bronzeTime).flush();
	}
	
	public int getPrefBronzeCount() {
		return getPrefs().getInteger(PREF_BRONZE_COUNT, 0);
	}
	
	public void setPrefBronzeCount(int bronzeCount){
		getPrefs().putInteger(PREF_BRONZE_COUNT, bronzeCount).flush();
	}
	
	public boolean getPrefSoundEnabled() {
		// Sound, timer and move counter all read as on until a value has been stored.
		return getPrefs().getBoolean(PREF_SOUND_ENABLED, true);
	}
	
	public void setPrefSoundEnabled(boolean enabled) {
		// Saves the static soundEnabled rather than the argument, so the caller must assign that
		// field before calling; the timed and moves setters below work the same way.
		getPrefs().putBoolean(PREF_SOUND_ENABLED, soundEnabled).flush();
	}
	
	public boolean getPrefTimedGameEnabled() {
		return getPrefs().getBoolean(PREF_TIMED_GAME_ENABLED, true);
	}
	
	public void setPrefTimedGameEnabled(boolean enabled) {
		getPrefs().putBoolean(PREF_TIMED_GAME_ENABLED, timedEnabled).flush();
	}
	
	public boolean getPrefMovesEnabled() {
		return getPrefs().getBoolean(PREF_MOVES_ENABLED, true);
	}
	public void setPrefMovesEnabled(boolean enabled) {
		getPrefs().putBoolean(PREF_MOVES_ENABLED, movesEnabled).flush();
	}
	
	public int getPrefPrimaryColour() {
		// Colours read as red (45) for primary and white (60) for secondary until one has been
		// stored.
		return getPrefs().getInteger(PREF_PRIMARY_COLOUR, red);
	}
	
	public void setPrefPrimaryColour() {
		// Takes no argument and stores colourPrimarySelector as it is when called; the secondary,
		// layout and victory sound setters below work the same way.
		getPrefs().putInteger(PREF_PRIMARY_COLOUR, colourPrimarySelector).flush();
	}
	
	public int getPrefSecondaryColour() {
		return getPrefs().getInteger(PREF_SECONDARY_COLOUR, white);
	}
	
	public void setPrefSecondaryColour() {
		getPrefs().putInteger(PREF_SECONDARY_COLOUR, colourSecondarySelector).flush();
	}
	
	public int getPrefLayout() {
		return getPrefs().getInteger(PREF_LAYOUT, 0);
	}
	
	public void setPrefLayout() {
		getPrefs().putInteger(PREF_LAYOUT, boardLayout).flush();
	}
	
	public int getPrefVictorySound() {
		return getPrefs().getInteger(PREF_VICTORY_SOUND, 2);
	}
	
	public void setPrefVictorySound() {
		getPrefs().putInteger(PREF_VICTORY_SOUND, victorySoundInt).flush();
	}
	
	//----------------------------------------------------------------------------------------
	// Toast
	//----------------------------------------------------------------------------------------
	@Override
    public void render() {
        // The active screen renders first, so toasts are drawn over it.
        super.render();
        Iterator<Toast> it = toasts.iterator();
            while ( it.hasNext() ) {
            Toast t = it.next();
            // Once a toast's render returns true the loop stops and later toasts wait; a toast
            // returning false is removed, and the next one renders in the same frame.
            if (t.render(Gdx.graphics.getDeltaTime())) break;
            it.remove();
        }
    }

    public void toastLong(String text) {
        // Toasts are only queued here; they appear from the next render() on.
        toasts.add(toastFactory.create(text, Toast.Length.LONG));
    }

    public void toastShort(String text) {
        toasts.add(toastFactory.create(text, Toast.Length.SHORT));
    }
	
	//-----------------------------------------------------------------------------------------
	// Dispose
	//-----------------------------------------------------------------------------------------
	@Override
	public void dispose(){
		// Releases the batch and skin made in create().
		batch.dispose();
		skin.dispose();
	}
}
