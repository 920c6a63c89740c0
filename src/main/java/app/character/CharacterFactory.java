/*
 * Builds the player-side intro character for the current stage. Stages one to four each get a new
 * PlayerCharacter, and stages two to four also override its sprite name.
 */
package app.character;

import app.hud.JoystickManager;
import app.stage.StageProgress;

public class CharacterFactory {
    static public Character createSelected(){
        PlayerCharacter character = null;
        if(StageProgress.instance.getCurrentStage()==1){
            character = new PlayerCharacter();
        }else if(StageProgress.instance.getCurrentStage()==2){
            character = new PlayerCharacter();
            character.spriteName = "char_lana";
        }else if(StageProgress.instance.getCurrentStage()==3){
            character = new PlayerCharacter();
            character.spriteName = "char_red";
        }else if(StageProgress.instance.getCurrentStage()==4){
            character = new PlayerCharacter();
            character.spriteName = "char_bell";
        }else {
            // Any other stage creates nothing, so the method returns null, and it enables every
            // joystick control instead.
            JoystickManager.instance.setAllEnabled(true);
        }
        return character;
    }
}
