/*
 * Phases of the PlayerCharacter intro, which its update dispatches on.
 */
package app.character;

enum PlayerPhase {
    Player_AMN_SET,
    Player_FALL,
    Boss_FALL,
    TextShow,
    TEXT_OPEN,
    CREATE_MONSTER,
    TO_GAME;

}
