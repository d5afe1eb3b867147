/*
 * Switches the menu back to high GUI by registering the shared rotation loop on the play button
 * again, setting the sprite background and hiding the title.
 */
package dorsavia.games.unripetomato.credits;

final class ShowSpriteMenuTask 
implements Runnable{

	private final MainMenuScene owner;
	ShowSpriteMenuTask(MainMenuScene owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		this.owner.playButton.registerEntityModifier(this.owner.playRotationLoop);
		this.owner.setBackground(this.owner.spriteBackground);
		this.owner.titleText.setVisible(false);
	}
}
