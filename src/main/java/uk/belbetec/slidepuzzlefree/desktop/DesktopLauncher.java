package uk.belbetec.slidepuzzlefree.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import uk.belbetec.slidepuzzlefree.SlidePuzzleFree;

/**
 * Starts the game in a 9:16 desktop window.
 */
public class DesktopLauncher {
	
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Slide Puzzle");
		config.setWindowedMode(450, 800);
		new Lwjgl3Application(new SlidePuzzleFree(new DesktopActionResolver()), config);
	}
}
