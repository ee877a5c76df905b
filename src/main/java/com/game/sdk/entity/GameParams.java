/*
 * Holds the game's parameters as strings: game id, package version, key, JQServer, game and
 * developerServer. The example screen waits until DataManager returns a non-null instance before
 * starting login, so its presence serves as the SDK's ready signal.
 */
package com.game.sdk.entity;

/**
 * 游戏参数
 */
public class GameParams {
	private String gameId;
	private String package_version;
	private String key;
	private String JQServer;
	private String game;
	private String developerServer;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getPackage_version() {
		return package_version;
	}

	public void setPackage_version(String package_version) {
		this.package_version = package_version;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getJQServer() {
		return JQServer;
	}

	public void setJQServer(String JQServer) {
		this.JQServer = JQServer;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getDeveloperServer() {
		return developerServer;
	}

	public void setDeveloperServer(String developerServer) {
		this.developerServer = developerServer;
	}
}
