/*
 * Equipment with its own Renderer, created in the constructor, which onEquip places near the owner
 * and onUnequip draws.
 */
package equipment;

import app.actor.Creature;
import app.sprite.Renderer;

public class WeaponEquipment extends Equipment {
  public Renderer transform;
  public static final String TYPE = "EquipmentWeapon";

  @Override
  public String getType() {
    return TYPE;
  }

  @Override
  public void copyFrom(Equipment other) {
    super.copyFrom(other);
    // The argument must be a WeaponEquipment or this cast throws ClassCastException.
    copyFrom((WeaponEquipment) other);
  }

  public void copyFrom(WeaponEquipment other) {
    transform.copyFrom(other.transform);
  }

  public WeaponEquipment(Creature owner) {
    super(owner);
    transform = new Renderer();
  }

  @Override
  public void onEquip() {
    transform.setPosition(owner.getPosition());
    // Offsets x and y by -0.12 each from the owner's position.
    transform.getPosition().addX(-0.12f);
    transform.getPosition().addY(-0.12f);
  }

  @Override
  public void onUnequip() {
    transform.draw();
  }
}
