/*
 * Tracks the player, enemy and ally units and answers which of them overlap a body. Units come
 * from templates registered by key: spawnEnemy adds a copy to enemies at once, while spawn queues
 * it in pending until update has ticked both lists and dropped units no longer alive. The find
 * methods test overlap with MathUtil.squaresOverlap on positions and radii; findEnemies and
 * findAllies fill one shared results list, and the findNearest methods return the first hit, not
 * the closest.
 */
package manager;

import app.audio.MathUtil;
import app.audio.Vector3;
import app.actor.Camp;
import app.actor.Creature;
import app.actor.Player;
import body.Body;
import app.boss.setup.BossCharacterRegistry;
import app.boss.setup.StageScene;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint(value = {"WrongCall"})
public class TargetManager {

	// Set by init or lazily by getInstance.
	public static TargetManager instance = null;

	HashMap named = null;
	ArrayList enemies = null;
	ArrayList allies = null;
	// Reused by every findEnemies and findAllies call.
	ArrayList results = null;

	Player player = null;
	StageScene enemy = null;
	ArrayList pending = null;

	public TargetManager() {
		this.enemies = new ArrayList<StageScene>(10);
		this.allies = new ArrayList<StageScene>(10);
		this.results = new ArrayList<StageScene>(10);
		this.named = new HashMap();
		this.pending = new ArrayList();

		new BossCharacterRegistry(this);
	}

	public static void init() {
		instance = new TargetManager();
	}

	// Builds an instance only if none exists, whereas init always replaces it.
	public static TargetManager getInstance() {
		if (instance == null) {
			instance = new TargetManager();
		}
		return instance;
	}

	// Returns player (true) or enemy (false), falling back to the first of allies or enemies when
	// that field is null; null if that list is empty too.
	public Creature getTarget(boolean selfPlayer) {
		Creature creature = null;
		if (selfPlayer) creature = player;
		else creature = enemy;

		if (creature == null) {
			if (selfPlayer) {
				if (!allies.isEmpty()) creature = (Creature) allies.get(0);
			} else {
				if (!enemies.isEmpty()) creature = (Creature) enemies.get(0);
			}
		}
		return creature;
	}

	public StageScene spawnEnemy(String key) {
		StageScene template = (StageScene) named.get(key);
		if (template == null) return null;
		// A new StageScene, not the template, is filled and put on the enemy side.
		StageScene unit = new StageScene();
		unit.copyFrom(template);
		unit.setCamp(Camp.ENEMY);
		enemies.add(unit);
		return unit;
	}

	public StageScene spawn(String key, boolean selfPlayer) {
		StageScene template = (StageScene) named.get(key);
		if (template == null) return null;
		StageScene unit = new StageScene();
		unit.copyFrom(template);
		if (selfPlayer) unit.setCamp(Camp.PLAYER);
		else unit.setCamp(Camp.ENEMY);
		// The unit is returned now but joins allies or enemies only at the end of the next update.
		Pending spawn = new Pending();
		spawn.target = unit;
		spawn.isPlayer = selfPlayer;
		pending.add(spawn);
		return unit;
	}

	public ArrayList findEnemies(Body body) {
		// Clearing results empties any list an earlier call returned, so callers must use it
		// before the next search.
		results.clear();
		boolean found = false;
		Iterator itr = enemies.iterator();
		Vector3 position = body.getPosition();

		while (itr.hasNext()) {
			StageScene unit = (StageScene) itr.next();
			// Unlike the player check in findAllies, enemies match without an isAlive test.
			if (MathUtil.squaresOverlap(position.getX(), position.getY(), body.radius, unit.getPosition().getX(), unit.getPosition().getY(), unit.getRadius())) {
				results.add(unit);
				found = true;
			}
		}
		// No overlap yields null, not an empty list.
		if (found) return results;
		return null;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public void register(String key, StageScene source) {
		named.put(key, source);
	}

	public ArrayList findAllies(Body body) {
		results.clear();
		boolean found = false;
		Iterator itr = allies.iterator();
		Vector3 position = body.getPosition();

		// The player counts only when set, overlapping and alive; it comes first in results.
		if ((player != null) && MathUtil.squaresOverlap(position.getX(), position.getY(), body.radius, player.getPosition().getX(), player.getPosition().getY(), player.getRadius()) && player.isAlive()) {
			results.add(player);
			found = true;
		}

		while (itr.hasNext()) {
			StageScene unit = (StageScene) itr.next();
			if (MathUtil.squaresOverlap(position.getX(), position.getY(), body.radius, unit.getPosition().getX(), unit.getPosition().getY(), unit.getRadius())) {
				results.add(unit);
				found = true;
			}
		}

		if (found) return results;
		return null;
	}

	public Creature findNearestEnemy(Body body) {
		Iterator itr;
		Vector3 position = body.getPosition();

		// The enemy field wins when alive and overlapping; otherwise list order decides, with no
		// distance comparison.
		if (enemy != null && enemy.isAlive()) {
			if (MathUtil.squaresOverlap(position.getX(), position.getY(), body.radius, enemy.getPosition().getX(), enemy.getPosition().getY(), enemy.getRadius())) {
				return enemy;
			}
		}
		for (itr = enemies.iterator(); itr.hasNext(); ) {
			StageScene unit = (StageScene) itr.next();
			if (MathUtil.squaresOverlap(position.getX(), position.getY(), body.radius, unit.getPosition().getX(), unit.getPosition().getY(), unit.getRadius())) {
				return unit;
			}
		}
		return null;
	}

	public Creature findNearestAlly(Body body) {
		Iterator itr;
		Vector3 position = body.getPosition();

		// Same order for allies: a live overlapping player first, then the first overlapping ally.
		if (player != null && player.isAlive()) {
			if (MathUtil.squaresOverlap(position.getX(), position.getY(), body.radius, player.getPosition().getX(), player.getPosition().getY(), player.getRadius())) {
				return player;
			}
		}
		for (itr = allies.iterator(); itr.hasNext(); ) {
			StageScene unit = (StageScene) itr.next();
			if (MathUtil.squaresOverlap(position.getX(), position.getY(), body.radius, unit.getPosition().getX(), unit.getPosition().getY(), unit.getRadius())) {
				return unit;
			}
		}
		return null;
	}

	// Calls release on every unit without removing any.
	public void lateUpdate() {
		Iterator itr;
		for (itr = enemies.iterator(); itr.hasNext(); ) {
			StageScene unit = (StageScene) itr.next();
			unit.release();
		}
		for (itr = allies.iterator(); itr.hasNext(); ) {
			StageScene unit = (StageScene) itr.next();
			unit.release();
		}
	}

	public int enemyCount() {
		return enemies.size();
	}

	public void update() {
		Iterator itr;

		// Units are removed through the iterator once update leaves them not alive.
		for (itr = enemies.iterator(); itr.hasNext(); ) {
			StageScene unit = (StageScene) itr.next();
			unit.update();
			if (!unit.isAlive()) {
				itr.remove();
			}
		}

		for (itr = allies.iterator(); itr.hasNext(); ) {
			StageScene unit = (StageScene) itr.next();
			unit.update();
			if (!unit.isAlive()) {
				itr.remove();
			}
		}

		// Units queued by spawn() join their side's list here.
		for (itr = pending.iterator(); itr.hasNext(); ) {
			Pending invoke = (Pending) itr.next();
			// Entries with no target are dropped without joining a list.
			if (invoke.target == null) {
				itr.remove();
				continue;
			}
			if (invoke.isPlayer) allies.add(invoke.target);
			else enemies.add(invoke.target);
			itr.remove();
		}
	}
}
