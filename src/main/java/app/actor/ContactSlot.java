/*
 * Holds one edge's contact: a type and a Creature target. It counts as occupied for RANGE or
 * CHARACTER, and both setRange and clear drop the target.
 */
package app.actor;

public class ContactSlot {
	/** 碰撞类型 */
	ContactType type = ContactType.NONE;
	/** 边缘上的碰撞目标 */
	Creature target = null;

	public boolean isOccupied(){
		boolean flag = false;
		if(type == ContactType.RANGE || type == ContactType.CHARACTER)
			flag = true;
		return flag;
	}

	public void setRange(){
		type = ContactType.RANGE;
		target = null;
	}

	public void clear(){
		type = ContactType.NONE;
		target = null;
	}
}
