/*
 * Customises the inherited summon sequence so the Lana boss throws one bullet travelling
 * horizontally. The base class drives the states. Here, runSummonReady plays a one-time charge
 * effect and then moves to Summer after attackDelay, and runSummon calls spawnEffect at 150 and
 * switches to End at 500. firstFrame acts as a one-shot latch within each state and is set back to
 * true on each transition, so the next state gets its own first frame.
 */
package app.ai.lana;

import app.audio.SoundManager;
import app.ai.action.AiActionSummer;
import app.ai.action.SummerState;
import game.bullet.Bullet;
import app.effect.EffectData;
import manager.EffectPool;
import manager.ObjectPool;
import app.boss.setup.StageScene;

/** 向面朝方向水平发射一个子弹 */
public class SummerLanaAction extends AiActionSummer {
	public String bulletName = "bullet_boss_lana1";
 
	public SummerLanaAction(StageScene owner) {
		super(owner);
		// The ready phase lasts 400. spawnEffect here places and aims the bullet by facingRight
		// alone.
		this.attackDelay = 400;
		this.target=null;
	}

	@Override
	public void copySettings(AiActionSummer other) {
		super.copySettings(other);
		// The cast gives other the static type SummerLanaAction, so the overload below is chosen
		// instead of this method calling itself. A different AiActionSummer subclass throws
		// ClassCastException.
		this.copySettings((SummerLanaAction) other);
	}

	public void copySettings(SummerLanaAction other) {
		this.bulletName = other.bulletName;
	}

	/** 准备阶段:播放特效和准备动画,经过一定时间后进入召唤 */
	@Override
	protected void runSummonReady() {
		if (this.firstFrame) {
			// 准备的动画
			EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_red", false);
			if (effect != null) {
				effect.getPosition().set(owner.getPosition());
				effect.setColors(owner.tint);
			}
			SoundManager.getInstance().playSound("PowerUp_v2");
			this.firstFrame = false;
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("AttackSummerLANAReady");
			}
		}
		if (this.elapsedTime >= this.attackDelay) {
			this.elapsedTime = 0;
			this.state = SummerState.Summer;
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("AttackSummerLANA");
			}
			this.firstFrame = true;
		}
	}

	/** 发射召唤物，之后攻击结束 */
	@Override
	protected void runSummon() {
		// The clock is not reset at the throw, so End follows 500 after entering Summer, about 350
		// after the throw.
		if (this.firstFrame && this.elapsedTime >= 150) {
			this.firstFrame = false;
			this.spawnEffect();
			SoundManager.getInstance().playSound("ThrowSE2");
		} else if (!this.firstFrame && this.elapsedTime >= 500) {
			this.elapsedTime = 0;
			this.state = SummerState.End;
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("Stand");
			}
			this.firstFrame = true;
		}
	}

	@Override
	protected void spawnEffect() {
		Bullet bullet = ObjectPool.instance.spawnNamed(bulletName);
		if (bullet != null) {
			bullet.setSourceTeam(owner.getCamp());
			bullet.getPosition().set(owner.getPosition());
			// 按朝向设定位置和速度
			if (this.facingRight) {
				bullet.getPosition().addX(0.9f);
				bullet.getVelocity().set(0.144f, 0);
				bullet.angleSpeed = -6;
			} else {
				bullet.getPosition().addX(-0.9f);
				bullet.getVelocity().set(-0.144f, 0);
				bullet.angleSpeed = 6;
			}

			EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
			if (effect != null) {
				effect.getPosition().set(bullet.getPosition());
				effect.setColors(owner.tint);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public String getName() {
		return "AiActionSummerLANA";
	}

}
