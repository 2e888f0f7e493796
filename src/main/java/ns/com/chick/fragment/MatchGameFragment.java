/*
 * Runs a five-row matching game: picture questions sit on the left, word answers in a separate
 * order sit on the right, and the player joins them by dragging a line on a DrawLineView. After
 * the panel's first layout pass, a one-shot layout listener builds each row and records its
 * question and answer hit boxes in matchGames. The line callbacks then search those boxes by touch
 * coordinates. The LineGeometry callbacks start a line on a question and clamp it while dragging.
 * On the last callback they either keep the line on the matching answer or drop it with a wrong
 * sound. State shared by the callbacks and the answer panels lives in one-element arrays; a
 * correct line triggers that answer panel's click, which speaks the word and, once five lines are
 * correct, plays a cheer before calling showFragment on the activity.
 */
package ns.com.chick.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import ns.com.chick.Application;
import ns.com.chick.GameMatchActivity;
import ns.com.chick.controls.AutoResizeTextView;
import ns.com.chick.controls.DrawLineView;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.LineGeometry;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.GameModel;
import ns.com.chick.model.LineDto;
import ns.com.chick.model.MatchGame;
import ns.com.chick.model.Word;
import ns.com.germanforkids.R;

public class MatchGameFragment extends AdHostFragment {
	
	/**
	 * Read from the arguments in onCreateView; chooses whether the layout listener asks the
	 * generator for the stored section or for none.
	 */
	private Boolean delayMixEnabled;
	private GameMatchActivity matchActivity;
	/**
	 * One entry per row, added in row order by the layout listener; the line callbacks rely on
	 * index 0 being the top row and index 4 the bottom row.
	 */
	ArrayList<MatchGame> matchGames;
	
	// 클래스 인스턴스가 생성될 때 디폴트 인수 값으로 만들어진다.
	public static MatchGameFragment newInstance(String gameSection, int gameDelay, Boolean mixEnabled)
	{

		MatchGameFragment matchGameFragment = new MatchGameFragment();
		Bundle bundle = new Bundle();
		
		// With mixing on, the section is blanked, so the stored argument agrees with what
		// onCreateView passes to the generator in that case.
		if (mixEnabled)
		{
			gameSection = "";
		}
					
		bundle.putString("gameSectionKey", gameSection);
		bundle.putInt("gameSectionDelay", gameDelay);
		bundle.putBoolean("gameDelayMixEnabled", mixEnabled);
		matchGameFragment.setArguments(bundle);
		
		return matchGameFragment;
	}
	
	//QuestionTag로 적합한 answer찾기 (tag는 id로 사용)
		private MatchGame.GameDto findAnswerByTag(String questionTag)
		{
			// Linear scan that returns the first answer whose tag equals the given tag, or null
			// when none does; tags are word keywords, so a question and its own answer share one.
			for (int i = 0; i<matchGames.size(); i++)
			{
				MatchGame game = matchGames.get(i);				
				if (game.getGameAnswer().getTag().equals(questionTag)) 
				{					
					return game.getGameAnswer();				
				}
			}
			return null;	
			
		}
		
		//AnswerTag로 적합한 Question찾기 (tag는 id로 사용)
		private MatchGame.GameDto findQuestionByTag(String answerTag)
		{
			// Same scan over the question side; moveLine uses it to unmark a question when its
			// line is dropped.
			for (int i = 0; i<matchGames.size(); i++)
			{
				MatchGame game = matchGames.get(i);
				if (game.getGameQuestion().getTag().equals(answerTag)) 
				{					
					return game.getGameQuestion();				
				}
			}
					
			return null;
		}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.fragment_game_match, container, false);
		
		String gameSection = getArguments().getString("gameSectionKey");	
		
		delayMixEnabled = getArguments().getBoolean("gameDelayMixEnabled");
		
		DrawLineView drawLine = rootView.findViewById(R.id.drawLineView);
		
		// One-element arrays let the anonymous listeners below change these values, since captured
		// locals must be effectively final; the line callbacks and every answer panel share all
		// three.
		final boolean[] lineExisted = {false};
		final boolean[] gameCompleted = {false};
		final int[] currentScore = {0};
		
		drawLine.setListener(new LineGeometry(){

			@Override
			public LineDto createLine(float x, float y) {
				// 지점을 찾았지만 이미 선이 불려져 있다면, null을 돌려보낸다....알아서 판단하란 소리...
				if (lineExisted[0])
				{
					return null;
				}
				
				for (int i = 0; i<matchGames.size(); i++)
				{
					MatchGame game = matchGames.get(i);
					MatchGame.GameDto question = game.getGameQuestion();
					
					// 클릭을 한 것이 알맞은 질문인지 확인한다.
					if (x >= question.getStartX() && x <= question.getEndX() && 
							y >= question.getStartY() && y <= question.getEndY())
					{
						if (question.isSelected()) {
							// 이미 다른 곳에 선이 그어진 상태다.							
							continue;
						}
														
						// The line starts 5 px inside the question box's right edge, at its
						// vertical centre; e.g. a box ending at x 200 and spanning y 50–150 starts
						// the line at (195, 100).
						LineDto lineDto = new LineDto(question.getEndX()-5, 
								(question.getStartY() + question.getEndY()) / 2);
						 
						lineDto.setQuestionTag(question.getTag());						
						question.setSelected(true);
						
						// Blocks further createLine calls until moveLine or an answer-panel click
						// clears the flag.
						lineExisted[0] = true;
						
						return lineDto;
					}
					
				}
				return null;
			}

			@Override
			public LineDto extendLine(LineDto lineDto,
					float x, float y) {
			
				lineDto.setStopX(x);
				lineDto.setStopY(y);
				
				// Assumes five rows, as built below: the first and fifth question boxes bound the
				// drag, so a finger above row 0 or below row 4 is pinned to those edges.
				MatchGame.GameDto minQuestion = matchGames.get(0).getGameQuestion();
				MatchGame.GameDto maxQuestion = matchGames.get(4).getGameQuestion();
				
				if (y < minQuestion.getStartY())
				{
					lineDto.setStopY(minQuestion.getStartY());		
				}				
				else if (y > maxQuestion.getEndY())
				{
					lineDto.setStopY(maxQuestion.getEndY());
				}
				
				// Every answer box starts at the same x, so the first row decides; e.g. a width of
				// 1000 puts answers at 700, so a drag to x 850 stops at 700, while x 600 is kept.
				for (int i = 0; i<matchGames.size(); i++)
				{
					MatchGame game = matchGames.get(i);
					MatchGame.GameDto answer = game.getGameAnswer();
					
					// 클릭을 한 것이 알맞은 답변인지 확인한다.					
					if (x >= answer.getStartX())
					{
						lineDto.setStopX(answer.getStartX());
						break;
					}
				}
				
				
				return lineDto;
			}

			@Override
			public LineDto moveLine(LineDto lineDto,
					float x, float y) {
				
				// Given the final touch point; hitting an answer box snaps the end to that box's
				// left edge and vertical centre.
				for (int i = 0; i<matchGames.size(); i++)
				{
					MatchGame game = matchGames.get(i);
					MatchGame.GameDto answer = game.getGameAnswer();
					
					// 클릭을 한 것이 알맞은 답변인지 확인한다.
					if (x >= answer.getStartX() && x <= answer.getEndX() && 
							y >= answer.getStartY() && y <= answer.getEndY())
					{					
						lineDto.setStopX(answer.getStartX());
						lineDto.setStopY((answer.getStartY() + answer.getEndY()) / 2);
						
						if (lineDto.getQuestionTag() != null)
						{
							// The answer whose tag equals the question tag. Its panel click below
							// plays the sound and checks for completion.
							MatchGame.GameDto matchedAnswer = findAnswerByTag(lineDto.getQuestionTag());
							
							// No answer carries this question's tag, so the scan moves on to the
							// next row.
							if (matchedAnswer == null) continue;
														
							// 알맞은 답변이라면...
							if (answer.getTag().equals(lineDto.getQuestionTag()))
							{
								// The score must rise before callOnClick, because the panel click
								// reads it; that ordering lets the fifth correct line end the
								// game.
								currentScore[0]++;
								lineDto.setCompleted(true);
								matchedAnswer.setSelected(true);
								
								// 선을 찾아서 마지막 위치로...
								matchedAnswer.getPanel().callOnClick();									
								
								// 객관식에서는 하나는 클릭되면 나머지는 클릭되지 않도록 한다.
								lineExisted[0] = false;
								
								return lineDto;
							}

						}						
					}
				}				
		
				// Reached when the touch missed every answer box or landed on a wrong one.
				if (lineDto.getQuestionTag() != null)
				{
					MatchGame.GameDto game = findQuestionByTag(lineDto.getQuestionTag());
				
					if (game != null)																						
					{					
						// Unmarking the question lets createLine start a new line from it.
						game.setSelected(false);//연려중이었던 상태붘에 다시 선을 지울수 있도록 초기화를 시켜준다
						//선이 위치한 곳에서 터치를 띠었으므로...
						//선을 제거..
						
						playRawSound(AppUtils.randomWrongModel().Sound, new PlaybackFinishListener(){

							@Override
							public void onFinished() {
								
							}
						});
					}	
				}							
				
				// Returning null drops the line, and clearing the flag lets a new line begin.
				lineExisted[0] = false;
				return null;
			}			
		});
		 
		matchGames = new ArrayList<MatchGame>();
						
		final RelativeLayout panel = rootView.findViewById(R.id.panel);
		
		ViewTreeObserver vto = panel.getViewTreeObserver(); 
		
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {            
	        @Override 
	        public void onGlobalLayout() {  
	        	// Removed at once so rows are built only on the first layout, when the panel's
	        	// size is known.
	        	panel.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
	            int panelWidth  = panel.getWidth();  
	            int panelHeight = panel.getHeight();  
	            
	            GameModel gameModel = null;
	            
	            if (delayMixEnabled)
				{
					gameModel = WordGenerator.createGameModel("", 5, "match");	
				}
				else
				{
					gameModel = WordGenerator.createGameModel(gameSection, 5, "match");	
				}
				
				// Row height is an eighth of the panel and the rows are centred; e.g. a height of
				// 800 gives itemHeight 100 and beginPoint (800 − 140×5)/2 = 50.
				int itemHeight = (panelHeight/8);
				int itemMargin = 20;
				int beginPoint = (panelHeight - (itemHeight + itemMargin * 2) * gameModel.Words.size())/2;
	        			
				//문제는 넣었으니, 답변을 섞어보자...
				// Entry i indexes Words to pick the answer shown in row i, so the right column is
				// ordered apart from the left.
				ArrayList<Integer> answerOrder = WordGenerator.fillUniqueNumbers(new ArrayList<>(), 5, 5);
				
				
				for (int i = 0; i<gameModel.Words.size(); i++) {
					
					Word question = gameModel.Words.get(i);
					Word answer = gameModel.Words.get(answerOrder.get(i));
										
					// Looks up the question picture by its drawable name; getIdentifier yields 0
					// when no such drawable exists.
					int resID = getResources().getIdentifier("drawable/" + question.Image , null, Application.getAppContext().getPackageName());
					
					// Rows step by height plus one margin; with the numbers above, row 0 spans
					// 50–150 and row 4 spans 530–630.
					int startY = beginPoint + (itemHeight + itemMargin) * i;
					int stopY = startY + itemHeight;
					
					LinearLayout view = (LinearLayout)getLayoutInflater().inflate(R.layout.fragment_game_match_item, null);
					RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, itemHeight);
					view.setLayoutParams(par);
					// The top margin places each row at its startY inside the RelativeLayout.
					par.setMargins(0, startY, 0, itemMargin);					
					
					ImageView imgQuestion = view.findViewById(R.id.imgQuestion);					
					imgQuestion.setImageResource(resID);
					
					LinearLayout panelAnswer = view.findViewById(R.id.panelAnswer);					
					panelAnswer.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
													
							// 모든 게임이 완료되지 않았다면 클릭한 것에 대해서 발음하는 외부응답을 해야만 한다.
							if (gameCompleted[0])
							{
								// After completion, further taps play nothing.
								return;
							}
										
							// Five correct lines make the score 5, which passes this test; the
							// sound chain then ends with showFragment, called only when the
							// activity is attached.
							if (currentScore[0] > 4)
							{
								gameCompleted[0] = true;
								playAssetSound(answer.Sound, new PlaybackFinishListener(){

									@Override
									public void onFinished() {
										playRawSound("kids_cheery", new PlaybackFinishListener() {	
											
											@Override
											public void onFinished() {			
												// 게임이 완료되었다.
												if (matchActivity != null)
												{
													matchActivity.showFragment(250);
												}	
											}
										});
									}
								});	
							}
							// 아직 다 끝나지 않았으므로, 문제다 정답이다라고 말을 해주어야만 한다.
							else 
							{												
								playAssetSound(answer.Sound, new PlaybackFinishListener(){

									@Override
									public void onFinished() {
										// Lets the next line start once the word has been spoken.
										lineExisted[0] = false;							
									}						
								});
							}																			
						}
					});
					
					AutoResizeTextView textAnswer = view.findViewById(R.id.txtAnswer);					
					textAnswer.setText(answer.Value);
																	
					// 좌표를 기준으로 판단하기 위해서 보내준다.
					MatchGame game = new MatchGame();
					// The question hit box covers x from 0 to 20% of the panel width and the
					// answer box from 70% to the full width, both over the row's startY–stopY;
					// their tags are the two words' keywords.
					game.setGameQuestion(imgQuestion, question.Keyword, 0, (float)(panelWidth*0.2), startY, stopY);
					game.setGameAnswer(panelAnswer, answer.Keyword, (float)(panelWidth*0.7), panelWidth, startY, stopY);
					
					matchGames.add(game);
					panel.addView(view);					
				}
	        } 
		});
	  
		return rootView;
	}
	
	@Override
	public void onAttach(Context activity) {
		
		super.onAttach(activity);
		// The cast assumes the host is a GameMatchActivity; if the context is not an Activity, the
		// field stays null and completion skips showFragment.
		if (activity instanceof Activity){
			this.matchActivity=(GameMatchActivity) activity;
		}
	}
}
