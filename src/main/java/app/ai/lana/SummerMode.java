/*
 * Summon patterns that CrouchSummerAction chooses between in onSummer.
 */
package app.ai.lana;

/** 召唤模式 */
public enum SummerMode {
    SummerBullet,SummerRound,SummerPlayer, None;
}
