package app.game.body;

/**
 * Base type of the object pools. EffectPool extends it; nothing is inherited or called through it.
 */
public class BasePool {
}
