/*
 * Sets up the game's main activity on top of RootActivity and handles incoming credit and text
 * messages. onCreate runs game setting init before the base setup. Banners are passed to the base
 * class only on an empty main menu. Each credit message shows a dialog and adds its points; each
 * text message is shown as a dialog.
 */
package com.norvarix.studio.helloKittyCake;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;

import java.util.List;

import muneris.android.core.messages.CreditsMessage;
import muneris.android.core.messages.Message;
import muneris.android.core.messages.MessageType;
import muneris.android.core.messages.TextMessage;

public class PrettyPetTycoonActivity extends RootActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Kept ahead of super.onCreate, so the base class's setup runs after this init; moving it
    	// below would reverse that order.
    	FruitGameSetting.init(this);
    	
        super.onCreate(savedInstanceState);
        
        // Set after super.onCreate, so it replaces any value given during the base setup.
        bannerPosition = 6;
    }
    
	@Override
	public void onBannerLoaded(View adView) {
		// Banners that arrive in any other state, or while views are active, are dropped, since
		// nothing else is done with them.
		if(curProgramState == PROGRAM_STATE.PROGRAM_MAINMENU_STATE && activeViewList.size() == 0){
			super.onBannerLoaded(adView);
		}
	}
	
	@Override
    public void onMessagesReceived(List<Message> messages) {
        // Cleared before the loop, so an empty list still resets the flag.
        callingAPI.set(false);
        Log.i("Muneris","onMessagesReceived");
        for (Message msg : messages) {
            if (msg.getType() == MessageType.Credits) {
        		int points = ((CreditsMessage) msg).getCredits();
        		Log.i("Muneris","Credits Msg : " + points);
        		// For a credits message of 50, this reads "You have gained 50 " followed by
        		// GAMEPOINT_PLURALNAME, after a leading newline.
        		String msgReason = "\n You have gained "+points+" "+GameSetting.GAMEPOINT_PLURALNAME;
        		showMsgDailog(msgReason);
        		addPoints(points);
            }

            // Checked separately from the credits case; message types other than Credits and Text
            // are ignored.
            if (msg.getType() == MessageType.Text) {
                final String text = ((TextMessage) msg).getText();
                showMsgDailog(text);
                Log.i("Muneris","Text msg: " + text);
            }
        }
    }
}
