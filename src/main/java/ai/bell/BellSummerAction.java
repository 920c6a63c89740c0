/*
 * Makes a boss stand, face the player and fire a timed series of bullet volleys, as a per-frame
 * state machine over BellSummerState. Start waits summerDelay on the ground, first passing through
 * StartFall if the owner is airborne. Summer waits until fireDelay, Fire shoots a volley every
 * fireInterval until maxFireCount volleys, and End waits endDelay before clearing active.
 * attackPattern picks the volley: 0 fires parabola fans on the first volley only, and 1 fires a
 * turning, widening ring of line-mark bullets. Any other value fires nothing, but the volley is
 * still counted.
 */
package ai.bell;

import app.audio.SoundManager;
import app.actor.MoveState;
import app.actor.Player;
import app.ai.action.AiActionBase;
import game.bullet.Bullet;
import manager.ObjectPool;
import app.boss.setup.StageScene;
import app.skill.BulletActLineMark;
import app.skill.BulletActParabola;

public class BellSummerAction extends AiActionBase {
    /**
     * Time on the ground before the Summer step begins; StartFall clears elapsedTime on landing,
     * so an airborne start waits the full delay after landing.
     */
    public long summerDelay = 200l;
    public long fireDelay = 500l;
    /**
     * Volleys fired before End; with 6 and fireInterval 80, Fire lasts about 6 × 80 = 480.
     */
    public int maxFireCount = 6;
    public long fireInterval = 80l;
    public long endDelay = 700l;
    public int attackPattern = 0;
    /**
     * Ring radius for the first volley; each later volley adds ringRadiusStep, so with 0.8 and 1
     * the fourth volley (fireCount 3) sits 3.8 from the ring centre.
     */
    public float ringRadius = 0.8f;
    public float ringRadiusStep = 1f;

    BellSummerState state = BellSummerState.Start;
    /**
     * Volleys fired so far; both spawn methods read it before it is incremented, so the first
     * volley sees 0.
     */
    protected int fireCount = 0;

    public BellSummerAction(StageScene owner)
    {
        super(owner);
    }

    /**
     * After owner.fall(), a FALL move state defers to StartFall. Otherwise this waits for
     * summerDelay, then plays the sound and animation and faces the player; a player at the same x
     * counts as right.
     */
    protected void updateStart() {
        owner.fall();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = BellSummerState.StartFall;
        } else {
            if (this.elapsedTime >= this.summerDelay) {
                SoundManager.getInstance().playSound("PowerUp_v2", 0.6f, 1.5f);
                this.state = BellSummerState.Summer;
                float dist = Player.instance.getPosition().getX() - this.owner.getPosition().getX();
                if (dist >= 0) {
                    owner.setFacing(true);
                } else {
                    owner.setFacing(false);
                }

                if (owner.getAnimator() != null) {
                    owner.getAnimator().play("AttackSummer");
                }
            }
        }
    }
    @Override
    public void copyFrom(AiActionBase source)
    {
        // Copies the base fields, then casts source to BellSummerAction; a source of any other
        // class throws ClassCastException.
        super.copyFrom(source);
        this.copyFrom((BellSummerAction) source);
    }
    /**
     * Copies tuning fields only; state and fireCount are set by reset.
     */
    public void copyFrom(BellSummerAction source)
    {
        this.summerDelay = source.summerDelay;
        this.maxFireCount = source.maxFireCount;
        this.fireInterval = source.fireInterval;
        this.fireDelay = source.fireDelay;
        this.endDelay = source.endDelay;
        this.attackPattern = source.attackPattern;
        this.ringRadius = source.ringRadius;
        this.ringRadiusStep = source.ringRadiusStep;
    }
    /**
     * Clears elapsedTime on landing so that Start's summerDelay counts from the landing.
     */
    protected void updateStartFall() {
        if (owner.getMoveState() == MoveState.STAND) {
            this.state = BellSummerState.Start;
            this.elapsedTime = 0l;
        }
        owner.updatePhysics();
    }

    protected void updateSummer() {
        // elapsedTime is not cleared on entering Summer, so fireDelay counts from the same start
        // as summerDelay; with 200 and 500, Fire begins about 300 after the Summer animation
        // starts.
        if (elapsedTime >= fireDelay) {
            this.state = BellSummerState.Fire;
            this.elapsedTime = 0l;
        }
    }

    /**
     * elapsedTime is cleared after every volley, so volleys are fireInterval apart and End's
     * endDelay counts from the last volley.
     */
    protected void updateFire() {
        if (elapsedTime >= fireInterval) {
            if (this.attackPattern == 0) {
                spawnParabolaBullets();
            } else if (this.attackPattern == 1) {
                spawnRingBullets();
            }
            ++this.fireCount;
            // Example: with maxFireCount 6, the sixth volley raises fireCount to 6 and switches to
            // End.
            if (this.fireCount >= this.maxFireCount) {
                this.state = BellSummerState.End;
                if (owner.getAnimator() != null) {
                    owner.getAnimator().play("Stand");
                }

                this.elapsedTime = 0l;
            }
            this.elapsedTime = 0l;
        }
    }

    protected void updateEnd() {
        if (elapsedTime >= endDelay) {
            this.active = false;
        }
    }
    /**
     * Fires only while fireCount is 0, so pattern 0 gives a single pair of three-bullet fans,
     * built the same way as BellJumpAction's landing attack.
     */
    public void spawnParabolaBullets() {
        Bullet bullet;
        BulletActParabola parabola;
        if (this.fireCount == 0) {
            for (int i = 0; i < 3; i++) {
                bullet = ObjectPool.instance.cloneNamed("Bell_Bullet_Parabola");
                bullet.getPosition().set(owner.getPosition());
                bullet.getPosition().addY(1.2f);
                parabola = (BulletActParabola)bullet.getAct();
                parabola.horizontalSpeed = (i + 1) * 0.065f;
                parabola.initialSpeed = 0.54f;
                parabola.gravity = 0.018f;
            }

            for (int i = 0; i < 3; i++) {
                bullet = ObjectPool.instance.cloneNamed("Bell_Bullet_Parabola");
                bullet.getPosition().set(owner.getPosition());
                bullet.getPosition().addY(1.2f);
                parabola = (BulletActParabola)bullet.getAct();
                parabola.horizontalSpeed = (i + 1) * -0.065f;
                parabola.initialSpeed = 0.54f;
                parabola.gravity = 0.018f;
                parabola.rotateSpeed = -20f;
            }
        }
    }

    /**
     * Places four bullets 90 degrees apart around a point 5.2 above the owner, turning the ring 30
     * degrees and widening it by ringRadiusStep on each volley. Example: fireCount 2 with the
     * defaults gives angles 60, 150, 240 and 330 and a radius of 2.8, so the first bullet sits at
     * (1.4, about 2.42) from the centre. Each bullet's angle is set to its placement angle.
     */
    public void spawnRingBullets() {
        for (int i = 0; i < 4; i++) {
            float degree = this.fireCount * 30 + i * 90;
            float dx = (float)Math.cos(Math.toRadians(degree)) * (this.ringRadius + this.fireCount * this.ringRadiusStep);
            float dy = (float)Math.sin(Math.toRadians(degree)) * (this.ringRadius + this.fireCount * this.ringRadiusStep);
            Bullet bullet = ObjectPool.instance.spawnNamed("Bell_Bullet2");
            bullet.getPosition().set(this.owner.getPosition());
            bullet.getPosition().addY(5.2f);
            bullet.getPosition().addX(dx);
            bullet.getPosition().addY(dy);
            ((BulletActLineMark)bullet.getAct()).angle = (float)degree;
        }

        if (this.fireCount != 0) {
        }
    }
    /**
     * Runs one handler per call; elapsedTime is only cleared in this class, never advanced.
     */
    @Override
    public void update() {
        // Update state.
        switch (state) {
            case Start:
                updateStart();
                break;
            case StartFall:
                updateStartFall();
                break;
            case Summer:
                updateSummer();
                break;
            case Fire:
                updateFire();
                break;
            case End:
                updateEnd();
                break;
        }
    }

    /**
     * Returns to Start and clears fireCount, so ring placement and the one-time parabola volley
     * start over.
     */
    @Override
    public void reset() {
        super.reset();
        this.state = BellSummerState.Start;
        this.fireCount = 0;
    }
    @Override
    public String getName() {
        return "AiActionBellSummer";
    }
}
