/*
 * Background thread that runs AdService.retryAds for its owner and drops any exception.
 */
package MelnoVio;

final class AdRetryThread extends Thread
{
	private final AdService owner;
	
	AdRetryThread(AdService owner)
	{
		this.owner = owner;
	}
	@Override
	public final void run()
	{
		try
		{
			AdService.retryAds(owner);
		}
		catch (Exception e)
		{
		
		}
	}

}
