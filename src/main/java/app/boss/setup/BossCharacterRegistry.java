/*
 * Builds the boss and helper character prototypes and hands each one to a TargetManager under a
 * fixed string key. The constructor stores the manager and then runs each register method once.
 * Each method creates a new StageScene and sets its scale, flags, tint, named animation clips, HP
 * and radius. It then loads an AI action by name. For the four bosses, that action is a
 * BossMikoAction, which is filled through createAction with a long, fixed script of sub-actions;
 * each sub-action is cast to its concrete type and tuned. Image keys go into the shared
 * TextureManager.instance singleton, and the clips refer to those keys.
 */
package app.boss.setup;

import app.animation.LoopType;
import app.ai.action.AiActionAttackRow;
import app.ai.action.AiActionJump;
import app.ai.action.JumpTarget;
import app.actor.ActorFlag;
import ai.action.AiActionAngleDavid;
import ai.BossMikoAction;
import ai.bell.BellBulletType;
import ai.bell.BellJumpAction;
import ai.bell.BellThrowAction;
import ai.bell.BellTwoJumpAction;
import app.ai.lana.CrouchSummerAction;
import app.ai.lana.JumpSummerAction;
import app.ai.lana.SummerLanaAction;
import app.ai.lana.SummerMode;
import app.ai.lana.TwoJumpAction;
import ai.action.trice.AiActionCharge;
import ai.action.trice.AiActionSummerRed;
import ai.action.trice.AiActionTriceAttack;
import ai.action.trice.AiActionTriceFall;
import manager.TargetManager;
import app.texture.TextureManager;

import com.konadev.ls2.R;

/**
 * Keeps no state besides the manager, and all of its work runs during construction. The register
 * methods are public, so calling one again builds a fresh StageScene and passes the same key to
 * register a second time; what happens to the earlier entry depends on TargetManager.
 */
public class BossCharacterRegistry {
	 /**
	  * Written only by the constructor. Every register method ends by calling register on this
	  * field, so a null manager makes the first such call throw NullPointerException.
	  */
	 TargetManager registry;

     public BossCharacterRegistry(TargetManager registry) {
         // This assignment has to come before the register calls below, because they read this
         // field and it still holds its default null until this line runs.
         this.registry = registry;

         // 보스 등 자동화를 시킬 대상 등록
         this.registerMikoGun();
         // Including the call above, these calls register seven keys in this order: char_miko_gun,
         // char_miko_gun2, char_miko, char_lana, char_lana_round, char_red, char_bell. Each call
         // builds its own new StageScene, so reordering them changes only the order in which keys
         // and texture entries are put.
         this.registerMikoGun2();
         this.registerMiko();
         this.registerLana();
         this.registerLanaRound();
         this.registerRed();
         this.registerBell();
     }

 	/**
 	 * Registers a small helper with a single frame and 2 HP under "char_lana_round". It is public
 	 * and loads no image of its own, so the image key it names must already be in TextureManager when
 	 * this prototype is used.
 	 */
 	public void registerLanaRound() {
 		StageScene lanaRound = new StageScene();

 		// Every prototype in this class zeroes its rotation explicitly before its scale is set.
 		lanaRound.transform.setRotation(0);
 		// Unlike the bosses, this helper gets different x and y scale factors. The two gun helpers
 		// do the same, with their own pair.
 		lanaRound.getScale().set(0.2125F, 0.7225F, 1f);

 		lanaRound.animator.addAnimation("Stand", "bullet_boss_lana2", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
 		lanaRound.animator.play("Stand");
		// The radius is 0.5 here, 0.6 on the gun helpers and on Miko, Bell and Red, and 0.58 on
		// Lana.
		lanaRound.radius = 0.5f;
 		lanaRound.setMaxHp(2);
 		// The string picks the action this scene loads. No action fields are tuned here, so the
 		// action keeps its own starting values.
 		lanaRound.loadAction("AiActionAroundCharacter");
 	    // Both gun helpers share this skin string; the four bosses use "MikoFactory" instead.
 	    lanaRound.skinName = "GoblinFactory";

 		// This helper gets Collision_Damage, which neither gun helper adds. It gets no
 		// UseHorizDirection, which is added to each of the four bosses and to none of the three
 		// helpers.
 		lanaRound.getFlags().add(ActorFlag.Collision_Damage.getValue());

 		// Callers look this prototype up by the registry key, which is unrelated to the
 		// "bullet_boss_lana2" image key it draws with.
 		this.registry.register("char_lana_round", lanaRound);
 	}

    /**
     * Builds a one-clip helper with 2 HP whose AiActionAngleDavid is tuned right after loading. No
     * flags are added, so it has neither Collision_Damage nor UseHorizDirection.
     */
    public void registerMikoGun() {
        // registerMikoGun2 puts this same key again. Each gun method therefore puts the image it
        // draws with itself and does not depend on the other having run first.
        TextureManager.instance.putResource("char_miko_gun", R.drawable.p_ls2_char_miko_gun);

        StageScene miko = new StageScene();
        miko.transform.setRotation(0);

        miko.getScale().set(0.7f, 1.295f, 1);
        miko.animator.addAnimation("Stand", "char_miko_gun", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        miko.animator.play("Stand");

        // The first value, 0.22, is the same on every scene in this class that sets step and jump.
        // The second value varies: 0.35 here, 0.41 on the second gun helper, 0.33 on Lana, and
        // 0.31 on Miko, Bell and Red.
        miko.getStepAndJump().set(0.22f, 0.35f);
        miko.radius = 0.6f;
        miko.setMaxHp(2);

        miko.skinName = "GoblinFactory";

        // Unlike the four bosses, this helper uses a plain action rather than "AiActionBoss", so
        // it gets no scripted sub-action list.
        miko.loadAction("AiActionAngleDavid");
        miko.tint[0] = 0.5176471f;
        miko.tint[1] = 0.87058824f;
        miko.tint[2] = 0.78431374f;

        // This cast holds only while the name passed to loadAction above produces an
        // AiActionAngleDavid. If either the name or the cast changes alone, it throws
        // ClassCastException.
        AiActionAngleDavid action = (AiActionAngleDavid) miko.action;
        // These writes happen after loadAction has built the instance, so they replace the values
        // the action starts with. The instance is reached through miko.action, so the registered
        // scene carries the tuned values.
        action.angleOffset = 90f;
        action.aimTolerance = 5f;
        action.cycleDuration = 20;
        action.lockDuration = 2000;

        // This key matches the image key put at the top of the method, but the two are separate
        // namespaces: one lives in the manager and one in TextureManager.
        this.registry.register("char_miko_gun", miko);
    }

    /**
     * Shares its scale, clip, radius, HP, skin and tint values with registerMikoGun. It differs in
     * the second step/jump value, the action name and the lack of any tuning after loading, and it
     * registers under its own key.
     */
    public void registerMikoGun2() {
        TextureManager.instance.putResource("char_miko_gun", R.drawable.p_ls2_char_miko_gun);

        StageScene miko = new StageScene();
        miko.transform.setRotation(0);

        miko.getScale().set(0.7f, 1.295f, 1);
        miko.animator.addAnimation("Stand", "char_miko_gun", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        miko.animator.play("Stand");
        miko.animator.play("Stand2");

        miko.getStepAndJump().set(0.22f, 0.41f);
        miko.radius = 0.6f;
        miko.setMaxHp(2);

        miko.skinName = "GoblinFactory";
        miko.tint[0] = 0.5176471f;
        miko.tint[1] = 0.87058824f;
        miko.tint[2] = 0.78431374f;

        // This action gets no field tuning after loading, so it runs with its defaults.
        miko.loadAction("AiActionAttackRow");

        this.registry.register("char_miko_gun2", miko);
    }

    /**
     * Builds the Lana boss: ten image assets from bundled paths, ten named clips, 16 HP, and an
     * "AiActionBoss" action filled with 35 createAction calls that mix jumps with summon attacks.
     */
    public void registerLana() {
    	// Lana, Bell and Red load their images with putAsset from paths under
    	// Image/Character/BOSS, while the Miko methods use putResource with generated R.drawable
    	// ids. In both cases the clips below refer only to the key.
    	TextureManager.instance.putAsset("char_lana_stand", "Image/Character/BOSS/LANA/p_ls2_char_lana_stand.png");
		TextureManager.instance.putAsset("char_lana_move", "Image/Character/BOSS/LANA/p_ls2_char_lana_run.png");
		TextureManager.instance.putAsset("char_lana_attack1", "Image/Character/BOSS/LANA/p_ls2_char_lana_attack1.png");
		TextureManager.instance.putAsset("char_lana_jump", "Image/Character/BOSS/LANA/p_ls2_char_lana_jump.png");
		TextureManager.instance.putAsset("char_lana_backmove", "Image/Character/BOSS/LANA/p_ls2_char_lana_backmove.png");
		// The key name does not have to match the file name: "char_lana_crouch" is bound to the
		// attackready2 file, and the "CrouchSummer" clip draws it through the key.
		TextureManager.instance.putAsset("char_lana_crouch", "Image/Character/BOSS/LANA/p_ls2_char_lana_attackready2.png");
		TextureManager.instance.putAsset("char_lana_attackready3", "Image/Character/BOSS/LANA/p_ls2_char_lana_attackready3.png");
		TextureManager.instance.putAsset("char_lana_attack3", "Image/Character/BOSS/LANA/p_ls2_char_lana_attack3.png");
		TextureManager.instance.putAsset("char_lana_attackready4", "Image/Character/BOSS/LANA/p_ls2_char_lana_attackready4.png");
		TextureManager.instance.putAsset("char_lana_attack4", "Image/Character/BOSS/LANA/p_ls2_char_lana_attack4.png");

    	StageScene lana = new StageScene();
        lana.transform.setRotation(0);

        lana.getScale().set(1.08f, 1.08f, 1);
        // Lana, Miko, Bell and Red each add both UseHorizDirection and Collision_Damage, in that
        // order.
        lana.getFlags().add(ActorFlag.UseHorizDirection.getValue());
        lana.getFlags().add(ActorFlag.Collision_Damage.getValue());

        lana.tint[0] = 0.6392157f;
        lana.tint[1] = 0.6627451f;
        lana.tint[2] = 0.8235294f;

        // The first argument is the name the animator is later asked to play. "Stand", "Run" and
        // "Jump" are registered under the same names on all four bosses, and each name points at
        // that boss's own image key.
        lana.animator.addAnimation("Stand", "char_lana_stand", 4, 1, 0, 210, LoopType.LoopType_loopToFirst, 1);
        lana.animator.addAnimation("Run", "char_lana_move", 4, 1, 0, 120, LoopType.LoopType_loopToFirst, 1);
        lana.animator.addAnimation("Jump", "char_lana_jump", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        lana.animator.addAnimation("AttackSummer", "char_lana_attack1", 4, 1, 0, 150, LoopType.LoopType_loopToFirst, 2.5f);
        lana.animator.addAnimation("BackMove", "char_lana_backmove", 1, 1, 0, 60, LoopType.LoopType_None, 1);
        lana.animator.addAnimation("CrouchSummer", "char_lana_crouch", 1, 1, 0, 60, LoopType.LoopType_None, 1);

        // These two clip names appear again on Bell, which also creates AiActionSummerLANA steps,
        // so both bosses have a clip under each of these strings.
        lana.animator.addAnimation("AttackSummerLANAReady", "char_lana_attackready3", 4, 1, 0, 150, LoopType.LoopType_loopToFirst, 2.5f);
        lana.animator.addAnimation("AttackSummerLANA", "char_lana_attack3", 5, 1, 0, 100, LoopType.LoopType_toEnd, 2.5f);
        lana.animator.addAnimation("LaNaJumpSummerReady", "char_lana_attackready4", 1, 1, 0, 150, LoopType.LoopType_None, 2.5f);
        lana.animator.addAnimation("LaNaJumpSummer", "char_lana_attack4", 5, 1, 0, 110, LoopType.LoopType_toEnd, 2.5f);

        // Playing starts only after every clip has been added, so "Stand" is already known to this
        // animator when it is requested.
        lana.animator.play("Stand");

        lana.getStepAndJump().set(0.22f, 0.33f);
        lana.radius = 0.58f;
        lana.setMaxHp(16);

        lana.skinName = "MikoFactory";
        // Each of the four bosses sets invincibleTime to 1200. The three helpers never write it
        // and keep the scene's own value.
        lana.invincibleTime = 1200;

        // The "AiActionBoss" action is cast to BossMikoAction below. The same pairing is used for
        // Miko, Bell and Red.
        lana.loadAction("AiActionBoss");
        // Set to true on the four bosses only; none of the helpers writes it.
        lana.missionClear = true;

        // If loadAction leaves no action, the whole action list is skipped. The scene is still
        // registered, just without actions or an interval setting.
        if (lana.getAction() != null) {
            // Every sub-action below is created through this one BossMikoAction. Each cast after a
            // createAction relies on that name producing the cast type; if it produces a different
            // type, the cast throws ClassCastException while this registry is being constructed.
            BossMikoAction boss = (BossMikoAction) lana.getAction();

            // The first step is an AiActionJumpSummer with no tuning, so it keeps its own starting
            // values. The two later ones are tuned with jumpHeight 1.3 and 1.27.
            boss.createAction("AiActionJumpSummer");

            // All three TwoJump steps in Lana's script get the same three values: 0.75, 3 and 0.1.
            TwoJumpAction lanatwo = (TwoJumpAction) boss.createAction("AiActionTwoJump");
            lanatwo.slowSpeed = 0.75f;
			lanatwo.burstDistance = 3f;
			lanatwo.burstDelay = 0.1f;

            // Only crouch2 and crouch3 set mode. This step and crouch4 keep whatever mode the
            // action starts with, and the CrouchSummer created later with no tuning keeps all of
            // its defaults.
            CrouchSummerAction crouch = (CrouchSummerAction) boss.createAction("AiActionCrouchSummer");
            crouch.summonCount   = 4;
			crouch.attackDelay = 200L;
			crouch.endDelay = 1000L;

			// This step and the two jumps after it are created without tuning and run with their
			// starting values.
			boss.createAction("AiActionSummerLANA");
			boss.createAction("AiActionJump");
			boss.createAction("AiActionJump");

            // Each createAction call returns its own instance. Reassigning a variable such as
            // summerLana later only changes which instance the next field write reaches, and steps
            // created earlier keep the values already written to them.
            SummerLanaAction summerLana1 = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana1.attackDelay = 200L;
            SummerLanaAction summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.attackDelay = 200L;

            boss.createAction("AiActionJump");

            CrouchSummerAction crouch2 = (CrouchSummerAction) boss.createAction("AiActionCrouchSummer");
            // This step uses SummerRound with attackDelay 0, while the first CrouchSummer keeps
            // its default mode and waits 200.
            crouch2.mode = SummerMode.SummerRound;
            crouch2.summonCount = 4;
            crouch2.attackDelay = 0L;
            crouch2.endDelay = 1000L;

            boss.createAction("AiActionJump");

            TwoJumpAction lanatwo2 = (TwoJumpAction) boss.createAction("AiActionTwoJump");
            lanatwo2.slowSpeed = 0.75f;
			lanatwo2.burstDistance = 3f;
			lanatwo2.burstDelay = 0.1f;

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
			summerLana.attackDelay = 200L;

            boss.createAction("AiActionJump");
            JumpSummerAction jump = (JumpSummerAction)  boss.createAction("AiActionJumpSummer");
            jump.jumpHeight = 1.3f;
            jump.attackDelay = 200L;
            jump.jumpDelay = 50L;

			boss.createAction("AiActionSummerLANA");

			// This is the only AiActionJump in Lana's script that gets a target and distance.
			// Every other Lana jump keeps the action's defaults.
			AiActionJump aiAction = (AiActionJump) boss.createAction("AiActionJump");
            aiAction.target = JumpTarget.BackPlayer;
			aiAction.distance = 7f;

			boss.createAction("AiActionSummerLANA");
			boss.createAction("AiActionJump");
			boss.createAction("AiActionJump");

            // The variable is reused for two steps. The first instance keeps 800 and the second
            // gets 0, because each write is made right after its own createAction call.
            SummerLanaAction summerLana2 = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana2.attackDelay = 800L;
            summerLana2 = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana2.attackDelay = 0L;

            // This CrouchSummer gets no tuning, so it keeps the starting summonCount, delays and
            // mode.
            boss.createAction("AiActionCrouchSummer");
            boss.createAction("AiActionJump");

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.attackDelay = 200L;

            // This is the only Lana step set to SummerBullet. Here summonCount drops to 3 and the
            // end delay to 500, against 5 and 1500 on the step right after.
            CrouchSummerAction crouch3 = (CrouchSummerAction) boss.createAction("AiActionCrouchSummer");
            crouch3.mode = SummerMode.SummerBullet;
            crouch3.summonCount = 3;
            crouch3.attackDelay = 120L;
            crouch3.endDelay = 500L;

            CrouchSummerAction crouch4 = (CrouchSummerAction) boss.createAction("AiActionCrouchSummer");
            crouch4.summonCount = 5;
            crouch4.attackDelay = 120L;
            crouch4.endDelay = 1500L;

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
			summerLana.attackDelay = 200L;
            boss.createAction("AiActionJump");

            boss.createAction("AiActionJump");
            boss.createAction("AiActionJump");

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
			summerLana.attackDelay = 200L;

            // Differs from the earlier tuned JumpSummer only in jumpHeight, 1.27 instead of 1.3;
            // both delays match.
            JumpSummerAction jump2 = (JumpSummerAction) boss.createAction("AiActionJumpSummer");
            jump2.jumpHeight = 1.27f;
            jump2.attackDelay = 200L;
            jump2.jumpDelay = 50L;

            TwoJumpAction lanatwo3 = (TwoJumpAction) boss.createAction("AiActionTwoJump");
            lanatwo3.slowSpeed = 0.75f;
			lanatwo3.burstDistance = 3f;
			lanatwo3.burstDelay = 0.1f;

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
			summerLana.attackDelay = 200L;

            // Set only after the full list has been built and only inside the null check, so a
            // scene without an action never has its interval touched.
            boss.interval = 0;
        }

        this.registry.register("char_lana", lana);
    }

 	/**
 	 * Builds the Miko boss with nine R.drawable images, nine clips, 16 HP and an "AiActionBoss"
 	 * script of 20 createAction calls, using the same null check and casts as Lana.
 	 */
 	public void registerMiko() {
		TextureManager.instance.putResource("char_miko_stand", R.drawable.p_ls2_char_miko_stand);
		TextureManager.instance.putResource("char_miko_move", R.drawable.p_ls2_char_miko_move);
		TextureManager.instance.putResource("char_miko_readyAttackRow", R.drawable.p_ls2_char_miko_readyattack);
		// The key "char_miko_attack1" is bound to the attack3 drawable. The "AttackSummer" clip
		// names this key, so that drawable is what the clip draws.
		TextureManager.instance.putResource("char_miko_attack1", R.drawable.p_ls2_char_miko_attack3);
		TextureManager.instance.putResource("char_miko_attackRow", R.drawable.p_ls2_char_miko_attackrow);

		TextureManager.instance.putResource("char_miko_jump", R.drawable.p_ls2_char_miko_jump);
		TextureManager.instance.putResource("char_miko_attack2ready", R.drawable.p_ls2_char_miko_readyattack2);
		TextureManager.instance.putResource("char_miko_attack2", R.drawable.p_ls2_char_miko_attack2);
		TextureManager.instance.putResource("char_miko_attack4", R.drawable.p_ls2_char_miko_attack4);

        StageScene miko = new StageScene();
        miko.transform.setRotation(0);

        miko.getScale().set(1.05f, 1.05f, 1);
        miko.getFlags().add(ActorFlag.UseHorizDirection.getValue());
        miko.getFlags().add(ActorFlag.Collision_Damage.getValue());

        // Miko's three tint values are the same ones both gun helpers use.
        miko.tint[0] = 0.5176471f;
        miko.tint[1] = 0.87058824f;
        miko.tint[2] = 0.78431374f;

        miko.animator.addAnimation("Stand", "char_miko_stand", 4, 1, 0, 210, LoopType.LoopType_loopToFirst, 1);
        miko.animator.addAnimation("Run", "char_miko_move", 4, 1, 0, 120, LoopType.LoopType_loopToFirst, 1);
        miko.animator.addAnimation("Jump", "char_miko_jump", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
		// These three attack clips take the same final argument, 2.5f, which the movement clips
		// give as 1.
		miko.animator.addAnimation("AttackRow", "char_miko_attackRow", 5, 1, 0, 70, LoopType.LoopType_toEnd_toLast, 2.5f);
		miko.animator.addAnimation("AttackRowReady", "char_miko_readyAttackRow", 1, 1, 0, 60, LoopType.LoopType_None, 2.5f);
		miko.animator.addAnimation("AttackSummer", "char_miko_attack1", 4, 1, 0, 60, LoopType.LoopType_loopToFirst, 2.5f);

		miko.animator.addAnimation("FallAttackReady", "char_miko_attack2ready", 5, 1, 0, 250, LoopType.LoopType_toEnd, 2.5f);
		miko.animator.addAnimation("FallAttack", "char_miko_attack2", 5, 1, 0, 100, LoopType.LoopType_loopToFirst, 2.5f);
		miko.animator.addAnimation("JumpAttack", "char_miko_attack4", 5, 1, 0, 70, LoopType.LoopType_toEnd, 2.5f);

        miko.animator.play("Stand");

        miko.getStepAndJump().set(0.22f, 0.31f);
        miko.radius = 0.6f;
        miko.setMaxHp(16);

        miko.skinName = "MikoFactory";
        miko.invincibleTime = 1200;

        // Miko, Lana, Bell and Red all load "AiActionBoss" and cast the result to BossMikoAction
        // inside the null check that follows.
        miko.loadAction("AiActionBoss");

        miko.missionClear = true;

        if (miko.getAction() != null) {
            BossMikoAction boss = (BossMikoAction) miko.getAction();

			boss.createAction("AiActionAttackRow");
            AiActionJump jump = (AiActionJump) boss.createAction("AiActionJump");
            // The two opening jumps both stop near the player. Only the second sets stopRange, to
            // 5, and the first keeps its default range.
            jump.stopNearPlayer = true;

            jump = (AiActionJump) boss.createAction("AiActionJump");
            jump.stopNearPlayer = true;
            jump.stopRange = 5f;

 			// The Summer, AttackRow and Jump steps from here to the next tuned jump are created
 			// without tuning.
 			boss.createAction("AiActionSummer");
			boss.createAction("AiActionAttackRow");
			boss.createAction("AiActionJump");
			boss.createAction("AiActionSummer");
			boss.createAction("AiActionAttackRow");
 			// This jump sets a target, a distance of 7 and a speed of 0.17. The next tuned jump
 			// sets distance 7 and speed 0.18 but keeps the default target.
 			jump = (AiActionJump) boss.createAction("AiActionJump");
 			jump.target = JumpTarget.BackPlayer;
			jump.distance = 7F;
            jump.speed = 0.17f;

 			boss.createAction("AiActionSummer");
			boss.createAction("AiActionJump");
			// Miko is the only boss in this class that creates an AiActionFallAttack step.
			boss.createAction("AiActionFallAttack");

            jump = (AiActionJump) boss.createAction("AiActionJump");
            jump.distance = 7F;
            jump.speed = 0.18f;

			// Three Summer steps in a row, each with its own default values.
			boss.createAction("AiActionSummer");
			boss.createAction("AiActionSummer");
			boss.createAction("AiActionSummer");
			boss.createAction("AiActionJump");

			// This is the only tuned AttackRow in Miko's script. The three earlier ones keep the
			// action's starting attackDuration and moveThreshold.
			AiActionAttackRow attack2 = (AiActionAttackRow) boss.createAction("AiActionAttackRow");
			attack2.attackDuration = 150L;
			attack2.moveThreshold = 1.7f;

			boss.createAction("AiActionJumpAttack");
			boss.createAction("AiActionJump");

            // Lana and Miko write interval here; Bell and Red never do.
            boss.interval = 0;
        }

        this.registry.register("char_miko", miko);
    }

	/**
	 * Builds the Bell boss with eleven image assets and thirteen clips. Its script is built mostly
	 * from SummerLANA, BellThrow, BellJump and BellTwoJump steps, and several numeric fields are
	 * scaled by multipliers rather than set to fixed values.
	 */
	public void registerBell() {

		TextureManager.instance.putAsset("char_bell_stand", "Image/Character/BOSS/BELL/p_ls2_char_bell_stand.png");
		TextureManager.instance.putAsset("char_bell_move", "Image/Character/BOSS/BELL/p_ls2_char_bell_run.png");
		TextureManager.instance.putAsset("char_bell_jump", "Image/Character/BOSS/BELL/p_ls2_char_bell_jump.png");
		TextureManager.instance.putAsset("char_bell_attack_ready", "Image/Character/BOSS/BELL/p_ls2_char_bell_attack_ready4.png");

        TextureManager.instance.putAsset("char_bell_jump2_50", "Image/Character/BOSS/BELL/p_ls2_char_bell_jump2_50.png");
		TextureManager.instance.putAsset("char_bell_jump3", "Image/Character/BOSS/BELL/p_ls2_char_bell_jump3.png");

        TextureManager.instance.putAsset("char_bell_throw_ready", "Image/Character/BOSS/BELL/p_ls2_char_bell_throw_attack1_ready.png");
        TextureManager.instance.putAsset("char_bell_throw_attack", "Image/Character/BOSS/BELL/p_ls2_char_bell_throw_attack1.png");

		StageScene bell = new StageScene();
		bell.transform.setRotation(0);

		bell.getScale().set(1.05f, 1.05f, 1);
		bell.getFlags().add(ActorFlag.UseHorizDirection.getValue());
		bell.getFlags().add(ActorFlag.Collision_Damage.getValue());

		bell.tint[0] = 0.72156864f;
		bell.tint[1] = 0.8235294f;
		bell.tint[2] = 1f;

        bell.animator.addAnimation("Stand", "char_bell_stand", 4, 1, 0, 260, LoopType.LoopType_loopToFirst, 1);
        bell.animator.addAnimation("Run", "char_bell_move", 4, 1, 0, 120, LoopType.LoopType_loopToFirst, 1);
        bell.animator.addAnimation("Jump", "char_bell_jump", 1, 1, 0, 1000, LoopType.LoopType_None, 1);

		// Three clips share the image key "char_bell_attack_ready". "AttackSummer" and
		// "AttactBellThrowSummer" get identical arguments, and "AttackRowReady1" gets different
		// ones.
		bell.animator.addAnimation("AttackRowReady1", "char_bell_attack_ready", 4, 1, 0, 120, LoopType.LoopType_loopToFirst, 1);
		bell.animator.addAnimation("AttackSummer", "char_bell_attack_ready", 5, 1, 0, 220, LoopType.LoopType_loopToFirst, 1.25f);
		bell.animator.addAnimation("JumpRoll", "char_bell_jump2_50", 1, 1, 0, 1000, LoopType.LoopType_None, 1.25f);
		bell.animator.addAnimation("Roll", "char_bell_jump3", 2, 1, 0, 150, LoopType.LoopType_loopToFirst, 1f);

        bell.animator.addAnimation("AttackSummerLANAReady", "char_bell_throw_ready", 3, 1, 0, 160, LoopType.LoopType_loopToFirst, 1.25f);
        bell.animator.addAnimation("AttackSummerLANA", "char_bell_throw_attack", 5, 1, 0, 100, LoopType.LoopType_toEnd, 1.75f);

        // These three images are put partway through the method, after the earlier clips but
        // before the three clips that name them.
        TextureManager.instance.putAsset("char_bell_throw_ready2", "Image/Character/BOSS/BELL/p_ls2_char_bell_throw_attack2_ready.png");
        TextureManager.instance.putAsset("char_bell_throw_ready2_black", "Image/Character/BOSS/BELL/p_ls2_char_bell_throw_attack2_ready_black.png");
        TextureManager.instance.putAsset("char_bell_throw_attack2", "Image/Character/BOSS/BELL/p_ls2_char_bell_throw_attack2.png");

        bell.animator.addAnimation("AttactBellThrowSummer", "char_bell_attack_ready", 5, 1, 0, 220, LoopType.LoopType_loopToFirst, 1.25f);
        bell.animator.addAnimation("AttackBellThrowReady", "char_bell_throw_ready2", 3, 1, 0, 160, LoopType.LoopType_loopToFirst, 1.25f);
        bell.animator.addAnimation("AttackBellThrowReady2", "char_bell_throw_ready2_black", 3, 1, 0, 160, LoopType.LoopType_loopToFirst, 1.25f);

        bell.animator.addAnimation("AttackBellThrow", "char_bell_throw_attack2", 5, 1, 0, 90, LoopType.LoopType_toEnd, 2f);

        bell.animator.play("Stand");

        bell.getStepAndJump().set(0.22f, 0.31f);
        bell.radius = 0.6f;
        bell.setMaxHp(16);

        bell.skinName = "MikoFactory";
        bell.invincibleTime = 1200;

        bell.loadAction("AiActionBoss");

        bell.missionClear = true;

		if (bell.getAction() != null) {
			BossMikoAction boss = (BossMikoAction) bell.getAction();

			// The first step is a jump with no tuning. The variable is reassigned later and only
			// those later instances get field writes.
			AiActionJump jump = (AiActionJump) boss.createAction("AiActionJump");
 			SummerLanaAction summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            // Each SummerLANA step in Bell's script sets this bulletName. Lana's SummerLANA steps
            // never write it and keep the action's default.
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 400L;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 0L;

 			// This throw sets betweenThrowDelay to a fixed 180. The later tuned throws instead
 			// scale their own starting value, and this one leaves bulletType at its default.
 			BellThrowAction bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
 			bellThrow.throwCount = 3;
            bellThrow.bulletsPerThrow = 1;
            bellThrow.endDelay = 0L;
            bellThrow.bulletSpacing = 1.5f;
            bellThrow.betweenThrowDelay = 180L;

 			BellTwoJumpAction bellTwoJump = (BellTwoJumpAction) boss.createAction("AiActionBellTwoJump");
 			// This is the only BellTwoJump that writes rollTime.
 			bellTwoJump.rollTime = 0L;

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 230L;

            bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
            bellThrow.readyDelay = 30L;
            bellThrow.bulletType = BellBulletType.ParabolaBullet;
            bellThrow.bulletsPerThrow = 3;
            bellThrow.throwCount = 1;
            // Scales the delay this instance holds and truncates the result to a long. For
            // example, a starting 155 gives 155 * 0.3f = 46.5, which is stored as 46.
            bellThrow.betweenThrowDelay = (long) (bellThrow.betweenThrowDelay * 0.3f);
            bellThrow.endDelay = 300L;

			BellJumpAction bellJump = (BellJumpAction) boss.createAction("AiActionBellJump");
			// Multiplies the value the new instance holds instead of setting it. For example, a
			// starting 0.5 becomes 0.6.
			bellJump.jumpSpeed *= 1.2f;
			bellJump.doubleJumpEnabled = true;
			// rollOnTimeout is set to false here and to true on a later BellJump. BellJump steps
			// that don't write it keep the starting value.
			bellJump.rollOnTimeout = false;
			bellJump.aimAtTarget = true;

			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
            bellThrow.readyDelay = 30L;
            bellThrow.bulletType = BellBulletType.ParabolaBullet;
            bellThrow.bulletsPerThrow = 2;
            bellThrow.throwCount = 2;
            // A factor of 0.2f gives, for example, a starting 180 → 36.
            bellThrow.betweenThrowDelay = (long) (bellThrow.betweenThrowDelay * 0.2f);
            bellThrow.endDelay = 0L;

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 0L;

 			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 0L;
 			jump = (AiActionJump) boss.createAction("AiActionJump");
 			jump.pauseDuration = 400L;

			 // Reassigned to a new BellTwoJump that gets no tuning.
			 bellTwoJump = (BellTwoJumpAction) boss.createAction("AiActionBellTwoJump");

             bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
             bellThrow.readyDelay = 0L;
             bellThrow.bulletType = BellBulletType.ParabolaBullet;
             bellThrow.bulletsPerThrow = 3;
             bellThrow.throwCount = 1;
             bellThrow.betweenThrowDelay = (long) (bellThrow.betweenThrowDelay * 0.5f);
             bellThrow.endDelay = 0L;

             bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
             bellThrow.readyDelay = 0L;
             bellThrow.bulletType = BellBulletType.ParabolaBullet;
             bellThrow.bulletsPerThrow = 5;
             bellThrow.throwCount = 1;
             bellThrow.betweenThrowDelay = (long) (bellThrow.betweenThrowDelay * 0.5f);
             bellThrow.endDelay = 0L;

			// Two multipliers on the same instance. For example, a starting jumpSpeed of 1 becomes
			// 0.95 and a starting jumpPower of 1 becomes 1.15.
			bellJump = (BellJumpAction) boss.createAction("AiActionBellJump");
            bellJump.jumpSpeed *= 0.95f;
            bellJump.jumpPower *=  1.15f;
            bellJump.aimAtTarget = true;
            bellJump.maxJumps = 2;

			bellTwoJump = (BellTwoJumpAction) boss.createAction("AiActionBellTwoJump");
            bellTwoJump.jumpHeight *= 0.9f;
            bellTwoJump.rollImpulse *= 1.1f;

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 400L;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 0L;

			// This step and a later BellTwoJump use the same pair of multipliers, 1.13 and 1.4.
			bellTwoJump = (BellTwoJumpAction) boss.createAction("AiActionBellTwoJump");
            bellTwoJump.jumpHeight *= 1.13f;
            bellTwoJump.forwardSpeed *= 1.4f;

			//포물선 총알
			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
            bellThrow.readyDelay = 80L;
            bellThrow.bulletType = BellBulletType.ParabolaBullet;
            bellThrow.bulletsPerThrow = 5;
            bellThrow.throwCount = 1;
            // No endDelay is written for this throw, so it keeps the action's own value. The
            // nearby throws set 0 or 300.
            bellThrow.betweenThrowDelay = (long) (bellThrow.betweenThrowDelay * 0.7f);

			// Two jumps in a row with no tuning. The variable is overwritten before either
			// instance is used through it.
			jump = (AiActionJump) boss.createAction("AiActionJump");
			jump = (AiActionJump) boss.createAction("AiActionJump");

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 400L;

 			bellTwoJump = (BellTwoJumpAction) boss.createAction("AiActionBellTwoJump");
            bellTwoJump.jumpHeight *= 1.13f;
            bellTwoJump.forwardSpeed *= 1.4f;

			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 600L;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 0L;

			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
            bellThrow.readyDelay = 0L;
            bellThrow.bulletType = BellBulletType.ParabolaBullet;
            bellThrow.bulletsPerThrow = 2;
            bellThrow.throwCount = 1;
            bellThrow.betweenThrowDelay = (long) (bellThrow.betweenThrowDelay * 0.5f);
            bellThrow.endDelay = 0L;

			//포물선 탄막
			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
            bellThrow.readyDelay = 0L;
            bellThrow.bulletType = BellBulletType.ParabolaBullet;
            bellThrow.bulletsPerThrow = 5;
            bellThrow.throwCount = 1;
            bellThrow.betweenThrowDelay = (long) (bellThrow.betweenThrowDelay * 0.5f);
            bellThrow.endDelay = 300L;

			jump = (AiActionJump) boss.createAction("AiActionJump");
			// Three multipliers on one jump. For example, a starting distance of 4 becomes 4 *
			// 1.55 = 6.2.
			jump.jumpHeight *= 1.22f;
            jump.distance *= 1.55f;
            jump.speed *= 1.15f;

			bellJump = (BellJumpAction) boss.createAction("AiActionBellJump");
			bellJump.doubleJumpEnabled = true;
			// maxJumps is 1 here, against 2 and 3 on other BellJump steps.
			bellJump.maxJumps = 1;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            // Only bulletName is written, so this step keeps the action's starting attackDelay.
            summerLana.bulletName = "Bell_Bullet_Card1";

			bellTwoJump = (BellTwoJumpAction) boss.createAction("AiActionBellTwoJump");

			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
			bellThrow.throwCount = 3;
            bellThrow.bulletsPerThrow = 1;
            bellThrow.endDelay = 0L;
            bellThrow.bulletSpacing = 1.5f;
            // Same pattern as the opening throw, but with a fixed betweenThrowDelay of 100 instead
            // of 180.
            bellThrow.betweenThrowDelay = 100L;

			// All three steps run with their starting values.
			boss.createAction("AiActionJump");
			boss.createAction("AiActionBellThrow");
			boss.createAction("AiActionJump");

 			bellJump = (BellJumpAction) boss.createAction("AiActionBellJump");

            bellJump.maxJumps = 3;
			bellJump.jumpPower *= 1.05f;
			bellJump.jumpSpeed *= 1.2f;
			bellJump.aimAtTarget = true;
			bellJump.doubleJumpEnabled = true;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";

			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
			// Only readyDelay is written; the throw two calls below gets no tuning at all.
			bellThrow.readyDelay = 30L;
			jump = (AiActionJump) boss.createAction("AiActionJump");
			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
			jump = (AiActionJump) boss.createAction("AiActionJump");
			// pauseDuration is 400, 0 or 150 on the tuned jumps. Jumps that don't write it keep
			// the default.
			jump.pauseDuration = 0L;
			jump.target = JumpTarget.BackPlayer;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";

            bellJump = (BellJumpAction) boss.createAction("AiActionBellJump");
            bellJump.maxJumps = 1;
            bellJump.rollOnTimeout = true;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";

			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");

			jump = (AiActionJump) boss.createAction("AiActionJump");
			jump.pauseDuration = 150L;
			jump.target = JumpTarget.BackPlayer;

 			// Three back-to-back SummerLANA steps: the first has attackDelay 600 and the next two
 			// have 0.
 			summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 600L;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 0L;

            summerLana = (SummerLanaAction) boss.createAction("AiActionSummerLANA");
            summerLana.bulletName = "Bell_Bullet_Card1";
            summerLana.attackDelay = 0L;

			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
            bellThrow.readyDelay = 30L;
            bellThrow.bulletType = BellBulletType.ParabolaBullet;
            bellThrow.bulletsPerThrow = 4;
            bellThrow.throwCount = 1;
            // A factor of 0.4f gives, for example, a starting 180 → 72.
            bellThrow.betweenThrowDelay = (long) (bellThrow.betweenThrowDelay * 0.4f);
            bellThrow.endDelay = 600L;

			bellTwoJump = (BellTwoJumpAction) boss.createAction("AiActionBellTwoJump");
			// The script ends with two throws that set only some fields: count, per-throw bullets
			// and end delay on the first, and only the end delay on the last.
			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
			bellThrow.throwCount = 3;
            bellThrow.bulletsPerThrow = 1;
            bellThrow.endDelay = 100L;

			bellThrow = (BellThrowAction) boss.createAction("AiActionBellThrow");
            bellThrow.endDelay = 300L;
		}

		// Bell's branch never writes boss.interval, so the BossMikoAction keeps its own value,
		// unlike Lana and Miko.
		this.registry.register("char_bell", bell);
	}


    /**
     * Builds the Red boss with thirteen image assets, fifteen clips and a script made mostly of
     * TriceAttack, SummerRed, TriceFall, Charge and Jump steps.
     */
    public void registerRed() {
        TextureManager.instance.putAsset("char_red_stand", "Image/Character/BOSS/RED/p_ls2_char_red_stand.png");
        TextureManager.instance.putAsset("char_red_move", "Image/Character/BOSS/RED/p_ls2_char_red_run.png");
        TextureManager.instance.putAsset("char_red_attack1", "Image/Character/BOSS/RED/p_ls2_char_red_attack1.png");
        TextureManager.instance.putAsset("char_red_attack2", "Image/Character/BOSS/RED/p_ls2_char_red_attack2.png");
        TextureManager.instance.putAsset("char_red_attack3", "Image/Character/BOSS/RED/p_ls2_char_red_attack3.png");
        TextureManager.instance.putAsset("char_red_attackready1", "Image/Character/BOSS/RED/p_ls2_char_red_attackready1.png");
        TextureManager.instance.putAsset("char_red_attackready2", "Image/Character/BOSS/RED/p_ls2_char_red_attackready2.png");
        TextureManager.instance.putAsset("char_red_attackready3", "Image/Character/BOSS/RED/p_ls2_char_red_attackready3.png");
        TextureManager.instance.putAsset("char_red_attackready4", "Image/Character/BOSS/RED/p_ls2_char_red_attackready4.png");
        TextureManager.instance.putAsset("char_red_jump", "Image/Character/BOSS/RED/p_ls2_char_red_jump.png");
        TextureManager.instance.putAsset("char_red_fall", "Image/Character/BOSS/RED/p_ls2_char_red_fall.png");
        TextureManager.instance.putAsset("char_red_shoot", "Image/Character/BOSS/RED/p_ls2_char_red_shoot.png");
        TextureManager.instance.putAsset("char_red_jumpattack", "Image/Character/BOSS/RED/p_ls2_char_red_jump_attack.png");

        StageScene red = new StageScene();
        red.transform.setRotation(0);

        red.getScale().set(1.05f, 1.05f, 1);
        red.getFlags().add(ActorFlag.UseHorizDirection.getValue());
        red.getFlags().add(ActorFlag.Collision_Damage.getValue());

        // All three tint components are written on one line.
        red.tint[0] = 0.8235294f; red.tint[1] = 0.6431373f; red.tint[2] = 0.6862745f;

        red.animator.addAnimation("Stand", "char_red_stand", 4, 1, 0, 210, LoopType.LoopType_loopToFirst, 1);
        red.animator.addAnimation("Run", "char_red_move", 4, 1, 0, 120, LoopType.LoopType_loopToFirst, 1);
        red.animator.addAnimation("Jump", "char_red_jump", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        red.animator.addAnimation("Fall", "char_red_fall", 1, 1, 0, 1000, LoopType.LoopType_None, 2);
        red.animator.addAnimation("AttackRow1", "char_red_attack1", 5, 1, 0, 70, LoopType.LoopType_toEnd_toLast, 3f);
        red.animator.addAnimation("AttackRow2", "char_red_attack2", 5, 1, 0, 70, LoopType.LoopType_toEnd_toLast, 3f);
        // "AttackRow" is registered with the same image key and arguments as "AttackRow1", so
        // actions asking for either name get the same frames.
        red.animator.addAnimation("AttackRow", "char_red_attack1", 5, 1, 0, 70, LoopType.LoopType_toEnd_toLast, 3f);
        red.animator.addAnimation("AttackSummer", "char_red_shoot", 4, 1, 0, 70, LoopType.LoopType_loopToFirst, 1.5f);

        red.animator.addAnimation("AttackRowReady1", "char_red_attackready1", 5, 1, 0, 120, LoopType.LoopType_loopToFirst, 2.5f);
        red.animator.addAnimation("AttackRowReady2", "char_red_attackready2", 1, 1, 0, 60, LoopType.LoopType_None, 1.5f);
        red.animator.addAnimation("AttackRowReady3", "char_red_attackready3", 1, 1, 0, 100, LoopType.LoopType_None, 1.5f);
        // "AttackRowReady3" and "AttackRowReady3-2" share the image key "char_red_attackready3"
        // but are given different arguments.
        red.animator.addAnimation("AttackRowReady3-2", "char_red_attackready3", 5, 1, 0, 250, LoopType.LoopType_loopToFirst, 1.5f);
        red.animator.addAnimation("AttackRowReady", "char_red_attackready4", 1, 1, 0, 250, LoopType.LoopType_None, 3f);

        red.animator.addAnimation("JumpAttack", "char_red_jumpattack", 5, 1, 0, 70, LoopType.LoopType_toEnd, 2F);
        red.animator.addAnimation("ChargeReady", "char_red_attack3", 5, 1, 0, 80, LoopType.LoopType_loopToFirst, 3F);

        red.animator.play("Stand");

        red.getStepAndJump().set(0.22f, 0.31f);
        red.radius = 0.6f;
        red.setMaxHp(16);

        red.skinName = "MikoFactory";
        red.invincibleTime = 1200;

        red.loadAction("AiActionBoss");

        red.missionClear = true;

        if (red.getAction() != null) {
            BossMikoAction boss = (BossMikoAction) red.getAction();

            // The opening jump stops near the player within a range of 5, with jumpHeight 1. A
            // later jump repeats these settings with height 1.1 and a BackPlayer target.
            AiActionJump aiAction = (AiActionJump) boss.createAction("AiActionJump");
            aiAction.stopNearPlayer = true;
			aiAction.stopRange = 5f;
			aiAction.jumpHeight = 1f;

            // Each TriceAttack step writes only some of extraCount, startDelay, chargeDelay,
            // endDelay and twinRing, and any field it skips keeps the action's starting value. For
            // example, the one later tuned with extraCount 4 and endDelay 0 keeps its default
            // chargeDelay.
            AiActionTriceAttack aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 0;
            aiTri.chargeDelay = 400L;
            aiTri.endDelay = 0L;

            boss.createAction("AiActionCharge");

            // This first SummerRed writes all six fields. Later SummerRed steps write fewer and
            // keep defaults for the rest.
            AiActionSummerRed aiSummerRed = (AiActionSummerRed) boss.createAction("AiActionSummerRed");
            aiSummerRed.spacing = 2.5f;
            aiSummerRed.yOffset = 7.5f;
            aiSummerRed.fireInterval = 90L;
            aiSummerRed.shotCount = 8;
            aiSummerRed.centered = true;
            aiSummerRed.endDelay = 50L;

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 4;
            aiTri.chargeDelay = 200L;
            aiTri.endDelay = 0L;

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 0;
            aiTri.startDelay = 0L;
            aiTri.chargeDelay = 0L;
            aiTri.endDelay = 0L;

            boss.createAction("AiActionAttackRow");

            // fireInterval and centered are not written here, so this step keeps their starting
            // values.
            aiSummerRed = (AiActionSummerRed) boss.createAction("AiActionSummerRed");
            aiSummerRed.spacing = 2.7f;
            aiSummerRed.yOffset = 7.5f;
            aiSummerRed.shotCount = 8;
            aiSummerRed.endDelay = 50L;

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 4;
            aiTri.chargeDelay = 1000L;
            aiTri.endDelay = 200L;

            // Only these two Charge steps set chargeTime, to 750 and 920. The other Charge steps
            // keep the default.
            AiActionCharge aiAction2 = (AiActionCharge) boss.createAction("AiActionCharge");
            aiAction2.chargeTime = 750L;
            aiAction2 = (AiActionCharge) boss.createAction("AiActionCharge");
            aiAction2.chargeTime = 920L;

            aiSummerRed = (AiActionSummerRed) boss.createAction("AiActionSummerRed");
            aiSummerRed.shotCount = 9;
            aiSummerRed.endDelay = 0L;

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 4;
            aiTri.endDelay = 0L;

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 0;
            aiTri.chargeDelay = 0L;
            aiTri.endDelay = 0L;

            // There are three TriceFall steps. This one waits 0 and holds 180, the second waits
            // 200 and holds 0, and the third sets only lockToTarget and a fallSpeed of 6.5.
            AiActionTriceFall aiTriFall = (AiActionTriceFall) boss.createAction("AiActionTriceFall");

            aiTriFall.readyDuration = 0L;
            aiTriFall.endDuration = 0L;
            aiTriFall.holdDuration = 180L;
            aiTriFall.lockToTarget = true;
            aiTriFall.fallSpeed = 7.0F;

            aiSummerRed = (AiActionSummerRed) boss.createAction("AiActionSummerRed");
            aiSummerRed.centered = true;
            aiSummerRed.shotCount = 10;
            aiSummerRed.endDelay = 100L;

            boss.createAction("AiActionCharge");

            aiAction = (AiActionJump) boss.createAction("AiActionJump");
            aiAction.stopNearPlayer = true;
			aiAction.stopRange = 5f;
			aiAction.jumpHeight = 1.1f;
            aiAction.target = JumpTarget.BackPlayer;

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 2;
            aiTri.endDelay = 0L;
            // Only two TriceAttack steps set twinRing. The rest keep the action's starting value.
            aiTri.twinRing = true;

            boss.createAction("AiActionJumpAttack");
            boss.createAction("AiActionAttackRow");

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 0;
            aiTri.chargeDelay = 0L;
            aiTri.endDelay = 0L;

            aiAction = (AiActionJump) boss.createAction("AiActionJump");
            aiAction.target = JumpTarget.BackPlayer;
            aiAction.jumpHeight = 1.15f;

            // This SummerRed gets no tuning and runs with the action's defaults.
            boss.createAction("AiActionSummerRed");

            aiTriFall = (AiActionTriceFall) boss.createAction("AiActionTriceFall");

            aiTriFall.readyDuration = 200L;
            aiTriFall.endDuration = 0L;
            aiTriFall.holdDuration = 0L;
            aiTriFall.lockToTarget = true;
            aiTriFall.fallSpeed = 6.5F;

            boss.createAction("AiActionCharge");
            boss.createAction("AiActionAttackRow");

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.chargeDelay = 0L;
            aiTri.endDelay = 0L;
            aiTri.twinRing = true;

            boss.createAction("AiActionJumpAttack");
            boss.createAction("AiActionCharge");
            boss.createAction("AiActionAttackRow");

            aiTriFall = (AiActionTriceFall) boss.createAction("AiActionTriceFall");
            aiTriFall.lockToTarget = true;
            aiTriFall.fallSpeed = 6.5F;

            aiSummerRed = (AiActionSummerRed) boss.createAction("AiActionSummerRed");
            aiSummerRed.centered = true;
            aiSummerRed.shotCount = 7;
            // This is the only SummerRed that writes mode, with a spacing of 0.95 against 2.5 and
            // 2.7 on earlier steps.
            aiSummerRed.mode = 2;
			aiSummerRed.spacing = 0.95f;
			aiSummerRed.fireInterval = 100L;

            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 0;
            aiTri.startDelay = 0L;
            aiTri.chargeDelay = 0L;
            aiTri.endDelay = 0L;

            // The last step in Red's script. The branch ends without writing boss.interval, like
            // Bell's.
            aiTri = (AiActionTriceAttack) boss.createAction("AiActionTriceAttack");
            aiTri.extraCount = 2;
            aiTri.startDelay = 0L;
            aiTri.chargeDelay = 200L;
            aiTri.endDelay = 0L;
        }

        // Registered under "char_red" even if no action was loaded, in which case it has no
        // actions.
        this.registry.register("char_red", red);
    }
}
