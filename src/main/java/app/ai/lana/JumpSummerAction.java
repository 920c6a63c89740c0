/*
 * Runs a jump-and-throw attack for the Lana boss, one step per update call. After confirming the
 * boss is grounded, with StartFall waiting for landing and restarting the clock, it waits
 * jumpDelay and then jumps facing the player. At the apex it plays a ready pose. JumpStay waits
 * attackDelay, Attack throws one volley at 120 and leaves at 500, and Fall waits for the ground
 * before End lands the boss and deactivates. bulletPattern picks the volley: 0 gives two fans
 * placed by facing, 1 gives a ten-way ring.
 */
package app.ai.lana;

import app.audio.SoundManager;
import app.ai.action.AiActionBase;
import app.actor.MoveState;
import app.actor.Player;
import game.bullet.Bullet;
import app.effect.EffectData;
import manager.EffectPool;
import manager.ObjectPool;
import app.boss.setup.StageScene;

public class JumpSummerAction extends AiActionBase {
	public boolean facingRight;
	public float jumpHeight = 1.1f; // 建议即使不用一跳高过顶点,以获取更多的时间
	/**
	 * Time Start waits on the ground before jumping.
	 */
	public long jumpDelay = 100;
	public long attackDelay = 300; // 跳跃到顶点,停顿下再攻击
	/**
	 * 0 selects fireSpread and 1 selects fireRing. Any other value throws nothing.
	 */
	public int bulletPattern=0;
	
	JumpSummerState state = JumpSummerState.Start;
	/**
	 * Limits each cast to one volley. Only reset clears it.
	 */
	private boolean hasThrown;

	public JumpSummerAction(StageScene owner) {
		super(owner);
	}

	// 玩家在左侧,则向左侧跳跃,在右侧则向右侧跳跃
	private void onStart() {
		// Start runs no physics step of its own. It relies on fall() to report whether the boss is
		// airborne.
		owner.fall();
		if (owner.getMoveState() == MoveState.FALL) {
			state = JumpSummerState.StartFall;
			return;
		}

		// The jump only sets facing. Nothing in this action moves the boss sideways.
		if (this.elapsedTime >= this.jumpDelay) {
			this.state = JumpSummerState.Jump;
			if (Player.instance.getPosition().getX() - owner.getPosition().getX() >= 0) {
				this.facingRight = true;
			} else {
				this.facingRight = false;
			}

			// 播放跳起的动画
			owner.setFacing(this.facingRight);
			owner.jumpIfStanding(this.jumpHeight);
			SoundManager.getInstance().playSound("Jump");
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("Jump");
			}
			state = JumpSummerState.Jump;
		}
	}

	private void onLand() {
		if (owner.getMoveState() == MoveState.STAND) {
			this.state = JumpSummerState.Start;
			this.elapsedTime = 0;
		}
		owner.updatePhysics();
	}

	/**
	 * Steps physics first so that the FALL check sees this frame's result. The first falling frame
	 * marks the apex, restarts the clock and moves to JumpStay.
	 */
	private void onJumpFall() {
		// 还是需要检测落地的
		owner.updatePhysics();
		// 已经到达最高点,开始下落
		if (owner.getMoveState() == MoveState.FALL) {
			// 可以在这里将准备动作设定好
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("LaNaJumpSummerReady");
			}
			this.state = JumpSummerState.JumpStay;
			this.elapsedTime = 0;
			// 准备施法
			EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_red", false);
			SoundManager.getInstance().playSound("PowerUp_v2");
			if (effect != null) {
				effect.getPosition().set(owner.getPosition());
				effect.setColors(owner.tint);
			}
		}
	}

	/** 维持吟唱一段时间然后进行攻击 */
	private void onJumpStay() {
		// 经过一定时间后,开始攻击,播放相应动画
		if (this.elapsedTime >= this.attackDelay) {
			// 播放吟唱,创建子弹
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("LaNaJumpSummer");
			}
			// The clock restarts so that Attack's 120 and 500 thresholds count from this frame.
			this.state = JumpSummerState.Attack;
			this.elapsedTime = 0;
			EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
			if (effect != null) {
				effect.getPosition().set(owner.getPosition());
				effect.setColors(owner.tint);
			}
		}
	}

	/** 发射一次召唤子弹后进入fall状态 */
	private void onAttack() {
		// 经过一定时间后,结束攻击
		if (!this.hasThrown && this.elapsedTime >= 120) {
			// The volley fires on the first call at or past 120. The clock is not reset, so the
			// move to Fall comes once the same clock passes 500, roughly 380 later.
			this.hasThrown = true;
			this.fireBullets();
			SoundManager.getInstance().playSound("ThrowSE2");
		} else if (this.hasThrown && this.elapsedTime > 500) {
			this.state = JumpSummerState.Fall;
			this.elapsedTime = 0;
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("Jump");
			}
		}
	}

	private void onFall() {
		// 检测是否已到了地面
		if (owner.getMoveState() == MoveState.STAND) {
			// End runs on the next call and lands and deactivates immediately.
			this.state = JumpSummerState.End;
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("Stand");
			}
		}
		owner.updatePhysics();
	}

	private void onEndState() {
		// Snaps the boss onto the ground at its current x.
		owner.landAt(owner.getPosition().getX());
		this.active = false;
	}

	private void fireBullets() {
		// A bulletPattern other than 0 or 1 throws nothing, yet the cast still completes.
		if (this.bulletPattern == 0) {
			this.fireSpread();
		} else if (this.bulletPattern == 1) {
			this.fireRing();
		}
	}

	private void fireRing() {
		// 简单的10个方向平摊圆圈即可,方向不要瞄准
		Bullet bullet;
		float dx;
		float dy;
		// Ten bullets are placed at 36-degree steps, 1.0 out from the boss, moving outward at
		// 0.11. The sprite angle is the direction minus 90, so for example i = 5 travels at 180
		// with sprite angle 90.
		for (int i = 0; i < 10; i++) {
			bullet = ObjectPool.instance.spawnNamed("bullet_boss_lana2");
			dx = (float) Math.cos(Math.toRadians(i * 36.0f));
			dy = (float) Math.sin(Math.toRadians(i * 36.0f));
			// The pool may return null, and that slot is then skipped.
			if (bullet != null) {
				bullet.setSourceTeam(owner.getCamp());
				bullet.getPosition().set(owner.getPosition());

				bullet.getPosition().addX(dx * 1.0f);
				bullet.getPosition().addY(dy * 1.0f);
				bullet.getVelocity().set(dx * 0.11f, dy * 0.11f);
				bullet.angle = -90.f + i * 36.0f;
				bullet.delayTime = 100;
			}
		}
	}

	/** lana简单散射,2波各3个共计6个,不瞄准 */
	private void fireSpread() {
		Bullet bullet;
		float angleStepCount = 30.0f;
		float baseAngle = 290.0f; // 起始角度
		// Facing right, the first wave covers 290, 320 and 350 degrees; facing left, it covers
		// 200, 230 and 260.
		if (!this.facingRight) {
			baseAngle = 200.0f;
		}

		float dx;
		float dy;
		for (int i = 0; i < 3; i++) {
			bullet = ObjectPool.instance.spawnNamed("bullet_boss_lana2");
			dx = (float) Math.cos(Math.toRadians(i * angleStepCount + baseAngle));
			dy = (float) Math.sin(Math.toRadians(i * angleStepCount + baseAngle));
			if (bullet != null) {
				bullet.setSourceTeam(owner.getCamp());
				bullet.getPosition().set(owner.getPosition());
				bullet.getPosition().addX(1.4f * dx);
				bullet.getPosition().addY(1.4f * dy);
				bullet.delayTime=100;
				bullet.getVelocity().set(dx * 0.11f, dy * 0.11f);
				bullet.angle = i * angleStepCount + -90.f + baseAngle;
				bullet.delayTime = 100;
			}
		}

		// 还需要再准备一次发射
		if (this.facingRight) {
			// The second wave is offset by 15 degrees: facing right it is 305, 335 and 365 (that
			// is, 5); facing left it is 185, 215 and 245.
			baseAngle += 15.0f;
		} else {
			baseAngle -= 15.0f;
		}
		for (int i = 0; i < 3; i++) {
			bullet = ObjectPool.instance.spawnNamed("bullet_boss_lana2");
			dx = (float) Math.cos(Math.toRadians(i * angleStepCount + baseAngle));
			dy = (float) Math.sin(Math.toRadians(i * angleStepCount + baseAngle));
			if (bullet != null) {
				bullet.setSourceTeam(owner.getCamp());
				bullet.getPosition().set(owner.getPosition());
				bullet.getPosition().addX(1.2f * dx);
				bullet.getPosition().addY(1.2f * dy);
				bullet.delayTime=100;
				bullet.getVelocity().set(dx * 0.1f, dy * 0.1f);
				bullet.angle = i * angleStepCount + -90.f + baseAngle;
				// The second wave ends with delayTime 400, against 100 for the first, so it trails
				// the first. It also starts closer (1.2) and moves slower (0.1).
				bullet.delayTime = 400;
			}
		}
	}

	@Override
	public void copyFrom(AiActionBase other) {
		super.copyFrom(other);
		// Throws ClassCastException for any other action type.
		this.copySettings((JumpSummerAction) other);
	}

	/**
	 * Copies tuning only. facingRight, state and hasThrown are runtime values that are set during
	 * the cast or by reset.
	 */
	public void copySettings(JumpSummerAction other) {
		this.jumpHeight = other.jumpHeight;
		this.jumpDelay = other.jumpDelay;
		this.attackDelay = other.attackDelay;
		this.bulletPattern = other.bulletPattern;
	}

	@Override
	public void update() {
		if (this.state == JumpSummerState.Start) {
			this.onStart();
		} else if (this.state == JumpSummerState.StartFall) {
			this.onLand();
		} else if (this.state == JumpSummerState.Jump) {
			this.onJumpFall();
		} else if (this.state == JumpSummerState.JumpStay) {
			this.onJumpStay();
		} else if (this.state == JumpSummerState.Attack) {
			this.onAttack();
		} else if (this.state == JumpSummerState.Fall) {
			this.onFall();
		} else if (this.state == JumpSummerState.End) {
			this.onEndState();
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.state = JumpSummerState.Start;
		// Clearing hasThrown lets the next cast throw its volley again.
		this.hasThrown = false;
	}

	@Override
	public String getName() {
		return "AiActionJumpSummer";
	}

}
