/*
 * A Body that also carries a rotation vector and a per-update spin vector.
 */
package app.scene2;

import app.audio.Vector3;
import body.Body;

class Particle extends Body {
    public Vector3 rotation;
    public Vector3 spin;

    public Particle() {
        super();
        rotation = new Vector3();
        spin = new Vector3();
    }
}
