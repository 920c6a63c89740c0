/*
 * Keeps named animation entries in a map and drives one AnimationPlayer that renders into the
 * given Renderer. play looks up an entry and its texture, resets and configures the player,
 * records the outgoing entry as previous, and renders once. update renders the current entry each
 * frame, and for LoopType_toEnd_toLast it switches back to the previous entry once the player
 * reports it has finished.
 */
package app.actor;

import app.animation.AnimationPlayer;
import app.animation.LoopType;
import app.texture.Image;
import app.texture.TextureManager;
import app.sprite.Renderer;

import java.util.HashMap;
import java.util.Iterator;

public class AnimatedActor {

	AnimationEntry currentAnim;
	AnimationEntry previousAnim;
	HashMap animations;
	AnimationPlayer player;

	public AnimatedActor(Renderer renderer){
		currentAnim=null;
		previousAnim=null;
		animations=new HashMap();
		player=new AnimationPlayer(renderer);
		currentAnim=null;
	}

	public AnimationEntry getAnim(String name){
		return (AnimationEntry) animations.get(name);
	}

	public void update(){
		if(currentAnim!=null){
			player.render();
			checkLoop();
		}
	}

	/**
	 * Registering an existing name replaces the earlier entry, because entries are stored by name
	 * in a HashMap.
	 */
	public void addAnim(String name, String imageName, int frameCount, int columns, int offsetY, long frameInterval, LoopType loopType, float speed){
		AnimationEntry anim=new AnimationEntry();
		anim.name=name;
		anim.imageName=imageName;
		anim.frameCount=frameCount;
		anim.columns=columns;
		anim.offsetY=offsetY;
		anim.frameInterval=frameInterval;
		anim.loopType=loopType;
		anim.speed=speed;
		animations.put(name,anim);
	}

	public void addAnimation(String name, String imageName, int frameCount, int columns, int offsetY, long frameInterval, LoopType loopType, float speed){
		addAnim(name,imageName,frameCount,columns,offsetY,frameInterval,loopType,speed);
	}

	/**
	 * Entries are copied one by one, so the two actors never share AnimationEntry objects. The
	 * source must have a current animation, because its name is read to start playback here.
	 */
	public void copyFrom(AnimatedActor other){
		animations.clear();
		currentAnim=null;
		previousAnim=null;
		Iterator it=other.animations.keySet().iterator();
		while(it.hasNext()){
			String name=(String) it.next();
			AnimationEntry entry=(AnimationEntry) other.animations.get(name);
			AnimationEntry entryCopy=new AnimationEntry();
			entryCopy.copyFrom(entry);
			animations.put(name,entryCopy);
		}
		player.copyFrom(other.player);
		play(other.currentAnim.name);
	}

	/**
	 * Falls back to the previous animation only for LoopType_toEnd_toLast. If there is no previous
	 * entry, the finished animation stays current.
	 */
	protected void checkLoop(){
		if(player.loopType==LoopType.LoopType_toEnd_toLast){
			if(player.isFinished()==true){
				if(previousAnim==null)return;
				play(previousAnim.name);
			}
		}
	}

	/**
	 * Does nothing when the name is unknown, when its texture is missing, or when it is already
	 * the current name, so calling play again with the same name never restarts it.
	 */
	public void play(String name){
		AnimationEntry anim=getAnim(name);
		if(anim==null)return;
		if(currentAnim==null||!name.equals(currentAnim.name)){
			Image image=TextureManager.instance.getTexture(anim.imageName);
			if(image==null)return;
			player.reset();
			Renderer actor=player.getTarget();
			actor.setTexture(image);
			player.setFrameCount(anim.frameCount);
			player.setColumns(anim.columns);
			player.setOffsetY(anim.offsetY);
			player.setFrameIndex(0);
			player.setFrameInterval(anim.frameInterval);
			player.setLoopType(anim.loopType);
			previousAnim=currentAnim;
			currentAnim=anim;
			this.update();
		}
	}

	/**
	 * 当前播放的动画名
	 */
	public String getCurrentName(){
		return currentAnim==null?"":currentAnim.name;
	}

	/**
	 * 设置当前动画名（不播放）
	 */
	public void setCurrentName(String name){
		// The bare entry is not put in the map. A later play with the same name is therefore
		// skipped, because it already matches the current name.
		currentAnim=new AnimationEntry();
		currentAnim.name=name;
	}

	public float getSpeed(){
		// Returns 1 when nothing is current.
		return currentAnim==null?1:currentAnim.speed;
	}
}
