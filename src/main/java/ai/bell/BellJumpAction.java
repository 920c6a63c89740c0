/*
 * Drives a boss through a series of rolling jumps toward the player, as a per-frame state machine
 * over BellJumpState. Start either waits for a landing in StartFall, or aims targetPoint toward
 * the player's side and jumps. After rollDelay in Jump it switches to JumpRoll, which spins the
 * owner, leaves trail effects, and drops bells whenever elapsedTime reaches 120 while
 * rollOnTimeout is set. Each landing in JumpRoll counts a jump and then either jumps again or
 * ends. With doubleJumpEnabled, being close to the player and high above it after a landing
 * diverts into LockDoubleJump and LockRoll, which fire two fans of parabola bullets on landing.
 */
package ai.bell;

import app.audio.SoundManager;
import app.audio.Vector3;
import app.actor.ActorFlag;
import app.actor.MoveState;
import app.actor.Player;
import app.ai.action.AiActionBase;
import game.bullet.Bullet;
import app.effect.EffectData;
import manager.EffectPool;
import manager.ObjectPool;
import app.boss.setup.StageScene;
import app.skill.BulletActBomb;
import app.skill.BulletActParabola;
import app.stage.StageProgress;

public class BellJumpAction extends AiActionBase {
    /**
     * Per-frame speed passed to moveToward while Jump and JumpRoll steer toward targetPoint.
     */
    public float jumpSpeed = 0.16f;
    /**
     * Jump strength passed to jumpIfStanding for the first jump and to jump for each later one.
     */
    public float jumpPower = 1.31f;
    /**
     * Landings counted in JumpRoll before End; with 2, the first landing jumps again and the
     * second ends the action.
     */
    public int maxJumps = 2;
    /**
     * Time spent in Jump before the roll starts; elapsedTime is cleared when it is reached.
     */
    public long rollDelay = 380;
    /**
     * Set by startJump and, with aimAtTarget, on each re-jump; it decides both the target side and
     * the spin direction.
     */
    public boolean facingRight;
    /**
     * Horizontal distance added to targetPoint on each jump, toward the side given by facingRight.
     */
    public float horizontalSpeed = 10f;
    /**
     * Degrees added to or taken from spinAngle on each frame of a roll.
     */
    public float spinSpeed = 21f;
    public boolean lockedJump = false;
    public boolean aimAtTarget = false;
    public boolean rollOnTimeout = true;
    /**
     * Allows the LockDoubleJump branch in updateJumpRoll.
     */
    public boolean doubleJumpEnabled = false;

    /**
     * Current step of the state machine; update runs one handler for it per call.
     */
    public BellJumpState state = BellJumpState.Start;
    /**
     * Landings seen in JumpRoll; it is compared to maxJumps, and a value above 0 allows the
     * double-jump check.
     */
    public int jumpCount = 0;
    /**
     * Rotation applied to the owner while rolling; the owner's angle goes back to 0 when either
     * roll path reaches End.
     */
    public float spinAngle = 0f;
    public Vector3 targetPoint = new Vector3();

    public BellJumpAction(StageScene owner) {
        super(owner);
    }

    /**
     * After owner.fall(), a FALL move state sends the action to StartFall; any other move state
     * aims and launches the jump in the same call.
     */
    protected void startJump() {
        owner.fall();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = BellJumpState.StartFall;
        } else {
            // targetPoint is the owner's position shifted horizontalSpeed
            // toward the player. For example, owner at x=3 and player at x=8 give a target of
            // x=13. A player at the same x counts as right.
            this.targetPoint.set(this.owner.getPosition());
            float dist = Player.instance.getPosition().getX() - this.targetPoint.getX();
            if (dist >= 0) {
                this.facingRight = true;
            } else {
                this.facingRight = false;
            }

            if (this.facingRight) {
                this.targetPoint.addX(horizontalSpeed);
            } else {
                this.targetPoint.addX(-horizontalSpeed);
            }
            // The first jump uses jumpIfStanding, while later jumps in updateJumpRoll call
            // jump(jumpPower, true).
            owner.jumpIfStanding(jumpPower);
            owner.moveToward(targetPoint, jumpSpeed);
            this.state = BellJumpState.Jump;
            SoundManager.getInstance().playSound("Jump", 1f);
            // The animation is skipped when there is no animator, but the jump and its sound still
            // happen.
            if (owner.getAnimator() != null) {
                owner.getAnimator().play("JumpRoll");
            }
        }
    }

    @Override
    public void copyFrom(AiActionBase source)
    {
        // Copies the base fields, then casts source to BellJumpAction; a source of any other class
        // throws ClassCastException.
        super.copyFrom(source);
        this.copyFrom((BellJumpAction) source);
    }
    /**
     * Copies tuning fields; runtime state such as state, jumpCount, spinAngle and targetPoint is
     * left as it is.
     */
    public void copyFrom(BellJumpAction source)
    {
        this.jumpSpeed = source.jumpSpeed;
        this.jumpPower = source.jumpPower;
        this.maxJumps = source.maxJumps;
        this.rollDelay = source.rollDelay;
        this.horizontalSpeed = source.horizontalSpeed;
        this.spinSpeed = source.spinSpeed;
        this.aimAtTarget = source.aimAtTarget;
        this.rollOnTimeout = source.rollOnTimeout;
        this.doubleJumpEnabled = source.doubleJumpEnabled;
    }

    /**
     * Waits for the landing, then starts the jump as Start would.
     */
    protected void updateStartFall() {
        // Physics still runs on the landing frame; the jump itself starts on the next update,
        // through Start.
        if (owner.getMoveState() == MoveState.STAND) {
            this.state = BellJumpState.Start;
        }
        owner.updatePhysics();
    }

    protected void updateJump() {
        owner.moveToward(this.targetPoint, this.jumpSpeed);
        owner.updatePhysics();
        // Example: with rollDelay 380, the roll begins on the first update where elapsedTime has
        // reached 380. Clearing elapsedTime makes the 120 bell timer in JumpRoll count from the
        // start of the roll.
        if (this.elapsedTime >= this.rollDelay) {
            this.elapsedTime = 0l;
            if (owner.getAnimator() != null) {
                owner.getAnimator().play("Roll");
            }
            this.state = BellJumpState.JumpRoll;
            // UseHorizDirection stays set through the roll and is removed again in both paths that
            // enter End.
            owner.getFlags().add(ActorFlag.UseHorizDirection.getValue());
        }
    }

    protected void updateJumpRoll() {
        owner.moveToward(this.targetPoint, this.jumpSpeed);
        owner.updatePhysics();
        // A trail effect is spawned on every roll frame; if the pool returns null, that frame has
        // no effect.
        EffectData effect = EffectPool.instance.cloneNamed("effect_line_square", false);
        if (effect != null) {
            effect.position.set(owner.getPosition());
            effect.setColor(1f, 1f, 1f, 0.9f);
        }
        // Right-facing rolls decrease spinAngle, and Java's % keeps the value between -360 and 0
        // (for example, -357 - 21 = -378 becomes -18). Left-facing rolls increase it, and 360 is
        // added only when the value is not above 0.
        if (this.facingRight) {
            this.spinAngle -= this.spinSpeed;
            this.spinAngle = this.spinAngle % 360;
        } else {
            this.spinAngle += this.spinSpeed;
            if (this.spinAngle <= 0) {
                this.spinAngle += 360;
            }
        }
        this.owner.setAngle(this.spinAngle);
        // Needs a prior landing, the option turned on, and an airborne owner. The switch happens
        // when the owner is within 1.5 of the player horizontally and more than 4 above it; for
        // example, owner at (2, 9) and player at (1, 4) give 1 and 5.
        if (jumpCount > 0
                && doubleJumpEnabled
                && (owner.getMoveState() == MoveState.JUMP || owner.getMoveState() == MoveState.FALL)) {
            float horizontalDif = Math.abs(owner.getPosition().getX() - Player.instance.getPosition().getX());
            float verticalDif = owner.getPosition().getY() - Player.instance.getPosition().getY();

            if (horizontalDif < 1.5f && verticalDif > 4f) {
                state = BellJumpState.LockDoubleJump;
                owner.jumpForce(0.48f);
                elapsedTime = 0l;
            }
        }
        // This check still runs in the same call even when the state was just switched to
        // LockDoubleJump.
        if (owner.getMoveState() == MoveState.STAND) {
            jumpCount++;
            if (this.jumpCount < this.maxJumps) {
                // Without aimAtTarget, targetPoint is not reset to the owner's position. The target
                // then moves another horizontalSpeed from the previous target, in the same
                // direction.
                if (this.aimAtTarget) {
                    this.targetPoint.set(this.owner.getPosition());
                    float dist = Player.instance.getPosition().getX() - this.targetPoint.getX();
                    if (dist >= 0) {
                        this.facingRight = true;
                    } else {
                        this.facingRight = false;
                    }
                }

                if (this.facingRight) {
                    this.targetPoint.addX(this.horizontalSpeed);
                } else {
                    this.targetPoint.addX(-this.horizontalSpeed);
                }
                // Re-jumps stay in JumpRoll, so the spin, the trail and the bell drops carry on
                // through every jump.
                owner.jump(jumpPower, true);
                SoundManager.getInstance().playSound("Jump", 1f);
            } else {
                this.state = BellJumpState.End;
                this.owner.setAngle(0f);
                this.owner.getFlags().remove(ActorFlag.UseHorizDirection.getValue());
                // The landing sound sits inside the animator check, so it plays only when there is
                // an animator.
                if (owner.getAnimator() != null) {
                    owner.getAnimator().play("Stand");
                    SoundManager.getInstance().playSound("PlayerGround", 1f);
                }
            }
        }
        // Drops a bell whenever elapsedTime reaches 120, counted from the start of the roll or
        // from the last drop; spawnBell itself skips drops near the floor.
        if (rollOnTimeout) {
            if (this.elapsedTime >= 120l) {
                spawnBell();
                this.elapsedTime = 0l;
            }
        }
    }

    /**
     * Spins and leaves a trail while airborne after the double jump, without steering toward
     * targetPoint. On landing it hops with jump(0.6, true), fires the parabola fans and moves to
     * LockRoll.
     */
    protected void updateLockDoubleJump() {
        owner.updatePhysics();
        if (this.facingRight) {
            this.spinAngle -= this.spinSpeed;
            this.spinAngle = this.spinAngle % 360;
        } else {
            this.spinAngle += this.spinSpeed;
            if (this.spinAngle <= 0) {
                this.spinAngle += 360;
            }
        }
        this.owner.setAngle(this.spinAngle);
        EffectData effect = EffectPool.instance.cloneNamed("effect_line_square", false);
        if (effect != null) {
            effect.position.set(owner.getPosition());
            effect.setColor(1f, 1f, 1f, 0.9f);
        }
        if (owner.getMoveState() == MoveState.STAND) {
            state = BellJumpState.LockRoll;
            owner.jump(0.6f, true);
            elapsedTime = 0l;
            spawnParabolaBullets();
            SoundManager.getInstance().playSound("ThrowSE2", 1f);
        }
    }

    /**
     * Spins through the hop started on landing; the next landing ends the action as JumpRoll does,
     * but without the landing sound.
     */
    protected void updateLockRoll() {
        owner.updatePhysics();
        if (this.facingRight) {
            this.spinAngle -= this.spinSpeed;
            this.spinAngle = this.spinAngle % 360;
        } else {
            this.spinAngle += this.spinSpeed;
            if (this.spinAngle <= 0) {
                this.spinAngle += 360;
            }
        }
        this.owner.setAngle(this.spinAngle);
        if (owner.getMoveState() == MoveState.STAND) {
            this.state = BellJumpState.End;
            this.owner.setAngle(0f);
            this.owner.getFlags().remove(ActorFlag.UseHorizDirection.getValue());
            if (owner.getAnimator() != null) {
                owner.getAnimator().play("Stand");
            }
        }
    }

    /**
     * Passes the owner's current x to landAt, then clears active.
     */
    protected void updateEnd() {
        owner.landAt(this.owner.getPosition().getX());
        this.active = false;
    }

    /**
     * Skips the drop while the owner is within 2.5 of the view's minimum y. Otherwise the bell is
     * offset on each axis by a random amount in [-0.8, 0.8) and given a random baseScale in [0.5,
     * 1.05).
     */
    protected void spawnBell() {
        float floorY = StageProgress.instance.getViewMinY();
        if (owner.getPosition().getY() <= floorY + 2.5f) {
            return;
        }
        float offset = (float)(Math.random() * 1.6f - 0.8f);
        Bullet bullet = ObjectPool.instance.spawnNamed("Bell_Bullet3");
        bullet.getPosition().set(owner.getPosition());
        bullet.getPosition().addX(offset);
        offset = (float)(Math.random() * 1.6f - 0.8f);
        bullet.getPosition().addY(offset);
        ((BulletActBomb)bullet.getAct()).baseScale = (float)(Math.random() * 0.55f + 0.5f);
    }

    /**
     * Fires two fans of three bullets from 1.2 above the owner, with horizontal speeds 0.065, 0.13
     * and 0.195 and their negatives. All have initialSpeed 0.54 and gravity 0.018; only the
     * negative fan sets rotateSpeed, to -20.
     */
    protected void spawnParabolaBullets() {
        Bullet bullet;
        BulletActParabola parabola;
        for (int i = 0; i < 3; i++) {
            bullet = ObjectPool.instance.cloneNamed("Bell_Bullet_Parabola");
            bullet.getPosition().set(this.owner.getPosition());
            bullet.getPosition().addY(1.2f);
            parabola = (BulletActParabola)bullet.getAct();
            parabola.horizontalSpeed = (float)(i + 1) * 0.065f;
            parabola.initialSpeed = 0.54f;
            parabola.gravity = 0.018f;
        }

        for (int i = 0; i < 3; i++) {
            bullet = ObjectPool.instance.cloneNamed("Bell_Bullet_Parabola");
            bullet.getPosition().set(this.owner.getPosition());
            bullet.getPosition().addY(1.2f);
            parabola = (BulletActParabola)bullet.getAct();
            parabola.horizontalSpeed = (float)(i + 1) * -0.065f;
            parabola.initialSpeed = 0.54f;
            parabola.gravity = 0.018f;
            parabola.rotateSpeed = -20f;
        }
    }
    /**
     * Each call runs one state's handler; Fall has no case, so an action in that state does
     * nothing.
     */
    @Override
    public void update() {
        // Update state machine.
        switch (state) {
            case Start:
                startJump();
                break;
            case StartFall:
                updateStartFall();
                break;
            case Jump:
                updateJump();
                break;
            case JumpRoll:
                updateJumpRoll();
                break;
            case LockDoubleJump:
                updateLockDoubleJump();
                break;
            case LockRoll:
                updateLockRoll();
                break;
            case End:
                updateEnd();
                break;
        }
    }

    /**
     * facingRight and targetPoint keep their old values, but startJump overwrites both before they
     * are used.
     */
    @Override
    public void reset() {
        super.reset();
        this.state = BellJumpState.Start;
        this.elapsedTime = 0l;
        this.jumpCount = 0;
        this.spinAngle = 0f;
    }
    /**
     * This name is what copy code passes to AiActionFactory.create, as BossMikoAction.copyFrom
     * does.
     */
    @Override
    public String getName() {
        return "AiActionBellJump";
    }
}
