/*
 * Singleton that drives the app's ads: an AdMob banner in a frame, a promo image shown when the
 * banner fails, and two controller-based ads, a main ad and a side ad. setupAds must run first
 * because it stores the activity and looks up the frames, and setupMainAd then needs the
 * mainLayout it found. Ad callbacks and the public show, hide and destroy calls hand their UI work
 * to small Runnable tasks posted with runOnUiThread. Those tasks read and write this object's
 * package-private fields directly. The static enabled flag is tested by most public methods.
 */
package dorsavia.games.unripetomato;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public final class AdManager implements com.google.ads.AdListener {
	
    /**
     * Set to null by DestroyAdsTask, so the next getInstance call builds a fresh manager that has
     * not been set up.
     */
    static AdManager instance = null;
    
    /**
     * Private and never changed here, so every enabled check passes; the side and main flags and
     * the null checks decide what actually runs.
     */
    private static boolean enabled = true;
    
    AdView adView;
    com.pad.android.iappad.AdController mainController;
    com.pad.android.iappad.AdController sideController;
    /**
     * Both flags start false and are turned on only by setupAds on Froyo or later; mainAdEnabled
     * is turned off again for screens under 320 pixels wide.
     */
    boolean mainAdEnabled = false;
    boolean sideAdEnabled = false;
    
    private RelativeLayout mainLayout;        
    private RelativeLayout sideLayout;   
    
    private Activity activity;    
    
    FrameLayout adFrame = null;
    FrameLayout bannerFrame;
    FrameLayout promoFrame;
    PromoImageView promoView;
    
    /**
     * Time in milliseconds that the banner or promo was last shown; ShowBannerTask reloads the
     * banner only once more than 60000 ms have passed since then.
     */
    long lastShownTime = 0;
    /**
     * When the main ad was last requested or loaded; refreshMainAd waits more than 240000 ms, four
     * minutes, between requests.
     */
    long lastMainLoadTime = 0;
    
    /**
     * Set by hideBanner and cleared by showBanner and setAdGravity; while it is true, the banner
     * receive and fail callbacks make no UI changes.
     */
    boolean hidden = false;
    
    int adWidth;
    int adHeight;
    
    /**
     * True while a main ad is on screen: MainAdListener.onAdLoaded sets it, close, fail or hide
     * clear it, and handleBackPress reads it.
     */
    boolean mainAdVisible;
	
    /**
     * Because lastShownTime starts at construction, a showBanner within the first minute does not
     * issue a second banner request.
     */
    public AdManager() {
    	if (enabled) {
    		this.lastShownTime = System.currentTimeMillis();            	
    	}
    }
    
    /**
     * Lazy and takes no lock; once DestroyAdsTask has cleared instance, a new manager is returned.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
    
    /**
     * Does nothing until setupAds has built adView, or after DestroyAdsTask has cleared it.
     */
    public final void requestAd() {
   	 
   	    AdRequest request = new AdRequest();
        
        if (this.adView != null) {
        	this.adView.loadAd(request);
        }
    }    
   
   public final void setupAds(Activity activity) {
       	  	
       if ( ! enabled )
       	return;
       
       this.activity = activity;
       
       
       // FROYO is API level 8; on older systems both controller ads stay disabled and only the
       // banner and promo are used.
       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
    	   mainAdEnabled = true;
    	   sideAdEnabled = true;
       }	       
       
        this.adFrame = (FrameLayout) activity.findViewById(R.id.ad_frame);
        this.adWidth = adFrame.getLayoutParams().width;
        this.adHeight = adFrame.getLayoutParams().height;
        this.bannerFrame = (FrameLayout) activity.findViewById(R.id.banner_frame);
        this.promoFrame = (FrameLayout) activity.findViewById(R.id.promo_frame);
        this.mainLayout = (RelativeLayout)activity.findViewById(R.id.av);
                
        LayerUtil.useSoftwareLayer(this.adFrame);
        LayerUtil.useSoftwareLayer(this.bannerFrame);
        LayerUtil.useSoftwareLayer(this.mainLayout);
             
       
        this.promoView = new PromoImageView(this.activity);        
       
       	// A resource boolean chooses the larger IAB banner size for layouts set up for it, and the
       	// standard banner otherwise.
       	AdSize size = activity.getResources().getBoolean(R.bool.adapt_iab_banner) ? AdSize.IAB_BANNER : AdSize.BANNER;
       	
       	String unitId = "YOUR_ADMOB_AD_UNIT_ID";        	
       
        this.adView = new AdView(this.activity, size, unitId);
       	
        // The promo and the banner sit in separate frames, so the tasks switch between them by
        // changing visibility alone.
        this.promoFrame.addView(this.promoView);
       	
        this.bannerFrame.addView(this.adView);         	
               
       	if (this.sideAdEnabled) {        		
       		this.sideLayout = (RelativeLayout)activity.findViewById(R.id.sidelayout);        			
       		LayerUtil.useSoftwareLayer(this.sideLayout);
       	}
       	
       	if (this.sideAdEnabled) {
	       	DisplayMetrics metrics = new DisplayMetrics();
	
			this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			
			String iAppUnitId;
				
			/* pick the side ad section matching the screen width */
			if (screenWidth >= 728) {
				iAppUnitId = "YOUR_IAPPAD_SECTION_ID_728";
			} else if (screenWidth >= 640) {
				iAppUnitId = "YOUR_IAPPAD_SECTION_ID_640";
			} else if (screenWidth >= 468) {
				iAppUnitId = "YOUR_IAPPAD_SECTION_ID_468";
			} 
			else {
				iAppUnitId = "YOUR_IAPPAD_SECTION_ID_320";
			} 
	
			// A screen under 320 pixels still uses the 320 side section but loses the main ad; for
			// example, a 240-pixel-wide screen keeps sideAdEnabled and clears mainAdEnabled.
			if (screenWidth < 320) {
				this.mainAdEnabled = false;
			}
			
			
			this.sideController = new com.pad.android.iappad.AdController(activity, iAppUnitId, new SideAdListener(this));			
			
			this.sideController.setLayout(sideLayout);        			
       	}

       	
       	// The listener is set before the first request so that an early onReceiveAd or
       	// onFailedToReceiveAd reaches this manager.
       	adView.setAdListener(this);
       	
       	requestAd();
    }
   
   /**
    * Must follow setupAds, which sets mainAdEnabled and mainLayout; without it the flag is false
    * and nothing is created.
    */
   public final void setupMainAd(Activity activity) {
       	if (this.mainAdEnabled) {
       		this.mainController = new com.pad.android.iappad.AdController(activity, "YOUR_IAPPAD_MAIN_SECTION_ID", new MainAdListener(this));
       		this.mainController.setLayout(this.mainLayout);      
       	} 		
   }   

   /**
    * Throttles reloads: with lastMainLoadTime at 0 the first call passes, then a call 200000 ms
    * after the last load is skipped and one after 250000 ms goes ahead. The time is stamped before
    * the task is posted, so repeated calls made before it runs queue no more reloads.
    */
   public final void refreshMainAd() {
	   	if ( ! enabled )
       		return;
	   
	   	if (this.mainAdEnabled) {    		   
	   		if (  
	   			(System.currentTimeMillis() - this.lastMainLoadTime > 240000)
	   			&& enabled
	   		) {    			
	   			this.lastMainLoadTime = System.currentTimeMillis();    		
	    		this.activity.runOnUiThread(new ResumeMainAdTask(this));    		
	   		}
    	}	   		
	}
   
   
   @Override
   public final void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {        
       if ( ! enabled ) return;
       
	   if (adFrame != null && ! hidden) {     
		   Log.d("AdProvider", "onFailedToReceiveAd");                
		   this.activity.runOnUiThread(new ShowPromoTask(this));
	   }
   }
   
   @Override
   public final void onDismissScreen(Ad ad) {
       if ( ! enabled ) return;
   }

   @Override
   public final void onLeaveApplication(Ad ad) {
       if ( ! enabled ) return;
   }

   @Override
   public final void onPresentScreen(Ad ad) {
       if ( ! enabled ) return;
   }

   @Override
   public final void onReceiveAd(Ad ad) {
       if ( ! enabled ) return;       
       
       if (adFrame != null && ! hidden) { 	                		
           this.activity.runOnUiThread(new ShowAdTask(this));
       }
   }      
   
   /**
    * horizontal and vertical are gravity flags that SetBannerGravityTask combines with OR before
    * it calls showBanner again.
    */
   public final void setAdGravity(int horizontal, int vertical) {
       
       if ( ! enabled || adFrame == null )
       	return;
       
       hidden = false;
       
       this.activity.runOnUiThread(new SetBannerGravityTask(this, horizontal, vertical));    
   }
   
   public final void showBanner() {    
       
       if ( ! enabled || adFrame == null )
       	return;        
       
       hidden = false;
       
       this.activity.runOnUiThread(new ShowBannerTask(this));    
   }
   
   /**
    * hidden is set at once, before the task runs, so banner callbacks that arrive meanwhile
    * already leave the views alone.
    */
   public final void hideBanner() {
       
       if ( ! enabled || adFrame == null )
       	return;
       
       hidden = true;
       
       this.activity.runOnUiThread(new HideBannerTask(this));    
   }
   
   public final void destroyAds() {
   	
   	if ( ! enabled )
   		return;
   	
   	this.activity.runOnUiThread(new DestroyAdsTask(this));    
   }   
   
   public final void destroyMainAd() {
	   	if ( ! enabled )
	   		return;

		if (this.mainAdEnabled) {
			this.activity.runOnUiThread(new DestroyMainAdTask(this));
		}
	}

   public final void destroySideAd() {
	   	if ( ! enabled )
	   		return;

		if (this.sideAdEnabled) {
			this.activity.runOnUiThread(new DestroySideAdTask(this));
		}
	}
   
   /**
    * Returns true when an ad used the back press. While a main ad shows, the press is consumed
    * even if the controller declines it, and in that case the ad is destroyed. Otherwise the side
    * controller decides. With no main controller the result is false and the side controller is
    * not asked.
    */
   public final boolean handleBackPress() {
	   boolean result = false;
	   
	   if (this.mainController != null) {
				
		   if (this.mainAdVisible) {
			   if ( ! this.mainController.onBackPressed()) {
				   this.mainController.destroyAd();
			   }
			   result = true;
		   } else if (this.sideController != null) {
			   result = this.sideController.onBackPressed();	
		   }
	   }
	   	   
	   return result;
   }  
   
   /**
    * Static, yet the activity calls them through the instance; they only test enabled.
    */
   public static void pauseAds() {
	   if ( ! enabled	)
       	return;
   }
   
   public static void resumeAds() {
	   if ( ! enabled )
       	return;
   }
}
