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

/**
 * Builds the named effect templates and registers each one with the EffectPool under a string key;
 * every template is a fully configured EffectData.
 */
public class EffectRegistry
{
    public EffectRegistry(EffectPool Manager)
    {
        // Must be assigned before any register call, since every one of them registers through
        // this field.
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
        // Must stay ahead of registerBellEffects, because it adds the effect_tip_circle1_1 image
        // that the bell effect's animation also uses.
        registerTipCircle();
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
        effectBellSummer.setActionName("EffectActBellSummer");
        // Animates with effect_tip_circle1_1 from registerTipCircle, not with the
        // effect_bell_summer image added above.
        effectBellSummer.getAnimator().addAnim(
                "Stand1", "effect_tip_circle1_1", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectBellSummer.getAnimator().setCurrentName("Stand1");
        manager.register("effect_bell_summer", effectBellSummer);

        EffectData effectTipLine = new EffectData();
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

    /**
     * Two mirrored particles: identical templates except for the sign of the horizontal velocity,
     * so right and left move apart at equal speed.
     */
    public void registerHitParticles()
    {
        EffectData effectRight = new EffectData();
        effectRight.scale.setXY(0.21F, 0.21F);
        // Opaque white, the same as the constructor's default colour.
        effectRight.color[0] = effectRight.color[1] = effectRight.color[2] = effectRight.color[3] = 1F;
        effectRight.type = 1;
        effectRight.duration = 480;
        effectRight.setActionName("EffectActFallMove");
        effectRight.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectRight.getAnimator().setCurrentName("Stand");
        // The cast holds only because setActionName has just built the action from
        // "EffectActFallMove"; the name and the cast type must change together, and setActionName
        // must come first.
        EffectActFallMove actRight = ((EffectActFallMove)effectRight.getAction());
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
        // Red stays at the default 1, giving (1, 0.3, 0.3) at alpha 0.8.
        effectLineSquare.color[1] = effectLineSquare.color[2] = 0.3f;
        effectLineSquare.color[3] = 0.8f;
        effectLineSquare.type = 1;
        effectLineSquare.duration = 500;
        effectLineSquare.setActionName("EffectActLineMove");
        effectLineSquare.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effectLineSquare.getAnimator().setCurrentName("Stand");
        // Same cast rule: the action class comes from the name set just above.
        EffectActLineMove lm = ((EffectActLineMove)effectLineSquare.getAction());
        lm.endpoint.setXY(0, 0);

        manager.register("effect_line_square", effectLineSquare);
    }

    public void registerCast2()
    {
        EffectData effec_Cast2 = new EffectData();
        effec_Cast2.scale = new Vector3(0.4F, 0.4F, 1F);
        effec_Cast2.type = 2;
        effec_Cast2.duration = 200;
        effec_Cast2.color[1] = effec_Cast2.color[2] = 0.3f;
        effec_Cast2.color[3] = 0.8f;
        effec_Cast2.setActionName("EffectActSkillSquare2");
        // The action exists only after setActionName, so the tuning fields are set after it.
        EffectActSkillSquare2 act = ((EffectActSkillSquare2)effec_Cast2.getAction());
        act.baseSize = 0.3F;
        act.sizeJitter = 0.4F;
        act.lineCount = 5;
        act.radius = 0.092F;
        act.lineLength = 2.8F;
        act.lifetime = 600;
        act.repeatCount = 1;
        effec_Cast2.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effec_Cast2.getAnimator().setCurrentName("Stand");
        manager.register("effec_Cast2", effec_Cast2);
    }

    public void registerBlueHit()
    {
        TextureManager.instance.putResourceFiltered("effec_hit_bluet", R.drawable.player1_bullet_hit, false);
        TextureManager.instance.putAsset("effec_hit_bluet2", "Image/Effect/Hit/effect_hit_effect2.png");
        EffectData effec_hit_blue = new EffectData();
        effec_hit_blue.scale = new Vector3(0.8F, 0.8F, 1F);
        effec_hit_blue.type = 2;
        effec_hit_blue.duration = 110;
        effec_hit_blue.setActionName("EffectActHit");
        EffectActHit act = ((EffectActHit)effec_hit_blue.getAction());
        act.strength = 4.56f;
        effec_hit_blue.getAnimator().addAnim(
                "Stand", "effec_hit_bluet2", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effec_hit_blue.getAnimator().setCurrentName("Stand");
        manager.register("effect_hit_blue", effec_hit_blue);
    }

    public void registerHitCircle()
    {
        TextureManager.instance.putAsset("effect_hit_circle2", "Image/Effect/Hit/effect_hiteffect_circle.png");
        EffectData effec_hit_circle = new EffectData();
        effec_hit_circle.scale = new Vector3(2F, 2F, 1F);
        effec_hit_circle.type = 1;
        effec_hit_circle.duration = 600;
        effec_hit_circle.setActionName("EffectActHit");
        EffectActHit act = ((EffectActHit)effec_hit_circle.getAction());
        act.strength = 1.2f;
        effec_hit_circle.getAnimator().addAnim(
                "Stand", "effect_hit_circle2", 6, 1, 0, 100, LoopType.LoopType_toEnd, 1);
        effec_hit_circle.getAnimator().setCurrentName("Stand");
        manager.register("effect_hit_circle", effec_hit_circle);
    }

    public void registerBlueBomb()
    {
        TextureManager.instance.putResourceFiltered("effec_bomb_blue", R.drawable.boblin_bomb, false);
        EffectData effec_bomb_blue = new EffectData();
        effec_bomb_blue.scale = new Vector3(0.8F, 0.8F, 1F);
        effec_bomb_blue.type = 2;
        effec_bomb_blue.duration = 130;
        effec_bomb_blue.setActionName("EffectActBomb");
        EffectActBomb bomb = ((EffectActBomb)effec_bomb_blue.getAction());
        bomb.scale = 4.5F;
        effec_bomb_blue.getAnimator().addAnim(
                "Stand", "effec_bomb_blue", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effec_bomb_blue.getAnimator().setCurrentName("Stand");
        manager.register("effec_bomb_blue", effec_bomb_blue);
    }

    public void registerCastRed()
    {
        EffectData effec_Cast_red = new EffectData();
        effec_Cast_red.scale = new Vector3(0.4F, 0.4F, 1F);
        // The geometry is the same as effec_Cast2; only type, duration, lifetime and repeatCount
        // differ.
        effec_Cast_red.type = 5;
        effec_Cast_red.duration = 100;
        effec_Cast_red.color[1] = effec_Cast_red.color[2] = 0.3f;
        effec_Cast_red.color[3] = 0.8f;
        effec_Cast_red.setActionName("EffectActSkillSquare2");
        EffectActSkillSquare2 act = ((EffectActSkillSquare2)effec_Cast_red.getAction());
        act.baseSize = 0.3F;
        act.sizeJitter = 0.4F;
        act.lineCount = 5;
        act.radius = 0.092F;
        act.lineLength = 2.8F;
        act.lifetime = 400;
        act.repeatCount = 2;
        effec_Cast_red.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effec_Cast_red.getAnimator().setCurrentName("Stand");
        manager.register("effec_Cast_red", effec_Cast_red);
    }

    public void registerCastOneOut()
    {
        // No scale is set, so this template keeps the constructor's default scale.
        EffectData effec_Cast_one_out = new EffectData();
        effec_Cast_one_out.type = 1;
        effec_Cast_one_out.duration = 500;
        effec_Cast_one_out.color[1] = effec_Cast_one_out.color[2] = 0.3f;
        effec_Cast_one_out.color[3] = 0.8f;
        effec_Cast_one_out.setActionName("EffectActSkillSquare2");
        EffectActSkillSquare2 act = ((EffectActSkillSquare2)effec_Cast_one_out.getAction());
        act.baseSize = 0.25F;
        act.sizeJitter = 0.32F;
        act.lineCount = 5;
        act.radius = 0.078F;
        act.lineLength = 0.3F;
        // Differs from the cast templates by drawing on the outside side, with much shorter lines
        // (0.3 instead of 2.8).
        act.side = SquareSide.OutSide;
        act.lifetime = 400;
        act.repeatCount = 1;
        act.startOffset = 0;
        effec_Cast_one_out.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effec_Cast_one_out.getAnimator().setCurrentName("Stand");
        manager.register("effec_Cast_one_out", effec_Cast_one_out);
    }

    public void registerPlayerHurt()
    {
        // Same as effec_Cast_one_out, but with larger sizes (0.3 and 0.4), radius 0.088 and
        // startOffset 20.
        EffectData effec_player_hurt = new EffectData();
        effec_player_hurt.type = 1;
        effec_player_hurt.duration = 500;
        effec_player_hurt.color[1] = effec_player_hurt.color[2] = 0.3f;
        effec_player_hurt.color[3] = 0.8f;
        effec_player_hurt.setActionName("EffectActSkillSquare2");
        EffectActSkillSquare2 act = ((EffectActSkillSquare2)effec_player_hurt.getAction());
        act.baseSize = 0.3F;
        act.sizeJitter = 0.4F;
        act.lineCount = 5;
        act.radius = 0.088F;
        act.lineLength = 0.3F;
        act.side = SquareSide.OutSide;
        act.lifetime = 400;
        act.repeatCount = 1;
        act.startOffset = 20;
        effec_player_hurt.getAnimator().addAnim(
                "Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effec_player_hurt.getAnimator().setCurrentName("Stand");
        manager.register("effec_player_hurt", effec_player_hurt);
    }

    public void registerTipCircle()
    {
        TextureManager.instance.putAsset("effect_tip_circle1_1", "Image/Effect/Prompt/p_ls2_effect_tip_circle_1_1.png");
        TextureManager.instance.putAsset("effect_tip_circle1_2", "Image/Effect/Prompt/p_ls2_effect_tip_circle_1_2.png");
        EffectData effect_tip_circle = new EffectData();
        effect_tip_circle.getScale().setXY(2, 2);
        effect_tip_circle.type = 1;
        effect_tip_circle.duration = 9000;
        effect_tip_circle.setActionName("EffectActTipCircle");
        // Two animations are registered; Stand1 is the current one when the template is copied,
        // and Stand2 is only added.
        effect_tip_circle.getAnimator().addAnim(
                "Stand1", "effect_tip_circle1_1", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effect_tip_circle.getAnimator().addAnim(
                "Stand2", "effect_tip_circle1_2", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
        effect_tip_circle.getAnimator().setCurrentName("Stand1");
        manager.register("effect_tip_circle", effect_tip_circle);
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
        // The bound must match the ten image keys added above. i + 1 gives the 1-based suffixes;
        // for example, i = 9 uses effec_login_particle10 and registers login_particle10.
        for(int i = 0; i < 10; i++)
        {
            // A new EffectData on each pass, so the ten templates share no scale, colour or action
            // state.
            EffectData login_particle1 = new EffectData();
            login_particle1.scale.setXY(0.45F, 0.45F);
            // Gives (0.95, 0.95, 0.95, 1), a slightly dimmed opaque white.
            login_particle1.color[0] = login_particle1.color[1] = login_particle1.color[2] = 0.95f;
            login_particle1.color[3] = 1f;
            login_particle1.type = 1;
            login_particle1.duration = 400;
            login_particle1.setActionName("EffectActLineMove");
            login_particle1.getAnimator().addAnim(
                    "Stand", "effec_login_particle" + (i + 1), 1, 1, 0, 1000, LoopType.LoopType_None, 1);
            login_particle1.getAnimator().setCurrentName("Stand");
            EffectActLineMove lm = ((EffectActLineMove)login_particle1.getAction());
            lm.endpoint.setXY(0, 0);
            lm.angularSpeed = 5F;
            lm.length = -0.025f;
            manager.register("login_particle" + (i + 1), login_particle1);
        }
    }

    EffectPool manager;
}
