/*
 * Keeps the current GameParams in one lazily created instance shared across the process.
 */
package com.game.sdk.sdk;

import com.game.sdk.entity.GameParams;

public class DataManager {
	private GameParams mGameParams;
	private static DataManager mManager;

	public static DataManager instance(){
		if (mManager == null) {
			synchronized (DataManager.class) {
				// The second check inside the lock stops two threads that both saw null from each
				// creating an instance.
				if (mManager == null) {
					mManager = new DataManager();
				}
			}
		}
		return mManager;
	}

	public GameParams getGameParams() {
		return mGameParams;
	}

	public void setGameParams(GameParams gameParams) {
		this.mGameParams = gameParams;
	}
}
