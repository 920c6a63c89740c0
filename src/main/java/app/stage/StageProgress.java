/*
 * Scores persist as decimal strings under one key per stage. The constructor reads them into
 * stageScores, and every accepted setScore writes all of them back. SceneManager sets the locked
 * flag while paused, and gameplay checks it before advancing. TouchInput.setScreenSize fills
 * screenExtent. init() always replaces the instance while getInstance() creates one only when none
 * exists, and both need MainActivity.instance because loading reads its preference store.
 */
package app.stage;

import app.audio.PreferenceStore;

import com.konadev.ls2.MainActivity;

import java.util.ArrayList;

/**
 * Singleton holding per-stage scores, view bounds and the screen's half extents. Scores are loaded
 * from the preference store when it is constructed.
 */
public class StageProgress 
{
	public static StageProgress instance  = null;
	private static boolean ready		  = true;
	/**
	 * Number of stored stages; keys are numbered from 1, so 4 gives keys ending in 1 through 4.
	 * setScore rejects any index at or above this value.
	 */
	private static int stageCount		  = 4;
	private static PreferenceStore dataStore	  = null;
	
	public float [][] stageBounds		  = new float [][]{ { -12f, 12f },{ -5f, 8f} };
	public float aspectRatio			  = 0.1633f;
	public float [] viewBoundsY			  = new float[]{ -5f, 8f };
	public float [] viewBoundsX			  = new float[]{ -12f, 12f };
	public boolean locked				  = false;
	public int currentStage				  = 0;
	
	/**
	 * Non-negative x and y extents set by setScreenExtent; both stay zero until then.
	 */
	public float [] screenExtent		      = new float[2];
	/**
	 * Boxed Integer scores indexed by stage, filled to stageCount entries by loadStages.
	 */
	private ArrayList stageScores		  = new ArrayList();
	
	public static void init(){  
		instance  = new StageProgress();  
	}
	
	public static StageProgress getInstance()
	{
		if( instance == null )
			instance = new StageProgress();
		return instance;
	}
	
	public static boolean isReady(){
		return ready;
	}
	
	private void loadStages()
	{
		PreferenceStore store = dataStore();
		// Cleared first so reloading leaves exactly stageCount entries. A missing key counts as 0,
		// and a stored value that is not a decimal integer makes parseInt throw
		// NumberFormatException.
		stageScores.clear();
		for( int i = 0; i < stageCount; i++ )
		{
			String key		= "Staget" + ( i + 1 );
			String stored 	= store.getString( key );
			int score 		= ( stored == null ? 0 : Integer.parseInt( stored ) );
			stageScores.add( i, score );
		}
		
	}
	
	private void saveStages()
	{
		PreferenceStore store = dataStore();
		for( int i = 0; i < stageCount; i++ )
		{
			String key		= "Staget" + ( i + 1 );
			// Written as decimal text; a score of 1500 at index 0 is stored as "1500" under the
			// key ending in 1.
			store.putString( key, "" + stageScores.get( i ) );
		}
		
	}
	
	private static PreferenceStore dataStore()
	{
		return MainActivity.instance.getPreferenceStore();
	}
	
	public int getScore( int stageIdx )
	{
		// Indexes past the loaded list yield 0. A negative index reaches get and throws
		// IndexOutOfBoundsException.
		return ( stageIdx >= stageScores.size() ? 0 : (Integer)stageScores.get( stageIdx ) );
	}
	
	public void setScreenExtent( float x, float y )
	{
		// Absolute values keep the extents positive whatever sign the mapped corner had.
		screenExtent[0] = Math.abs( x );
		screenExtent[1] = Math.abs( y );
	}
	
	public void setLocked( boolean lock )
	{
		this.locked = lock;
	}
	
	public boolean setScore( int stageIdx, int score, boolean addTo )
	{		
		// The index must be below stageCount. Each accepted call rewrites the whole store. addTo
		// adds score to the stored one; otherwise score replaces it.
		if( stageIdx >= stageCount )
			return false;
		
		// With 300 stored, a score of 50 and addTo true, 350 is stored; with addTo false, 50 is
		// stored.
		stageScores.set( stageIdx, addTo ? getScore( stageIdx ) + score : score );
		saveStages();
		return true;
	}
	
	public boolean isLocked(){
		return locked;
	}
	
	public int getCurrentStage(){
		return currentStage;
	}
	
	public float[] getScreenExtent(){
		return screenExtent;
	}
	
	public float getScreenExtentX(){
		return screenExtent[0];
	}
	
	public float getScreenExtentY(){
		return screenExtent[1];
	}
	
	public float getViewMinY(){
		return viewBoundsY[0];
	}
	
	public float getViewMaxY(){
		return viewBoundsY[1];
	}
	
	public float getViewMinX(){
		return viewBoundsX[0];
	}
	
	public float getViewMaxX(){
		return viewBoundsX[1];
	}
	

	/**
	 * Loads the scores at construction, so MainActivity.instance and its preference store must
	 * already exist.
	 */
	public StageProgress(){
		loadStages();
	}
}
