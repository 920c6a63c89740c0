/*
 * Static float helpers for clamped interpolation, power-of-two sizing, screen-to-camera offsets
 * and box overlap tests. The offset methods keep intermediate values in shared static fields,
 * which the next call overwrites.
 */
package app.audio;

public class MathUtil {
	
	static float offsetX, offsetY, scaleX, scaleY, ratio, scaledX, scaledY, halfX, halfY; 
	
	public static float lerp(float x, float y, float amount) {
		// amount is clamped to 0..1, so lerp(0, 10, 1.5) gives 10 and never overshoots.
		if(amount > 1)
			amount = 1;
		else if(amount < 0)
			amount = 0;
		float diff = y - x;
		return x + diff * amount;	
	}
	
	public static int nextPowerOfTwo(int n) {
		if(n == 0)
			return 0;
		// Any nonzero input gives at least 2: 1 gives 2, 5 gives 8 and 8 gives 8.
		int value = 2;
		while(n > value)
			value *= 2;
		return value;
	}
	
	public static void computeOffsetInto(float x, float y, float widthHalf,float heightHalf, float viewportWidth, float viewportHeight, float offset, float scale, float[] output) {
		// Measures from the point widthHalf/2, heightHalf/2 with y flipped, scales by viewport and
		// scale/offset, then negates. Example: x 150, widthHalf 200, viewportWidth 1, offset 1,
		// scale 1 give offsetX 50, scaleX 0.5 and output -0.5.
		offsetX = x - widthHalf / 2f;
		offsetY = heightHalf / 2f - y;
		scaleX = offsetX * 2f * viewportWidth / widthHalf;
		scaleY = offsetY * 2f * viewportHeight / heightHalf;
		ratio = scale / offset;
		scaledX = ratio * scaleX;
		scaledY = ratio * scaleY;
		halfX = scaledX + 0f;
		halfY = scaledY + 0f;
		output[0] = -halfX;
		output[1] = -halfY;
	}
	
	public static boolean squaresOverlap(float x1, float y1, float radius1, float x2, float y2, float radius2) {
		// Each radius is a half side around its center, and the comparisons are strict, so boxes
		// that only touch edges do not overlap.
		return x1 - radius1 < x2 + radius2 && x1 + radius1 > x2 - radius2 && 
				y1 - radius1 < y2 + radius2 && y1 + radius1 > y2 - radius2;
	}
	
	public static float[] computeOffset(float x, float y, float widthHalf,float heightHalf, float viewportWidth, float viewportHeight, float offset, float scale) {
		offsetX = x - widthHalf / 2f;
		offsetY = heightHalf / 2f - y;
		scaleX = offsetX * 2f * viewportWidth / widthHalf;
		scaleY = offsetY * 2f * viewportHeight / heightHalf;
		ratio = scale / offset;
		scaledX = ratio * scaleX;
		scaledY = ratio * scaleY;
		halfX = scaledX + 0f;
		halfY = scaledY + 0f;
		return new float[]{-halfX, -halfY};
	}
	
	public static boolean rectsOverlap(float x1, float y1, float width1, float height1, float x2, float y2, float width2, float height2) {
		return x1 - width1 < x2 + width2 && x1 + width1 > x2 - width2 && 
				y1 - height1 < y2 + height2 && y1 + height1 > y2 - height2;
	}
}
