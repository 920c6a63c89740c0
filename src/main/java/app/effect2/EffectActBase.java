/*
 * Base action bound to one EffectData host: update advances the frame counter first, then runs the
 * state step; render, copyFrom and updateState are empty hooks for subclasses.
 */
package app.effect2;

import app.effect.EffectData;

public class EffectActBase
{
    protected EffectData host;

    public EffectActBase(EffectData data)
    {
        host = data;
    }

    public void update()
    {
        advanceFrame();
        updateState();
    }

    public void copyFrom(EffectActBase other)
    {

    }

    public void updateState()
    {

    }

    public void advanceFrame(){
        // On rollover, keep the leftover time and stop the effect once state reaches type.
        if(host.elapsed>= host.duration){
            host.state++;
            host.elapsed = host.elapsed % host.duration;
            host.progress = host.elapsed / host.duration;
            if(host.state >= host.type)
                host.active = false;
        }
    }
    public void render()
    {

    }
}
