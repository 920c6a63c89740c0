package app.ai.lana;

/** LANA跳跃后召唤的状态 */
public enum JumpSummerState {
    /**
     * Fall is only reached after Attack. StartFall is only reached before jumping.
     */
    Start,StartFall, Jump,JumpStay, Attack,Fall, End;
}
