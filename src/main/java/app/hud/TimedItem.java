/*
 * Pairs a creature with the time its HP bar stays visible.
 */
package app.hud;

import app.actor.Creature;

class TimedItem {
    public Creature item;
    public long remainingTime;
}
