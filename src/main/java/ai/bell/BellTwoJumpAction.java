/*
 * Drives a boss through a two-stage jump toward the player, advancing one step per update call.
 * update dispatches on state. Start either waits out an airborne fall in StartFall, which returns
 * to Start on landing, or jumps toward the player's side. Jump pushes sideways until the apex,
 * where a second impulse starts TwoJump, fires one bullet and turns on horizontal-direction
 * drawing. TwoJump rotates the drawn angle each frame until the owner stands, then lands it, and
 * End waits rollTime before deactivating. reset restores state and angle so the action can run
 * again.
 */
package ai.bell;

import app.audio.SoundManager;
import app.ai.action.AiActionBase;
import app.actor.ActorFlag;
import app.actor.MoveState;
import app.actor.Player;
import game.bullet.Bullet;
import app.effect.EffectData;
import manager.EffectPool;
import manager.ObjectPool;
import app.skill.BulletActLineMark;
import app.boss.setup.StageScene;

public class BellTwoJumpAction extends AiActionBase {
    /**
     * Side chosen at takeoff. It decides which way the drawing angle turns in TwoJump.
     */
    protected boolean facingRight;
    /**
     * Signed forwardSpeed, added as velocity on every Jump frame.
     */
    protected float horizSpeed;
    /**
     * Signed spinRate, added as velocity on every TwoJump frame.
     */
    protected float spinSpeed;
    /**
     * Accumulated drawing angle in degrees, wrapped back into one turn by each TwoJump step.
     */
    protected float angle;

    public float forwardSpeed = 0.12f;
    public float spinRate = 0.18f;
    public float jumpHeight = 1.05f;
    public float rollImpulse = 0.73f;
    /**
     * Compared against elapsedTime in End. The action stays active this long after landing.
     */
    public long rollTime = 50;
    public float angleStep = 34;
    /**
     * Pool name spawned by castBullet. The spawned bullet's act is cast to BulletActLineMark.
     */
    public String bulletName = "Bell_Bullet2";
    protected ActionState state = ActionState.Start;

    public BellTwoJumpAction(StageScene owner) {
        super(owner);
    }

    // 玩家在左侧,则向左侧跳跃,在右侧则向右侧跳跃
    protected void startJump() {
        // fall() runs first so that getMoveState shows whether the boss is already airborne; if it
        // is, StartFall waits for landing instead of jumping. A player at the same x counts as to
        // the right, because the test is difference >= 0.
        owner.fall();
        if (owner.getMoveState() == MoveState.FALL) {
            this.state = ActionState.StartFall;
        } else {
            // 决定跳跃和旋转方向
            if (Player.instance.getPosition().getX() - owner.getPosition().getX() >= 0) {
                this.facingRight = true;
                this.horizSpeed = this.forwardSpeed;
                this.spinSpeed = this.spinRate;
            } else {
                this.facingRight = false;
                this.horizSpeed = -this.forwardSpeed;
                this.spinSpeed = -this.spinRate;
            }
            // Takeoff applies jumpHeight plus one forwardSpeed step, and Jump then keeps adding
            // horizSpeed every frame.
            owner.jumpIfStanding(this.jumpHeight);
            owner.moveSteps(this.horizSpeed);
            SoundManager.getInstance().playSound("Jump", 1.f);
            // 播放跳起的动画
            this.state = ActionState.Jump;
            if (owner.getAnimator() != null) {
                owner.getAnimator().play("Jump");
            }
        }
    }

    @Override
    public void copyFrom(AiActionBase other) {
        super.copyFrom(other);
        // Throws ClassCastException if other is not a BellTwoJumpAction.
        this.copySettings((BellTwoJumpAction) other);
    }

    /**
     * Copies tuning fields only. State, facing and angle are runtime values that reset and
     * startJump set.
     */
    public void copySettings(BellTwoJumpAction other) {
        this.forwardSpeed = other.forwardSpeed;
        this.spinRate = other.spinRate;
        this.jumpHeight = other.jumpHeight;
        this.rollImpulse = other.rollImpulse;
        this.rollTime = other.rollTime;
        this.angleStep = other.angleStep;
        this.bulletName = other.bulletName;
    }

    /** 在地面检测并修改状态 */
    protected void onStartFall() {
        // The state switches before the physics step, so the landing frame still steps physics and
        // the jump begins on the next update.
        if (owner.getMoveState() == MoveState.STAND) {
            this.state = ActionState.Start;
        }
        owner.updatePhysics();
    }

    /**
     * Pushes the owner sideways on every rising frame. The first frame whose physics step leaves
     * it in FALL (the apex) restarts the clock, plays Roll, applies rollImpulse as a second jump,
     * sets the direction flag, enters TwoJump and casts the bullet.
     */
    protected void onJump() {
        // 平移
        owner.addVelocity(this.horizSpeed);
        owner.updatePhysics();
        // 跳跃高度到极点折返
        if (owner.getMoveState() == MoveState.FALL) {
            this.elapsedTime = 0;
            if (owner.getAnimator() != null) {
                owner.getAnimator().play("Roll");
            }
            owner.jump(this.rollImpulse, true);
            // 角度朝向
            owner.getFlags().add(ActorFlag.UseHorizDirection.getValue());
            this.state = ActionState.TwoJump;
            SoundManager.getInstance().playSound("Jump",0.7f);
            this.castBullet();
        }
    }

    // 旋转,下方检测落地
    protected void onTwoJump() {
        owner.addVelocity(this.spinSpeed);
        owner.updatePhysics();

        // 绘图旋转
        if (facingRight) {
            // 右侧向左转
            this.angle -= this.angleStep;

            // Right-facing turns count down and wrap into (0, 360]. From 0 with step 34: 0 - 34 =
            // -34 becomes 326, then 292, 258 and so on.
            if (this.angle <= 0) {
                this.angle += 360;
            }
        } else {
            // 左侧向右转
            this.angle += this.angleStep;
            // Left-facing turns count up and wrap with %, so 340 + 34 = 374 becomes 14.
            this.angle %= 360;
        }
        // The drawing angle goes through setAngle, which is set back to 0 on landing.
        owner.setAngle(this.angle);

        // On landing, the angle, direction flag and ground position are all restored. elapsedTime
        // restarts so that End times rollTime from this frame.
        if (owner.getMoveState() == MoveState.STAND) {
            this.elapsedTime = 0;
            this.state = ActionState.End;
            if (owner.getAnimator() != null) {
                owner.getAnimator().play("Stand");
            }
            owner.setAngle(0);
            // 取消朝向
            owner.getFlags().remove(ActorFlag.UseHorizDirection.getValue());
            // 站在地面
            owner.landAt(owner.getPosition().getX());
            SoundManager.getInstance().playSound("PlayerGround", 1.0f);
        }
    }

    protected void onEnd() {
        if (this.elapsedTime >= this.rollTime) {
            this.active = false;
        }
    }

    protected void castBullet() {
        EffectData effect;
        // 发射特效
        effect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
        if (effect != null) {
            effect.position.set(owner.getPosition());
            effect.setColors(owner.tint);
        }
        // 生成子弹
        Bullet bullet = ObjectPool.instance.spawnNamed(this.bulletName);
        bullet.getPosition().set(owner.getPosition());
        // The act is cast to BulletActLineMark. When non-null, it follows the player, with line
        // speed raised by 20% and line scale doubled.
        BulletActLineMark act = (BulletActLineMark) bullet.getAct();
        if (act != null) {
            act.followPlayer = true;
            act.lineSpeed *= 1.2f;
            act.lineScale *= 2;
        }

    }

    @Override
    public void update() {
        // Exactly one handler runs per call, and that handler picks the next state.
        switch (this.state) {
        case Start:
            startJump();
            break;
        case StartFall:
            onStartFall();
            break;
        case Jump:
            onJump();
            break;
        case TwoJump:
            onTwoJump();
            break;
        case End:
            onEnd();
            break;
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Facing and the signed speeds need no reset because startJump recomputes them at the next
        // takeoff.
        this.state = ActionState.Start;
        this.angle = 0;
    }

    @Override
    public String getName() {
        return "AiActionBellTwoJump";
    }

}
