package app.boss.setup;

import ai.attack.AttackPattern;
import ai.attack.AttackPatternFactory;
import ai.attack.GoblinAttackPattern;
import app.actor.ActorFlag;
import app.actor.AnimatedActor;
import app.actor.Creature;
import app.ai.action.AiActionBase;
import app.ai.action.AiActionFactory;
import app.sprite.Renderer;
import app.input.TouchInput;
import app.scene3.SceneManager;
import app.scene3.SceneType;

import android.annotation.SuppressLint;

/**
 * Creature subclass that runs an AI action, an attack timeline and an animated view each update.
 */
@SuppressLint("WrongCall")
public class StageScene extends Creature {
    static public int slotCount = 4;

    public boolean autoRun = true;
    public boolean missionClear = false;
    public Renderer transform = new Renderer();

    public AnimatedActor animator = new AnimatedActor(transform);
    public long lastTime = -1;
    public String skinName;
    public AttackPattern timeline = new GoblinAttackPattern(this);

    public boolean[] slotFlags = new boolean[slotCount];
    public String actionName;
    public AiActionBase action = null;

    public StageScene() {
        for (int i = 0; i < slotCount; i++) {
            slotFlags[i] = false;
        }
        hitOffset = 0.4f;
        maxVelocity.setXY(0.3f, 0.3f);
        actionName = "";
        action = null;
        flags.addBit(ActorFlag.DrawHp.getValue());
    }

    public void updateAction() {
        if (action != null) {
            float prevPositionX = getPosition().getX();
            // With autoRun off, the AI action is not ticked and only physics moves the actor;
            // PlayerCharacter clears autoRun while the boss jumps in.
            if (autoRun)
                action.tick();
            else
                updatePhysics();
            // turn receives this tick's horizontal displacement, measured before the AI tick or
            // physics moved the actor. With a null action, nothing moves or turns.
            turn(getPosition().getX() - prevPositionX);
        }
    }

    public void updateTimeline() {
        long elapsed = TouchInput.instance.getElapsedTime();
        timeline.tick(elapsed);
    }


    public AiActionBase getAction() {
        return action;
    }

    public AnimatedActor getAnimator() {
        return animator;
    }

    @Override
    public void update() {
        super.update();
        updateAction();
        updateTimeline();
        collide();
        animator.update();
    }

    @Override
    public void copyFrom(Creature other) {
        // The cast to StageScene calls the StageScene overload rather than recursing. A
        // non-StageScene argument throws ClassCastException.
        this.copyFrom((StageScene) other);
    }

    public void copyFrom(StageScene other) {
        super.copyFrom(other);
        this.animator.copyFrom(other.animator);
        transform.copyFrom(other.transform);
        this.skinName = other.skinName;
        // The timeline is rebuilt from skinName, so skinName must be copied first.
        timeline = AttackPatternFactory.create(skinName, this);

        for (int i = 0; i < slotCount; i++) {
            this.slotFlags[i] = other.slotFlags[i];
        }
        actionName = other.actionName;
        // The action is recreated by name, and its state is copied only when both sides have one.
        action = AiActionFactory.create(this, actionName);
        if (action != null && other.action != null)
            action.copyFrom(other.action);
        this.missionClear = other.missionClear;
    }

    /**
     * An unknown name keeps the previous actionName and rebuilds the action from it. If that also
     * fails, action is null.
     */
    public void loadAction(String name) {
        action = AiActionFactory.create(this, name);
        if (action != null)
            actionName = name;
        else
            action = AiActionFactory.create(this, actionName);
    }


    @Override
    public void release() {
        super.release();
        transform.setPosition(position);
        transform.setRotation(angle);
        transform.setScale(scale);
        transform.getScale().scale(animator.getSpeed());
        // blink while the hit cooldown runs
        if (hitCooldown > 0) {
            // Blinks with a period of 270. For example, cooldown 200 gives alpha 0.4 and cooldown
            // 100 gives 0.7.
            float alpha = hitCooldown % 270 > 180 ? 0.4f : 0.7f;
            transform.setColor(1f, 1f, 1f, alpha);
        } else
            transform.setColor(1f, 1f, 1f, 1f);
        transform.draw();

    }


    @Override
    public void onDeath() {
        super.onDeath();
        // The mission-clear scene is requested only when missionClear is set.
        if (this.missionClear) {

            SceneManager.instance.requestScene(SceneType.MISSIONCLEAR);
        }
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

}
