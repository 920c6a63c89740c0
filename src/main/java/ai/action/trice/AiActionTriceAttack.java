/*
 * Runs a telegraphed row-strike combo as a per-frame state machine over AiTriceAttackState. It
 * lands if needed and faces the target, then shows a line of marker rings that track the target
 * while charging. It then moves the owner close to the target, strikes with a row-attack bullet,
 * and repeats extraCount follow-up strikes, each stepping the owner forward. elapsedTime is zeroed
 * at most transitions, so the numeric waits in each update method are measured within the state.
 * The rings from spawnRing live in effects: moveRing repositions them on every ActionReady update,
 * and clearRing deactivates and empties them when the Move phase starts. updateFacing finds target
 * once, and targetX and faceTarget reuse it.
 */
package ai.action.trice;

import app.ai.action.AiActionBase;
import app.actor.Camp;
import app.actor.Creature;
import app.actor.MoveState;
import app.audio.SoundManager;
import app.audio.Vector3;
import app.boss.setup.StageScene;
import app.effect.EffectData;
import game.bullet.Bullet;
import manager.EffectPool;
import manager.ObjectPool;
import manager.TargetManager;

import java.util.ArrayList;
import java.util.Iterator;

public class AiActionTriceAttack extends AiActionBase{
	
	AiTriceAttackState state = AiTriceAttackState.Start;
	public long startDelay = 220;
	public long chargeDelay = 1000;
	public long endDelay = 500;
	/**
	 * Number of follow-up strikes after the first; it also sets the ring count, which is
	 * extraCount + 1.
	 */
	public int extraCount = 2;
	public boolean twinRing = false;
	
	protected Creature target = null;
	protected boolean facingRight = true;
	protected boolean firstFrame = true;
	protected int extraDone = 0;
	protected int frameCount = 0;
	protected Vector3 timer = new Vector3();
	/**
	 * Ring effects currently shown, in spawn order. moveRing lays them out in this order, and when
	 * twinRing is set the last one is the twin ring.
	 */
	protected ArrayList effects = new ArrayList();
	
	public AiActionTriceAttack(StageScene owner) {
		super(owner);
	}
	
	/**
	 * Start does not touch firstFrame, so ActionReady's one-time setup relies on firstFrame
	 * already being true from reset() or construction.
	 */
	protected void enterStart() {
		owner.fall();
		if(owner.getMoveState() == MoveState.FALL){
			
			state = AiTriceAttackState.StartFall;
		} else {
			state = AiTriceAttackState.ActionReady;
			updateFacing();
			elapsedTime = 0;
		}
	}
	
	@Override
	public void copyFrom(AiActionBase other) {
		super.copyFrom(other);
		this.copyFrom((AiActionTriceAttack) other);
	}
	
	public void copyFrom(AiActionTriceAttack other) {
		// reset() runs after the base copy so runtime state starts fresh; only the tuning fields
		// follow.
		reset();
		
		this.startDelay = other.startDelay;
		this.chargeDelay = other.chargeDelay;
		this.endDelay = other.endDelay;
		this.extraCount = other.extraCount;
		this.twinRing = other.twinRing;
	}
	
	protected void updateStartFall(){
		if (owner.getMoveState() == MoveState.STAND){
			state = AiTriceAttackState.ActionReady;
			elapsedTime = 0;
			updateFacing();
		}
		owner.updatePhysics();
	}
	
	protected void updateActionReady() {
		if (firstFrame) {
			owner.getAnimator().play("AttackRowReady1");
			firstFrame = false;
			spawnRing();
			SoundManager.getInstance().playSound("PowerUp_v2", 0.6f);
		}
		
		// With no target, targetX keeps the rings at the owner.
		moveRing();
		if (frameCount == 0) {
			
		}
		frameCount = (frameCount + 1) % 15;
		
		// After chargeDelay, the ready-3 animation is requested on every update until the switch
		// to Move. With the defaults, that switch comes once elapsedTime passes 1000 + 220 = 1220.
		if (elapsedTime > chargeDelay) {
			owner.getAnimator().play("AttackRowReady3");
		}
		
		if (elapsedTime > chargeDelay + startDelay){
			elapsedTime = 0;
			state = AiTriceAttackState.Move;
			firstFrame = true;
			owner.getAnimator().play("AttackRowReady3-2");
			
			EffectData effect;
			effect = EffectPool.instance.spawnNamed("effec_Cast_one_out", false);
			effect.getPosition().set(owner.getPosition());
			effect.setColors(owner.tint);
			SoundManager.getInstance().playSound("PowerUp_v2", 0.8f);
		}
	}
	
	/**
	 * Move has two timed steps. After 180, the rings are cleared, the owner is moved up to the
	 * target and elapsedTime restarts. 500 later, the first strike spawns 1.5 in front, the state
	 * becomes Attack, and firstFrame is left true.
	 */
	protected void updateMove() {
		if (firstFrame && elapsedTime > 180) {
			firstFrame = false;
			clearRing();
			faceTarget();
			owner.getAnimator().play("AttackRowReady2");
			elapsedTime = 0;
			SoundManager.getInstance().playSound("Speed");
		}
		
		if (!firstFrame && elapsedTime > 500) {
			elapsedTime = 0;
			firstFrame = true;
			Bullet bullet = ObjectPool.instance.spawnNamed("player_row_attack");
			bullet.setSourceTeam(owner.getCamp());
			bullet.position.copy(owner.getPosition());
			SoundManager.getInstance().playSound("CloseAttack3");
			
			if (facingRight)
				bullet.getPosition().addX(1.5f);
			else
				bullet.getPosition().addX(-1.5f);
			
			
			owner.getAnimator().play("AttackRow2");
			state = AiTriceAttackState.Attack;
			
			EffectData effect;
			effect = EffectPool.instance.spawnNamed("effec_Cast_one_out", false);
			effect.getPosition().set(owner.getPosition());
			effect.setColors(owner.tint);
			
		}
	}
	
	/**
	 * With extraCount 0 the combo ends here; otherwise the owner steps forward and the follow-up
	 * loop begins.
	 */
	protected void updateAttack() {
		if (elapsedTime >= 360) {
			if (extraCount > 0) {
				state = AiTriceAttackState.ExtralReady;
				owner.getAnimator().play("AttackRowReady");
				stepForward();
				elapsedTime = 0;
			} else {
				state = AiTriceAttackState.End;
			}
		}
	}
	
	
	protected void updateEnd() {
		
		if (elapsedTime >= endDelay) {
			active = false;
			elapsedTime = 0;
		}
	}
	
	/**
	 * Each follow-up strike alternates animation and sound on the parity of extraDone, steps
	 * forward 0.7 and spawns a row bullet 1.5 ahead of the new position.
	 */
	protected void updateExtralReady() {
		if (elapsedTime >= 16) {
			state = AiTriceAttackState.ExtralAttack;
			elapsedTime = 0;
			if (extraDone % 2 == 0){
				owner.getAnimator().play("AttackRow");
				SoundManager.getInstance().playSound("CloseAttack3", 0.5f, 1.2f);
			} else if (extraDone % 2 == 1){
				owner.getAnimator().play("AttackRow2");
				SoundManager.getInstance().playSound("CloseAttack3");
			}
			
			stepForward();
			Bullet bullet = ObjectPool.instance.spawnNamed("player_row_attack");
			bullet.setSourceTeam(owner.getCamp());
			bullet.position.copy(owner.getPosition());
			if (facingRight)
				bullet.getPosition().addX(1.5f);
			else
				bullet.getPosition().addX(-1.5f);
		}
	}
	
	/**
	 * Counts the strike and loops back until extraDone reaches extraCount. With extraCount 2,
	 * strikes run at extraDone 0 and 1, and extraDone 2 ends the loop. That makes three row
	 * bullets in all and three 0.7 steps (2.1 units), counting the step taken on leaving Attack.
	 */
	protected void updateExtralAttack() {
		if (elapsedTime >= 260){
			elapsedTime = 0;
			extraDone++;
			state = AiTriceAttackState.ExtralAttack;
		
			
			if (extraDone >= extraCount) {
				state = AiTriceAttackState.End;
				owner.getAnimator().play("Stand");
			} else {
				state = AiTriceAttackState.ExtralReady;
				if (extraDone % 2 == 0)
					owner.getAnimator().play("AttackRowReady");
				else if (extraDone % 2 == 1)
					owner.getAnimator().play("AttackRowReady2");
			}
		}
			
	}
	
	@Override
	public void update() {
		if (state == AiTriceAttackState.Start){
			enterStart();
		} else if (state == AiTriceAttackState.StartFall){
			updateStartFall();
		} else if (state == AiTriceAttackState.ActionReady){
			updateActionReady();
		} else if ((state == AiTriceAttackState.Move)){
			updateMove();
		} else if (state == AiTriceAttackState.Attack){
			updateAttack();
		} else if (state == AiTriceAttackState.End){
			updateEnd();
		} else if (state == AiTriceAttackState.ExtralReady){
			updateExtralReady();
		} else if (state == AiTriceAttackState.ExtralAttack){
			updateExtralAttack();
		}
	}

	/**
	 * effects is not cleared here, and tuning fields are kept.
	 */
	@Override
	public void reset() {
		super.reset();
		state = AiTriceAttackState.Start;
		target = null;
		firstFrame = true;
		extraDone = 0;
		frameCount = 0;
	}

	@Override
	public String getName() {
		return "AiActionTriceAttack";
	}
	/**
	 * Moves 0.7 in the facing direction, then calls clampToFloor.
	 */
	protected void stepForward() {
		if (facingRight)
			owner.getPosition().setX(owner.getPosition().getX() + 0.7f);
		else
			owner.getPosition().setX(owner.getPosition().getX() - 0.7f);

		owner.clampToFloor();
	}

	/**
	 * Returns a point 1.4 short of the target when it is more than 2 ahead in the facing
	 * direction. Otherwise, or with no target, returns the owner's X.
	 */
	protected float targetX() {
		if (target == null)
			return owner.getPosition().getX();
		float dx = target.getPosition().getX() - owner.getPosition().getX();
		boolean flagAhead;

		flagAhead = (facingRight && dx > 2);
		flagAhead |= (!facingRight && dx < -2);

		if (flagAhead) {
			if (facingRight)
				return target.getPosition().getX() - 1.4f;
			else
				return target.getPosition().getX() + 1.4f;
		} else {
			return owner.getPosition().getX();
		}
	}
	
	/**
	 * Moves the owner's X rather than its facing. If the target is more than 2 ahead on the facing
	 * side, the owner is set 1.4 short of it: facing right from X 0 with the target at 5 puts the
	 * owner at 3.6. A target at 1.5, or behind, leaves the owner in place. It uses the target
	 * stored by updateFacing and does nothing without one.
	 */
	protected void faceTarget() {
		if (target == null)
			return;
		float dx = target.getPosition().getX() - owner.getPosition().getX();
		boolean flagAhead;

		flagAhead = (facingRight && dx > 2);
		flagAhead |= (!facingRight && dx < -2);

		if (flagAhead) {
			if (facingRight)
				owner.getPosition().setX(target.getPosition().getX() - 1.4f);
			else
				owner.getPosition().setX(target.getPosition().getX() + 1.4f);
		}
	}
	/**
	 * Turns the owner toward the target; a gap of exactly 0 counts as right, and with no target it
	 * faces right.
	 */
	protected void updateFacing() {
		findTarget();

		if (target == null) {
			facingRight = true;
			owner.setFacing(true);
		} else {
			float dx = target.getPosition().getX() - owner.getPosition().getX();

			if (dx >= 0) {
				facingRight = true;
				owner.setFacing(true);
			} else if (dx < 0) {
				facingRight = false;
				owner.setFacing(false);
			}
		}
	}
	/**
	 * Queries TargetManager only while target is null, so the first result is kept until reset().
	 * A PLAYER-camp owner asks with false, and other camps ask with true.
	 */
	protected void findTarget() {
		if (target == null) {
			if (owner.getCamp() == Camp.PLAYER) {
				target = TargetManager.instance.getTarget(false);
			} else {
				target = TargetManager.instance.getTarget(true);
			}
		}
	}
	
	protected void spawnRing() {
		EffectData ring = null;
		EffectData twin = null;
		
		// Makes extraCount + 1 rings, so extraCount must be at least 0 or ring stays null below. The
		// last ring becomes scale 2, or 1.3 plus one more ring when twinRing is set.
		for (int i = 0; i < extraCount + 1; i++) {
			// Rings after the first get scale 1.3; the first keeps whatever scale spawnNamed gave
			// it.
			ring = EffectPool.instance.spawnNamed("effect_tip_circle", true);
			
			if (i != 0)
				ring.getScale().setXY(1.3f, 1.3f);
			effects.add(ring);
		}
		
		if (twinRing){
			ring.getScale().setXY(1.3f, 1.3f);
			twin = EffectPool.instance.spawnNamed("effect_tip_circle", true);
			effects.add(twin);
		} else {
			ring.getScale().setXY(2, 2);
		}
	}
	
	/**
	 * Lays the rings out from targetX at the owner's Y, 1.5 apart in the facing direction: with
	 * the defaults and facing right, three rings sit at x, x + 1.5 and x + 3. With twinRing, the
	 * last ring (the twin) is also raised by 1.5.
	 */
	protected void moveRing() {
		float x = targetX();
		float y = owner.getPosition().getY();
		EffectData ring = null;
		
		Iterator iterator = effects.iterator();
		
		while (iterator.hasNext()) {
			ring = (EffectData) iterator.next();
			ring.getPosition().setXY(x, y);
			
			if (facingRight)
				x += 1.5f;
			else
				x -= 1.5f;
		}
		
		if (twinRing)
			ring.getPosition().addY(1.5f);
	}
	
	/**
	 * Deactivates each ring and then empties the list, so a later spawnRing starts with no
	 * leftovers.
	 */
	protected void clearRing() {
		EffectData ring;
		
		Iterator iterator = effects.iterator();
		
		while (iterator.hasNext()) {
			ring = (EffectData) iterator.next();
			ring.active = false;
		}
		
		effects.clear();
	}
}
