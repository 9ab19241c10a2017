/*
 * Adds an ad banner pinned to the bottom of the activity's content and loads an ad into it. When
 * GS.SHOW_AND_HIDE_ADS is set, a Handler task reposts itself to flip the banner between shown and
 * hidden after random delays. setVisible records whether the banner may show and applies that on
 * the handler's thread; release stops the reposting and destroys the view.
 */
package com.solsadex.android.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;
import com.solsadex.android.engine.R;
import com.solsadex.game.GS;
import com.solsadex.game.util.RandomGenerator;

public class Advert {
	
	private Handler handler;
	private boolean released = false;
	private boolean visible = true;
	
	private MoPubView adView;
		
	public Advert(final Activity activity){	
		
		adView = new MoPubView(activity);
		RelativeLayout layout = new RelativeLayout(activity);

		RelativeLayout.LayoutParams layoutParameters = 
			    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		layout.addView(adView, layoutParameters);
		activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT
				,ViewGroup.LayoutParams.FILL_PARENT));
		
		adView.setAdUnitId(activity.getString(R.string.ads_id)); 
		adView.loadAd();
		
		handler = new Handler();
		
		if(GS.SHOW_AND_HIDE_ADS){
			//periodically toggle the ad visibility after a random delay
			handler.postDelayed(new Runnable(){
				
				@Override
				public void run(){
					if(!released){
						// While hidden by setVisible(false) no toggling happens, but the task
						// still reposts, so toggling resumes after setVisible(true).
						if(visible){
							if(adView.getVisibility() == View.INVISIBLE){
								adView.setVisibility(View.VISIBLE);
							}else{
								adView.setVisibility(View.INVISIBLE);						
							}
						}
						// The delay is 20 plus RandomGenerator.nextInt(30), in seconds, converted
						// to milliseconds.
						handler.postDelayed(this, (RandomGenerator.nextInt(30) + 20) * 1000);
					}
				}
			}, (RandomGenerator.nextInt(30) + 20) * 1000);
		}
	}
	
	public void release(){
		released = true;
		adView.destroy();
	}
	
	public void setVisible(final boolean visible){		
		this.visible = visible;
		handler.post(new Runnable(){
			
			@Override
			public void run(){
				if(visible){
					adView.setVisibility(View.VISIBLE);
				}else{
					adView.setVisibility(View.INVISIBLE);					
				}
			}

		});
	}
}
