/*
 * Base scene whose update and draw do nothing. Subclasses override them and use manager to request
 * scene changes.
 */
package app.scene3;

public class Scene {

	SceneManager manager = null;
	
	
	public void update(){}
	
	public void draw(){}
	
	
	public Scene( SceneManager mgr ){
		manager = mgr;
	}
	
}
