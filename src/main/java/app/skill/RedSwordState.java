package app.skill;

/**
 * Declared in the order the red sword act runs through; End is final.
 */
public enum RedSwordState{
	Start,			//升起
	RotationRise,	//飞到相机正上方
	MoveToTarget,	//调整发射位置
	Fire,			//向下
	End,			//停留
}
