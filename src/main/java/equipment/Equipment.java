/*
 * Base for items held by a creature: keeps the owner, with no-op hooks and an empty type string.
 */
package equipment;

import app.actor.Creature;

public class Equipment {
  Creature owner = null;

  public Equipment(Creature owner) {
    this.owner = owner;
  }

  public String getType() {
    return "";
  }

  public void onEquip() {
  }

  public void onUnequip() {
  }

  public void copyFrom(Equipment other) {
  }
}
