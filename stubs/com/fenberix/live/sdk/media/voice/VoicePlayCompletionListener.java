/*
 * Stand-in for the Fenberix live SDK's voice playback callback (outside code).
 */
package com.fenberix.live.sdk.media.voice;

public interface VoicePlayCompletionListener {
    /** Called on the main thread when a voice file has been played to its end or could not be played. */
    void playCompletion();
}
