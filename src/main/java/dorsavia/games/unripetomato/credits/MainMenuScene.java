/*
 * Builds and drives the game's main menu: a play button, score and credits buttons, a collapsible
 * settings panel with sound, vibration and GUI-mode toggles, and optional social and share
 * buttons. onLoadResources loads the sounds and starts the looping menu music, and onEnter creates
 * every sprite, restores toggle states and the background from saved preferences, and attaches
 * them. Releases arrive in onSpriteReleased, which dispatches by sprite identity, saves
 * preferences and switches scenes or launches activities. The GUI mode switch is handed to two
 * Runnable helpers posted to the engine's update thread, which read this scene's package-visible
 * fields directly.
 */
package dorsavia.games.unripetomato.credits;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import com.scoreloop.client.android.ui.EntryScreenActivity;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationByModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.BaseScene;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.UnripeTomatoApp;
import dorsavia.games.unripetomato.VibrationManager;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.progress.RewardManager;
import dorsavia.games.unripetomato.scenes.ExitScene;
import dorsavia.games.unripetomato.sprite.AnimatingSprite;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.ToggleSprite;
import dorsavia.games.unripetomato.sprite.TouchSprite;

public final class MainMenuScene
extends BaseScene
implements SpriteTouchListener{

	// ===========================================================
	// Constants
	// ===========================================================
	private static String logTag	= "TomatoMenuScene";
	/**
	 * While false, every Log.d call in this class is skipped.
	 */
	private static boolean debug	= false;
	// ===========================================================
	// Fields
	// ===========================================================
	Music music;
	/**
	 * Sounds and widgets are package-visible rather than private because FacebookButton,
	 * ShareButton and the two menu tasks in this package read buttonSound, playButton,
	 * playRotationLoop, titleText and both backgrounds directly.
	 */
	Sound twistSound;
	Sound buttonSound;
	Sound whipSound;
	TouchSprite playButton;
	TouchSprite scoresButton;
	TouchSprite creditsButton;
	/**
	 * Its on flag decides whether onSpriteReleased opens or collapses the options panel.
	 */
	AnimatingSprite settingsButton;
	/**
	 * Parent of the three toggles, so their coordinates are relative to it; it is collapsed by
	 * giving it zero width.
	 */
	Rectangle optionsPanel;
	ToggleSprite soundToggle;
	ToggleSprite vibrateToggle;
	ToggleSprite guiToggle;
	Text titleText;
	Sprite facebookButton;
	/**
	 * A single loop instance: onEnter registers it on the play button in high GUI,
	 * ShowColorMenuTask clears it and ShowSpriteMenuTask registers it again.
	 */
	LoopEntityModifier playRotationLoop;
	/**
	 * Both backgrounds are built once in onEnter, so a GUI switch only swaps which one is set.
	 */
	SpriteBackground spriteBackground;
	ColorBackground colorBackground;
	// ===========================================================
	// Constructors
	// ===========================================================
	public MainMenuScene(){
		super(1);
	}
	
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	private void applyGuiMode(boolean lowGui){
		// low gui
		if(lowGui){
			// The background and modifier changes are posted with
			// runOnUpdateThread so they run on the engine's update thread, not on the touch thread
			// that called this.
			SceneManager.getInstance().getActivity().runOnUpdateThread(new ShowColorMenuTask(this));
		}else{// high gui
			SceneManager.getInstance().getActivity().runOnUpdateThread(new ShowSpriteMenuTask(this));
		}
	}
	@Override
	public final boolean onSpriteReleased(final TouchSprite sprite){
		// Starts true and becomes false only when the released sprite matches none of the menu's
		// own, telling the caller the release was not handled here.
		boolean result = true;
		if(debug) Log.d(logTag, "Action up!");
	        // Comparisons are by reference, so only the instances created in the latest onEnter
	        // match.
	        if (sprite == this.playButton) {
	            AssetManager.getInstance().playSound(this.twistSound);
	            SceneManager.getInstance().showScene(2);
	        }else if(sprite == this.settingsButton){
	        	AssetManager.getInstance().playSound(this.whipSound);
	        	// Opening sets the panel to 240/scale wide (120 with scale 2), wider than the
	        	// 190/scale it was constructed with; each toggle's enabled flag and visibility are
	        	// switched together with the panel width.
	        	if(this.settingsButton.on){
	        		optionsPanel.setWidth(240.0f/GameConfig.scale);
	        		soundToggle.enabled = true;
	        		soundToggle.setVisible(true);
	        		vibrateToggle.enabled = true;
	        		vibrateToggle.setVisible(true);
	        		guiToggle.enabled = true;
	        		guiToggle.setVisible(true);
	        	}else{
	        		optionsPanel.setWidth(0.0f);
	        		soundToggle.enabled = false;
	        		soundToggle.setVisible(false);
	        		vibrateToggle.enabled = false;
	        		vibrateToggle.setVisible(false);
	        		guiToggle.enabled = false;
	        		guiToggle.setVisible(false);
	        	}
	        }else if(sprite == soundToggle){
	        	// A toggle that is on means sound is off: the saved preference is noSound, and
	        	// true mutes the asset manager.
	        	if(sprite.on){
	        		GamePrefs.getInstance().saveBoolean("noSound", true);
	        		AssetManager.getInstance().setMuted(true);
	        	}else{
	        		GamePrefs.getInstance().saveBoolean("noSound", false);
	        		AssetManager.getInstance().setMuted(false);
	        		// Unmuting reloads the menu track and starts it looping again; a failure there
	        		// is only printed, and the preference has already been saved.
	        		this.music = AssetManager.getInstance().loadMusic("musicfx/menu/intro.mp3");
	                try {
	                	this.music.setLooping(true);
	        			AssetManager.getInstance().playMusic(music);
	        		} catch (Exception e) {
	        			e.printStackTrace();
	        		}
	        	}
	        }else if(sprite == vibrateToggle){
	        	// As with sound, on means disabled (noVibration true); a short buzz accompanies
	        	// switching off and a long buzz switching on.
	        	if(sprite.on){
	        		GamePrefs.getInstance().saveBoolean("noVibration", true);
	        		VibrationManager.getInstance().vibrateShort();
	        		VibrationManager.getInstance().setVibrationEnabled(false);
	        	}else{
	        		GamePrefs.getInstance().saveBoolean("noVibration", false);
	        		VibrationManager.getInstance().vibrateLong();
	        		VibrationManager.getInstance().setVibrationEnabled(true);
	        	}
	        }else if(sprite == guiToggle){
	        	// lowGUI true selects the plain color background with the title text and stops the
	        	// play button's rotation; onEnter reads the same preference the next time the menu
	        	// is built.
	        	if(sprite.on){
	        		GamePrefs.getInstance().saveBoolean("lowGUI", true);
	        		applyGuiMode(true);
	        	}else{
	        		GamePrefs.getInstance().saveBoolean("lowGUI", false);
	        		applyGuiMode(false);
	        	}
	        }else if(sprite == this.scoresButton){
	        	AssetManager.getInstance().playSound(this.buttonSound);
	        	try{
	        		// Launches the score library's entry screen as a separate activity; any
	        		// exception, such as the activity not being declared, is only printed.
	        		Intent intent = new Intent(SceneManager.getInstance().getActivity().getApplicationContext(), EntryScreenActivity.class);
	    			// This flag is needed when you start a new activity from non-Activity context.
	    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		SceneManager.getInstance().getActivity().startActivity(intent);
	        	}
	        	catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }else if(sprite == this.creditsButton){
	        	AssetManager.getInstance().playSound(this.buttonSound);
	        	// Credits are shown through the base scene's showMessageWithBundle with no bundle.
	        	this.showMessageWithBundle(new CreditsScene(),null);
	        }else{
	        	result = false;
	        }
		
		return result;
	}

	@Override
	public final boolean onSpritePressed(){

		// Presses are never consumed here; every action happens on release.
		return false;
	}
	
	@Override
    public final void onExit() {
        if(debug) Log.d(logTag, "onExit");
    }

	@Override
	public final void onLoadResources() {
		if(debug) Log.d(logTag, "onLoadResources");
		// buttonSound loaded here is the sound FacebookButton and ShareButton play.
		this.music = AssetManager.getInstance().loadMusic("musicfx/menu/intro.mp3");
		this.buttonSound = AssetManager.getInstance().loadSound("sfx/menu/button-21.mp3");
		this.twistSound  = AssetManager.getInstance().loadSound("sfx/menu/twist-squeeze-2.mp3");
		this.whipSound = AssetManager.getInstance().loadSound("sfx/menu/whip.mp3");
        // loop main menu music
        try {
        	// Looping is set in its own try, so a failure here does not stop the playback attempt
        	// below.
        	this.music.setLooping(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// playMusic and loadMainMenuResources share one try: if playback throws, the main-menu
		// resource load is skipped and the exception is only printed.
		try {
			AssetManager.getInstance().playMusic(music);
			AssetManager.getInstance().loadMainMenuResources();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	@Override
	public final void onUnloadResources() {
	}

	@Override
	public final void onEnter() {
	        if(debug) Log.d(logTag, "onEnter");
	        // refresh ad
	        AdManager.getInstance().refreshMainAd();
	        // submit score
	        RewardManager.getInstance().submitScore();
	        // main ad
	        AdManager.getInstance().setAdGravity(Gravity.LEFT, Gravity.TOP);
	        
	        // reset main camera zoom and velocity
	        SceneManager.getInstance().getActivity().getCamera().setZoomFactor(1f);
	        // Resets the shared camera so the menu is drawn unzoomed, whatever zoom and velocity
	        // it had before.
	        SceneManager.getInstance().getActivity().getCamera().setMaxVelocity(50000,50000);
	        TextureRegion backgroundRegion = AssetManager.getInstance().getTexture("MAINMENU_BACKGROUND");
	        Sprite bgSprite = new Sprite(0, 0, backgroundRegion);
	    	bgSprite.setWidth(GameConfig.screenWidth);
	    	bgSprite.setHeight(GameConfig.screenHeight);
	        
	        TiledTextureRegion playButtonRegion = AssetManager.getInstance().getTiledTexture("MAINMENU_PLAYBUTTON");
	    	// Centers on half the region width: with a screen width of 480 and a region width of
	    	// 200, x = (480 - 100) / 2 = 190; y centers the full region height.
	    	float x = (GameConfig.screenWidth-(playButtonRegion.getWidth()/2))/2.0f;
	    	float y = (GameConfig.screenHeight-(playButtonRegion.getHeight()))/2.0f;
	        this.playButton = new TouchSprite(x, y, playButtonRegion, this,
	                this);
	        // Starts tilted 10 degrees; the loop then turns it -20 over one second and +20 over
	        // the next, so it swings between 10 and -10 degrees.
	        this.playButton.setRotation(10.0f);
	        this.playRotationLoop = new LoopEntityModifier(new SequenceEntityModifier(
	        		new RotationByModifier(1.0f,-20.0f),
	        		new RotationByModifier(1.0f,20.0f)
	        		));
	   
	        TiledTextureRegion scoresButtonRegion = AssetManager.getInstance().getTiledTexture("MAINMENU_SCORESBUTTON");
	    	x = 0.0f;
	    	// Positions are given in reference units and divided by GameConfig.scale; with scale
	    	// 2, y 100 becomes 50.
	    	y = 100.0f/GameConfig.scale;
	        this.scoresButton = new TouchSprite(x, y, scoresButtonRegion, this,
	                this);
	        
	        TiledTextureRegion creditsButtonRegion = AssetManager.getInstance().getTiledTexture("MAINMENU_CREDITSBUTTON");
	    	x = GameConfig.screenWidth-this.scoresButton.getWidthScaled();
	    	y = 100.0f/GameConfig.scale;
	        this.creditsButton = new TouchSprite(x, y, creditsButtonRegion, this,
	                this);
	        
	        x = 35.0f/GameConfig.scale;
	        y = 416.0f/GameConfig.scale;
	        float width = 190.0f/GameConfig.scale;
	        float height = 58.0f/GameConfig.scale;
	        this.optionsPanel = new Rectangle(x, y, width,height);
	        this.optionsPanel.setColor(0.0f, 0.0f, 0.0f);
	        this.optionsPanel.setAlpha(0.6f);
	        // Built 190/scale wide but collapsed to zero width at once, so the panel starts closed
	        // until the settings button opens it.
	        this.optionsPanel.setWidth(0);
	        
	        
	        x = 5.0f/GameConfig.scale;
	    	y = 415.0f/GameConfig.scale;
	    	TiledTextureRegion settingsButtonRegion = AssetManager.getInstance().getTiledTexture("MAINMENU_SETTINGSBUTTON");
	        this.settingsButton = new AnimatingSprite(x, y, settingsButtonRegion, this,
	                this);
	        
	        x = 35.0f/GameConfig.scale;
	    	// Toggle coordinates are relative to optionsPanel, which they are attached to below,
	    	// so y 5 places them just inside the panel's top edge.
	    	y = 5.0f/GameConfig.scale;
	    	TiledTextureRegion soundToggleRegion = AssetManager.getInstance().getTiledTexture("MAINMENU_SOUNDBUTTON");
	        this.soundToggle = new ToggleSprite(x, y, soundToggleRegion, this,
	                this);
	        this.soundToggle.setVisible(false);
	        this.soundToggle.enabled = false;
	        // Restores the saved choice onto the hidden toggle, so its state matches the
	        // preference when the panel opens.
	        if (GamePrefs.getInstance().readBoolean("noSound")) {
	        	this.soundToggle.turnOn();
	        }
	        
	        x = 110.0f/GameConfig.scale;
	    	y = 5.0f/GameConfig.scale;
	    	TiledTextureRegion vibraToggleRegion = AssetManager.getInstance().getTiledTexture("MAINMENU_VIBRATEBUTTON");
	        this.vibrateToggle = new ToggleSprite(x, y, vibraToggleRegion, this,
	                this);
	        this.vibrateToggle.setVisible(false);
	        this.vibrateToggle.enabled = false;
	        if (GamePrefs.getInstance().readBoolean("noVibration")) {
	        	this.vibrateToggle.turnOn();
	        }
	        
	        x = 180.0f/GameConfig.scale;
	    	y = 5.0f/GameConfig.scale;
	    	TiledTextureRegion guiToggleRegion = AssetManager.getInstance().getTiledTexture("MAINMENU_GUIBUTTON");
	        this.guiToggle = new ToggleSprite(x, y, guiToggleRegion, this,
	                this);
	        this.guiToggle.setVisible(false);
	        this.guiToggle.enabled = false;
	        if (GamePrefs.getInstance().readBoolean("lowGUI")) {
	        	this.guiToggle.turnOn();
	        }
	        
	        
	        // The social button with its arrow and label is created only when GameConfig.muted is
	        // false; otherwise facebookButton is not assigned in this call.
	        if(!GameConfig.muted){
	            x     = 5.0f/GameConfig.scale;
	        	y     = 350.0f/GameConfig.scale;
	        	TextureRegion facebookButtonRegion = AssetManager.getInstance().getTexture("MAINMENU_FACEBOOKBUTTON");
	            this.facebookButton = new FacebookButton(this, x, y, facebookButtonRegion);
	            // reg area
	            registerTouchArea(this.facebookButton);
	            // arrow
	            Sprite arrow = new Sprite(70.0f/GameConfig.scale, 365.0f/GameConfig.scale, AssetManager.getInstance().getTexture("MAINMENU_FBARROW"));
	            attachChild(arrow);
	            // label
	            Text label = new Text(110.0f/GameConfig.scale, 365.0f/GameConfig.scale, AssetManager.getInstance().getFont(),"Like us!");
	            label.setColor(0.18823529f, 0.90980392f, 1.0f);
	            attachChild(label);
	        }

	        TextureRegion shareButtonRegion = AssetManager.getInstance().getTexture("MAINMENU_SHARE");
	    	x = GameConfig.screenWidth-65.0f/GameConfig.scale;
	    	y = 415.0f/GameConfig.scale;
	    	// The share button is always constructed but is registered for touches and attached
	    	// only when GameConfig.muted is false; otherwise it neither appears nor receives
	    	// input.
	    	ShareButton shareButton = new ShareButton(this, x, y, shareButtonRegion);

	        if(!GameConfig.muted) registerTouchArea(shareButton);
	    	
	    	
	    	// sprite background
	    	this.spriteBackground = new SpriteBackground(bgSprite);
	    	// color background
	    	this.colorBackground = new ColorBackground(0.6f,0.9f,1.0f);
	    	
	    	// static menu
	    	this.titleText = new Text(180.0f/GameConfig.scale, 160.0f/GameConfig.scale, AssetManager.getInstance().getFont(), "UNRIPE\n      TOMATO",HorizontalAlign.LEFT);
	    	this.titleText.setScale(3.0f);
	    	this.titleText.setRotation(30.0f);

	        // choose between sprite and color background based on GUI mode
	    	if(GamePrefs.getInstance().readBoolean("lowGUI")){
	    		setBackground(this.colorBackground);
	    		this.titleText.setVisible(true);
	    	}else {
	    		setBackground(this.spriteBackground);
	    		this.titleText.setVisible(false);
	    	}
	    	this.attachChild(this.titleText);
	    	
	    	
	        // The scores button is always created but is attached, and so drawn, only when the
	        // application reports it is initialized.
	        if(((UnripeTomatoApp)(SceneManager.getInstance().getActivity().getApplication())).isInitialized())
	        	this.attachChild(scoresButton);
	        // Children are drawn in attach order, so the panel lies under the settings button and
	        // the play button, attached last here, is drawn over them.
	        this.attachChild(creditsButton);
	        this.attachChild(optionsPanel);
	        this.attachChild(settingsButton);
	        this.optionsPanel.attachChild(this.soundToggle);
	        this.optionsPanel.attachChild(this.vibrateToggle);
	        this.optionsPanel.attachChild(this.guiToggle);
	        this.attachChild(playButton);
	        
	        if(!GameConfig.muted){
	            this.attachChild(this.facebookButton);
	            this.attachChild(shareButton);
	        }
	       
	        // Only high GUI starts the rotation; in low GUI the button keeps its initial 10 degree
	        // tilt until ShowSpriteMenuTask registers the loop.
	        if(!GamePrefs.getInstance().readBoolean("lowGUI")){
	        	this.playButton.registerEntityModifier(this.playRotationLoop);
	        }
	}
	
	@Override
	public final void onResume() {
		if(debug) Log.d(logTag, "resume");
		// The menu track is reloaded and restarted looping on every resume, before the base
		// scene's own resume handling runs.
		this.music = AssetManager.getInstance().loadMusic("musicfx/menu/intro.mp3");
        try {
        	this.music.setLooping(true);
			AssetManager.getInstance().playMusic(this.music);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	
	@Override
	public final void onBackPressed(){
	   // Back first closes an open child scene and puts the ad back at the top left; only when
	   // there is no child scene does it open ExitScene.
	   if(hasChildScene()){
		   hide();
	       AdManager.getInstance().setAdGravity(Gravity.LEFT, Gravity.TOP);
	   }
	   else
		   this.showMessageWithBundle(new ExitScene(), null);
	}

}
