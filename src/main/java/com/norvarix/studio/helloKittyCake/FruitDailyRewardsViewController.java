/*
 * Configures the daily rewards panel for this game. It picks image and font assets by device type
 * and build region, lays the reward cells out in a row 81 units apart, and marks the current and
 * collected days. setupRewardCell builds each cell and tags earlier days as collected.
 * setupPositions places the buttons and labels and then calls updateRewardInterface, which centers
 * the timer label on the next-reward cell and marks the previous day. A touch on the collect
 * button asks the shared DailyRewardsManager to collect, and refreshes the cells on success.
 */
package com.norvarix.studio.helloKittyCake;

import android.util.Log;
import android.view.MotionEvent;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.dailyRewards.DAILY_REWARDS;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;
import com.velvovan.dcgt.dailyRewards.DailyRewardsViewController;
import com.velvovan.dcgt.dailyRewards.RewardCell;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.prettytemplate.PrettyStage;
import com.velvovan.sound.SoundEngine;
import com.velvovan.utilities.Utilities;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;

public class FruitDailyRewardsViewController extends DailyRewardsViewController 
{
	public FruitDailyRewardsViewController() 
	{
		// 84 is also the x offset added in setupRewardCell when the timer label is placed over the
		// current day's cell.
		FirstCellPosX = 84;	
	}
	@Override
	protected void onConfigureImagePaths() 
	{
		mBGImagePath = Utilities.isiPad()?"Bace_01.png":"reward_base_01.png";
		mPurchaseSuggestionImagePath = Utilities.isiPad()?"Base_02_ipad.png":"base_02.png";
		// KR and JP builds replace the purchase suggestion image on every device type.
		if(FruitGameSetting.getBuildLiscense().equals("KR")||FruitGameSetting.getBuildLiscense().equals("JP"))
			mPurchaseSuggestionImagePath = "Base_02_kr.png";
		//for collecting reward image
		mCollectRewardsBtnOnImagePath = Utilities.isiPad()?"btn_base02.png":"dr_btn.png";
		mCollectRewardsBtnOffImagePath = Utilities.isiPad()?"btn_base02.png":"dr_btn.png";
		
		//for cross button
	    mCloseBtnImagePath = "Btn_X.png";
	    //title font
	    mTitleFont = FruitTextFormatManager.sharedManager().getTextFormat("REWARDS_TITLE");
	    mCollectRewardsBtnFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
	    mTimerFont = FruitTextFormatManager.sharedManager().getTextFormat("TIMELBL_32_W");
	}
	
	@Override
	protected void updateRewardInterface() 
	{
		super.updateRewardInterface();
		int index;
		if(DailyRewardsManager.sharedManager().getLastRewardDay()!=0)
		{
			// The next reward day, 1-based, is (lastDay % cycleDays) + 1. For example, with a
			// cycle of 5 and a last day of 3, index is 4, which is array position 3.
			index = DailyRewardsManager.sharedManager().getLastRewardDay() %  DailyRewardsManager.sharedManager().getDailyRewardsCycleDays()+1;
			// Only the first five days get the current-day highlight and the timer label.
			if(index <= 5)
			{
				RewardCell cell = (RewardCell) mRewardsArray.objectAtIndex(index-1);
				if(cell != null)
				{
					if(mTimerLbl!= null) 
					{
						mTimerLbl.setAlignment(CCLabel.TextAlignment.CENTER);
						mTimerLbl.setAnchorPoint(0.5f, 0.5f);
						// The label's anchor is at its center, so x is the cell's left edge plus
						// half its scaled width, which puts the label in the middle of the cell; y
						// is kept.
						mTimerLbl.setPosition(cell.getPosition().x + ((cell.mRewardBG.getContentSize().width * cell.getScaleX()) /2.0f), mTimerLbl.getPosition().y);
						
						mTimerLbl.dimensions = CGSize.make((cell.mRewardBG.getContentSize().width * DCSprite.getAllParentScaleX(cell.mRewardBG)) ,
								(cell.mRewardBG.getContentSize().height * DCSprite.getAllParentScaleY(cell.mRewardBG)));
						
						// Re-applies the current text once the alignment and dimensions have
						// changed.
						mTimerLbl.setString(mTimerLbl.text);
					}
					
					cell.setIsCurrentBg(true);
					cell.setFont(true);
					((FruitRewardCell)cell).hideDayLbl();
				}
			}	
			
			
			// Steps back to the day just collected, wrapping from day 1 to the cycle's last day.
			// For example, with a last day of 5 and a cycle of 5, index is 1, so the previous day
			// is 5 at array position 4.
			if ((index-1) == 0)
				index = DailyRewardsManager.sharedManager().getDailyRewardsCycleDays();
			else 
				index = index-1;
			RewardCell cell = (RewardCell) mRewardsArray.objectAtIndex(index-1);
			cell.setIsCurrentBg(false);
			((FruitRewardCell)cell).showDayLbl();
			cell.setFont(false);
			((FruitRewardCell)cell).addCollectedMark();
			
		}
		// When the last reward day is a multiple of 5, including 0 when nothing has been
		// collected, every collected mark is removed, including the one added just above.
		if(DailyRewardsManager.sharedManager().getLastRewardDay() % 5 ==0)
		{
			for (int i = 0; i<mRewardsArray.count(); i++)
			{
				RewardCell cell = (RewardCell) mRewardsArray.objectAtIndex(i);
				((FruitRewardCell) cell).removeCollectedMark();
			}
		}
		Log.d("rewardsDay",""+DailyRewardsManager.sharedManager().getLastRewardDay());
	}
	
	@Override
	protected void setupRewardCell(int i) 
	{
		// The reflective call below looks up the cell constructor by this (int, DAILY_REWARDS)
		// signature.
		Class<?> [] _mConArgsClasses = { Integer.TYPE, DAILY_REWARDS.class };
		
		// i is treated as a 1-based day number: it selects that day's reward here and is shifted
		// by one for the x position.
		RewardCell cell = (RewardCell) AutoClass.newInstance("com.velvovan.dcgt.dailyRewards.RewardCell", _mConArgsClasses, new Object[]{i, DailyRewardsManager.sharedManager().dailyRewardsForDay(i)});
		Log.d("network", "i = "+i+"   dailyRewardsForDay = "+DailyRewardsManager.sharedManager().dailyRewardsForDay(i).value);
		cell.setAnchorPoint(0.5f, 0.5f);
		willScaleToScreenSize(cell, false);
		GameUnit.scale(cell, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
		// Cells step 81 layout units apart starting at x = 30. For example, day 3 sits at 81 * 2 +
		// 30 = 192, y = 175.
		cell.setPosition(posFromXIB((((cellDistanceApart())*(i-1))+30), 175));
		addChild(cell, 2);
		mRewardsArray.addObject(cell);
		// This cell is the next reward day, computed the same way as in updateRewardInterface, so
		// it receives the timer label.
		if(i == (DailyRewardsManager.sharedManager().getLastRewardDay()%DailyRewardsManager.sharedManager().getDailyRewardsCycleDays()+1))
		{
			setTimerPoisition(((cellDistanceApart())*(i-1)+84-(cell.getContentSize().width/2.0f)));
			if(mCollectRewardsBtn!= null) 
			{
				((FruitRewardCell)cell).hideDayLbl();
				mTimerLbl.setPosition(cell.getPosition().x + (cell.getContentSize().width /2.0f) * cell.getScaleX(), mTimerLbl.getPosition().y);
				// The label takes 65% of the cell's scaled width and is allowed to scale its text
				// down to fit.
				mTimerLbl.dimensions = CGSize.make(cell.getContentSize().width * cell.getScaleX() * 0.65f,
						cell.getContentSize().height);
				mTimerLbl.autoScale = true;
				mTimerLbl.updateString(mTimerLbl.text);
			}
		}
		else if(i<DailyRewardsManager.sharedManager().getLastRewardDay()%DailyRewardsManager.sharedManager().getDailyRewardsCycleDays()+1  )
		{
			cell.addCollectedMark();
		}
	}
	
	@Override
	protected void handleRewardNotReady(long nextRewardTime) 
	{
		// On the cycle's last day (a last day that is a multiple of the cycle), when a timer
		// background exists, it is hidden and the base countdown and button disabling are skipped.
		if(mTimerBgImage != null && DailyRewardsManager.sharedManager().getLastRewardDay() % DailyRewardsManager.sharedManager().getDailyRewardsCycleDays() == 0)//last day
		{
			mTimerBgImage.setVisible(false);
		}
		else
		{
			// After the base countdown handling, the collect button is disabled and dimmed to an
			// opacity of 100 out of 255.
			super.handleRewardNotReady(nextRewardTime);
			if(mCollectRewardsBtn!=null) 
			{
				mCollectRewardsBtn.setButtonEnable(false);
				mCollectRewardsBtn.setOpacity(100);
			}
		}
		
	}
	
	@Override
	protected void handleRewardReady()
	{
		if( mTimerLbl!= null )
		{
			// The button is enabled and restored to full opacity only when the timer label exists.
			mTimerLbl.setString("READY!");
			if(mCollectRewardsBtn!=null) 
			{
				mCollectRewardsBtn.setButtonEnable(true);
				mCollectRewardsBtnbl.setString("Collect");
				mCollectRewardsBtn.setOpacity(255);
			}
		}
	}
	
	@Override
	public void setupPositions() 
	{
		if ( mPurchaseSuggestionImage!= null )
		{
			mPurchaseSuggestionImage.setAnchorPoint(0.5f,  0.5f);
			// The purchase suggestion is centered horizontally on the stage; on iPad it is also
			// moved up by 10 units scaled by the image height scale.
			mPurchaseSuggestionImage.setPosition(STAGESIZE.width / 2.0f, mPurchaseSuggestionImage.getPosition().y);
			if ( Utilities.isiPad() )
			{
				mPurchaseSuggestionImage.setPosition(STAGESIZE.width / 2.0f,  mPurchaseSuggestionImage.getPosition().y + 10.0f * GameUnit.getImageScale().height);
			}
		}
		
		if ( mCollectRewardsBtn!=null)
		{
			mCollectRewardsBtn.setAnchorPoint(0.5f, 0.5f);
			mCollectRewardsBtn.setPosition(posFromXIB(241, 207));
		}
		if ( mCloseBtn!= null )
		{
			// With a top-right anchor, the close button sits at the background's position plus
			// half of its scaled size on each axis.
			mCloseBtn.setAnchorPoint(1.0f, 1.0f);
			mCloseBtn.setPosition(mBGImage.getPosition().x + (mBGImage.getContentSize().width * mBGImage.getScaleX()) / 2.0f, 
			mBGImage.getPosition().y + (mBGImage.getContentSize().height * mBGImage.getScaleY()) / 2.0f);
		}
		if ( mTimerLbl!=null)
		{
			// Only y is fixed here; updateRewardInterface below moves x onto the current day's
			// cell.
			mTimerLbl.setPosition(mTimerLbl.getPosition().x, posFromXIB(0, 163).y);
		}
		mTitleLbl.setScale(1.0f);
		mCollectRewardsBtnbl.setString("Collect");
		// Runs after the layout above so the timer label and cell marks are based on the final
		// positions.
		updateRewardInterface();
		Log.d("rewards",""+mCollectRewardsBtn.getOpacity());
	}
	
	
	@Override
	protected int cellDistanceApart() 
	{
		// The step between reward cells, used by setupRewardCell for both cell and timer
		// placement.
		return 81;
	}
	
	@Override
	protected void handleConnectingToServer() 
	{
		if(mTimerLbl!= null) 
		{
			// The label text depends on the manager's internet-connection flag.
			if(DailyRewardsManager.sharedManager().getHaveInternetConnection())
			{
				mTimerLbl.setString(" ");
				mTimerLbl.setString("Connecting");
			}	
			else 
			{
				mTimerLbl.setString(" ");
				mTimerLbl.setString("No internet");
			}
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		if( mCloseBtn != null )
		{
			// The close button hides the view only when it is visible.
			if( mCloseBtn.containsTouch(event) && mCloseBtn.getVisible() )	
			{ 
				hideView();
			}
		}
		
		if (mCollectRewardsBtn!=null && mCollectRewardsBtn.containsTouch(event))
		{
			boolean collected;
			// tStage stays null when there is no stage view controller; it is passed to the
			// manager as is.
			PrettyStage tStage = null;
			if (stageViewController!= null)
				tStage = stageViewController.mStage;
			collected = DailyRewardsManager.sharedManager().collectDailyRewardsWithPrettyStage(tStage);
			// The click sound and the refresh happen only when the manager reports a successful
			// collection.
			if(collected)
			{
				SoundEngine.sharedManager().playSoundEffect("click.ogg");
				updateRewardInterface();
			}	
		}
		
		// Every touch is passed on to the superclass after this handling, whether or not a button
		// was hit.
		return super.ccTouchesBegan(event);
	}

}
