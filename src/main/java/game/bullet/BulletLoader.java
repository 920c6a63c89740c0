package game.bullet;

import app.audio.Vector3;

import com.konadev.ls2.R;

import manager.ObjectPool;

import app.texture.TextureManager;

/**
 * Builds one prototype per bullet name and registers it with the pool. Each prototype is
 * configured here once.
 */
public class BulletLoader 
{
	
	ObjectPool manager;
	
	public BulletLoader(ObjectPool manager)
	{
		this.manager = manager;
		
		// Order matters. setTexture ignores names that are not in TextureManager yet.
		// loadCircleBullets must therefore run before the goblin and bell loaders, which use its
		// "bullet_circle_blue" and "bullet_circle_blue_div" textures.
		loadPlayerBullets();
		loadBossRedBullets();
		loadCircleBullets();
		loadGoblinRightBullets();
		loadGoblinLeftBullets();
		loadPlayerRowAttack();
		loadLanaBullets();
		loadBellBullets();
		
	}

	public void loadBellBullets() {
		TextureManager.instance.putAsset("bullet_bell_card_1", "Image/Bullet/BOSS/BELL/bell_card.png");
		TextureManager.instance.putAsset("bullet_bell_card_2", "Image/Bullet/BOSS/BELL/bell_card2.png");
		TextureManager.instance.putAsset("bullet_bell_card_3", "Image/Bullet/BOSS/BELL/bell_card3.png");
		
		// For these bullets velocity is the draw scale, because release passes it to
		// renderer.setScale. Movement comes only from velocity2.
		Bullet bulletMesh_cc = new Bullet();
		bulletMesh_cc.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh_cc.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bulletMesh_cc.setActName("BulletActLineMark");
		bulletMesh_cc.setTexture("bullet_bell_card_2");
		bulletMesh_cc.velocity = new Vector3(0.42f, 0.5f, 1.0f);
		// Movement starts at zero. The act class, or the spawner through getVelocity2, gives the
		// bullet its motion.
		bulletMesh_cc.velocity2.setZero();
		bulletMesh_cc.radius = 0.4f;
		bulletMesh_cc.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet2", bulletMesh_cc);
		
		
		Bullet bulletMesh_c = new Bullet();
		bulletMesh_c.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh_c.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bulletMesh_c.setActName("BulletActBomb");
		bulletMesh_c.setTexture("bullet_circle_blue_div");
		bulletMesh_c.velocity = new Vector3(0.5f, 0.5f, 1.0f);
		bulletMesh_c.velocity2.setZero();
		bulletMesh_c.radius = 0.42f;
		// With animated set, drawPulse draws this texture as two halves. The pulse grows the drawn
		// size by up to 0.1 over the 0.5 base.
		bulletMesh_c.animated = true;
		bulletMesh_c.hitEffect = "effect_hit_blue";
		// checkBounds never ends this bullet. It stays alive off-stage until something else sets
		// alive to false.
		bulletMesh_c.killOutOfBounds = false;
		manager.register("Bell_Bullet3", bulletMesh_c);
		
		Bullet bulletMesh_cd1 = new Bullet();
		bulletMesh_cd1.source = BulletSource.BULLET_FROM_ENEMY;
		// This is a plain direction bullet with no act. It moves by the velocity2 that the spawner
		// sets.
		bulletMesh_cd1.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh_cd1.setTexture("bullet_bell_card_1");
		bulletMesh_cd1.velocity = new Vector3(0.42f, 0.5f, 1.0f);
		bulletMesh_cd1.velocity2.setZero();
		bulletMesh_cd1.radius = 0.4f;
		bulletMesh_cd1.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet_Card1", bulletMesh_cd1);
		
		
		
		Bullet bulletMesh_cd3 = new Bullet();
		bulletMesh_cd3.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh_cd3.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bulletMesh_cd3.setActName("BulletActObstacle");
		bulletMesh_cd3.setTexture("bullet_bell_card_3");
		bulletMesh_cd3.velocity = new Vector3(0.42f, 0.5f, 1.0f);
		bulletMesh_cd3.velocity2.setZero();
		bulletMesh_cd3.radius = 0.4f;
		bulletMesh_cd3.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet_Card3", bulletMesh_cd3);
		
		
		Bullet bulletMesh_cd4 = new Bullet();
		bulletMesh_cd4.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh_cd4.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bulletMesh_cd4.setActName("BulletActLineCreate");
		bulletMesh_cd4.setTexture("bullet_bell_card_1");
		bulletMesh_cd4.velocity = new Vector3(0.42f, 0.5f, 1.0f);
		bulletMesh_cd4.velocity2.setZero();
		bulletMesh_cd4.radius = 0.4f;
		// Neither collideOne nor collideAll runs for this bullet, so it never hits anything and is
		// never ended by a collision.
		bulletMesh_cd4.collidable = false;
		bulletMesh_cd4.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet_line_create", bulletMesh_cd4);
		
		Bullet bulletMesh_cd5 = new Bullet();
		bulletMesh_cd5.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh_cd5.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bulletMesh_cd5.setActName("BulletActParabola");
		bulletMesh_cd5.setTexture("bullet_bell_card_1");
		bulletMesh_cd5.velocity = new Vector3(0.42f, 0.5f, 1.0f);
		bulletMesh_cd5.velocity2.setZero();
		bulletMesh_cd5.radius = 0.4f;
		bulletMesh_cd5.collidable = false;
		// This bullet is neither collidable nor bounds-checked. Only its act can end it.
		bulletMesh_cd5.killOutOfBounds = false;
		bulletMesh_cd5.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet_Parabola", bulletMesh_cd5);
	}

	public void loadPlayerBullets() 
	{
		TextureManager.instance.putResourceFiltered("bullet_player", R.drawable.player1_bullet_base, false);
		
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_PLAY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_player");
		bulletMesh.velocity = new Vector3(0.18f, 0.18f, 1.0f);
		// The player bullet moves +0.18 in y on every update, times the time scale.
		bulletMesh.velocity2 = new Vector3(0, 0.18f, 0);
		bulletMesh.radius = 0.18f;
		bulletMesh.hitEffect = "effect_hit_blue";
		manager.register("player_bullet", bulletMesh);
		
	}
	
	public void loadBossRedBullets()
	{
		TextureManager.instance.putAsset("bullet_boss_red1", "Image/Bullet/BOSS/RED/bullet_boss_red_1.png");
		
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bulletMesh.setActName("BulletActDrop");
		bulletMesh.setTexture("bullet_boss_red1");
		bulletMesh.velocity = new Vector3(0.357f, 1.0f, 1.0f);
		bulletMesh.velocity2.setZero();
		bulletMesh.radius = 0.5f;
		// No hitEffect is set, so onHit asks the pool for "None" and places an effect only if one
		// comes back.
		bulletMesh.killOutOfBounds = false;
		
		
		manager.register("bullet_boss_red1", bulletMesh);
	}
	
	public void loadLanaBullets()
	{
		TextureManager.instance.putAsset("bullet_boss_lana1", "Image/Bullet/BOSS/LANA/bullet_boss_lana_div1.png");
		TextureManager.instance.putAsset("bullet_boss_lana2", "Image/Bullet/BOSS/LANA/bullet_boss_lana_2.png");
		
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_boss_lana1");
		bulletMesh.velocity = new Vector3(0.575f, 0.575f, 1.0f);
		bulletMesh.velocity2.setZero();
		bulletMesh.radius = 0.47f;
		bulletMesh.animated = true;

		manager.register("bullet_boss_lana1", bulletMesh);
		
		// The variable is reused, but each register call gets a freshly built Bullet.
		bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_boss_lana2");
		bulletMesh.velocity = new Vector3(0.225f, 0.765f, 1.0f);
		bulletMesh.velocity2.setZero();
		bulletMesh.radius = 0.3f;

		manager.register("bullet_boss_lana2", bulletMesh);
		
		bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		// This uses the same texture and scale as bullet_boss_lana2, but its act drives the
		// motion.
		bulletMesh.setActName("BulletActLanaKnife");
		bulletMesh.setTexture("bullet_boss_lana2");
		bulletMesh.velocity = new Vector3(0.225f, 0.765f, 1.0f);
		bulletMesh.velocity2.setZero();
		bulletMesh.radius = 0.3f;

		manager.register("bullet_boss_lana3", bulletMesh);
	}
	
	public void loadCircleBullets()
	{
		TextureManager.instance.putResourceFiltered("bullet_circle_blue", R.drawable.bullet_circle_blue, false);
		TextureManager.instance.putAsset("bullet_circle_blue21", "Image/Bullet/bullet_circle_blue_1.png");
		TextureManager.instance.putAsset("bullet_circle_blue_div", "Image/Bullet/bullet_circle_blue_div1.png");
		
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_circle_blue_div");
		bulletMesh.velocity = new Vector3(0.32f, 0.32f, 1.0f);
		bulletMesh.velocity2.setZero();
		bulletMesh.radius = 0.3f;
		bulletMesh.animated = true;

		manager.register("goblinBaseDirectionBlue", bulletMesh);
	}
	
	public void loadGoblinRightBullets()
	{
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_circle_blue");
		bulletMesh.velocity = new Vector3(0.32f, 0.32f, 1.0f);
		// Only x is set. y stays at the zero set by the constructor, so the bullet drifts sideways
		// by 0.08 per update.
		bulletMesh.velocity2.setX(0.08f);
		bulletMesh.radius = 0.3f;

		manager.register("goblinBaseRightBlue", bulletMesh);
	}
	
	public void loadGoblinLeftBullets()
	{
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_circle_blue");
		bulletMesh.velocity = new Vector3(0.32f, 0.32f, 1.0f);
		bulletMesh.velocity2.setX(-0.08f);
		bulletMesh.radius = 0.3f;

		manager.register("goblinBaseLeftBlue", bulletMesh);
	}
	
	public void loadPlayerRowAttack()
	{
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_PLAY;
		// This bullet is never drawn and needs no texture. It ends once elapsedTime reaches
		// lifetime.
		bulletMesh.type = BulletType.BULLET_TYPE_STAND_NO_DRAW;
		bulletMesh.velocity = new Vector3(1.7f, 1.7f, 1.0f);
		bulletMesh.radius = 1.7f;
		bulletMesh.lifetime = 100.0f;
		// dieOnHit stays true. collideAll therefore ends this bullet after its first sweep over a
		// non-null target list. The lifetime of 100 applies only while no list comes back.
		bulletMesh.multiHit = true;
		bulletMesh.hitEffect = "effect_hit_blue";
		manager.register("player_row_attack", bulletMesh);
	}
}
