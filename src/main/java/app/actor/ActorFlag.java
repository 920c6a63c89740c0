/*
 * Defines actor flags as distinct single-bit masks, so several can be combined and tested together
 * in one BitFlags value.
 */
package app.actor;

public enum ActorFlag {
	
	UseHorizDirection(0x1), KeepInXY_Range(0x2), Collision_Damage(0x4), Can_Speak(0x8), DrawHp(0x10), DeadNotClear(0x20), DeadStopAi(0x40);
    int value;

    ActorFlag(int bit){
        this.value=bit;
    }

    public int getValue(){
    	return value;
    }
}
