package com.evteza.GoldenFlower;

/**
 * Logs the platform user into the game's login server, then opens the lobby.
 */
public class GameLoginActivity extends BaseActivity {
}
