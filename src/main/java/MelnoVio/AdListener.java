/*
 * Callback for ad results: a Vector of ads, or an int error code.
 */
package MelnoVio;

import java.util.Vector;

public interface AdListener 
{
	void adsReceived(Vector ads);
	
	void adsReceivedError(int errorCode);
}
