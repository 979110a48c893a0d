/*
 * Keeps a back stack of screens for a MIDlet: showScreen pushes whatever was showing before it
 * switches, and goBack pops back to that screen. When the stack is empty, goBack instead fills an
 * ad configuration table and asks a VservManager to show its end ad. A static flag keeps that from
 * starting twice.
 */
package MelnoVio;

import java.util.Hashtable;
import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class AdScreenManager 
{
	private MIDlet midlet;
	private Stack screenStack;
	private Displayable currentScreen;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isEndInstanceRunning;

	public AdScreenManager(MIDlet midlet) 
	{
		this.midlet = midlet;
		this.screenStack = new Stack();
		
	}
	public final void showScreen(Displayable screen) 
	{
		Display display = Display.getDisplay(midlet);
		Displayable current = display.getCurrent();
		// An alert replacing an alert pushes nothing; the new alert returns to the top stacked
		// screen, or to null when the stack is empty.
		if ((current instanceof Alert) && (screen instanceof Alert)) 
		{
			Displayable previous = null;
			if (!screenStack.isEmpty())
			{
				previous = (Displayable) screenStack.peek();
			}
			display.setCurrent((Alert) screen, previous);
		}
		else
		{
			// When the display shows nothing yet, the last screen shown through this manager is
			// pushed instead.
			if (current == null)
			{	
				current = currentScreen;
			}
			screenStack.push(current);
			if (screen instanceof Alert)
			{
				display.setCurrent((Alert) screen,current);
			}
			else
			{
				display.setCurrent(screen);
			}
		}
		currentScreen = screen;
	}
	public final void goBack()
	{
		Displayable previous = null;
		if(screenStack.isEmpty() == false)
		{
			previous = (Displayable)screenStack.pop();
		}
		if(previous != null)
		{	
		Display.getDisplay(midlet).setCurrent(previous);
		}
		else
		{
			vservMidlet = midlet;
			if (isEndInstanceRunning)
			{	
				return;
			}
			// Set before the manager is built, so any later goBack on an empty stack returns at
			// once.
			isEndInstanceRunning = true;
			configHashTable = new Hashtable();
			configHashTable.put("staticAdOnlyOnFailure", "false");
			configHashTable.put("zoneId", "YOUR_ZONE_ID");
			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
			configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("staticAdPosition","0");
			configHashTable.put("staticAdTemplate","staticAd_end.txt");
			configHashTable.put("showAds", "true");
			VservManager manager = new VservManager(vservMidlet,configHashTable);
			manager.showAtEnd();
			
		}
	}

}
