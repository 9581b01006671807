package base;

/**
 * The ad network, handed in by the platform's start.
 */
public interface ActionResolver {

	/**
	 * True shows the banner and false hides it; the menu passes true and a round passes false.
	 */
	public void showAds(boolean show);

	public void showOrLoadInterstital();

}
