/*
 * Builds a WeaponEquipment when the type equals its TYPE; any other type, including null, yields
 * null.
 */
package equipment;

import app.actor.Creature;

public class EquipmentFactory {
    public static Equipment create(String type, Creature owner) {
        if (WeaponEquipment.TYPE.equals(type)) {
            return new WeaponEquipment(owner);
        }
        return null;
    }
}
