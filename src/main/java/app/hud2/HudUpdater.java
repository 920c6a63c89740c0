/*
 * Static helpers that push new values to HUD elements looked up by name in the shared
 * ComponentRegistry. Each call does nothing if the registry was never created or if no element is
 * registered under that name.
 */
package app.hud2;

import app.actor.Creature;
import app.hud.HpBar;
import app.hud.PlayerHpPanel;

public class HudUpdater 
{
	public static void updateMainInfo( int hp )
	{
		if( ComponentRegistry.instance != null )
		{
			// The cast throws ClassCastException if an element of another type is registered under
			// this name.
			PlayerHpPanel panel = (PlayerHpPanel) ComponentRegistry.instance.getComponent( "MainInfo" );
			if( panel != null )
				panel.setHp( hp );
		}
	}
	
	public static void updateHpBar( Creature creature, long life )
	{
		if( ComponentRegistry.instance != null )
		{
			HpBar hp = (HpBar) ComponentRegistry.instance.getComponent( "UIHpBar" );
			if( hp != null )
				hp.addItem( creature, life );
		}
	}
}
