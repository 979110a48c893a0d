/*
 * Background thread that runs AdService.fetchAds for its owner and drops any exception.
 */
package MelnoVio;

final class AdFetchThread extends Thread
{
	private final AdService owner;
	
	AdFetchThread(AdService owner)
	{
		this.owner = owner;
	}
	@Override
	public final void run() 
	{
		try
		{
			AdService.fetchAds(owner);
		}
		catch (Exception e) 
		{
			
		}
		
	}

}
