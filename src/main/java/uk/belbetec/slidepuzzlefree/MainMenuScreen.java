package uk.belbetec.slidepuzzlefree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Main menu over the same 720x1280 virtual area as the other screens: the three medal places
 * that the game records, and buttons to play, change the options or leave the game.
 */
public class MainMenuScreen implements Screen {
	
	Texture background;
	String playKey = SlidePuzzleFree.myBundle.format("playKey");
	String optionsKey = SlidePuzzleFree.myBundle.format("optionsKey");
	String exitKey = SlidePuzzleFree.myBundle.format("exitKey");
	String goldKey = SlidePuzzleFree.myBundle.format("goldKey");
	String silverKey = SlidePuzzleFree.myBundle.format("silverKey");
	String bronzeKey = SlidePuzzleFree.myBundle.format("bronzeKey");
	String movesKey = SlidePuzzleFree.myBundle.format("movesKey");
	String emptyKey = SlidePuzzleFree.myBundle.format("emptyKey");
	
	final SlidePuzzleFree game;
	OrthographicCamera camera;
	ExtendViewport viewport;
	Stage stage;
	
	public MainMenuScreen(final SlidePuzzleFree game) {
		this.game = game;
		
		camera = new OrthographicCamera();
		viewport = new ExtendViewport(720, 1280, camera);
		stage = new Stage(viewport);
	}
	
	@Override
	public void show() {
		createBackground();
		
		Table table = new Table();
		table.setWidth(720);
		table.setHeight(1280);
		
		Label goldLabel = new Label(place(goldKey, game.getPrefGoldTime(), game.getPrefGoldCount()), game.skin, "big");
		Label silverLabel = new Label(place(silverKey, game.getPrefSilverTime(), game.getPrefSilverCount()), game.skin, "big");
		Label bronzeLabel = new Label(place(bronzeKey, game.getPrefBronzeTime(), game.getPrefBronzeCount()), game.skin, "big");
		
		TextButton playButton = new TextButton(playKey, game.skin, "default");
		TextButton optionsButton = new TextButton(optionsKey, game.skin, "default");
		TextButton exitButton = new TextButton(exitKey, game.skin, "default");
		
		playButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new GameScreen(game));
				dispose();
			}
		});
		optionsButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new OptionsScreen(game));
				dispose();
			}
		});
		exitButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.exit();
			}
		});
		
		table.add(goldLabel).padBottom(20);
		table.row();
		table.add(silverLabel).padBottom(20);
		table.row();
		table.add(bronzeLabel).padBottom(100);
		table.row();
		table.add(playButton).size(300, 80).padBottom(30);
		table.row();
		table.add(optionsButton).size(300, 80).padBottom(30);
		table.row();
		table.add(exitButton).size(300, 80);
		
		stage.addActor(table);
		Gdx.input.setInputProcessor(stage);
	}
	
	/**
	 * A stored time of 0 means the place is empty. Times show as mm:ss, as on the game screen.
	 */
	private String place(String placeKey, int time, int count) {
		if (time == 0) {
			return placeKey + "   " + emptyKey;
		}
		return placeKey + "   " + String.format("%02d:%02d", time / 60, time % 60) + "   " + count + " " + movesKey;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
		viewport.update(width, height, true);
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
		background.dispose();
	}
	
	private void createBackground() {
		background = new Texture(Gdx.files.internal("screenBackground.png"));
		Image backgroundImage = new Image();
		backgroundImage.setPosition(0f, 0f);
		backgroundImage.setDrawable(new TextureRegionDrawable(new TextureRegion(background)));
		backgroundImage.setSize(720f, 1280f);
		stage.addActor(backgroundImage);
	}
}
