/*
 * Lists the ways player movement can be driven; Player checks for VIRJOYSTICK.
 */
package app.actor;

public enum  ControlMode {
    MOVETOPOINT,
    MOVETORELATIVE,
    VIRJOYSTICK,
    NONE
}
