/*
 * Checks that the setting dialog's sliders take effect at once: the music slider at 40 sets the
 * application's music volume to 0.4 and the playing lobby music's left volume, and the brightness
 * slider at 128 is stored as it is. The create listener captures each shadow media player so the
 * lobby music's volume can be read after the music is stopped.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.SeekBar;

import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest {

    @Test
    public void slidersSetTheMusicVolumeThePlayingLobbyMusicTakesAndTheBrightness() {
        // Gives every data source empty media info so the shadow player can prepare without a real
        // file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoldenFUtils.playLobBGMusic(host);
        SettingDialog dialog = new SettingDialog(host);
        dialog.show();

        ((SeekBar) dialog.findViewById(R.id.sb_setting_music)).setProgress(40);
        ((SeekBar) dialog.findViewById(R.id.sb_setting_brightness)).setProgress(128);
        // The volume is read afterwards from the captured shadow, which must still report the
        // level the slider set.
        GoldenFUtils.stopLobBGMusic();
        // A slider position of 40 becomes a volume of 0.4.
        assertEquals(0.4f, GameApplication.getInstance().getMusicVolume(), 0.001f);
        assertEquals(0.4f, players.get(0).getLeftVolume(), 0.001f);
        assertEquals(128, GameApplication.getInstance().getBrightness());
    }
}
