/*
 * TEMPORARY stand-in, not outside code: the lobby (com.evteza.GoldenFlower.LobbiesActivity, issue #6) is not in this
 * branch's build, and InformationActivity calls LobbiesActivity.getInstance().restartToLogo(). This file declares
 * only those two members so that the profile screen compiles; no lobby is ever open here, so getInstance() is null.
 * DELETE THIS FILE when the real LobbiesActivity joins the build.
 */
package com.evteza.GoldenFlower;

class LobbiesActivity extends BaseActivity {

    static LobbiesActivity getInstance() {
        return null;
    }

    final void restartToLogo() {
    }
}
