/*
 * A body that adds a public frozen flag for subclasses to set.
 */
package app.character;

import body.Body;

public class Character extends Body {
    public boolean frozen = false;

}
