/*
 * Runs a card-flip memory game on a grid with level rows and level − 1 columns. onCreateView draws
 * half as many words as there are cards, doubles and shuffles them, and lays them out face down as
 * puzzle-icon images tagged with each word's keyword. Each click goes through onCardClicked, which
 * reveals the card and either holds it as the first of a pair or compares it with the first. A
 * match fades both cards out and counts them off. A mismatch plays a wrong sound, after which
 * FlipBack turns both cards back down. The busy flag blocks clicks while a pair is being resolved;
 * clearing the last pair plays a cheer, fades the game view and calls the activity's
 * initTouchGame.
 */
package ns.com.chick.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Collections;

import ns.com.chick.Application;
import ns.com.chick.GameMemoryActivity;
import ns.com.chick.controls.SquareLayout;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.GameModel;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

public class MemoryGameFragment extends AdHostFragment {
	
	private GameMemoryActivity memoryActivity;
	
	/**
	 * Face-down cards still on the board; lowered by 2 for each matched pair.
	 */
	private int cardsLeft = 0;
	private View gameView;
	private GameModel gameModel;
		
	public static MemoryGameFragment newInstance(String gameSection, Boolean mixEnabled, int level)
	{
		MemoryGameFragment memoryGameFragment = new MemoryGameFragment();
		Bundle bundle = new Bundle();	
		
		bundle.putInt("levelKey", level);
		bundle.putBoolean("mixEnabledKey", mixEnabled);
		
		if (mixEnabled)
		{
			gameSection = "";
		}
		
		bundle.putString("tagKey", gameSection);
		
		memoryGameFragment.setArguments(bundle);
		
		return memoryGameFragment;
	}
	
	private ImageView firstCard;
	/**
	 * True from the second card of a pair until that pair is resolved; onCardClicked ignores
	 * clicks while it is set.
	 */
	private boolean busy = false;
	/**
	 * 0 while no card is waiting and 1 after the first card of a pair; firstCard is meaningful
	 * only while this is 1.
	 */
	private int pendingFlip = 0;		
	
	/**
	 * Runs through FlipBackTask one second after the mismatch sound ends; turns both cards face
	 * down, makes them clickable again and releases the busy lock.
	 */
	void resetFlippedCards(ImageView clickedCard)
	{
		firstCard.setImageResource(R.drawable.icon_puzzle);
		firstCard.setClickable(true);
		
		clickedCard.setImageResource(R.drawable.icon_puzzle);
		clickedCard.setClickable(true);
		
		busy = false;
	}
	
	/**
	 * Played after the final cheer; fades the whole game view out over 600 ms unless the fragment
	 * is no longer active.
	 */
	private PlaybackFinishListener hideCallback = new  PlaybackFinishListener()		
	{
		@Override
		public void onFinished() {
			if (!active) return;
			
			gameView.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {			
				@Override
				public void onAnimationEnd(Animator animator) {
					
				}
			});	
			
		}
	};

	
	private void onCardClicked(final ImageView imgView)
	{
		
		// 무언가 남아있으므로 발음을 하지 않는다.
		if (busy) {
			return;
		}
						
		playRawSound("flip_card", new PlaybackFinishListener(){

			@Override
			public void onFinished() {
				
			}
			
		});
						
		// The card's tag holds its keyword, which finds the word and its picture.
		Word word = WordModel.getWord(imgView.getTag().toString(), gameModel.Words);
		int resID = getResources().getIdentifier("drawable/" + word.Image , null, Application.getAppContext().getPackageName());		
				
		// 클릭된 것에 대해 선택되지 않도록 처리한다.			
		imgView.setClickable(false);
		imgView.setImageResource(resID);			 
						
		// Each card sits directly in a SquareLayout, so on a match the parent is what fades out.
		final SquareLayout cardLayout = (SquareLayout)imgView.getParent();						
		
		if (pendingFlip > 0)
		{
			// 일단 터치가 되지 않도록 한다.
			busy = true;
			
			// 두개가 동시에 같다면...
			if (firstCard.getTag().toString().equals(word.Keyword))
			{
				playAssetSound(word.Sound, new PlaybackFinishListener() {
					
					@Override
					public void onFinished() {
						
						if (!active) return;
				
						final SquareLayout parent = ((SquareLayout)firstCard.getParent());

						parent.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter(){

							@Override
							public void onAnimationEnd(Animator animation) {	
									parent.setVisibility(View.INVISIBLE);								
							}		
						});
												
						cardLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter(){

							@Override
							public void onAnimationEnd(Animator animation) {	
								cardLayout.setVisibility(View.INVISIBLE);
								busy = false;
							}		
						});
													
						if (cardsLeft < 2)
						{						
							busy = true;
							playRawSound("kids_cheery", hideCallback);
							
							// 모든 카드를 맞췄다.
							memoryActivity.initTouchGame();
						}					
					}
				});
						
					
				// Runs right after the sound starts, before its callback, so the callback already
				// sees this pair removed; e.g. 12 cards leave 0 after the sixth pair, which passes
				// cardsLeft < 2.
				cardsLeft -= 2;		
			}			
			// 한쌍을 모두 만들었으나, 두개가 다르다면...
			else 
			{	
				// FlipBack waits for the sound to end and then one more second before calling
				// resetFlippedCards.
				playRawSound(AppUtils.randomWrongModel().Sound, new FlipBack(this,imgView));	
			}
			
			// Whether the pair matched or not, the next click starts a new pair.
			pendingFlip = 0;
		}
		else
		{
			// 한쌍이 만들어졌으나, 아직은 두번째 카드를 뒤집지 않고 있다면...						
			firstCard = imgView;
			pendingFlip = 1;							
		}								
	}		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		gameView = inflater.inflate(R.layout.fragment_game_memory, container, false);
				
		// 레벨과 태그키를 얻는다.
		int level = getArguments().getInt("levelKey");
		String tagKey = getArguments().getString("tagKey");
										
		// Level 4 gives 4 rows by 3 columns, so 12 cards and 6 words; level × (level − 1) is
		// always even, so every card gets a partner.
		int rows = level;
		int columns = level - 1 ; 
		cardsLeft = rows * columns;
		
		gameModel = WordGenerator.createGameModel(tagKey, cardsLeft/2, "memory");
		
		// 두배로 만들어 놓고, 섞어 놓아..
		gameModel.Words.addAll(gameModel.Words);
		
		Collections.shuffle(gameModel.Words);
		
		LinearLayout gamePanelLinear = gameView.findViewById(R.id.gamePanelLinear);			
		
		LinearLayout.LayoutParams layoutPar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
                0, 0);
		
		layoutPar.weight = 1f;		

		LinearLayout.LayoutParams cardPar = new LinearLayout.LayoutParams(
                0, 
                LinearLayout.LayoutParams.MATCH_PARENT);
		
		cardPar.weight = 1f;			
		cardPar.setMargins(5, 5, 5, 5);
						
		int wordCount = 0;
		for (int i = 1; i<=rows; i++)
		{			
			LinearLayout columnLinear = new LinearLayout(Application.getAppContext());						
			columnLinear.setLayoutParams(layoutPar);
			columnLinear.setGravity(4);
			columnLinear.setOrientation(LinearLayout.HORIZONTAL);			
			
			for (int k = 1 ; k <=columns; k++)
			{	
				final SquareLayout cardLayout = new SquareLayout(Application.getAppContext());
				cardLayout.setBackgroundResource(R.drawable.main_category_item_style);				
				
				cardLayout.setLayoutParams(cardPar);
													
				RelativeLayout.LayoutParams itemLayout = new RelativeLayout.LayoutParams( 
						RelativeLayout.LayoutParams.MATCH_PARENT,	RelativeLayout.LayoutParams.MATCH_PARENT);
				
				itemLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);						
				
				// wordCount walks the shuffled list in row-major order, one word per cell.
				Word word = gameModel.Words.get(wordCount++);
				
				//???에 대한 이미지를 넣는다.				
				ImageView imgView = new ImageView(Application.getAppContext());			
				
				imgView.setLayoutParams(itemLayout);			
				// The keyword tag is the pairing key that onCardClicked compares.
				imgView.setTag(word.Keyword);			
				imgView.setAdjustViewBounds(true);			
				imgView.setImageResource(R.drawable.icon_puzzle);
				imgView.setOnClickListener(new OnClickListener(){			

					@Override
					public void onClick(View v) {
						onCardClicked((ImageView)v);
					}
				});
				
				cardLayout.addView(imgView);		
				columnLinear.addView(cardLayout);			
			}
			
			gamePanelLinear.addView(columnLinear);
		}
		
		// onAttach runs before onCreateView, so memoryActivity is already set here when the host
		// is an Activity.
		memoryActivity.soundEnabled = true;
						
		return gameView;
	}
	
	@Override
	public void onAttach(Context activity) {		
		super.onAttach(activity);
		if (activity instanceof Activity){
			this.memoryActivity=(GameMemoryActivity) activity;
		}
	}	
}
