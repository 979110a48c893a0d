/*
 * Runnable that turns a batch of product ids into one AdEntry per id and hands the whole array to
 * the owning AdController's listener in a single call.
 */
package MelnoVio;

final class AdBatchTask implements Runnable
{
	private final String[] productIds;
	private final AdController owner;
	
	AdBatchTask(AdController owner, String[] productIds)
	{
		this.owner = owner;
		this.productIds = productIds;
	}
	@Override
	public final void run()
	{
		if(productIds == null)
			return;
		AdController.setIds(new String[productIds.length]);
		System.arraycopy(productIds, 0, AdController.getIds(), 0, productIds.length);
		AdEntry entries[] = new AdEntry[productIds.length];
		for (int i = 0; i < productIds.length; i++)
		{
			String id = productIds[i];
			String match = AdController.findMatch(productIds, id);
			String detail = null;
			String defaultPrice = null;
			// Without a match, the entry keeps a null detail and a null default price.
			if(match != null)
			{
				detail = AdController.findDetail(productIds, match);
				defaultPrice = AdController.findDefault(productIds);
			}
			entries[i] = new AdEntry(id, detail, defaultPrice);
		}
		
		// The delivering flag is raised only around the onEntries callback.
		AdController.setDelivering(owner, true);
		AdController.getListener(owner).onEntries(entries);
		AdController.setDelivering(owner, false);
	}
	

}
