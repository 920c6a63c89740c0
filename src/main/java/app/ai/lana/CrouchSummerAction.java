/*
 * Runs a crouching summon attack for the Lana boss in four states, one step per update call. Start
 * makes sure the boss is grounded, waiting in StartFall otherwise. It may skip straight to End in
 * SummerRound mode at high health, and otherwise enters Summer with the clock primed so the first
 * shot fires at once. Summer fires one shot per attackDelay according to mode, with charge effects
 * in between, until shotsFired reaches summonCount. End then lingers for endDelay before
 * deactivating. shotsFired and tickCounter carry across states.
 */
package app.ai.lana;

import app.audio.SoundManager;
import app.ai.action.AiActionBase;
import app.actor.MoveState;
import app.actor.Player;
import game.bullet.Bullet;
import ai.action.AiActionAroundCharacter;
import app.effect.EffectData;
import manager.EffectPool;
import manager.ObjectPool;
import manager.TargetManager;
import app.boss.setup.StageScene;

/**
 * LANA 蹲下的召唤子弹 先播放动画,然后不停的吟唱,最后以特殊动画结束 这里用lana自己的表现手段来生成2个lanaRound
 * 
 * 发射规则---- 默认的发射模式为召唤子弹对准自身方向
 */
public class CrouchSummerAction extends AiActionBase {
	/**
	 * Shots per cast. It also divides the full circle into the angle step used by the ring and
	 * round patterns.
	 */
	public int summonCount = 8;
	/**
	 * Minimum elapsedTime between consecutive shots in Summer.
	 */
	public long attackDelay = 200;
	/**
	 * Time End waits before deactivating the action.
	 */
	public long endDelay = 3500;
	public SummerMode mode = SummerMode.SummerBullet;
	public CrouchSummerState state=CrouchSummerState.Start;
	public boolean facingRight=true; // 初始状态,应该是面向右的
	/**
	 * Shots already fired in this cast. It also acts as the index that picks each shot's angle.
	 */
	public int shotsFired=0;
	// --------------- 运行态---------
	private int tickCounter=0;
	// LANA不是瞬移召唤的,应该自己做动画来召唤对应子弹
	public CrouchSummerAction(StageScene owner) {
		super(owner);
	}

	/** 朝向玩家 */
	protected void updateFacing(){	
		// 对齐
		if (Player.instance.getPosition().getX() - owner.getPosition().getX() > 0) {
			// The test is strictly greater here, so a player at the same x makes the boss face
			// left.
			this.facingRight = true;
		} else {
			this.facingRight = false;
		}
		owner.setFacing(this.facingRight);
	}
	
	/** 在自身位置生成子弹并设定高度 */
	protected void spawnRoundBullet(float y) {
		Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_lana3");
		bullet.setSourceTeam(owner.getCamp());
		bullet.getPosition().set(owner.getPosition());
		// Only x comes from the owner. The height is the caller's absolute value.
		bullet.getPosition().setY(y);
		// 生成效果
		EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
		effect.getPosition().set(bullet.getPosition());
		effect.setColors(owner.tint);
	}

	@Override
	public void copyFrom(AiActionBase other) {
		super.copyFrom(other);
		this.copySettings((CrouchSummerAction) other);
	}

	public void copySettings(CrouchSummerAction other) {
		this.summonCount = other.summonCount;
		this.attackDelay = other.attackDelay;
		this.endDelay = other.endDelay;
		this.mode = other.mode;
		this.shotsFired=0;
	}

	/** 进入战场后,先面对玩家,并播放蹲下动画效果 */
	protected void onStart() {
		owner.fall();
		if (owner.getMoveState() == MoveState.FALL) {
			this.state =CrouchSummerState.StartFall;
		} else {	
			// SummerRound casts only at or below 70% health. Above that, End is entered with
			// elapsedTime already at endDelay, so End deactivates on its next call, and the return
			// skips updateFacing.
			if(this.mode==SummerMode.SummerRound&&owner.getHpRatio()>0.7f) {
				// 血量高于70%时不召唤,直接结束
				this.state=CrouchSummerState.End; 
				this.elapsedTime=this.endDelay;
				return ;
			}	
			// 开始吟唱一定时间后去攻击
			this.state = CrouchSummerState.Summer;
			// Priming the clock one past attackDelay makes onSummer fire its first shot on the
			// very next call.
			this.elapsedTime=this.attackDelay+1;
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("CrouchSummer");
			}
		}
		updateFacing();
	}

	/** 等待落地后重新开始 */
	protected void onStandUp() {
		// Landing restarts the clock and returns to Start, which then re-checks mode and health
		// and begins the cast.
		if (owner.getMoveState() == MoveState.STAND) {
			this.state = CrouchSummerState.Start;
			this.elapsedTime=0;
		}
		owner.updatePhysics();
	}

	/** 保持吟唱一定时间后,进行攻击，并且动画终止了 */
	protected void onSummer() {
		// Each shot resets elapsedTime. With summonCount 8 and attackDelay 200, the first shot is
		// immediate and the other seven follow at 200-unit gaps.
		if (this.elapsedTime >= this.attackDelay) {
			// 依次发射召唤子弹，面向攻击也是需要固定的
			this.updateFacing();
			if (this.mode == SummerMode.SummerBullet) {
				this.fireRing();
				SoundManager.getInstance().playSound("FireSE2");
			} else if (this.mode == SummerMode.SummerRound) {
				// 生成两个lanaRound
				this.fireRoundBullets();
				SoundManager.getInstance().playSound("FireSE2");
			} else if (this.mode == SummerMode.SummerPlayer) {
				// 以玩家位置发射子弹
				this.firePlayerRing();
				SoundManager.getInstance().playSound("FireSE2");
			}
			this.shotsFired++;
			this.elapsedTime = 0;
			// Reaching summonCount moves to End with elapsedTime just reset, so End waits the full
			// endDelay.
			if (this.shotsFired >= this.summonCount) {
				this.state = CrouchSummerState.End;
			}
		} else {
			// While waiting between shots, every 10th call spawns a charge effect and sound.
			this.tickCounter++;
			if (this.tickCounter % 10 == 0) {
				EffectData effect = EffectPool.instance.cloneNamed("effec_Cast2", false);
				effect.getPosition().set(owner.getPosition());
				effect.setColors(owner.tint);
				SoundManager.getInstance().playSound("PowerUp_v2");
				tickCounter = 0;
			}
		}
	}

	/** 反复吟唱几次,然后以动画播放结束 */
	protected void onEnd() {
		if (elapsedTime >= this.endDelay) {
			this.active = false;
			if(owner.getAnimator()!=null) {
				owner.getAnimator().play("Stand");
				// The extra bullet at height 6.5 appears only when an animator exists and HP is
				// below half.
				if(this.mode==SummerMode.SummerRound&&owner.getHpRatio()<0.5f) {
					this.spawnRoundBullet(6.5f);
				}
			}
		}else {
			// The counter carries over from Summer. Every 15th call shows a charge effect with
			// quieter sound.
			tickCounter++;
			if(this.tickCounter%15==0) {
				EffectData effect = EffectPool.instance.cloneNamed("effec_Cast2", false);
				effect.getPosition().set(owner.getPosition());
				effect.setColors(owner.tint);
				tickCounter=0;
				SoundManager.getInstance().playSound("PowerUp_v2",0.5f);
			}
		}
	}

	protected void fireRing(){
		Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_lana3");
		// 在一定半径下
		float angle = this.shotsFired * (360.0f / this.summonCount);
		// The angle steps by 360/summonCount per shot. With 8 shots, shot 2 is at 90 degrees,
		// where cos is 0, so there is no x offset; shot 4 is at 180 degrees and gives an x offset
		// of -2.7.
		float dx = (float) Math.cos(Math.toRadians(angle));
		float dy = (float) Math.sin(Math.toRadians(angle));
		bullet.setSourceTeam(owner.getCamp());
		bullet.getPosition().set(owner.getPosition());
		bullet.getPosition().addX(dx * 2.7f);
		bullet.getPosition().setY(dy * 2.7f);
		bullet.getPosition().setY(4.8f);
		// 生成效果
		EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
		// One cast effect appears at the bullet and another at the boss.
		effect.getPosition().set(bullet.getPosition());
		effect.setColors(owner.tint);
		EffectData effect2 = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
		effect2.getPosition().set(owner.getPosition());
		effect2.setColors(owner.tint);
	}

	// 以玩家位置为基准发射子弹
	protected void firePlayerRing() {
		Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_lana3");
		// 在一定半径下
		float angle = this.shotsFired * (360.0f / this.summonCount);
		float dx = (float) Math.cos(Math.toRadians(angle));
		float dy = (float) Math.sin(Math.toRadians(angle));
		bullet.setSourceTeam(owner.getCamp());
		// Uses the same ring step as fireRing, but centred on the player's position instead of the
		// boss's.
		bullet.getPosition().set(Player.instance.getPosition());
		bullet.getPosition().addX(dx * 2.7f);
		// 下落的位置
		bullet.getPosition().setY(dy * 2.7f);
		bullet.getPosition().setY(4.8f);
		// 生成效果
		EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
		effect.getPosition().set(bullet.getPosition());
		effect.setColors(owner.tint);
		EffectData effect2 = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
		effect2.getPosition().set(owner.getPosition());
		effect2.setColors(owner.tint);
	}	

	// 生成2个lanaRound的行为
	protected void fireRoundBullets() {
		AiActionAroundCharacter roundAct;
		for (int i = 0; i < 2; i++) {
			// Each spawned character's action is cast to AiActionAroundCharacter, and two are made
			// per shot.
			roundAct = (AiActionAroundCharacter) TargetManager.instance.spawn("char_lana_round",false).action;
			roundAct.route.set(owner.getPosition());
			roundAct.route.setY(5.5f); // 基准高度时5.5f
			// X is absolute, not relative to the owner: i = 0 gives -9 and i = 1 gives 9. Both
			// share the ring-step angle.
			roundAct.route.setX(-9+i*18f);
			roundAct.angle = this.shotsFired * (360.0f / this.summonCount);
			// Applies the route and angle to the spawned character at once.
			roundAct.updatePosition();
		}
	}
	
	@Override
	public void update() {
		if (this.state == CrouchSummerState.Start) {
			this.onStart();
		} else if (this.state == CrouchSummerState.StartFall) {
			this.onStandUp();
		} else if (this.state == CrouchSummerState.Summer) {
			this.onSummer();
		}else if (this.state == CrouchSummerState.End) {
			this.onEnd();
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.state = CrouchSummerState.Start;
		// Both counters restart so the next cast fires a full summonCount, with its ring starting
		// at angle 0.
		this.shotsFired=0;
		this.tickCounter=0;
	}

	@Override
	public String getName() {
		return "AiActionCrouchSummer";
	}

}
