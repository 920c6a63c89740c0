/*
 * Drives an AI actor through a close-range row attack, one phase per update call. Start waits
 * startDelay while the actor stands, and on its first grounded frame chooses whether to Move or
 * Attack. Move runs toward a point one unit short of the target until it arrives or a contact is
 * occupied. Attack spawns a row-attack bullet 1.5 units ahead and holds for attackDuration, and
 * End deactivates or, after 2000 time units, resets. StartFall waits for landing and then returns
 * to Start. The cached target, facingRight and moveVector are set in Start and read by later
 * phases.
 */
package app.ai.action;

import app.actor.Camp;
import app.actor.Creature;
import app.actor.MoveState;
import app.audio.SoundManager;
import app.audio.Vector3;
import app.boss.setup.StageScene;
import app.effect.EffectData;
import app.input.TouchInput;
import game.bullet.Bullet;
import manager.EffectPool;
import manager.ObjectPool;
import manager.TargetManager;

public class AiActionAttackRow extends AiActionBase {
    /**
     * Phase to enter once startDelay has passed; approachTarget sets it to Move or Attack, and a
     * state of None makes update do nothing.
     */
    AttackRowState nextState;
    /**
     * Direction used for the bullet offset in Attack and for choosing which contact to test in
     * Move.
     */
    boolean facingRight;
    /**
     * Own phase timer, separate from the base elapsedTime; Start and Attack each count it up from
     * zero and zero it when they hand over.
     */
    public long elapsed;
    /**
     * Creature to approach, fetched once by chooseTarget and kept until reset or copySettings
     * clears it.
     */
    Creature target = null;

    /**
     * Horizontal distance beyond which the actor walks before attacking; at 1.6 or less it attacks
     * in place.
     */
    public float moveThreshold = 1.6F;
    public float maxRange = 4.0F;
    /**
     * Step passed to owner.moveToward on each Move frame.
     */
    public float moveSpeed = 0.22F;

    /**
     * Time the actor must stand in Start before entering nextState.
     */
    public long startDelay = 650L;
    /**
     * Time the Attack phase holds after firing before moving to End.
     */
    public long attackDuration = 380L;

    AttackRowState state = AttackRowState.Start;
    Vector3 moveVector = new Vector3();
    /**
     * Marks the first grounded Start frame, where the cast effect, ready animation and target
     * choice each happen once.
     */
    boolean firstFrame = true;

    public AiActionAttackRow(StageScene owner) {
        super(owner);
        // repeat starts false for this action, so one run stops in End unless copyFrom takes a
        // true repeat from its source.
        this.repeat = false;
    }

    protected void updateStart() {
        // fall() is called on every Start frame and the move state is checked right after; a FALL
        // state diverts to StartFall before any effect or timing runs.
        this.owner.fall();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = AttackRowState.StartFall;
        } else {
            if (this.firstFrame) {
                EffectData castEffect = EffectPool.instance.cloneNamed("effec_Cast_red", false);
                castEffect.position.set(this.owner.getPosition());
                castEffect.position.addY(1.0F);
                castEffect.setColors(this.owner.tint);
                this.firstFrame = false;
                if (this.owner.getAnimator() != null) {
                    this.owner.getAnimator().play("AttackRowReady");
                }

                // approachTarget picks nextState and moveVector first, then faceTarget turns the
                // owner; the Move branch of approachTarget never calls setFacing itself.
                this.approachTarget();
                this.faceTarget();
            }

            // Time only accrues on grounded frames: with startDelay 650 and frames of 16, the
            // handover comes on the 41st grounded frame, since 41 × 16 = 656.
            this.elapsed += TouchInput.instance.getElapsedTime();
            if (this.elapsed >= this.startDelay) {
                this.state = this.nextState;
                this.nextState = AttackRowState.None;
                this.elapsed = 0L;
            }
        }

    }

    /**
     * Copies the tuning values from other and returns the run state to a fresh Start with no
     * target; repeat and active are left to the base copyFrom.
     */
    public void copySettings(AiActionAttackRow other) {
        this.moveThreshold = other.moveThreshold;
        this.maxRange = other.maxRange;
        this.moveSpeed = other.moveSpeed;
        this.startDelay = other.startDelay;
        this.state = AttackRowState.Start;
        this.nextState = AttackRowState.None;
        this.target = null;
        this.elapsed = 0L;
        this.firstFrame = true;
        this.attackDuration = other.attackDuration;
    }

    @Override
    public void copyFrom(AiActionBase src) {
        super.copyFrom(src);
        // The cast requires src to be an AiActionAttackRow; any other type throws
        // ClassCastException.
        this.copySettings((AiActionAttackRow)src);
    }

    /**
     * When the owner's camp is PLAYER it asks TargetManager with false, otherwise with true; it
     * only looks up while no target is cached, so a target found once stays for the whole run.
     */
    protected void chooseTarget() {
        if (this.target == null) {
            if (this.owner.getCamp() == Camp.PLAYER) {
                this.target = TargetManager.instance.getTarget(false);
            } else {
                this.target = TargetManager.instance.getTarget(true);
            }
        }

    }

    /**
     * Relies on chooseTarget yielding a creature; facing changes only when dx is nonzero, so at dx
     * exactly 0 the previous facing stays.
     */
    protected void faceTarget() {
        this.chooseTarget();
        float dx = this.target.getPosition().getX() - this.owner.getPosition().getX();
        if (dx > 0.0F) {
            this.facingRight = true;
            this.owner.setFacing(true);
        } else if (dx < 0.0F) {
            this.facingRight = false;
            this.owner.setFacing(false);
        }

    }

    /**
     * Example: owner x 2 and target x 6 give dx 4, over the 1.6 threshold, so nextState is Move
     * and moveVector x becomes 2 + 4 − 1 = 5, one unit left of the target. With target x 3, dx is
     * 1 and the actor attacks in place facing right. Only the X of moveVector is written here.
     */
    protected void approachTarget() {
        this.chooseTarget();
        float dx = this.target.getPosition().getX() - this.owner.getPosition().getX();
        if (Math.abs(dx) > this.moveThreshold) {
            // Too far away: walk up to one unit short of the target first.
            this.nextState = AttackRowState.Move;
            if (dx >= 0.0F) {
                this.facingRight = true;
                this.moveVector.setX(this.owner.getPosition().getX() + Math.abs(dx) - 1.0F);
            } else {
                this.facingRight = false;
                this.moveVector.setX(this.owner.getPosition().getX() - Math.abs(dx) + 1.0F);
            }
        } else {
            this.nextState = AttackRowState.Attack;
            if (dx > 0.0F) {
                this.facingRight = true;
                this.owner.setFacing(true);
            } else if (dx < 0.0F) {
                this.facingRight = false;
                this.owner.setFacing(false);
            }
        }

    }

    /**
     * Returns to Start once the owner stands; physics is still stepped on the landing frame.
     */
    protected void handleFall() {
        if (this.owner.getMoveState() == MoveState.STAND) {
            this.state = AttackRowState.Start;
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("Stand");
            }
        }

        this.owner.updatePhysics();
    }

    protected void runMove() {
        EffectData trail = EffectPool.instance.cloneNamed("effect_line_square", false);
        if (trail != null) {
            trail.position.set(this.owner.getPosition());
            trail.setColors(this.owner.tint);
        }

        // moveToward's return value marks arrival at moveVector.
        boolean arrived = this.owner.moveToward(this.moveVector, this.moveSpeed);
        this.owner.updatePhysics();
        if (this.owner.getAnimator() != null) {
            this.owner.getAnimator().play("Run");
        }

        // Attack once the destination is reached or a wall blocks the way.
        if (arrived) {
            this.state = AttackRowState.Attack;
        } else if (this.facingRight && this.owner.getContact(3).isOccupied()) {
            this.state = AttackRowState.Attack;
        } else if (!this.facingRight && this.owner.getContact(2).isOccupied()) {
            this.state = AttackRowState.Attack;
        }

    }

    /**
     * elapsed of 0 marks the first Attack frame, when the bullet, sound and animations fire once;
     * Start zeroes elapsed before handing over, and Move leaves it at zero.
     */
    protected void runAttack() {
        if (this.elapsed == 0L) {
            Bullet bullet = ObjectPool.instance.spawnNamed("player_row_attack");
            bullet.setSourceTeam(this.owner.getCamp());
            bullet.position.copy(this.owner.getPosition());
            SoundManager.getInstance().playSound("CloseAttack3");
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("Stand");
                this.owner.getAnimator().play("AttackRow");
            }

            // The bullet starts 1.5 units ahead in facingRight's direction; for example, owner x 5
            // facing left gives bullet x 3.5.
            if (this.facingRight) {
                bullet.position.addX(1.5F);
            } else {
                bullet.position.addX(-1.5F);
            }
        }

        this.elapsed += TouchInput.instance.getElapsedTime();
        if (this.elapsed >= this.attackDuration) {
            this.elapsed = 0L;
            this.state = AttackRowState.End;
        }

    }

    /**
     * With repeat false, active drops on the first End frame, so under tick update stops here and
     * the 2000 wait and reset are reached only when repeat is true.
     */
    protected void runFinish() {
        if (!this.repeat) {
            this.active = false;
        }

        this.elapsed += TouchInput.instance.getElapsedTime();
        if (this.elapsed >= 2000L) {
            this.reset();
        }

    }

    @Override
    public void update() {
        // One phase method runs per call; None, or any value without a branch, does nothing.
        if (this.state == AttackRowState.Start) {
            this.updateStart();
        } else if (this.state == AttackRowState.StartFall) {
            this.handleFall();
        } else if (this.state == AttackRowState.Move) {
            this.runMove();
        } else if (this.state == AttackRowState.Attack) {
            this.runAttack();
        } else if (this.state == AttackRowState.End) {
            this.runFinish();
        }

    }

    @Override
    public void reset() {
        // super.reset also makes the action active again.
        super.reset();
        this.state = AttackRowState.Start;
        this.nextState = AttackRowState.None;
        this.target = null;
        this.elapsed = 0L;
        this.firstFrame = true;
    }

    @Override
    public String getName() {
        return "AiActionAttackRow";
    }
}
