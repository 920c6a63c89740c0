/*
 * Makes the owner hop horizontally toward or away from the player, one phase per update. Start
 * picks a side and launches, Jump and Fall keep steering to moveVector until the owner stands, and
 * End grounds the owner, waits pauseDuration and returns to Start. StartFall waits for landing
 * first. facingRight and moveVector are set in Start and read by the later phases, and
 * AiActionJumpAttack reuses this flow with its own Start and Jump.
 */
package app.ai.action;

import app.actor.MoveState;
import app.actor.Player;
import app.audio.SoundManager;
import app.audio.Vector3;
import app.boss.setup.StageScene;
import app.input.TouchInput;

public class AiActionJump extends AiActionBase {
    /**
     * Starts null; update does nothing until reset or copySettings sets Start.
     */
    protected JumpState state;
    public long elapsed;
    public float speed = 0.13F;
    public float distance = 6.0F;
    /**
     * Only BackPlayer changes the side; ToPlayer and None both jump toward the player.
     */
    public JumpTarget target = JumpTarget.ToPlayer;

    public long pauseDuration = 200L;
    public float jumpHeight = 1.0F;
    /**
     * When true, Start goes straight to End while the player is within stopRange horizontally.
     */
    public boolean stopNearPlayer = false;
    public float stopRange = 2.1F;
    protected Vector3 moveVector = new Vector3();
    public boolean facingRight = true;

    public AiActionJump(StageScene owner) {
        super(owner);
    }

    protected void updateStart() {
        this.owner.fall();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = JumpState.StartFall;
        } else {
            // The target keeps the owner's current y; only x is shifted by distance.
            this.moveVector.setXY(this.owner.getPosition().getX(), this.owner.getPosition().getY());
            float dx = Player.instance.getPosition().getX() - this.owner.getPosition().getX();
            // Example: with stopNearPlayer true and stopRange 2.1, a player 1.5 to the left gives
            // |dx| 1.5, so no jump happens this round.
            if (this.stopNearPlayer && Math.abs(dx) <= this.stopRange) {
                this.state = JumpState.End;
            } else {
                if (dx >= 0.0F) {
                    this.facingRight = true;
                } else {
                    this.facingRight = false;
                }

                // Example: a player 3 to the left (dx −3) with BackPlayer flips facingRight to
                // true, so moveVector x becomes the owner's x + 6.
                if (this.target == JumpTarget.BackPlayer) {
                    this.facingRight = !this.facingRight;
                }

                if (this.facingRight) {
                    this.moveVector.addX(this.distance);
                } else {
                    this.moveVector.addX(-this.distance);
                }

                this.owner.jumpIfStanding(this.jumpHeight);
                this.owner.moveToward(this.moveVector, this.speed);
                this.state = JumpState.Jump;
                // The animation and sound play only when the owner has an animator.
                if (this.owner.getAnimator() != null) {
                    this.owner.getAnimator().play("Jump");
                    SoundManager.getInstance().playSound("Jump");
                }
            }

        }
    }

    /**
     * Copies the tuning values and restarts at Start; facingRight and moveVector are recomputed at
     * the next Start.
     */
    public void copySettings(AiActionJump other) {
        this.state = JumpState.Start;
        this.target = other.target;
        this.elapsed = 0L;
        this.speed = other.speed;
        this.distance = other.distance;
        this.pauseDuration = other.pauseDuration;
        this.stopNearPlayer = other.stopNearPlayer;
        this.stopRange = other.stopRange;
        this.jumpHeight = other.jumpHeight;
    }

    @Override
    public void copyFrom(AiActionBase src) {
        super.copyFrom(src);
        this.copySettings((AiActionJump)src);
    }

    protected void waitForStand() {
        if (this.owner.getMoveState() == MoveState.STAND) {
            this.state = JumpState.Start;
        }

        this.owner.updatePhysics();
    }

    protected void runJump() {
        this.owner.moveToward(this.moveVector, this.speed);
        this.owner.updatePhysics();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = JumpState.Fall;
        }

    }

    protected void runFall() {
        // Steering continues during the fall, and physics is stepped after the landing check.
        this.owner.moveToward(this.moveVector, this.speed);
        if (this.owner.getMoveState() == MoveState.STAND) {
            this.state = JumpState.End;
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("Stand");
            }
        }

        this.owner.updatePhysics();
    }

    protected void runEnd() {
        this.owner.landAt(this.owner.getPosition().getX());
        // With repeat false, active drops here, so under tick the pause and return to Start are
        // reached only when repeat is true.
        if (!this.repeat) {
            this.active = false;
        }

        this.elapsed += TouchInput.instance.getElapsedTime();
        // Unlike reset, this only zeroes elapsed and sets state, leaving active and the base timer
        // as they are.
        if (this.elapsed > this.pauseDuration) {
            this.state = JumpState.Start;
            this.elapsed = 0L;
        }

    }

    @Override
    public void update() {
        if (this.state == JumpState.Start) {
            this.updateStart();
        } else if (this.state == JumpState.StartFall) {
            this.waitForStand();
        } else if (this.state == JumpState.Jump) {
            this.runJump();
        } else if (this.state == JumpState.Fall) {
            this.runFall();
        } else if (this.state == JumpState.End) {
            this.runEnd();
        }

    }

    @Override
    public void reset() {
        super.reset();
        this.state = JumpState.Start;
        this.elapsed = 0L;
    }

    @Override
    public String getName() {
        return "AiActionJump";
    }
}
