// Stand-in for the B4A runtime (not served by any registry): short sounds with Android's
// SoundPool.
package anywheresoftware.b4a.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import anywheresoftware.b4a.BA;

import java.io.IOException;

public class SoundPoolWrapper {
    private SoundPool pool;

    public void Initialize(int maxStreams) {
        pool = new SoundPool.Builder().setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    }

    /** Loads a sound from the assets and returns its id. */
    public int Load(String dir, String fileName) throws IOException {
        try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName)) {
            return pool.load(fd, 1);
        }
    }

    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return pool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }
}
