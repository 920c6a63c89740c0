/*
 * Extends AiActionSummer with a summon phase that places a series of bullets stepping outward from
 * the owner, at a fixed height above the bottom of the view, one step per fireInterval. mode picks
 * a single line (1) or a mirrored pair per step (any other value). spawnEffect is overridden to
 * launch one bullet with a cast effect. After the last volley the action switches to
 * SummerState.End and deactivates once endDelay has passed. copyFrom copies the tuning fields
 * after the base fields, and reset() clears shotsFired on top of the base reset.
 */
package ai.action.trice;

import app.ai.action.AiActionSummer;
import app.ai.action.AiActionBase;
import app.ai.action.SummerState;
import app.audio.SoundManager;
import app.boss.setup.StageScene;
import app.effect.EffectData;
import app.stage.StageProgress;
import game.bullet.Bullet;
import manager.EffectPool;
import manager.ObjectPool;

public class AiActionSummerRed extends AiActionSummer {
	public long endDelay = 400;
	
	public int shotCount = 8;
	public float yOffset = 7.35f;
	public float spacing = 2.7f;
	public long fireInterval = 100;
	public boolean centered = false;
	/**
	 * 1 selects fireForward; every other value selects fireBothSides.
	 */
	public int mode = 1;
	
	/**
	 * Volleys fired so far; it also sets how far from the owner the next shot lands, at spacing *
	 * (shotsFired + 1).
	 */
	protected int shotsFired = 0;
	public AiActionSummerRed(StageScene owner) {
		super(owner);
	}
	
	@Override
	public void copyFrom(AiActionBase other) {
		super.copyFrom(other);
		this.copyFrom((AiActionSummerRed) other);
	}

	public void copyFrom(AiActionSummerRed other) {
		this.endDelay = other.endDelay;
		this.shotCount = other.shotCount;
		this.yOffset = other.yOffset;
		this.spacing = other.spacing;
		this.fireInterval = other.fireInterval;
		this.centered = other.centered;
		this.mode = other.mode;
	}
	
	@Override
	protected void runSummonReady() {
		super.runSummonReady();
	}

	/**
	 * shotsFired rises even when the fire method skips an off-screen shot, and the sound plays
	 * either way. The check is > shotCount, so the default 8 ends after 9 volleys: the ninth
	 * volley makes shotsFired 9.
	 */
	@Override
	protected void runSummon() {
		if (firstFrame) {
			firstFrame = false;
		}
		if (elapsedTime >= fireInterval) {
			if (mode == 1) {
				fireForward();
				SoundManager.getInstance().playSound("Speed", 0.5f, 1.5f);
			} else {
				fireBothSides();
				SoundManager.getInstance().playSound("Speed", 0.5f, 1.5f);
			}
			
			
			shotsFired++;

			elapsedTime = 0;
			if (shotsFired > shotCount) {
				elapsedTime = 0;
				state = SummerState.End;
				firstFrame = true;
				owner.getAnimator().play("Stand");
			}
			
		}
	}
	
	
	@Override
	protected void runEnd() {
		if (elapsedTime >= endDelay) {
			active = false;
		}
	}
	
	@Override
	protected void spawnEffect() {
		// The bullet starts 1.4 to the facing side and 1.0 up, with X velocity 0.14 pointing back
		// across the owner: positive when facing left, negative when facing right.
		boolean facingLeft = owner.isFacingLeft();
		float off;
		
		if(facingLeft) {
			off = 0.14f;
		}else {
			off = -0.14f;
		}
		Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_red1");
		
		bullet.setSourceTeam(owner.getCamp());
		bullet.getPosition().set(owner.getPosition());
		bullet.getVelocity().setXY(off, 0);
		bullet.getPosition().addY(1.0f);
		if (facingLeft)
			bullet.getPosition().addX(-1.4f);
		else
			bullet.getPosition().addX(1.4f);
		
		EffectData effect = EffectPool.instance.spawnNamed("effec_Cast_one_out", false);
		effect.getPosition().set(bullet.getPosition());
		effect.setColors(owner.tint);
	}
	
	@Override
	public void reset() {
		super.reset();
		shotsFired = 0;
	}
	
	@Override
	public String getName() {
		return "AiActionSummerRed";
	}
	
	protected void fireForward() {
		float ownerX = owner.getPosition().getX();
		// The row's height comes from the view's minimum Y plus yOffset rather than from the
		// owner, so it is the same wherever the owner stands.
		float ownerY = StageProgress.instance.getViewMinY() + yOffset;
		float offsetX;

		// Facing left, shots step in +X; facing right, in -X. With centered set, the row shifts
		// back by spacing * (shotCount / 2) using integer division. The defaults give 2.7 * 4 =
		// 10.8, so facing left the first shot lands at ownerX + 2.7 - 10.8 = ownerX - 8.1.
		if (owner.isFacingLeft()) {
			offsetX = ownerX + (spacing * (shotsFired + 1));

			if (centered)
				offsetX -= spacing * (shotCount / 2);
		} else {
			offsetX = ownerX - (spacing * (shotsFired + 1));

			if (centered)
				offsetX += spacing * (shotCount / 2);
		}

		// skip shots that would land at or beyond the view edges
		boolean pastMaxX = (offsetX >= StageProgress.getInstance().getViewMaxX() - 0.5f);
		boolean pastMinX = (offsetX <= StageProgress.getInstance().getViewMinX() + 0.5f);

		if (pastMaxX || pastMinX)
			return;

		Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_red1");
		bullet.setSourceTeam(owner.getCamp());
		bullet.getPosition().setXY(offsetX, ownerY);

		EffectData effect = EffectPool.instance.spawnNamed("effec_Cast_one_out", false);
		effect.getPosition().set(bullet.getPosition());
		effect.setColors(owner.tint);
	}

	/**
	 * Places one shot on each side at plus and minus spacing * (shotsFired + 1). Each is checked
	 * against the 0.5 edge margins on its own, so one can be skipped while the other fires.
	 */
	protected void fireBothSides() {
		float ownerX = owner.getPosition().getX();
		float ownerY = StageProgress.instance.getViewMinY() + yOffset;

		float xRight = ownerX + (spacing * (shotsFired + 1));

		boolean pastMaxX = (xRight >= StageProgress.getInstance().getViewMaxX() - 0.5f);
		boolean pastMinX = (xRight <= StageProgress.getInstance().getViewMinX() + 0.5f);

		if (!pastMaxX && !pastMinX) {
			Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_red1");
			bullet.setSourceTeam(owner.getCamp());
			bullet.getPosition().setXY(xRight, ownerY);

			EffectData effect = EffectPool.instance.spawnNamed("effec_Cast_one_out", false);
			effect.getPosition().set(bullet.getPosition());
			effect.setColors(owner.tint);
		}

		float xLeft = owner.getPosition().getX() - (spacing * (shotsFired + 1));

		pastMaxX = (xLeft >= StageProgress.getInstance().getViewMaxX() - 0.5f);
		pastMinX = (xLeft <= StageProgress.getInstance().getViewMinX() + 0.5f);

		if (!pastMaxX && !pastMinX) {
			Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_red1");
			bullet.setSourceTeam(owner.getCamp());
			bullet.getPosition().setXY(xLeft, ownerY);

			EffectData effect = EffectPool.instance.spawnNamed("effec_Cast_one_out", false);
			effect.getPosition().set(bullet.getPosition());
			effect.setColors(owner.tint);
		}
	}
}
