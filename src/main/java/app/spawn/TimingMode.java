/*
 * When a spawn task's interval clock runs; None deactivates it.
 */
package app.spawn;

public enum TimingMode {
    GoblinZero,
    FrontInterval,
    None
}
