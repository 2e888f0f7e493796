/*
 * Hands the second card of the pair back to the owning fragment's resetFlippedCards.
 */
package ns.com.chick.fragment;

class FlipBackTask implements Runnable
{
	final FlipBack flipBack;
	FlipBackTask(FlipBack flip){
		flipBack=flip;
	}
	@Override
	public void run() 
	{					    
		flipBack.owner.resetFlippedCards(flipBack.card);
	}
}
