/*
 * Base screen whose update and draw do nothing until overridden.
 */
package app.game.screen;

public class Screen {
    //update
    public void update(){

    }
    //draw
    public void draw(){

    }

}
