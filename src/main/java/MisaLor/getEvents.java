/*
 * Opens the device's PIM event list on a worker thread and then serves events from it. Done turns
 * true only after the list opens; a failure is appended to CalCanvas.strErr instead.
 */
package MisaLor;

import java.util.Enumeration;

import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public class getEvents implements Runnable
{
	CalCanvas Parent;
	EventList events;
	boolean Done=false;

	public getEvents(CalCanvas Owner)
	{
		Parent=Owner;
	}

	public void run()
	{
		try
		{
			PIM p = PIM.getInstance();
			events = (EventList)p.openPIMList(PIM.EVENT_LIST,PIM.READ_WRITE);
		}
		catch(Exception ex)
		{
			CalCanvas.strErr+=ex.toString();
			ex.printStackTrace();
			return;
		}

		Done=true;
	}

	public Enumeration getItems(long from, long to)
	{
		try
		{
			// Returns events occurring between the two times in milliseconds; a PIMException
			// yields null.
			return events.items(EventList.OCCURRING,from,to,false);
		}
		catch(PIMException ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	public Enumeration getItems()
	{
		try
		{
			return events.items();
		}
		catch(PIMException ex)
		{
			ex.printStackTrace();
		}

		return null;
	}
}
