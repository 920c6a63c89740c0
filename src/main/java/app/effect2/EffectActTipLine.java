/*
 * Dotted guide line: on the first update, mode 1 lays points from the host position toward start
 * and mode 0 clears them. The renderer's scale, colour and Line animation are then set once.
 * render draws that one renderer at each point. advanceFrame is empty, so the effect never ends by
 * itself.
 */
package app.effect2;

import app.audio.Vector3;
import app.effect.EffectData;
import app.sprite.Renderer;
import java.util.ArrayList;

public class EffectActTipLine extends EffectActBase {
    public int mode = 1;
    public float segmentLength=0.5f;
    /**
     * Set only at construction; copyFromLine leaves it alone.
     */
    public boolean pending = true;
    EffectData target=null;
    public Vector3 start= new Vector3();
    public ArrayList<Vector3>points = new ArrayList<>();

    public EffectActTipLine(EffectData data) {
        super(data);
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromLine((EffectActTipLine)other);
    }

    public void copyFromLine(EffectActTipLine other)
    {
        start.set(other.start);
        this.segmentLength = other.segmentLength;
        this.mode = other.mode;
    }

    @Override
    public void updateState()
    {
        if(pending)
        {
            if(mode ==0)
                clearPoints();
            else if(mode == 1)
                buildPoints();
            Renderer mesh = host.renderer;
            mesh.scale().set(host.getScale());
            mesh.setColor(host.color[0],host.color[1],host.color[2],0.8f);
            host.getAnimator().play("Line");
            pending = false;
        }
    }

    @Override
    public void advanceFrame(){
    }

    @Override
    public void render()
    {
        Renderer mesh =host.renderer;
        for(int i = 0;i<points.size();i++)
        {
            mesh.translate().set(points.get(i));
            mesh.draw();
        }
    }

    public void clearPoints()
    {
        points.clear();
    }

    // places points every segmentLength along the line from the host position toward start
    public void buildPoints()
    {
        points.clear();
        Vector3 pos = host.getPosition();
        float dist= (float)Math.sqrt(Math.pow(start.getX()-pos.getX(),2)+Math.pow(start.getY()-pos.getY(),2));
        // Truncated, so points start at the host and stop short of start: distance 1.6 with
        // segment length 0.5 gives three points at 0, 0.5 and 1.0.
        int linesegments = (int)(dist/segmentLength);
        float stepX = ((start.getX()-pos.getX())/dist)*segmentLength;
        float stepY = ((start.getY()-pos.getY())/dist)*segmentLength;
        // When host and start coincide the count is 0, so the zero-distance steps are never used.
        for(int i = 0;i<linesegments;i++)
        {
            Vector3 newPosition = new Vector3();
            newPosition.set(pos);
            newPosition.addX(i*stepX);
            newPosition.addY(i*stepY);
            points.add(newPosition);
        }
    }
}
