/*
 * Creates CursorSprites at defaultRadius and keeps them in a list; the first one created is
 * highlighted.
 */
package app.pause;

import java.util.ArrayList;

public class CursorPool {

    public int spawnCount = 0;
    public float defaultRadius = 0.4f;
    ArrayList cursors = new ArrayList();

    public CursorSprite spawn() {
        CursorSprite cursor = new CursorSprite();
        cursors.add(cursor);
        cursor.setRadius(defaultRadius);

        if (cursors.size() == 1)
            cursor.setHighlighted(true);
        return cursor;
    }


}
