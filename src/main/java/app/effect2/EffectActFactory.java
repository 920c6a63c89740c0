/*
 * Builds the action for an effect from its class name string and binds it to the given EffectData.
 * Eleven names are recognised; any other name yields null.
 */
package app.effect2;

import app.effect.EffectData;

public class EffectActFactory {
    public static EffectActBase create(String action,EffectData data)
    {
        EffectActBase selection = null;
        // The literal is the receiver, so a null action falls through every test and returns null
        // instead of throwing.
        if( "EffectActBomb".equals(action))selection = new EffectActBomb(data);
        else if( "EffectActHit".equals(action) ) selection =  new EffectActHit(data);
        else if( "EffectActRotate".equals(action) ) selection =  new EffectActRotate(data);
        else if( "EffectActLineMove".equals(action) )selection =  new EffectActLineMove(data);
        else if( "EffectActSkillSquare2".equals(action) )selection =  new EffectActSkillSquare2(data);
        else if( "EffectActTipCircle".equals(action) ) selection =  new EffectActTipCircle(data);
        else if( "EffectActBase".equals(action) ) selection =  new EffectActBase(data);
        else if( "EffectActFallMove".equals(action))selection =  new EffectActFallMove(data);
        else if( "EffectActBellSummer".equals(action) ) selection =  new EffectActBellSummer(data);
        else if( "EffectActTipLine".equals(action) )selection =  new EffectActTipLine(data);
        else if( "EffectActTipCube".equals(action))selection =  new EffectActTipCube(data);
        // Callers must handle null for unknown names.
        return selection;
    }
}
