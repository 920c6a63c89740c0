/*
 * Models a game character on top of Body. Moves and jumps only change velocity; updatePhysics then
 * caps speed, applies gravity according to the move state, adds velocity to position, clamps to
 * the stage view bounds and decays hurt knockback. takeDamage is gated by a cooldown that update
 * counts down with elapsed time, and it can trigger knockback, death and an HP bar refresh.
 * Equipment in children is re-applied on every update and unequipped on release. Contact slots 1,
 * 2 and 3 record floor, left and right contact with the view bounds.
 */
package app.actor;

import app.audio.BitFlags;
import app.audio.SoundManager;
import app.audio.Vector3;
import body.Body;
import equipment.Equipment;
import equipment.EquipmentFactory;
import app.hud2.HudUpdater;
import app.input.TouchInput;
import manager.TargetManager;
import app.stage.StageProgress;

import java.util.ArrayList;

/**
 * Body with gravity, knockback, HP and equipment. Motion lives in velocity; the edge getters use
 * the inherited scale as half-extents.
 */
public class Creature extends Body {

	public static float x = 0.2f;

	/** 受击线偏移 */
	protected float hitOffset;
	/** 游戏状态 */
	GameStage stage;

	/** 受击时水平推力 */
	float pushForce;
	/** 受击推力每帧衰减量 */
	float pushThreshold;
	/** 是否限制最大下降速度 */
	protected boolean limitFall;
	/** 重力加速度倍率 */
	protected float gravityScale;
	/** 水平步长与跳跃系数 */
	protected Vector3 stepAndJump;
	/** 旋转角度 */
	protected float angle;

	/** 是否存活 */
	protected boolean alive;

	/** 最大 HP */
	protected int maxHp;
	/** 当前 HP */
	protected int hp;
	/** 朝向 */
	protected boolean facingLeft;
	/** 状态标志 */
	protected BitFlags flags;

	/** 速度 */
	protected Vector3 velocity;
	/** 最大速度 */
	protected Vector3 maxVelocity;
	/** 四边碰撞状态 */
	protected ContactSlot[] contacts;
	/** 移动状态 */
	MoveState moveState;
	/** 阵营 */
	protected Camp camp;
	/** 受击无敌倒计时 */
	protected long hitCooldown;
	/** 无敌时间 */
	public long invincibleTime;
	/** 颜色 RGBA，默认 1 */
	public float[] tint;
	/** 装备列表 */
	public ArrayList children;

	/**
	 * Defaults are half-extents of 0.1, a step of 0.22 and a jump factor of 0.35, a speed cap of
	 * 0.3 on both axes, 2 HP, a neutral tint and four empty contact slots indexed by direction.
	 */
	public Creature(){
		limitFall = true;
		gravityScale = 1.f;
		stepAndJump = new Vector3();
		stepAndJump.setXY(0.22f, 0.35f);
		scale.setXY(0.1f, 0.1f);
		angle = 0;
		this.alive = true;
		this.radius = 0.1f;
		maxHp = 2;
		hp = 2;
		facingLeft = false;
		flags = new BitFlags();
		velocity = new Vector3();
		maxVelocity = new Vector3();
		maxVelocity.setXY(0.3f, 0.3f);
		contacts = new ContactSlot[4];
		for(int i = 0;i < 4;i++)
			contacts[i] = new ContactSlot();
		moveState = MoveState.NONE;
		camp = Camp.NONE;
		hitCooldown = 0;
		invincibleTime = 0;
		tint = new float[4];
		for(int i = 0;i < 4;i++)
			tint[i] = 1.f;
		children = new ArrayList();
	}

	public boolean isFacingLeft(){
		return facingLeft;
	}

	public float getAngle(){
		return angle;
	}

	public Camp getCamp(){
		return camp;
	}

	public MoveState getMoveState(){
		return moveState;
	}

	public float getGravityScale(){
		return gravityScale;
	}

	/**
	 * This is float division, so a maxHp of 0 gives NaN or infinity instead of throwing; hp 1 of 2
	 * gives 0.5.
	 */
	public float getHpRatio(){
		return (float)hp / (float)maxHp;
	}

	/**
	 * Only counts down hitCooldown; movement happens in the separate updatePhysics call.
	 */
	@Override
	public void update(){
		if(invincibleTime >= 0){
			TouchInput touch = TouchInput.instance;
			long elapsedTime = touch.getElapsedTime();
			hitCooldown -= elapsedTime;
		}
		// Every child gets onEquip on every update, so equipment effects are reapplied each frame
		// rather than once.
		for(Object o : children){
			Equipment equip = (Equipment)o;
			equip.onEquip();
		}
	}

	/**
	 * Adds to vertical velocity rather than setting it, and unless force is true it only jumps
	 * from STAND. Clearing slot 1 drops floor contact.
	 */
	public void jump(float y, boolean force){
		if(force == true || moveState == MoveState.STAND){
			velocity.addY(stepAndJump.getY() * y);
			moveState = MoveState.JUMP;
			contacts[1].clear();
		}
	}

	/**
	 * Also refills current HP to the new maximum.
	 */
	public void setMaxHp(int hp){
		maxHp = hp;
		this.hp = hp;
	}

	/**
	 * Copies tuning and HP, but revives the copy, zeroes its velocity, and leaves stage, camp,
	 * move state, contacts and hitCooldown unchanged. Equipment is rebuilt through
	 * EquipmentFactory bound to this creature, so the copy never shares equipment objects with the
	 * source.
	 */
	public void copyFrom(Creature other){
		super.copyFrom(other);
		angle = other.angle;
		this.alive = true;
		hp = other.hp;
		maxHp = other.maxHp;
		hitOffset = other.hitOffset;
		flags.copyFrom(other.flags);
		facingLeft = other.facingLeft;
		velocity.setZero();
		maxVelocity.set(other.maxVelocity);
		stepAndJump.set(other.stepAndJump);
		invincibleTime = other.invincibleTime;
		pushForce = other.pushForce;
		pushThreshold = other.pushThreshold;
		for(int i = 0;i < 4;i++)
			tint[i] = other.tint[i];
		gravityScale = other.gravityScale;
		limitFall = other.limitFall;
		children.clear();
		for(int i = 0;i < other.children.size();i++){
			Equipment oldEquip = (Equipment)other.children.get(i);
			Equipment newEquip = EquipmentFactory.create(oldEquip.getType(),this);
			newEquip.copyFrom(oldEquip);
			newEquip.onEquip();
			children.add(newEquip);
		}
	}

	public void setCamp(Camp camp){
		this.camp = camp;
	}

	public void setStage(GameStage stage){
		this.stage = stage;
	}

	public void setFacing(boolean left){
		facingLeft = left;
		flipFacing();
	}

	/**
	 * Targets the point that lies steps units along x from the current position. With a step of
	 * 0.22, a request for 0.1 reports arrival and adds nothing.
	 */
	public boolean moveSteps(float steps){
		Vector3 temp = new Vector3();
		temp.set(position);
		temp.addX(steps);
		return moveTo(temp);
	}

	public boolean moveTo(Vector3 dest){
		// Only changes velocity; position moves in updatePhysics. With x at 0, dest 1 and a step
		// of 0.22, this adds 0.22 and returns false. Within one step it reports arrival.
		boolean arrive = true;
		Vector3 pos = getPosition();
		float x = dest.getX() - pos.getX();
		if(x != 0 && Math.abs(x) > stepAndJump.getX()){
			if(x > 0){
				velocity.addX(stepAndJump.getX());
			}else{
				velocity.addX(-stepAndJump.getX());
			}
			arrive = false;
		}
		return arrive;
	}

	/**
	 * Uses the same arrival test as moveTo, based on the step in stepAndJump, but adds the given
	 * amount x instead of that step.
	 */
	public boolean moveToward(Vector3 dest, float x){
		boolean arrive = true;
		Vector3 pos = getPosition();
		float rx = dest.getX() - pos.getX();
		if(rx != 0 && Math.abs(rx) > stepAndJump.getX()){
			if(rx > 0){
				velocity.addX(x);
			}else{
				velocity.addX(-x);
			}
			arrive = false;
		}
		return arrive;
	}

	/**
	 * Applies damage only once hitCooldown is below zero and the stage isn't STORY_NO_MOVE.
	 * Because the cooldown starts at 0, update must first subtract some elapsed time. Returns true
	 * when the hit lands.
	 */
	public boolean takeDamage(Vector3 hitter, int damage){
		boolean hit = false;
		if(hitCooldown < 0 && this.stage != GameStage.STORY_NO_MOVE){
			hp -= damage;
			if(hp > 0)
				SoundManager.instance.playSound("Hit1");
			if(pushForce != 0 && hp > 0){
				this.setStage(GameStage.HURT);
				// Knockback points away from the hitter: a hitter to the right gives a velocity of
				// -pushForce. The HURT stage keeps updatePhysics from zeroing it.
				if(hitter.getX() - this.position.getX() > 0)
					velocity.setX(-pushForce);
				else
					velocity.setX(pushForce);
			}
			if(hp <= 0){
				onDeath();
				// With DeadNotClear set, the creature stays alive after onDeath runs.
				if(flags.hasBit(ActorFlag.DeadNotClear.getValue()) != true)
					alive = false;
			}
			if(flags.hasBit(ActorFlag.DrawHp.getValue())){
				HudUpdater.updateHpBar(this,3000);
			}
			// Restarts the invincibility window after every landed hit.
			hitCooldown = invincibleTime;
			hit = true;
		}
		return hit;
	}

	/**
	 * The clamp methods use index 1 for the floor, 2 for the left and 3 for the right; any index
	 * outside 0 to 3 returns null.
	 */
	public ContactSlot getContact(int direction){
		ContactSlot slot = null;
		if(direction >= 0 && direction <= 3){
			slot = contacts[direction];
		}
		return slot;
	}

	@Override
	public void release(){
		for(Object o : children){
			Equipment equip = (Equipment)o;
			equip.onUnequip();
		}
	}

	public void addVelocity(float x){
		velocity.addX(x);
	}

	public void setLimitFall(boolean value){
		limitFall = value;
	}

	public boolean hitBy(Vector3 hitter){
		return takeDamage(hitter, 1);
	}

	public void jumpIfStanding(float y){
		if(moveState == MoveState.STAND){
			velocity.addY(stepAndJump.getY() * y);
			moveState = MoveState.JUMP;
			contacts[1].clear();
		}
	}

	/**
	 * Unlike jump, this sets vertical velocity outright and ignores the current move state.
	 */
	public void jumpForce(float y){
		velocity.setY(stepAndJump.getY() * y);
		moveState = MoveState.JUMP;
		contacts[1].clear();
	}

	/**
	 * Snaps onto the floor: x is pulled inside the view bounds by one half-width, y is placed one
	 * half-height above the bottom bound, and all velocity is cleared.
	 */
	public void landAt(float x){
		moveState = MoveState.STAND;
		velocity.setZero();
		StageProgress stageProgress = StageProgress.instance;
		if(x > stageProgress.viewBoundsX[1]){
			x = stageProgress.viewBoundsX[1] - Math.abs(this.getScale().getX());
		}else if(x < stageProgress.viewBoundsX[0]){
			x = stageProgress.viewBoundsX[0] + Math.abs(this.getScale().getX());
		}
		float y = stageProgress.viewBoundsY[0] + Math.abs(this.getScale().getY());
		position.setXY(x,y);
	}

	/**
	 * Order matters: speed is capped and gravity applied before velocity moves the position, and
	 * the clamp then corrects any overshoot. Outside HURT, horizontal velocity is zeroed every
	 * frame, so moveTo and similar calls must be repeated each frame to keep moving.
	 */
	public void updatePhysics(){
		applyMove();
		applyGravity();
		this.position.add(velocity);
		clampToGround();
		recoverFromHurt();
		if(this.stage != GameStage.HURT)
			velocity.setX(0);
	}

	/**
	 * Acts only when UseHorizDirection is set and x is nonzero. A positive x sets facingLeft and a
	 * negative x clears it, and flipFacing runs only when that actually changes.
	 */
	public void turn(float x){
		if(flags.hasBit(ActorFlag.UseHorizDirection.getValue()) && x != 0){
			if(x > 0 && facingLeft == false){
				facingLeft = true;
				flipFacing();
			}else if(x < 0 && facingLeft == true){
				facingLeft = false;
				flipFacing();
			}
		}
	}

	/**
	 * Shrinks knockback toward zero by pushThreshold per call and returns to GAMING once it is
	 * exactly 0. With pushForce 0.1 and threshold 0.03 the values run about 0.07, 0.04, 0.01, then
	 * clamp to 0, and the next call switches to GAMING.
	 */
	protected void recoverFromHurt(){
		if(this.stage == GameStage.HURT){
			float x = velocity.getX();
			if(x == 0){
				this.setStage(GameStage.GAMING);
			}else{
				boolean minus = true;
				if(x > 0)
					minus = false;
				float diff = Math.abs(x) - pushThreshold;
				if(diff < 0)
					diff = 0;
				if(minus == false){
					velocity.setX(diff);
				}else{
					velocity.setX(-diff);
				}
			}
		}
	}

	public void setAngle(float angle){
		this.angle = angle;
	}

	protected void onIdle(){}

	public void setGravityScale(float gravityScale){
		this.gravityScale = gravityScale;
	}

	protected void onMove(){}

	/**
	 * Only speeds above maxVelocity get the time scale: with a cap of 0.3 and a scale of 0.5, a
	 * speed of 0.5 becomes 0.15, while 0.2 stays 0.2.
	 */
	public void applyMove(){
		float x = velocity.getX();
		TouchInput touch = TouchInput.instance;
		float rate = touch.getTimeScale();
		if(x == 0){
			onIdle();
		}else{
			if(x > 0 && x > maxVelocity.getX()){
				x = maxVelocity.getX() * rate;
			}else if(x < 0 && Math.abs(x) > maxVelocity.getX()){
				x = -maxVelocity.getX() * rate;
			}
			onMove();
			velocity.setX(x);
		}
	}

	protected void onJump(){};

	/**
	 * JUMP pulls down by a fixed 0.0135 per call and ignores gravityScale, so a jump of factor 1
	 * (0.35) turns to FALL after 26 calls. FALL uses 0.012 times gravityScale and, when limitFall
	 * is set, is held at -maxVelocity.y.
	 */
	public void applyGravity(){
		if(moveState == MoveState.JUMP){
			velocity.addY(-0.0135f);
			onJump();
		}else if(moveState == MoveState.FALL){
			velocity.addY(-0.012f * gravityScale);
			if(limitFall == true && Math.abs(velocity.getY()) > maxVelocity.getY()){
				velocity.setY(-maxVelocity.getY());
			}
		}
		// Any downward velocity switches to FALL, which is the only state in which the clamp
		// methods detect landing.
		if(velocity.getY() < 0){
			moveState = MoveState.FALL;
		}
	}

	protected void onLanding(){};

	/**
	 * A side bound is enforced only while moving toward that side. Landing needs FALL and the
	 * bottom at or below the lower bound; it then sets slot 1 and calls onLanding.
	 */
	public void clampToGround(){
		float[] limitByX = StageProgress.instance.viewBoundsX;
		float[] limitByY = StageProgress.instance.viewBoundsY;
		if(velocity.getX() < 0 && getLeftEdge() < limitByX[0]){
			velocity.setX(0);
			position.setX(limitByX[0] + Math.abs(this.getScale().getX()));
			contacts[2].setRange();
			contacts[3].clear();
		}else if(velocity.getX() > 0 && getRightEdge() > limitByX[1]){
			velocity.setX(0);
			position.setX(limitByX[1] - Math.abs(this.getScale().getX()));
			contacts[3].setRange();
			contacts[2].clear();
		}
		if(moveState == MoveState.FALL && getBottom() <= limitByY[0]){
			velocity.setY(0);
			moveState = MoveState.STAND;
			position.setY(limitByY[0] + getScale().getY());
			this.onLanding();
			contacts[1].setRange();
		}
	}

	/**
	 * Same as clampToGround, except that the side bounds are enforced whatever the horizontal
	 * velocity.
	 */
	public void clampToFloor(){
		float[] limitByX = StageProgress.instance.viewBoundsX;
		float[] limitByY = StageProgress.instance.viewBoundsY;
		if(getLeftEdge() < limitByX[0]){
			velocity.setX(0);
			position.setX(limitByX[0] + Math.abs(this.getScale().getX()));
			contacts[2].setRange();
			contacts[3].clear();
		}else if(getRightEdge() > limitByX[1]){
			velocity.setX(0);
			position.setX(limitByX[1] - Math.abs(this.getScale().getX()));
			contacts[3].setRange();
			contacts[2].clear();
		}
		if(moveState == MoveState.FALL && getBottom() <= limitByY[0]){
			velocity.setY(0);
			moveState = MoveState.STAND;
			position.setY(limitByY[0] + getScale().getY());
			this.onLanding();
			contacts[1].setRange();
		}
	}

	/**
	 * Starts a fall only when the bottom is above the lower view bound.
	 */
	public void fall(){
		if(this.getBottom() > StageProgress.instance.viewBoundsY[0]){
			moveState = MoveState.FALL;
			contacts[1].clear();
		}
	}

	protected void onDeath(){};

	public void flipFacing(){
		// The sign of scale X stores facing; the edge getters use its absolute value.
		float x = Math.abs(this.getScale().getX());
		if(facingLeft)
			x = -x;
		this.getScale().setX(x);
	}

	/**
	 * Requires Collision_Damage. A PLAYER uses findNearestEnemy and an ENEMY uses findNearestAlly,
	 * and the creature found takes 1 damage through hitBy from this position. Camp NONE hits
	 * nothing.
	 */
	public void collide(){
		if(flags.hasBit(ActorFlag.Collision_Damage.getValue()) == true){
			Creature target = null;
			if(camp == Camp.PLAYER){
				target = TargetManager.instance.findNearestEnemy(this);
			}else if(camp == Camp.ENEMY){
				target = TargetManager.instance.findNearestAlly(this);
			}
			if(target != null){
				target.hitBy(this.position);
			}
		}
	}

	public Vector3 getStepAndJump(){
		return stepAndJump;
	}

	public float getLeftEdge(){
		return position.getX() - Math.abs(scale.getX());
	}

	public float getRightEdge(){
		return position.getX() + Math.abs(scale.getX());
	}

	public float getBottom(){
		return position.getY() - Math.abs(scale.getY());
	}

	public int getHp(){
		return hp;
	}

	public boolean isAlive(){
		return this.alive;
	}

	public BitFlags getFlags(){
		return flags;
	}
}
