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

/**
 * Builds an AI action from its name. An unknown name returns null.
 */
public class AiActionFactory {
    private static HashMap registry = null;

    public static AiActionBase create(StageScene stage2DScene, String name) {
        AiActionBase object = null;
        // Names are compared with == by reference. Only the same String instance matches, as
        // interned literals and compile-time constants are. A runtime-built string with equal text
        // returns null.
        if(name == "AiActionOneRoute") {
            object = new AiActionOneRoute(stage2DScene);
        } else if(name == "AiActionJump") {
            object = new AiActionJump(stage2DScene);
        } else if(name == "AiActionAttackRow") {
            object = new AiActionAttackRow(stage2DScene);
        } else if(name == "AiActionSummer") {
            object = new AiActionSummer(stage2DScene);
        } else if(name == "AiActionFallAttack") {
            object = new AiActionFallAttack(stage2DScene);
        } else if(name == "AiActionJumpAttack") {
            object = new AiActionJumpAttack(stage2DScene);
        } else if(name == "AiActionBoss") {
            // Keys need not match class names. "AiActionBoss" creates BossMikoAction, and several
            // others differ too, so callers must use these exact keys.
            object = new BossMikoAction(stage2DScene);
        } else if(name == "AiActionTwoJump") {
            object = new TwoJumpAction(stage2DScene);
        } else if(name == "AiActionJumpSummer") {
            object = new JumpSummerAction(stage2DScene);
        } else if(name == "AiActionSummerLANA") {
            object = new SummerLanaAction(stage2DScene);
        } else if(name == "AiActionCrouchSummer") {
            object = new CrouchSummerAction(stage2DScene);
        } else if(name == "AiActionTriceAttack") {
            object = new AiActionTriceAttack(stage2DScene);
        } else if(name == "AiActionJumpStaySummer") {
            object = new AiActionJumpStaySummer(stage2DScene);
        } else if(name == "AiActionTriceFall") {
            object = new AiActionTriceFall(stage2DScene);
        } else if(name == "AiActionCharge") {
            object = new AiActionCharge(stage2DScene);
        } else if(name == "AiActionSummerRed") {
            object = new AiActionSummerRed(stage2DScene);
        } else if(name == "AiActionBellSummer") {
            object = new BellSummerAction(stage2DScene);
        } else if(name == "AiActionBellJump") {
            object = new BellJumpAction(stage2DScene);
        } else if(name == "AiActionBellThrow") {
            object = new BellThrowAction(stage2DScene);
        } else if(name == "AiActionBellTwoJump") {
            object = new BellTwoJumpAction(stage2DScene);
        } else if(name == "AiActionAngleDavid") {
            object = new AiActionAngleDavid(stage2DScene);
        }else if(name == "AiActionAroundCharacter") {
            object = new AiActionAroundCharacter(stage2DScene);
        }

        return object;
    }
}
