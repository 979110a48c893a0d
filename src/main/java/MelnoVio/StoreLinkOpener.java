/*
 * Runnable that prepares its AdController, then asks the MIDlet's platform to open a fixed
 * address; a ConnectionNotFoundException is ignored.
 */
package MelnoVio;

import javax.microedition.io.ConnectionNotFoundException;

final class StoreLinkOpener implements Runnable 
{
	private final AdController owner;
	
	StoreLinkOpener(AdController owner)
	{
		this.owner = owner;
	}
	public final void run()
	{
		try 
		{
			AdController.prepareRequest(owner);
			AdController.getMidlet(owner).platformRequest("https://p.d.ovi.com/p/d/ovistore_static/niap/NokiaInAppPaymentEnabler.jad");
			
		} catch (ConnectionNotFoundException e)
		{
			
		}

	}
}
