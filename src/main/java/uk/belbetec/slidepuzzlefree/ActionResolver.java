package uk.belbetec.slidepuzzlefree;

/**
 * Platform services that the launcher hands to the game. On a phone the launcher shows or loads
 * an interstitial ad.
 */
public interface ActionResolver {
	
	public void showOrLoadInterstitial();
}
