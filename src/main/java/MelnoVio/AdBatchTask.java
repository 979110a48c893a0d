package MelnoVio;

final class AdBatchTask implements Runnable
{
	private final String[] adUrls;
	private final AdController owner;
	
	AdBatchTask(AdController owner, String[] adUrls)
	{
		this.owner = owner;
		this.adUrls = adUrls;
	}
	@Override
	public final void run()
	{
		// A null list delivers nothing to the listener.
		if(adUrls == null)
			return;
		AdController.setIds(new String[adUrls.length]);
		System.arraycopy(adUrls, 0, AdController.getIds(), 0, adUrls.length);
		AdEntry entries[] = new AdEntry[adUrls.length];
		for (int i = 0; i < adUrls.length; i++)
		{
			String s = adUrls[i];
			String s1 = AdController.findMatch(adUrls, s);
			String s2 = null;
			String s3 = null;
			if(s1 != null)
			{
				s2 = AdController.findDetail(adUrls, s1);
				s3 = AdController.findDefault(adUrls);
			}
			entries[i] = new AdEntry(s, s2, s3);
		}
		
		// The delivering flag is true only around the listener call; if onEntries throws, it stays
		// true.
		AdController.setDelivering(owner, true);
		AdController.getListener(owner).onEntries(entries);
		AdController.setDelivering(owner, false);
	}
	

}
