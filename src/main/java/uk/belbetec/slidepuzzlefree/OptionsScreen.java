/*
 * Builds the settings screen: a libGDX Screen whose stage shows a full-size background image under
 * a table of three check boxes, four drop-down lists and two buttons. show() reads each control's
 * starting state from the game's stored preferences. Each control's listener writes the new value
 * into a static field of SlidePuzzleFree and then calls the matching setter, which saves that
 * static field. The exit and play buttons switch to another screen and then dispose this one,
 * releasing its stage and background texture.
 */
package uk.belbetec.slidepuzzlefree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class OptionsScreen implements Screen {
	
	Texture background;
	/**
	 * Field initializers look up display text in the static bundle that SlidePuzzleFree.create()
	 * builds, so no OptionsScreen may be constructed before create() has run, or the bundle is
	 * still null.
	 */
	String exitKey = SlidePuzzleFree.myBundle.format("exitKey");
	String playKey = SlidePuzzleFree.myBundle.format("playKey");
	String soundKey = SlidePuzzleFree.myBundle.format("soundKey");
	String timerKey = SlidePuzzleFree.myBundle.format("timerKey");
	String movesCounterKey = SlidePuzzleFree.myBundle.format("movesCounterKey");
	String pColourKey = SlidePuzzleFree.myBundle.format("pColourKey");
	String sColourKey = SlidePuzzleFree.myBundle.format("sColourKey");
	String layoutKey = SlidePuzzleFree.myBundle.format("layoutKey");
	String winSoundKey = SlidePuzzleFree.myBundle.format("winSoundKey");
	
	/**
	 * The six colour names are in the order changeColour maps index 0 to 5, which is also the
	 * stored colour value divided by 15.
	 */
	String blackKey = SlidePuzzleFree.myBundle.format("blackKey");
	String blueKey = SlidePuzzleFree.myBundle.format("blueKey");
	String greenKey = SlidePuzzleFree.myBundle.format("greenKey");
	String redKey = SlidePuzzleFree.myBundle.format("redKey");
	String whiteKey = SlidePuzzleFree.myBundle.format("whiteKey");
	String yellowKey = SlidePuzzleFree.myBundle.format("yellowKey");
	String linesKey = SlidePuzzleFree.myBundle.format("linesKey");
	String chequeredKey = SlidePuzzleFree.myBundle.format("chequeredKey");
	
	/**
	 * The selected index of these names is what gets stored, so the stored default of 2 selects
	 * the third, trumpetKey.
	 */
	String cheerKey = SlidePuzzleFree.myBundle.format("cheerKey");
	String hallelujahKey = SlidePuzzleFree.myBundle.format("hallelujahKey");
	String trumpetKey = SlidePuzzleFree.myBundle.format("trumpetKey");
	
	final SlidePuzzleFree game;
	OrthographicCamera camera;
    ExtendViewport viewport;
	Stage stage;
	
	/**
	 * Only the camera, viewport and stage are made here; the widgets and background are built in
	 * show().
	 */
	public OptionsScreen(final SlidePuzzleFree game) {
		this.game = game;
		
		camera = new OrthographicCamera();
		// ExtendViewport keeps at least 720 by 1280 world units visible and extends one axis to
		// fit the window's aspect ratio, so all sizes below are in those units.
		viewport = new ExtendViewport(720, 1280, camera);
    	stage = new Stage(viewport);
	}

	@Override
	public void show() {
		// The background is added to the stage before the table, and the stage draws actors in the
		// order added, so it sits behind the controls.
		createBackground();
		
		Table table = new Table();
        table.setWidth(720);
        table.setHeight(1280);
        // Anchors the rows to the bottom of the 720 by 1280 table, 135 units above its lower edge.
        table.bottom();
        table.padBottom(135f);
        
        Label cpLabel = new Label(pColourKey, game.skin, "big");
        Label csLabel = new Label(sColourKey, game.skin, "big");
        Label loLabel = new Label(layoutKey, game.skin, "big");
        Label vsLabel = new Label(winSoundKey, game.skin, "big");
		
		final CheckBox soundCheckbox = new CheckBox(" "+soundKey, game.skin);
		// Initial state comes from stored preferences, and it is set before the listener is
		// attached, so this setChecked writes nothing back.
		soundCheckbox.setChecked(game.getPrefSoundEnabled());
		soundCheckbox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, Actor actor) {
				// The static field is assigned first because setPrefSoundEnabled saves the static
				// field, not its argument.
				SlidePuzzleFree.soundEnabled = soundCheckbox.isChecked();
				game.setPrefSoundEnabled(SlidePuzzleFree.soundEnabled);
			}
		});
		
		final CheckBox timedCheckbox = new CheckBox(" "+timerKey, game.skin);
		timedCheckbox.setChecked(game.getPrefTimedGameEnabled());
		// While a game is playing or paused, the box shows the current setting but cannot be
		// toggled.
		if (SlidePuzzleFree.playing || SlidePuzzleFree.paused) {
			timedCheckbox.setDisabled(true);
		}
		timedCheckbox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, Actor actor) {
				SlidePuzzleFree.timedEnabled = timedCheckbox.isChecked();
				game.setPrefTimedGameEnabled(SlidePuzzleFree.timedEnabled);
				// After saving the choice, this raises the shared reset flag read elsewhere in the
				// game.
				SlidePuzzleFree.reset = true;
			}
		});
		
		final CheckBox movesCheckbox = new CheckBox(" "+movesCounterKey, game.skin);
		movesCheckbox.setChecked(game.getPrefMovesEnabled());
		if (SlidePuzzleFree.playing || SlidePuzzleFree.paused) {
			movesCheckbox.setDisabled(true);
		}
		movesCheckbox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, Actor actor) {
				SlidePuzzleFree.movesEnabled = movesCheckbox.isChecked();
				game.setPrefMovesEnabled(SlidePuzzleFree.movesEnabled);
				SlidePuzzleFree.reset = true;
			}
		});
		
		String[] colourArray = {blackKey, blueKey, greenKey, redKey, whiteKey, yellowKey};
		final SelectBox selectColourPrimaryBox = new SelectBox(game.skin);
		// Scales the font of this box's style to twice its size; only the primary box also sets
		// its style's font colour to black.
		selectColourPrimaryBox.getStyle().font.getData().setScale(2);
		selectColourPrimaryBox.getStyle().fontColor.set(Color.BLACK);
		selectColourPrimaryBox.setScrollingDisabled(true);
		selectColourPrimaryBox.setItems(colourArray);
		// Stored colours are multiples of 15, so dividing gives the list index: the default red,
		// 45, gives 45 / 15 = 3, redKey.
		selectColourPrimaryBox.setSelectedIndex(game.getPrefPrimaryColour() / 15);
		selectColourPrimaryBox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, Actor actor) {
				// changeColour must run before the setter, because setPrefPrimaryColour saves
				// whatever colourPrimarySelector holds at the moment of the call.
				changeColour(0, selectColourPrimaryBox.getSelectedIndex());
				game.setPrefPrimaryColour();
			}
		});
		
		final SelectBox selectColourSecondaryBox = new SelectBox(game.skin);
		selectColourSecondaryBox.getStyle().font.getData().setScale(2);
		selectColourSecondaryBox.setScrollingDisabled(true);
		selectColourSecondaryBox.setItems(colourArray);
		// Uses the same mapping as the primary box; the stored default white, 60, selects index 4.
		selectColourSecondaryBox.setSelectedIndex(game.getPrefSecondaryColour() / 15);
		selectColourSecondaryBox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, Actor actor) {
				changeColour(1, selectColourSecondaryBox.getSelectedIndex());
				game.setPrefSecondaryColour();
			}
		});
		
		String[] layoutArray = {linesKey, chequeredKey};
		final SelectBox selectLayoutBox = new SelectBox(game.skin);
		selectLayoutBox.getStyle().font.getData().setScale(2);
		selectLayoutBox.setScrollingDisabled(true);
		selectLayoutBox.setItems(layoutArray);
		// The stored layout is the list index itself: 0 selects lines and 1 selects chequered.
		selectLayoutBox.setSelectedIndex(game.getPrefLayout());
		selectLayoutBox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, Actor actor) {
				SlidePuzzleFree.boardLayout = selectLayoutBox.getSelectedIndex();
				game.setPrefLayout();
			}
		});
		
		String[] victorySoundArray = {cheerKey, hallelujahKey, trumpetKey};
		final SelectBox victorySoundBox = new SelectBox(game.skin);
		victorySoundBox.getStyle().font.getData().setScale(2);
		victorySoundBox.setScrollingDisabled(true);
		victorySoundBox.setItems(victorySoundArray);
		victorySoundBox.setSelectedIndex(game.getPrefVictorySound());
		victorySoundBox.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, Actor actor) {
				// The static index is set before the setter, which saves victorySoundInt rather
				// than taking an argument.
				SlidePuzzleFree.victorySoundInt = victorySoundBox.getSelectedIndex();
				game.setPrefVictorySound();
			}
		});
		
		TextButton exitButton = new TextButton(exitKey, game.skin, "default");
		TextButton gameButton = new TextButton(playKey, game.skin, "default");
		
		exitButton.addListener(new ClickListener() {
      		public void clicked(InputEvent event,float x,float y) {
      			// The new screen is set before this one is disposed; after dispose() this screen's
      			// stage and texture are released and must not be used.
      			game.setScreen(new MainMenuScreen(game));
      			dispose();
      		}
      });
		gameButton.addListener(new ClickListener() {
      		public void clicked(InputEvent event,float x,float y) {
      			// Copies the value held in pauseTime back into the running timer before the game
      			// screen is built.
      			SlidePuzzleFree.timer = SlidePuzzleFree.pauseTime;
      			game.setScreen(new GameScreen(game));
      			dispose();
      		}
      });
		
		// Check boxes take one cell per row, and the moves box spans both columns; each later row
		// pairs a label or button with a second cell.
		table.row().padTop(200).padBottom(30);
		table.add(soundCheckbox).left().padLeft(50);
		table.row();
		table.add(timedCheckbox).left().padLeft(50);
		table.row();
		table.add(movesCheckbox).colspan(2).left().padLeft(50);
		table.row();
		table.add(cpLabel).padLeft(10).padTop(20);
		table.add(selectColourPrimaryBox).expandX().padTop(20);
		table.row();
		table.add(csLabel).padLeft(50);
		table.add(selectColourSecondaryBox).expandX();
		table.row().pad(20, 20, 20, 20);
		table.add(loLabel);
		table.add(selectLayoutBox).expandX();
		table.row().pad(10, 20, 10, 20);
		table.add(vsLabel);
		table.add(victorySoundBox).expandX();
		table.row().pad(20, 20, 50, 20);
		table.add(exitButton);
		table.add(gameButton);
		
		stage.addActor(table);
		// Without this the stage's widgets receive no touch or key input.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		
		// The stage is drawn and then advanced by the frame time, so changes made in act() show on
		// the next frame.
		stage.draw();
		stage.act(Gdx.graphics.getDeltaTime());
	
	}

	@Override
	public void resize(int width, int height) {
		// Recomputes the world size and screen mapping for the new window so the stage keeps
		// filling it.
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

	@Override
	public void dispose() {
		stage.dispose();
		// background is loaded in show(), so it exists only once the screen has been shown.
		background.dispose();
	}
	
	
	/**
	 * Maps a list index 0 to 5 onto the colour codes, black 0 up to yellow 75 in steps of 15, and
	 * stores it as the primary colour when tileType is 0, otherwise as the secondary. Any index
	 * outside 0 to 5 falls back to red, 45. Example: index 1 gives blue, 15.
	 */
	public void changeColour (int tileType, int colourValue) {
		
		int colourSelected = 0;

		switch (colourValue) {
			case 0:
				colourSelected = SlidePuzzleFree.black;
				break;
			case 1:
				colourSelected = SlidePuzzleFree.blue;
				break;
			case 2:
				colourSelected = SlidePuzzleFree.green;
				break;
			case 3:
				colourSelected = SlidePuzzleFree.red;
				break;
			case 4:
				colourSelected = SlidePuzzleFree.white;
				break;
			case 5:
				colourSelected = SlidePuzzleFree.yellow;
				break;
			default:
				colourSelected = SlidePuzzleFree.red;
		}
		
		if (tileType == 0) {
			SlidePuzzleFree.colourPrimarySelector = colourSelected;
		} else {
			SlidePuzzleFree.colourSecondarySelector = colourSelected;
		}
	}
	
	private void createBackground() {
		// A new Texture is loaded on every show(), and dispose() releases it.
		background = new Texture(Gdx.files.internal("optionsBackground.png"));
		Image backgroundImage = new Image();
		backgroundImage.setPosition(0f, 0f);
		backgroundImage.setDrawable(new TextureRegionDrawable(new TextureRegion(background)));
		// Sized to the viewport's minimum world size, so from the origin it covers the full 720 by
		// 1280 area.
		backgroundImage.setSize(720f, 1280f);
		stage.addActor(backgroundImage);
	}
}
