/*
 * Scene kinds that SceneManager can be asked to switch to. NONE marks no pending request, and
 * kinds without a case in applyPendingScene are ignored there.
 */
package app.scene3;

public enum SceneType
{
	OPEN ,
	GAMING,
	STORY,
	PAUSE,
	GAMEOVER,
	MISSIONCLEAR,
	UI,
	ChangeScene,
	NONE
}
