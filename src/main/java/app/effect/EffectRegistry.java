/*
 * Builds the effect templates at construction time and registers each one with the given
 * EffectPool under a string key. Each register method follows the same pattern. It puts any needed
 * textures into TextureManager, creates an EffectData, and sets scale, color, type and duration.
 * It then names an action through setActionName, tunes that action's fields through a cast, adds
 * an animation and selects it, and hands the template to the pool. Keys are matched as exact
 * strings, so their spellings here are the ones callers must use.
 */
package app.effect;

import app.animation.LoopType;
import app.audio.Vector3;
import app.effect2.EffectActBomb;
import app.effect2.EffectActFallMove;
import app.effect2.EffectActHit;
import app.effect2.EffectActLineMove;
import app.effect2.EffectActSkillSquare2;
import app.effect2.SquareSide;
import app.texture.TextureManager;
import manager.EffectPool;

import com.konadev.ls2.R;

public class EffectRegistry
{
    public EffectRegistry(EffectPool Manager)
    {
        // The pool is stored before any register method runs, because every one of them ends with
        // manager.register.
        manager = Manager;
        registerHitParticles();
        registerBlueHit();
        registerHitCircle();
        registerBlueBomb();
        registerCastRed();
        registerCastOneOut();
        registerPlayerHurt();
        registerLineSquare();
        registerCast2();
        registerTipCircle();
        // registerTipCircle runs before this call, so the effect_tip_circle1_1 texture key that
        // the bell animation uses has already been put into TextureManager.
        registerBellEffects();
        registerLoginParticles();
    }

    public void registerBellEffects()
    {
        TextureManager.instance.putAsset("effect_bell_summer", "Image/Effect/Bell/effect_bell_summer.png");
        EffectData effectBellSummer = new EffectData();
        effectBellSummer.getScale().setXY(2, 2);
        effectBellSummer.type = 1;
        effectBellSummer.duration = 10000;
        // setActionName builds the action object, so it must come before any getAction call. In
        // this method no action fields are tuned afterward.
        effectBellSummer.setActionName("EffectActBellSummer");
        effectBellSummer.getAnimator().addAnim(
                "Stand1", "effect_tip_circle1_1", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectBellSummer.getAnimator().setCurrentName("Stand1");
        manager.register("effect_bell_summer", effectBellSummer);

        EffectData effectTipLine = new EffectData();
        // The tip line and tip cube use the white_circle and white_cube_angle texture keys, which
        // no method here puts into TextureManager.
        effectTipLine.getScale().setXY(0.125F, 0.125F);
        effectTipLine.type = 1;
        effectTipLine.duration = 10000;
        effectTipLine.setActionName("EffectActTipLine");
        effectTipLine.getAnimator().addAnim(
                "Line", "white_circle", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectTipLine.getAnimator().setCurrentName("Line");
        manager.register("effect_tip_line", effectTipLine);

        EffectData effectTipCube = new EffectData();
        effectTipCube.getScale().setXY(0.160F, 0.160F);
        effectTipCube.type = 1;
        effectTipCube.duration = 10000;
        effectTipCube.setActionName("EffectActTipCube");
        effectTipCube.getAnimator().addAnim(
                "Cube", "white_cube_angle", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectTipCube.getAnimator().setCurrentName("Cube");
        manager.register("effect_tip_cube_angle", effectTipCube);
    }

    public void registerHitParticles()
    {
        EffectData effectRight = new EffectData();
        effectRight.scale.setXY(0.21F, 0.21F);
        effectRight.color[0] = effectRight.color[1] = effectRight.color[2] = effectRight.color[3] = 1F;
        effectRight.type = 1;
        effectRight.duration = 480;
        // The action exists only after this call, so the cast below must follow it. If the factory
        // returned null, the cast would still pass but the velocity access would throw
        // NullPointerException.
        effectRight.setActionName("EffectActFallMove");
        effectRight.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectRight.getAnimator().setCurrentName("Stand");
        EffectActFallMove actRight = ((EffectActFallMove)effectRight.getAction());
        // The two hit-particle templates are identical except for the sign of the x velocity, 0.05
        // here and -0.05 for the left one. Both share the y velocity of 0.15.
        actRight.velocity.setXY(0.05F, 0.15F);
        manager.register("effect_hit_particle_right", effectRight);

        EffectData effectLeft = new EffectData();
        effectLeft.scale.setXY(0.21F, 0.21F);
        effectLeft.color[0] = effectLeft.color[1] = effectLeft.color[2] = effectLeft.color[3] = 1F;
        effectLeft.type = 1;
        effectLeft.duration = 480;
        effectLeft.setActionName("EffectActFallMove");
        effectLeft.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectLeft.getAnimator().setCurrentName("Stand");
        EffectActFallMove actLeft = ((EffectActFallMove)effectLeft.getAction());
        actLeft.velocity.setXY(-0.05F, 0.15F);
        manager.register("effect_hit_particle_left", effectLeft);
    }

    public void registerLineSquare()
    {
        EffectData effectLineSquare = new EffectData();
        effectLineSquare.scale.setXY(0.3F, 0.3F);
        // Red stays at 1 while green and blue drop to 0.3 and alpha to 0.8, giving a red tint. The
        // cast and hurt templates below reuse this color.
        effectLineSquare.color[1] = effectLineSquare.color[2] = 0.3f;
        effectLineSquare.color[3] = 0.8f;
        effectLineSquare.type = 1;
        effectLineSquare.duration = 500;
        effectLineSquare.setActionName("EffectActLineMove");
        effectLineSquare.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectLineSquare.getAnimator().setCurrentName("Stand");
        EffectActLineMove lineMove = ((EffectActLineMove)effectLineSquare.getAction());
        // The endpoint is set to the origin on the template. Any caller wanting another target
        // must set it on its own copy.
        lineMove.endpoint.setXY(0, 0);

        manager.register("effect_line_square", effectLineSquare);
    }

    public void registerCast2()
    {
        EffectData effectCast2 = new EffectData();
        // Assigning a new Vector3 replaces the constructor's scale object instead of mutating it.
        // EffectData.copyFrom reads scale by value through set, so either form works for
        // templates.
        effectCast2.scale = new Vector3(0.4F, 0.4F, 1F);
        effectCast2.type = 2;
        // EffectData.duration drives progress in EffectData.update, while lifetime and repeatCount
        // are separate fields on the action, so 200 and 600 do not conflict.
        effectCast2.duration = 200;
        effectCast2.color[1] = effectCast2.color[2] = 0.3f;
        effectCast2.color[3] = 0.8f;
        effectCast2.setActionName("EffectActSkillSquare2");
        // The cast assumes EffectActFactory returned an EffectActSkillSquare2 for this name. Any
        // other class would throw ClassCastException here.
        EffectActSkillSquare2 act = ((EffectActSkillSquare2)effectCast2.getAction());
        act.baseSize = 0.3F;
        act.sizeJitter = 0.4F;
        act.lineCount = 5;
        act.radius = 0.092F;
        act.lineLength = 2.8F;
        act.lifetime = 600;
        act.repeatCount = 1;
        effectCast2.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectCast2.getAnimator().setCurrentName("Stand");
        manager.register("effec_Cast2", effectCast2);
    }

    public void registerBlueHit()
    {
        // Two textures are put, but the animation below uses only the asset-loaded
        // effec_hit_bluet2 key.
        TextureManager.instance.putResourceFiltered("effec_hit_bluet", R.drawable.player1_bullet_hit, false);
        TextureManager.instance.putAsset("effec_hit_bluet2", "Image/Effect/Hit/effect_hit_effect2.png");
        EffectData effectHitBlue = new EffectData();
        effectHitBlue.scale = new Vector3(0.8F, 0.8F, 1F);
        effectHitBlue.type = 2;
        effectHitBlue.duration = 110;
        effectHitBlue.setActionName("EffectActHit");
        EffectActHit act = ((EffectActHit)effectHitBlue.getAction());
        // Both hit templates use EffectActHit and differ only in strength, 4.56 here and 1.2 for
        // the circle, and in their scale, type, duration and animation.
        act.strength = 4.56f;
        effectHitBlue.getAnimator().addAnim(
                "Stand", "effec_hit_bluet2", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectHitBlue.getAnimator().setCurrentName("Stand");
        manager.register("effect_hit_blue", effectHitBlue);
    }

    public void registerHitCircle()
    {
        TextureManager.instance.putAsset("effect_hit_circle2", "Image/Effect/Hit/effect_hiteffect_circle.png");
        EffectData effectHitCircle = new EffectData();
        effectHitCircle.scale = new Vector3(2F, 2F, 1F);
        effectHitCircle.type = 1;
        effectHitCircle.duration = 600;
        effectHitCircle.setActionName("EffectActHit");
        EffectActHit act = ((EffectActHit)effectHitCircle.getAction());
        act.strength = 1.2f;
        effectHitCircle.getAnimator().addAnim(
                "Stand", "effect_hit_circle2", 6, 1, 0, 100, LoopType.LoopType_toEnd, 1);
        effectHitCircle.getAnimator().setCurrentName("Stand");
        manager.register("effect_hit_circle", effectHitCircle);
    }

    public void registerBlueBomb()
    {
        // The texture key and the registered effect key are the same string, effec_bomb_blue, in
        // two separate registries.
        TextureManager.instance.putResourceFiltered("effec_bomb_blue", R.drawable.boblin_bomb, false);
        EffectData effectBombBlue = new EffectData();
        effectBombBlue.scale = new Vector3(0.8F, 0.8F, 1F);
        effectBombBlue.type = 2;
        effectBombBlue.duration = 130;
        effectBombBlue.setActionName("EffectActBomb");
        EffectActBomb bomb = ((EffectActBomb)effectBombBlue.getAction());
        // This scale is a field of the bomb action, distinct from the EffectData scale of 0.8 set
        // above.
        bomb.scale = 4.5F;
        effectBombBlue.getAnimator().addAnim(
                "Stand", "effec_bomb_blue", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectBombBlue.getAnimator().setCurrentName("Stand");
        manager.register("effec_bomb_blue", effectBombBlue);
    }

    public void registerCastRed()
    {
        EffectData effectCastRed = new EffectData();
        effectCastRed.scale = new Vector3(0.4F, 0.4F, 1F);
        // The geometry is the same as effectCast2; only type, duration, lifetime and repeatCount
        // differ.
        effectCastRed.type = 5;
        effectCastRed.duration = 100;
        effectCastRed.color[1] = effectCastRed.color[2] = 0.3f;
        effectCastRed.color[3] = 0.8f;
        effectCastRed.setActionName("EffectActSkillSquare2");
        EffectActSkillSquare2 act = ((EffectActSkillSquare2)effectCastRed.getAction());
        act.baseSize = 0.3F;
        act.sizeJitter = 0.4F;
        act.lineCount = 5;
        act.radius = 0.092F;
        act.lineLength = 2.8F;
        // Compared with effectCast2, lifetime drops from 600 to 400 and repeatCount rises from 1
        // to 2.
        act.lifetime = 400;
        act.repeatCount = 2;
        effectCastRed.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectCastRed.getAnimator().setCurrentName("Stand");
        manager.register("effec_Cast_red", effectCastRed);
    }

    public void registerCastOneOut()
    {
        EffectData effectCastOneOut = new EffectData();
        // No scale is set, so this template keeps the scale of one from the EffectData
        // constructor.
        effectCastOneOut.type = 1;
        effectCastOneOut.duration = 500;
        effectCastOneOut.color[1] = effectCastOneOut.color[2] = 0.3f;
        effectCastOneOut.color[3] = 0.8f;
        effectCastOneOut.setActionName("EffectActSkillSquare2");
        EffectActSkillSquare2 act = ((EffectActSkillSquare2)effectCastOneOut.getAction());
        act.baseSize = 0.25F;
        act.sizeJitter = 0.32F;
        act.lineCount = 5;
        act.radius = 0.078F;
        act.lineLength = 0.3F;
        // Unlike the two cast templates, this one sets side to OutSide and a lineLength of 0.3
        // instead of 2.8.
        act.side = SquareSide.OutSide;
        act.lifetime = 400;
        act.repeatCount = 1;
        act.startOffset = 0;
        effectCastOneOut.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectCastOneOut.getAnimator().setCurrentName("Stand");
        manager.register("effec_Cast_one_out", effectCastOneOut);
    }

    public void registerPlayerHurt()
    {
        // Same as effectCastOneOut, but with larger sizes (0.3 and 0.4), radius 0.088 and
        // startOffset 20.
        EffectData effectPlayerHurt = new EffectData();
        // Scale is also left at the constructor's value of one here.
        effectPlayerHurt.type = 1;
        effectPlayerHurt.duration = 500;
        effectPlayerHurt.color[1] = effectPlayerHurt.color[2] = 0.3f;
        effectPlayerHurt.color[3] = 0.8f;
        effectPlayerHurt.setActionName("EffectActSkillSquare2");
        EffectActSkillSquare2 act = ((EffectActSkillSquare2)effectPlayerHurt.getAction());
        act.baseSize = 0.3F;
        act.sizeJitter = 0.4F;
        act.lineCount = 5;
        act.radius = 0.088F;
        act.lineLength = 0.3F;
        act.side = SquareSide.OutSide;
        act.lifetime = 400;
        act.repeatCount = 1;
        act.startOffset = 20;
        effectPlayerHurt.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectPlayerHurt.getAnimator().setCurrentName("Stand");
        // Registered under effec_player_hurt, a key unrelated to the cast templates despite
        // sharing their action class.
        manager.register("effec_player_hurt", effectPlayerHurt);
    }

    public void registerTipCircle()
    {
        TextureManager.instance.putAsset("effect_tip_circle1_1", "Image/Effect/Prompt/p_ls2_effect_tip_circle_1_1.png");
        TextureManager.instance.putAsset("effect_tip_circle1_2", "Image/Effect/Prompt/p_ls2_effect_tip_circle_1_2.png");
        EffectData effectTipCircle = new EffectData();
        // Uses the same scale of 2 as the bell template, which reuses this method's first texture
        // key.
        effectTipCircle.getScale().setXY(2, 2);
        effectTipCircle.type = 1;
        effectTipCircle.duration = 9000;
        effectTipCircle.setActionName("EffectActTipCircle");
        effectTipCircle.getAnimator().addAnim(
                "Stand1", "effect_tip_circle1_1", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        // Only Stand1 is made current here. Stand2 is added to the same animator, so the name can
        // be selected later through setCurrentName.
        effectTipCircle.getAnimator().addAnim(
                "Stand2", "effect_tip_circle1_2", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectTipCircle.getAnimator().setCurrentName("Stand1");
        manager.register("effect_tip_circle", effectTipCircle);
    }

    public void registerLoginParticles()
    {
        TextureManager.instance.putAsset("effec_login_particle1", "Image/Open/particle/ls2_open_game_particle1.png");
        TextureManager.instance.putAsset("effec_login_particle2", "Image/Open/particle/ls2_open_game_particle2.png");
        TextureManager.instance.putAsset("effec_login_particle3", "Image/Open/particle/ls2_open_game_particle3.png");
        TextureManager.instance.putAsset("effec_login_particle4", "Image/Open/particle/ls2_open_game_particle4.png");
        TextureManager.instance.putAsset("effec_login_particle5", "Image/Open/particle/ls2_open_game_particle5.png");
        TextureManager.instance.putAsset("effec_login_particle6", "Image/Open/particle/ls2_open_game_particle6.png");
        TextureManager.instance.putAsset("effec_login_particle7", "Image/Open/particle/ls2_open_game_particle7.png");
        TextureManager.instance.putAsset("effec_login_particle8", "Image/Open/particle/ls2_open_game_particle8.png");
        TextureManager.instance.putAsset("effec_login_particle9", "Image/Open/particle/ls2_open_game_particle9.png");
        TextureManager.instance.putAsset("effec_login_particle10", "Image/Open/particle/ls2_open_game_particle10.png");
        // The loop bound of 10 matches the ten texture keys put above. For i = 0, the animation
        // uses effec_login_particle1 and the template is registered as login_particle1; for i = 9,
        // it uses effec_login_particle10 and login_particle10.
        for(int i = 0; i < 10; i++)
        {
            // A new EffectData is created each iteration, so the ten templates share no scale,
            // color or action objects.
            EffectData loginParticle = new EffectData();
            loginParticle.scale.setXY(0.45F, 0.45F);
            // The RGB channels are set slightly below white at 0.95 while alpha stays fully
            // opaque.
            loginParticle.color[0] = loginParticle.color[1] = loginParticle.color[2] = 0.95f;
            loginParticle.color[3] = 1f;
            loginParticle.type = 1;
            loginParticle.duration = 400;
            loginParticle.setActionName("EffectActLineMove");
            loginParticle.getAnimator().addAnim(
                    "Stand", "effec_login_particle" + (i + 1), 1, 1, 0, 1000, LoopType.LoopType_None, 1);
            loginParticle.getAnimator().setCurrentName("Stand");
            EffectActLineMove lineMove = ((EffectActLineMove)loginParticle.getAction());
            lineMove.endpoint.setXY(0, 0);
            // Same action class as registerLineSquare, but these templates also set angularSpeed
            // and a length of -0.025, which the line-square template leaves at the action's
            // defaults.
            lineMove.angularSpeed = 5F;
            lineMove.length = -0.025f;
            manager.register("login_particle" + (i + 1), loginParticle);
        }
    }

    /**
     * Set once in the constructor and used by every register method. A null pool makes the first
     * manager.register call throw NullPointerException.
     */
    EffectPool manager;
}
