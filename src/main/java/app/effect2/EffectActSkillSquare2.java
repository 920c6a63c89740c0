/*
 * Burst of line effects laid out in rings: spawnRing spreads lineCount lines evenly around the
 * host, all turned by one shared random offset below 30 degrees. Each line is a pooled
 * effect_line_square whose action must be an EffectActLineMove. It starts lineLength away from the
 * host along its angle and steps by radius, inward for Inner and outward otherwise. advanceFrame
 * fires the first ring on the first frame and another on each duration rollover while state stays
 * below repeatCount. It ends the effect when state reaches type.
 */
package app.effect2;

import app.effect.EffectData;
import manager.EffectPool;

public class EffectActSkillSquare2 extends EffectActBase {
    public float startOffset=0;
    public float baseSize=0.4f;
    public float sizeJitter=0.4f;
    public float lineLength=1;
    public int lineCount=5;
    public SquareSide side=SquareSide.Inner;
    public float radius=0.08f;
    public float lineSpeed=0.01f;
    public long lifetime=700;
    public int repeatCount=1;
    public boolean spawnPending=true;

    public EffectActSkillSquare2(EffectData data) {
        super(data);
    }

    protected void spawnLine(float angle)
    {
        EffectData newEffect = EffectPool.instance.spawnNamed("effect_line_square",false);
        newEffect.getPosition().set(host.getPosition());
        EffectActLineMove lineAction  = (EffectActLineMove)newEffect.getAction();
        newEffect.setColors(host.color);

        float cos = (float)Math.cos(Math.toRadians(angle));
        float sin = (float)Math.sin(Math.toRadians(angle));

        if(side == SquareSide.Inner)
        {
            lineAction.endpoint.setXY(-cos*radius,-sin*radius);
        }else{
            lineAction.endpoint.setXY(cos*radius,sin*radius);
        }

        newEffect.getPosition().addX(cos*lineLength);
        newEffect.getPosition().addY(sin*lineLength);
        float size = baseSize+(float)Math.random()*sizeJitter;
        newEffect.getScale().setXY(size,size);
        // These fields feed LineMove's own names: lineSpeed becomes length, so each step grows by
        // a factor of lineSpeed + 1.
        lineAction.thickness = startOffset;
        lineAction.length = lineSpeed;
        newEffect.duration = lifetime;
    }

    protected void spawnRing(int lines)
    {
        float randOffset = 30*(float)Math.random();
        for(int i = 0;i<lines;i++)
        {
            // Example: 5 lines with offset 10 give angles 10, 82, 154, 226 and 298.
            float angle = i*(360.0f/lines)+randOffset;
            spawnLine(angle);
        }
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromSquare((EffectActSkillSquare2) other);
    }

    public void copyFromSquare(EffectActSkillSquare2 other) {
        this.startOffset = other.startOffset;
        this.baseSize = other.baseSize;
        this.sizeJitter = other.sizeJitter;
        this.lineLength = other.lineLength;
        this.lineCount = other.lineCount;
        side = other.side;
        this.radius = other.radius;
        this.lineSpeed = other.lineSpeed;
        this.lifetime = other.lifetime;
        this.repeatCount = other.repeatCount;
        spawnPending = true;
    }

    @Override
    public void advanceFrame()
    {
        if(spawnPending)
        {
            spawnRing(lineCount);
            spawnPending = false;
        }

        if(host.elapsed >= host.duration)
        {
            host.state++;

            // With the default repeatCount of 1, state is 1 after the first rollover, so no extra
            // ring spawns.
            if(host.state  < repeatCount)
            {
                spawnRing(lineCount);
            }

            if(host.state >= host.type)
                host.active = false;
            else {
                // Subtracting duration carries the overshoot time into the next cycle.
                host.elapsed = host.elapsed - host.duration;
                host.progress = host.elapsed / host.duration;
            }
        }
    }

}
