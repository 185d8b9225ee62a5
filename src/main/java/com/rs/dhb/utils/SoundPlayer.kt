/*
 * Plays one short beep from a shared SoundPool. The pool is built once with one stream, using the
 * Builder from Lollipop on and the old constructor before that. loadSound must run before
 * playSound, and it stores the sample id that playSound uses.
 */
package com.rs.dhb.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.rs.dhb.R

object SoundPlayer {
    var soundPool: SoundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val builder = SoundPool.Builder()
        // With one stream, at most one beep sounds at a time.
        builder.setMaxStreams(1)
        val attrBuilder = AudioAttributes.Builder()
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
        builder.setAudioAttributes(attrBuilder.build())
        builder.build()
    } else {
        SoundPool(1, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Stays -1 until loadSound is called. Until then playSound passes this id.
     */
    var soundId: Int = -1

    private object NoOpLoadListener : SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {}
    }

    fun loadSound(context: Context) {
        // SoundPool loads asynchronously. A play right after this call may be silent until loading
        // ends.
        soundId = soundPool.load(context, R.raw.beep, 1)
        // The listener is set after the load request and does nothing when loading completes.
        soundPool.setOnLoadCompleteListener(NoOpLoadListener)
    }

    fun playSound() {
        soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
    }
}
