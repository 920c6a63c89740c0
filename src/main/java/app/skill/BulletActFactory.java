package app.skill;

import game.bullet.Bullet;

/**
 * Creates bullet actions by their type name.
 */
public class BulletActFactory {

    /**
     * Creates a BulletActBase instance based on the given name.
     * @param bullet The bullet associated with the action.
     * @param actName The name of the action to create.
     * @return The created BulletActBase instance, or null for an unknown name.
     */
    public static BulletActBase create(Bullet bullet, String actName) {
        // The result stays null when no name matches, so callers must handle a null return.
        BulletActBase act = null;

        // The shown act classes return these same strings from getActType, so an act's type string
        // can be passed back here to build another of the same kind.
        if(actName == "BulletActLanaKnife") {
            act = new BulletActLanaKnife(bullet);
        }
        else if(actName == "BulletActRedSword") {
            act = new BulletActRedSword(bullet);
        }
        else if(actName == "BulletActParabola") {
            act = new BulletActParabola(bullet);
        }
        else if(actName == "BulletActDrop") {
            act = new BulletActDrop(bullet);
        }
        else if(actName == "BulletActElectric") {
            act = new BulletActElectric(bullet);
        }
        else if(actName == "BulletActLineMark") {
            act = new BulletActLineMark(bullet);
        }
        else if(actName == "BulletActBomb") {
            act = new BulletActBomb(bullet);
        }
        else if(actName == "BulletActRemote") {
            act = new BulletActRemote(bullet);
        }
        else if(actName == "BulletActObstacle") {
            act = new BulletActObstacle(bullet);
        }
        else if(actName == "BulletActLineCreate") {
            act = new BulletActLineCreate(bullet);
        }

        return act;
    }
}
