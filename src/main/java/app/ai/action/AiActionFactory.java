/*
 * Builds a fresh AI action for a scene from a text key, comparing the key against a fixed list in
 * order and returning the first match. Each call creates a new object, and nothing is cached or
 * shared between calls. Keys do not always equal the class names, and an unknown or null key
 * yields null.
 */
package app.ai.action;

import ai.BossMikoAction;
import ai.action.AiActionAngleDavid;
import ai.action.AiActionAroundCharacter;
import ai.action.AiActionOneRoute;
import ai.action.trice.AiActionCharge;
import ai.action.trice.AiActionJumpStaySummer;
import ai.action.trice.AiActionSummerRed;
import ai.action.trice.AiActionTriceAttack;
import ai.action.trice.AiActionTriceFall;
import ai.bell.BellJumpAction;
import ai.bell.BellSummerAction;
import ai.bell.BellThrowAction;
import ai.bell.BellTwoJumpAction;
import app.ai.lana.CrouchSummerAction;
import app.ai.lana.JumpSummerAction;
import app.ai.lana.SummerLanaAction;
import app.ai.lana.TwoJumpAction;
import app.boss.setup.StageScene;

import java.util.HashMap;

public class AiActionFactory {
    private static HashMap registry = null;

    /**
     * equals is called on the literal, so a null name compares false everywhere instead of
     * throwing.
     */
    public static AiActionBase create(StageScene stage2DScene, String name) {
        AiActionBase object = null;
        // Names are compared by their text, so a name read or built at run time matches too.
        if("AiActionOneRoute".equals(name)) {
            object = new AiActionOneRoute(stage2DScene);
        } else if("AiActionJump".equals(name)) {
            object = new AiActionJump(stage2DScene);
        } else if("AiActionAttackRow".equals(name)) {
            object = new AiActionAttackRow(stage2DScene);
        } else if("AiActionSummer".equals(name)) {
            object = new AiActionSummer(stage2DScene);
        } else if("AiActionFallAttack".equals(name)) {
            object = new AiActionFallAttack(stage2DScene);
        } else if("AiActionJumpAttack".equals(name)) {
            object = new AiActionJumpAttack(stage2DScene);
        } else if("AiActionBoss".equals(name)) {
            // AiActionBoss maps to BossMikoAction, one of several keys that differ from the class
            // built, so lookups must use the key text and not the class name.
            object = new BossMikoAction(stage2DScene);
        } else if("AiActionTwoJump".equals(name)) {
            object = new TwoJumpAction(stage2DScene);
        } else if("AiActionJumpSummer".equals(name)) {
            object = new JumpSummerAction(stage2DScene);
        } else if("AiActionSummerLANA".equals(name)) {
            object = new SummerLanaAction(stage2DScene);
        } else if("AiActionCrouchSummer".equals(name)) {
            object = new CrouchSummerAction(stage2DScene);
        } else if("AiActionTriceAttack".equals(name)) {
            object = new AiActionTriceAttack(stage2DScene);
        } else if("AiActionJumpStaySummer".equals(name)) {
            object = new AiActionJumpStaySummer(stage2DScene);
        } else if("AiActionTriceFall".equals(name)) {
            object = new AiActionTriceFall(stage2DScene);
        } else if("AiActionCharge".equals(name)) {
            object = new AiActionCharge(stage2DScene);
        } else if("AiActionSummerRed".equals(name)) {
            object = new AiActionSummerRed(stage2DScene);
        } else if("AiActionBellSummer".equals(name)) {
            // The four Bell keys build classes from the bell package whose names drop the AiAction
            // prefix.
            object = new BellSummerAction(stage2DScene);
        } else if("AiActionBellJump".equals(name)) {
            object = new BellJumpAction(stage2DScene);
        } else if("AiActionBellThrow".equals(name)) {
            object = new BellThrowAction(stage2DScene);
        } else if("AiActionBellTwoJump".equals(name)) {
            object = new BellTwoJumpAction(stage2DScene);
        } else if("AiActionAngleDavid".equals(name)) {
            object = new AiActionAngleDavid(stage2DScene);
        }else if("AiActionAroundCharacter".equals(name)) {
            object = new AiActionAroundCharacter(stage2DScene);
        }

        // null here means no key matched, and callers must check it before using the result.
        return object;
    }
}
