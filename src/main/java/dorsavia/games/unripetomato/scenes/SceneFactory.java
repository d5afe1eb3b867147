/*
 * Maps hint ids 0 to 8 to new overlay instances. Because create is static, the lazily built
 * singleton from getInstance holds no state, and callers may use either form.
 */
package dorsavia.games.unripetomato.scenes;

public final class SceneFactory {

	static SceneFactory instance=null;	
	public final static HintOverlay create(final int id) {
		HintOverlay result = null;
		
		if(id==0)
			result = new CaveHint();
		else if(id==1)
			result = new TutorialScene();
		else if(id==2)
			result = new TomatoEqualsHint();
		else if(id==3)
			result = new DirectionsScene();
		else if(id==4)
			result = new JumpPodHint();
		else if(id==5)
			result = new StarHint();
		else if(id==6)
			result = new TrunkHintScene();
		else if(id==7)
			result = new TomatoHintScene();		
		else if(id==8)
			result = new HintScene();
		// Any id outside 0 to 8 yields null.
		return result;
	}	
	
	public final static SceneFactory getInstance(){  
	    if (instance==null){  
	    	instance=new SceneFactory(); 
	    }  
	    return instance;  
	}  
}
