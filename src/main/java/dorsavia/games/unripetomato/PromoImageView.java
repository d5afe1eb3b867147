/*
 * Image view that fills its frame with one of seven promo images picked at random and, when
 * tapped, opens the matching store page through an ACTION_VIEW intent. ShowPromoTask and
 * SideAdListener call showRandomPromo whenever a promo takes the banner's place.
 */
package dorsavia.games.unripetomato;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

/**
 * Banner image that shows a random promoted game and opens its store page on click.
 */
public final class PromoImageView extends ImageView implements android.view.View.OnClickListener {
	
	/**
	 * Set by showRandomPromo and null until the first pick; a click before then opens a store
	 * search URL instead.
	 */
	String promoUrl;
	
	Context context;
	
	Random random;
		
	public PromoImageView(Context context) {
		super(context);
		
		this.context = context;
		
		this.random = new Random();
		
		this.setScaleType(ScaleType.FIT_XY);
		
		this.setOnClickListener(this);
	}
	
	public final void showRandomPromo() {
		// nextInt(7) returns 0 to 6, so r runs from 1 to 7 with each case equally likely; for
		// example, 0 becomes 1, the first promo.
		int r = random.nextInt(7) + 1;
		
		switch (r) {						

		case 1:
			this.setImageResource(R.drawable.rob_promo_short);
			promoUrl = "market://details?id=dorsavia.games.rob";
			break;
		
		case 2:			
			this.setImageResource(R.drawable.planetdrop_promo_short);
			promoUrl = "market://details?id=dorsavia.games.planetdrop";
			break;
			
		case 3:
			this.setImageResource(R.drawable.pearls_promo_short);
			promoUrl = "market://details?id=dorsavia.games.pearls";
			break;
			
		case 4:		
			this.setImageResource(R.drawable.dtv_promo_short);
			promoUrl = "market://details?id=com.xantgames.destroytheveggies";
			break;
			
		case 5:		
			this.setImageResource(R.drawable.pro_promo_short);
			promoUrl = "market://details?id=com.xantgames.pearlsdx";
			break;
			
		case 6:
			this.setImageResource(R.drawable.promo_short1);
			promoUrl = "market://details?id=com.xantgames.pearlshw";
			break;
			
		case 7:		
			this.setImageResource(R.drawable.promo_short2);
			promoUrl = "market://details?id=com.xantgames.neuropath";
			break;
			
		// Reached only if r falls outside 1 to 7; it repeats case 4.
		default: 
			this.setImageResource(R.drawable.dtv_promo_short);
			promoUrl = "market://details?id=com.xantgames.destroytheveggies";
		}
	}
	
	@Override
	public final void onClick(View v) {			
		try {
			if (promoUrl == null || promoUrl == "")
				promoUrl = "market://search?q=pub:\"XAntGames\"";
		
			Intent intent = new Intent(Intent.ACTION_VIEW);
		
			intent.setData(Uri.parse(promoUrl));
		
			// Starting the intent fails if nothing handles the market scheme; the exception is
			// printed and the click does nothing.
			context.startActivity(intent);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
