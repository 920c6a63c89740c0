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
        if("BulletActLanaKnife".equals(actName)) {
            act = new BulletActLanaKnife(bullet);
        }
        else if("BulletActRedSword".equals(actName)) {
            act = new BulletActRedSword(bullet);
        }
        else if("BulletActParabola".equals(actName)) {
            act = new BulletActParabola(bullet);
        }
        else if("BulletActDrop".equals(actName)) {
            act = new BulletActDrop(bullet);
        }
        else if("BulletActElectric".equals(actName)) {
            act = new BulletActElectric(bullet);
        }
        else if("BulletActLineMark".equals(actName)) {
            act = new BulletActLineMark(bullet);
        }
        else if("BulletActBomb".equals(actName)) {
            act = new BulletActBomb(bullet);
        }
        else if("BulletActRemote".equals(actName)) {
            act = new BulletActRemote(bullet);
        }
        else if("BulletActObstacle".equals(actName)) {
            act = new BulletActObstacle(bullet);
        }
        else if("BulletActLineCreate".equals(actName)) {
            act = new BulletActLineCreate(bullet);
        }

        return act;
    }
}
