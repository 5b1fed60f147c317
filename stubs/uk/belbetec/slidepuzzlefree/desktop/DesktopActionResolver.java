package uk.belbetec.slidepuzzlefree.desktop;

import com.badlogic.gdx.Gdx;

import uk.belbetec.slidepuzzlefree.ActionResolver;

/**
 * Stand-in for the phone's ad network, which is not rebuilt here: it shows no ad and only logs
 * that an interstitial was asked for.
 */
public class DesktopActionResolver implements ActionResolver {
	
	@Override
	public void showOrLoadInterstitial() {
		Gdx.app.log("ActionResolver", "interstitial asked for");
	}
}
