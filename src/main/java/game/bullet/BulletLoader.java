/*
 * Loads bullet textures into TextureManager and registers configured Bullet templates with an
 * ObjectPool under fixed names, the names that spawners pass to ObjectPool.spawnNamed. Each loader
 * registers its textures, builds a Bullet, sets its source, type, optional act, texture, scale,
 * velocity, radius and flags, then registers it. Templates with zero velocity get their motion
 * from the spawner or their act, while the player and goblin templates carry a fixed velocity. The
 * constructor runs every loader once, in an order that lets later loaders reuse textures
 * registered earlier.
 */
package game.bullet;

import app.audio.Vector3;

import com.konadev.ls2.R;

import manager.ObjectPool;

import app.texture.TextureManager;

public class BulletLoader 
{
	
	ObjectPool manager;
	
	/**
	 * The pool passed in receives every template and is kept for the loader methods.
	 */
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
		// Registers the three card textures that the bell templates below draw from.
		TextureManager.instance.putAsset("bullet_bell_card_1", "Image/Bullet/BOSS/BELL/bell_card.png");
		TextureManager.instance.putAsset("bullet_bell_card_2", "Image/Bullet/BOSS/BELL/bell_card2.png");
		TextureManager.instance.putAsset("bullet_bell_card_3", "Image/Bullet/BOSS/BELL/bell_card3.png");
		
		// release passes scale to renderer.setScale. Movement comes only from velocity.
		Bullet bellBullet2 = new Bullet();
		bellBullet2.source = BulletSource.BULLET_FROM_ENEMY;
		bellBullet2.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bellBullet2.setActName("BulletActLineMark");
		bellBullet2.setTexture("bullet_bell_card_2");
		bellBullet2.scale = new Vector3(0.42f, 0.5f, 1.0f);
		// Movement starts at zero. The act class, or the spawner through getVelocity, gives the
		// bullet its motion.
		bellBullet2.velocity.setZero();
		bellBullet2.radius = 0.4f;
		bellBullet2.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet2", bellBullet2);
		
		
		Bullet bellBullet3 = new Bullet();
		bellBullet3.source = BulletSource.BULLET_FROM_ENEMY;
		bellBullet3.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bellBullet3.setActName("BulletActBomb");
		// This texture comes from loadCircleBullets, which must run first. animated makes release
		// draw it with drawPulse, as two halves of the texture.
		bellBullet3.setTexture("bullet_circle_blue_div");
		bellBullet3.scale = new Vector3(0.5f, 0.5f, 1.0f);
		bellBullet3.velocity.setZero();
		bellBullet3.radius = 0.42f;
		bellBullet3.animated = true;
		bellBullet3.hitEffect = "effect_hit_blue";
		// Leaving the stage bounds does not kill it.
		bellBullet3.killOutOfBounds = false;
		manager.register("Bell_Bullet3", bellBullet3);
		
		Bullet bellCard1 = new Bullet();
		bellCard1.source = BulletSource.BULLET_FROM_ENEMY;
		// This is a plain direction bullet with no act. It moves by the velocity that the spawner
		// sets.
		bellCard1.type = BulletType.BULLET_TYPE_DIRECTION;
		bellCard1.setTexture("bullet_bell_card_1");
		bellCard1.scale = new Vector3(0.42f, 0.5f, 1.0f);
		bellCard1.velocity.setZero();
		bellCard1.radius = 0.4f;
		bellCard1.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet_Card1", bellCard1);
		
		
		
		Bullet bellCard3 = new Bullet();
		bellCard3.source = BulletSource.BULLET_FROM_ENEMY;
		bellCard3.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bellCard3.setActName("BulletActObstacle");
		bellCard3.setTexture("bullet_bell_card_3");
		bellCard3.scale = new Vector3(0.42f, 0.5f, 1.0f);
		bellCard3.velocity.setZero();
		bellCard3.radius = 0.4f;
		bellCard3.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet_Card3", bellCard3);
		
		
		Bullet bellLineCreate = new Bullet();
		bellLineCreate.source = BulletSource.BULLET_FROM_ENEMY;
		bellLineCreate.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bellLineCreate.setActName("BulletActLineCreate");
		bellLineCreate.setTexture("bullet_bell_card_1");
		bellLineCreate.scale = new Vector3(0.42f, 0.5f, 1.0f);
		bellLineCreate.velocity.setZero();
		bellLineCreate.radius = 0.4f;
		// With collidable false, neither collide method runs, so hitEffect is never used for this
		// bullet.
		bellLineCreate.collidable = false;
		bellLineCreate.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet_line_create", bellLineCreate);
		
		Bullet bellParabola = new Bullet();
		bellParabola.source = BulletSource.BULLET_FROM_ENEMY;
		bellParabola.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		bellParabola.setActName("BulletActParabola");
		bellParabola.setTexture("bullet_bell_card_1");
		bellParabola.scale = new Vector3(0.42f, 0.5f, 1.0f);
		bellParabola.velocity.setZero();
		bellParabola.radius = 0.4f;
		// It does not collide and is not killed outside the stage bounds.
		bellParabola.collidable = false;
		bellParabola.killOutOfBounds = false;
		bellParabola.hitEffect = "effect_hit_blue";
		manager.register("Bell_Bullet_Parabola", bellParabola);
	}

	public void loadPlayerBullets() 
	{
		// Loaded from an Android drawable resource rather than an asset path.
		TextureManager.instance.putResourceFiltered("bullet_player", R.drawable.player1_bullet_base, false);
		
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_PLAY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_player");
		bulletMesh.scale = new Vector3(0.18f, 0.18f, 1.0f);
		// At time scale 1 the bullet rises 0.18 units per update. The radius matches the drawn
		// size.
		bulletMesh.velocity = new Vector3(0, 0.18f, 0);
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
		bulletMesh.scale = new Vector3(0.357f, 1.0f, 1.0f);
		bulletMesh.velocity.setZero();
		bulletMesh.radius = 0.5f;
		// Not killed outside the stage bounds. hitEffect stays at its default.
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
		bulletMesh.scale = new Vector3(0.575f, 0.575f, 1.0f);
		bulletMesh.velocity.setZero();
		bulletMesh.radius = 0.47f;
		// Drawn by drawPulse as two halves of its texture.
		bulletMesh.animated = true;

		manager.register("bullet_boss_lana1", bulletMesh);
		
		bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_boss_lana2");
		bulletMesh.scale = new Vector3(0.225f, 0.765f, 1.0f);
		// The scale is tall and thin, but collision uses the single radius 0.3.
		bulletMesh.velocity.setZero();
		bulletMesh.radius = 0.3f;

		manager.register("bullet_boss_lana2", bulletMesh);
		
		bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_USE_ACT_CLASS;
		// Looks the same as bullet_boss_lana2, but is moved by its act instead of plain velocity.
		bulletMesh.setActName("BulletActLanaKnife");
		bulletMesh.setTexture("bullet_boss_lana2");
		bulletMesh.scale = new Vector3(0.225f, 0.765f, 1.0f);
		bulletMesh.velocity.setZero();
		bulletMesh.radius = 0.3f;

		manager.register("bullet_boss_lana3", bulletMesh);
	}
	
	public void loadCircleBullets()
	{
		// Registers the textures that the goblin and bell loaders use later.
		TextureManager.instance.putResourceFiltered("bullet_circle_blue", R.drawable.bullet_circle_blue, false);
		TextureManager.instance.putAsset("bullet_circle_blue21", "Image/Bullet/bullet_circle_blue_1.png");
		TextureManager.instance.putAsset("bullet_circle_blue_div", "Image/Bullet/bullet_circle_blue_div1.png");
		
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_circle_blue_div");
		bulletMesh.scale = new Vector3(0.32f, 0.32f, 1.0f);
		bulletMesh.velocity.setZero();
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
		bulletMesh.scale = new Vector3(0.32f, 0.32f, 1.0f);
		// The constructor zeroed velocity, so this gives (0.08, 0, 0), which is 0.08 units to the
		// right per update at time scale 1.
		bulletMesh.velocity.setX(0.08f);
		bulletMesh.radius = 0.3f;

		manager.register("goblinBaseRightBlue", bulletMesh);
	}
	
	public void loadGoblinLeftBullets()
	{
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_ENEMY;
		bulletMesh.type = BulletType.BULLET_TYPE_DIRECTION;
		bulletMesh.setTexture("bullet_circle_blue");
		bulletMesh.scale = new Vector3(0.32f, 0.32f, 1.0f);
		// Mirror of the right bullet: 0.08 units to the left per update.
		bulletMesh.velocity.setX(-0.08f);
		bulletMesh.radius = 0.3f;

		manager.register("goblinBaseLeftBlue", bulletMesh);
	}
	
	public void loadPlayerRowAttack()
	{
		Bullet bulletMesh = new Bullet();
		bulletMesh.source = BulletSource.BULLET_FROM_PLAY;
		// Never drawn, so no texture is set. It stays in place and dies once elapsedTime reaches
		// the lifetime of 100.
		bulletMesh.type = BulletType.BULLET_TYPE_STAND_NO_DRAW;
		bulletMesh.scale = new Vector3(1.7f, 1.7f, 1.0f);
		bulletMesh.radius = 1.7f;
		bulletMesh.lifetime = 100.0f;
		// multiHit sends collision through collideAll, which tests every enemy with hitBy.
		bulletMesh.multiHit = true;
		bulletMesh.hitEffect = "effect_hit_blue";
		manager.register("player_row_attack", bulletMesh);
	}
}
