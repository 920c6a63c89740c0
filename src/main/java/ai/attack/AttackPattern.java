/*
 * Schedules bursts of shots on four independent slots, each with its own point, timer, hit count,
 * interval, hit limit and cooldown. startSlot arms a slot at a point and tick adds time to armed
 * slots. Each tickSlotN fires its hook when the next hit is due, then disarms the slot after the
 * cooldown. Subclasses fill in the settings and override the fireSlotN hooks.
 */
package ai.attack;

import app.audio.Vector3;
import app.actor.Creature;

public class AttackPattern {
	protected int slotCount = 4;
	Creature owner = null; 
	protected long elapsed[]; 
	protected int hits[];
	protected boolean active[];
	protected Vector3 points[];
	protected long intervals[];
	protected long cooldowns[];
	protected int maxHits[];

	public AttackPattern(Creature owner) {
		this.owner = owner;
		elapsed = new long[slotCount];
		hits = new int[slotCount];
		active = new boolean[slotCount];
		points = new Vector3[slotCount];
		intervals = new long[slotCount];
		cooldowns = new long[slotCount];
		maxHits = new int[slotCount];
		for (int i = 0; i < slotCount; i++) {
			active[i] = false;
			points[i] = new Vector3();
			points[i].setZero();
		}
	}
	
	public void tickSlot0() {
		// Hit n fires once elapsed exceeds n times the interval, so the first fires on the first
		// tick. Example: interval 200 and limit 2 fire past 0 and past 200, then the slot stops
		// once elapsed passes the cooldown.
		if (elapsed[0] > hits[0] * intervals[0] && hits[0] < maxHits[0]) {
			hits[0]++;
			fireSlot0();
		}else if(elapsed[0] > cooldowns[0] && hits[0] >= 1){
			stopSlot(0);
		}
	}
	
	public void stopSlot(int index) {
		active[index] = false;
		hits[index] = 0;
		elapsed[index] = 0;
	}

	public void startSlot(int index, Vector3 point) {
		// An armed slot ignores further starts and keeps its first point until stopSlot disarms
		// it.
		if (active[index] == false) {
			active[index] = true;
			points[index].set(point);
		}
	}

	public void tick(long deltaMs) {
		if (active[0]) {
			elapsed[0] += deltaMs;
			tickSlot0();
		}
		if (active[1]) {
			elapsed[1] += deltaMs;
			tickSlot1();
		}
		if (active[2]) {
			elapsed[2] += deltaMs;
			tickSlot2();
		}
		if (active[3]) {
			elapsed[3] += deltaMs;
			tickSlot3();
		}
	}
	
	public void tickSlot1() {
		if (elapsed[1] > hits[1] * intervals[1] && hits[1] < maxHits[1]) {
			hits[1]++;
			fireSlot1();
		}else if(elapsed[1] > cooldowns[1] && hits[1] >= 1){
			this.stopSlot(1);
		}
	}
	
	public void tickSlot2() {
		if (elapsed[2] > hits[2] * intervals[2] && hits[2] < maxHits[2]) {
			hits[2]++;
			fireSlot2();
		}else if(elapsed[2] > cooldowns[2] && hits[2] >= 1){
			this.stopSlot(2);
		}
	}
	
	public void tickSlot3() {
		if (elapsed[3] > hits[3] * intervals[3] && hits[3] < maxHits[3]) {
			hits[3]++;
			fireSlot3();
		}else if(elapsed[3] > cooldowns[3] && hits[3] >= 1){
			this.stopSlot(3);
		}
	}

	public void fireSlot0() {
	}

	public void fireSlot1() {
	}

	public void fireSlot2() {
	}

	public void fireSlot3() {
	}
}
