/*
 * Moves the owner along a curve offset from where it stood on its first update, and starts every
 * enabled timeline slot on each update. The first curve gives the X offset and the second gives
 * the Y offset, both sampled at elapsedTime. Past the first curve's end, the action loops or
 * deactivates.
 */
package ai.action;

import app.audio.DualCurve;
import app.audio.Vector3;
import app.ai.action.AiActionBase;
import app.boss.setup.StageScene;

public class AiActionOneRoute extends AiActionBase {
	public boolean loop = false;
	public boolean first = true;
	protected Vector3 offset = new Vector3();
	protected DualCurve route = new DualCurve();
	/**
	 * Marks which timeline slots are started on each update; all of them start disabled.
	 */
	public boolean slotEnabled[] = new boolean[StageScene.slotCount];

	public AiActionOneRoute(StageScene owner) {
		super(owner);
		for (int i = 0; i < StageScene.slotCount; i++) {
			slotEnabled[i] = false;
		}
	}

	@Override
	public void copyFrom(AiActionBase source) {
		super.copyFrom(source);
		this.copySettings((AiActionOneRoute) source);
	}

	public void copySettings(AiActionOneRoute source) {
		super.copyFrom(source);
		this.first = true;
		this.loop = source.loop;
		this.route.copyFrom(source.route);
		for (int i = 0; i < StageScene.slotCount; i++) {
			slotEnabled[i] = source.slotEnabled[i];
		}
	}

	@Override
	public void update() {
		if (this.first) {
			this.first = false;
			// Anchor for the route; reset and copySettings set first again, so the next run
			// re-anchors.
			offset.set(owner.getPosition());
		}
		Vector3 pv = owner.getPosition();
		pv.set(offset);
		pv.addX(route.evaluateFirst(this.elapsedTime));
		pv.addY(route.evaluateSecond(this.elapsedTime));
		for (int i = 0; i < StageScene.slotCount; i++) {
			if (slotEnabled[i]) {
				owner.timeline.startSlot(i, owner.getPosition());
			}
		}
		if (this.elapsedTime > route.getFirstEnd()) {
			if (this.loop) {
				// Subtracting the end time instead of zeroing keeps the overshoot, so repeated
				// loops stay in step.
				this.elapsedTime -= route.getFirstEnd();
			} else {
				this.active = false;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.first = true;
	}

	@Override
	public String getName() {
		return "AiActionOneRoute";
	}
}
