/*
 * Keeps HUD elements in a map keyed by each element's getName(), so other code can fetch one by
 * name and the frame loop can update or render every registered element in one pass. Callers must
 * run init() before using instance, because instance starts as null.
 */
package app.hud2;

import app.hud.HudElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ComponentRegistry 
{
	public static ComponentRegistry instance    = null;
	HashMap components				 			= new HashMap( 3 );
	public boolean enabled 						= true;
	
	public static void init(){
		instance = new ComponentRegistry();
	}
	
	public HudElement getComponent( String name )
	{
		return (HudElement)components.get( name );
	}
	
	public void register( HudElement comp )
	{
		// A second element with the same name replaces the first one.
		components.put( comp.getName(), comp );
	}
	
	public void updateAll()
	{
		// HashMap iteration order is not the order of registration, so elements are updated and
		// drawn in an unspecified order.
		Set compSet = components.keySet();
		Iterator iter = compSet.iterator();
		
		while( iter.hasNext() )
		{
			String name = (String)iter.next();
			HudElement component = (HudElement)components.get( name );
			component.update();	
		}
	}
	
	public void drawAll()
	{
		Set compSet = components.keySet();
		Iterator iter = compSet.iterator();
		
		while( iter.hasNext() )
		{
			String name = (String)iter.next();
			HudElement component = (HudElement)components.get( name );
			component.render();	
		}
	}
}
