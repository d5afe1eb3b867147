/*
 * Switches the menu to low GUI on the update thread by stopping and resetting the play button's
 * rotation, setting the color background and showing the title.
 */
package dorsavia.games.unripetomato.credits;

final class ShowColorMenuTask 
implements Runnable{

	private final MainMenuScene owner;
	ShowColorMenuTask(MainMenuScene owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		this.owner.playButton.clearEntityModifiers();
		this.owner.playButton.reset();
		this.owner.setBackground(this.owner.colorBackground);
		this.owner.titleText.setVisible(true);
	}
}
