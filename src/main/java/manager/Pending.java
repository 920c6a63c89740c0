/*
 * Queued spawn: the unit and whether it joins allies or enemies.
 */
package manager;

import app.boss.setup.StageScene;

class Pending {
  public StageScene target;
  public boolean isPlayer;
}
