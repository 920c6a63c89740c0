/*
 * The player character is a Creature that reads joystick flags, moves, jumps, attacks and draws
 * itself with a gun sprite. Each frame, update runs the Creature update, then the animation, then
 * input (pollPadInput only passes to handleInput in GAMING or STORY stage with joystick mode),
 * then physics, then the attack pattern tick, and finally turns by the frame's horizontal
 * displacement. The Creature hooks onIdle, onMove, onJump and onLanding pick animations by
 * comparing the current animation name, so the names registered in registerAnimations are shared
 * across these methods. release draws the gun and the body, blinking both while hitCooldown is
 * positive, and onDeath hides the player and requests the game-over scene.
 */
package app.actor;

import app.audio.ByteFlags;
import app.audio.Vector3;
import app.input.JoyButton;
import app.input.PadButton;
import app.input.TouchInput;
import app.effect.EffectData;
import app.hud2.HudUpdater;
import manager.EffectPool;
import manager.TargetManager;
import app.scene3.SceneManager;
import app.scene3.SceneType;
import app.animation.LoopType;
import ai.attack.PlayerAttackPattern;
import app.sprite.Renderer;
import app.sprite.Sprite;
import app.texture.TextureManager;

import android.annotation.SuppressLint;

import com.konadev.ls2.R;

@SuppressLint("WrongCall")
public class Player extends Creature {
    /**
     * Set by createInstance; ResultScreen reads it in its constructor, so a player must exist
     * before a result screen is built.
     */
    public static Player instance = null;
    Renderer renderer;               //图像渲染类 | 图像类
    AnimatedActor animator;          //动画类
    /**
     * Square of the horizontal step, 0.22 * 0.22 = 0.0484.
     */
    float moveStep;

    PlayerAttackPattern inputHandler;

    float speed;                    //移动速度
    ControlMode controlMode;        //控制模式(虚拟摇杆)
    /**
     * Cleared on a pad touch-up whenever joystick handling is skipped.
     */
    boolean padTouched;             //触摸标记 检测抬起

    Vector3 hitGroup;

    boolean grounded;
    boolean visible;

    //负责枪的显示
    Sprite gunSprite;

    public Player(){
        TextureManager.instance.putResource("char_aoi_stand",
                R.drawable.p_ls2_char_aoi_stand);
        TextureManager.instance.putResource("char_aoi_jump",
                R.drawable.p_ls2_char_aoi_jump);
        TextureManager.instance.putResource("char_aoi_run",
                R.drawable.p_ls2_char_aoi_run);
        TextureManager.instance.putResource("char_aoi_gun",
                R.drawable.p_ls2_char_aoi_gun);
        TextureManager.instance.putResource("char_aoi_attack",
                R.drawable.p_ls2_char_aoi_attack2);

        // scale is the render scale (set below and again each frame in drawPlayer), so
        // this 1.05 also stretches the sprite.
        scale.setXY(1.05f,1.05f);

        renderer = new Renderer();
        renderer.setScale(scale);    //渲染器使用scale.拉伸图像
        renderer.setRotation(0);

        animator = new AnimatedActor(renderer);

        registerAnimations();           //注册动画
        animator.play("Stand");

        // X is added to horizontal velocity per frame for each held direction; Y is the upward
        // impulse of a jump.
        stepAndJump.setXY(0.22f,0.35f);
        hitOffset= 0.22f;

        moveStep = stepAndJump.getX() * stepAndJump.getX();

        inputHandler = new PlayerAttackPattern(this);

        //默认状态
        stage = GameStage.GAMING;
        maxHp = 4;
        hp = 4;

        controlMode = ControlMode.VIRJOYSTICK;
        padTouched = false;

        hitGroup = new Vector3();

        // Registration is skipped when no TargetManager instance exists yet.
        if(TargetManager.getInstance() != null) TargetManager.getInstance().setPlayer(this);

        moveState = MoveState.STAND;
        grounded = true;
        visible = true;
        getFlags().addBit(ActorFlag.UseHorizDirection.getValue());
        setPhysics();

        gunSprite = new Sprite();
        gunSprite.setImage("char_aoi_gun");
        gunSprite.setScale(0.28800002f,1.2f,1);
        gunSprite.getRotation().setZ(45f);

        // Colour passed to the hurt effect in hitBy, in 0..1 range: 206/255 ≈ 0.81, 35/255 ≈ 0.14.
        tint[0] = 1.0f;
        tint[1] = 206.0f/255.0f;
        tint[2] = 35.0f/255.0f;

        HudUpdater.updateMainInfo(hp);   //刷新生命HUD

        // Called last, once stepAndJump, physics and animations are all set.
        fall();
    }

    /**
     * Replaces any earlier instance.
     */
    public static void createInstance(){
        instance = new Player();
    }

    //render
    private void drawPlayer()
    {
        //画人物
        renderer.setPosition(position);
        // Blink while hit: hitCooldown modulo 270 above 180 gives alpha 0.4, else 0.7; e.g. 1000 %
        // 270 = 190 gives 0.4, 900 % 270 = 90 gives 0.7.
        if(hitCooldown > 0)
        {
            float blinkPhase = hitCooldown % 270;
            float alpha = 0.7F;
            if(blinkPhase > 180) alpha = 0.4f;

            renderer.setColor(1, 1, 1, alpha);
        }
        else renderer.setColor(1, 1, 1, 1);
        // The renderer's scale is reset from scale before multiplying by animation speed; without
        // the reset the factor would compound every frame.
        renderer.setScale(scale);
        renderer.getScale().scale(animator.getSpeed());
        renderer.draw();
    }

    //input
    private void handleInput()
    {
        // Left and right held together add -0.22 and +0.22, netting zero.
        ByteFlags flags = TouchInput.instance.getJoyInput();
        if(flags.hasFlag(JoyButton.JOY_LEFT.getCode()))
        {
            velocity.addX(-stepAndJump.getX());
            //站立射击时不移动
            if(moveState == MoveState.STAND && animator.getCurrentName() == "Attack")
            {
                velocity.setX(0);
            }
        }
        if(flags.hasFlag(JoyButton.JOY_RIGHT.getCode()))
        {
            velocity.addX(stepAndJump.getX());
            if(moveState == MoveState.STAND && animator.getCurrentName() == "Attack")
            {
                velocity.setX(0);
            }
        }
        if(flags.hasFlag(JoyButton.JOY_ATTACK.getCode()))
        {
            // Starts attack slot 2 at the player's position on every frame the button is held;
            // update's tick advances it.
            inputHandler.startSlot(2, position);
        }
        if(flags.hasFlag(JoyButton.JOY_JUMP.getCode()))
        {
            // A jump needs STAND and grounded; grounded is cleared here and only set again in the
            // branch below.
            if(moveState == MoveState.STAND && grounded)
            {
                velocity.addY(stepAndJump.getY());
                moveState = MoveState.JUMP;
                animator.play("Jump");
                grounded = false;
                contacts[1].clear();
            }
        }
        else if((moveState == MoveState.STAND) && !grounded)
            grounded = true;
    }

    //physics
    public void setPhysics()
    {
        // Values go into Creature fields used by its physics and hit handling.
        invincibleTime = 3500;
        pushThreshold = 0.035f;
        pushForce = 0.45f;
        maxVelocity.setXY(0.7f,0.3f);
    }

    //anim
    public void registerAnimations()
    {
        animator.addAnim("Stand","char_aoi_stand",
                4,
                1,
                0,
                70*3,
                LoopType.LoopType_loopToFirst,
                1);

        animator.addAnim("Jump","char_aoi_jump",
                1,
                1,
                0,
                800+200,
                LoopType.LoopType_None,
                1);

        animator.addAnim("Run","char_aoi_run",
                4,
                1,
                0,
                30*4,
                LoopType.LoopType_loopToFirst,
                1);

        // These four names are the strings compared in handleInput, release, onIdle and onMove, so
        // a rename must change all of them.
        animator.addAnim("Attack","char_aoi_attack",
                5,
                1,
                0,
                60,
                LoopType.LoopType_toEnd_toLast,
                2.5f);
    }

    //虚拟摇杆控制
    public void pollPadInput()
    {

        ByteFlags flag = TouchInput.instance.getPadInput();
        // Other stages, such as STORY_NO_MOVE set by ResultScreen or DEAD, take no movement or
        // attack input.
        if((stage == GameStage.GAMING || stage == GameStage.STORY)&&controlMode==ControlMode.VIRJOYSTICK)
        {
            handleInput();
        }
        else
        {
            if(flag.hasFlag(PadButton.PAD_TOUCH_UP.getCode())) padTouched = false;
        }
    }

    public boolean isGaming()
    {
        return stage==GameStage.GAMING;
    }

    public float getSpeed()
    {
        return speed;
    }

    public AnimatedActor getAnimator()
    {
        return animator;
    }


    @Override
    public void update() {
        super.update();

        long dt = TouchInput.instance.getElapsedTime();        //间隔时间
        // Captured before input and physics so turn receives this frame's displacement; e.g. 1.00
        // to 1.22 gives turn(0.22).
        float lastPosX = getPosition().getX();

        animator.update();      //更新动画类
        pollPadInput();
        updatePhysics();
        inputHandler.tick(dt);

        float curPosX = getPosition().getX();
        turn(curPosX - lastPosX);
    }

    @Override
    public void release() {
        //存活时才渲染
        if( visible ){
            //画枪
            if(hitCooldown > 0)
            {
                // Same blink rule as drawPlayer, so the gun fades in step with the body.
                float blinkPhase = hitCooldown % 270;
                float alpha = 0.7F;
                if(blinkPhase > 180) alpha = 0.4f;

                gunSprite.setColor(1, 1, 1, alpha);
            }
            else gunSprite.setColor(1, 1, 1, 1);
            //仅在不射击时绘制
            if(animator.getCurrentName() != "Attack"){
                //角色位置与枪的位置关联
                gunSprite.setPosition(position);
                gunSprite.draw();
            }

            // The body is drawn after the gun.
            drawPlayer();       //玩家渲染
        }
    }

    @Override
    public boolean hitBy(Vector3 attackSize) {
        //是否被击中
        boolean didHit = super.hitBy(attackSize);

        //更新血量条
        HudUpdater.updateMainInfo(hp);   //刷新生命HUD

        //命中效果
        if(didHit){
            // Hurt effect is placed at the player and coloured with tint.
            EffectData effect = EffectPool.instance.cloneNamed("effec_player_hurt",false);
            effect.getPosition().set(getPosition());
            effect.setColors(tint);
        }

        return didHit;
    }

    //override creature
    @Override
    protected void onIdle() {
        //在非射击动画 非跳跃动画时设置一次
        if(animator.getCurrentName() != ""
                && animator.getCurrentName() != "Jump" && animator.getCurrentName() != "Attack" )
            animator.play("Stand");
    }

    @Override
    protected void onMove() {
        //在非射击动画 非跳跃动画时设置一次
        if(animator.getCurrentName() != ""
                && animator.getCurrentName() != "Jump" && animator.getCurrentName() != "Attack" )
            animator.play("Run");
    }

    @Override
    protected void onJump()
    {
        // While jump is not held, extra downward velocity of 0.022 is added per call, so letting
        // go early shortens the jump.
        if(TouchInput.instance.getJoyInput().hasFlag(JoyButton.JOY_JUMP.getCode())==false)
        {
            //重力系数
            velocity.addY(-0.022f);
        }
    }

    @Override
    protected void onLanding()
    {
        // Plays Stand unconditionally, ending the Jump animation that blocks onIdle and onMove.
        animator.play("Stand");
    }

    @Override
    public void onDeath()
    {
        // DEAD stage also stops joystick handling in pollPadInput.
        setStage(GameStage.DEAD);
        visible = false;
        SceneManager.instance.requestScene(SceneType.GAMEOVER);
    }
}
