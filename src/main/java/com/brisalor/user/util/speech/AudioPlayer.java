/*
 * setAudioData is the only entry. The first chunk builds a streaming AudioTrack and a thread that
 * blocks on the queue and writes each chunk, and later chunks only join the queue. stop interrupts
 * the thread, drops queued chunks and releases the track, and the next setAudioData then starts a
 * fresh track and thread. Both methods synchronize on the instance, so setup and teardown do not
 * interleave.
 */
package com.brisalor.user.util.speech;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays the speech synthesizer's raw audio: 16 kHz mono 16-bit PCM (SpeechUtils asks for
 * sample rate 16000 and format pcm). Chunks are queued and written to an AudioTrack by a player
 * thread in arrival order.
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 16000;

    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private AudioTrack audioTrack;
    private Thread playThread;

    /** Queues a chunk of PCM and starts playing if nothing is playing. */
    public synchronized void setAudioData(byte[] data) {
        // offer on an unbounded LinkedBlockingQueue always succeeds, so the caller never blocks
        // here.
        queue.offer(data);
        if (playThread == null) {
            int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is at least 2048 bytes even when getMinBufferSize returns less or a
            // negative error code. That is 64 ms of audio at 32000 bytes per second (16000 samples
            // × 2 bytes, mono).
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build())
                    .setBufferSizeInBytes(Math.max(bufferSize, 2048))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
            audioTrack.play();
            // A local copy, so the thread keeps writing to the track it started with even after
            // stop sets the field to null.
            AudioTrack track = audioTrack;
            playThread = new Thread(() -> {
                try {
                    // The thread ends only on interruption: take throws when interrupted while
                    // waiting, and an interrupt during write is caught by this check.
                    while (!Thread.currentThread().isInterrupted()) {
                        byte[] chunk = queue.take();
                        track.write(chunk, 0, chunk.length);
                    }
                } catch (InterruptedException e) {
                    // stop() ends playback.
                }
            }, "AudioPlayer");
            playThread.start();
        }
    }

    /** Stops playback and drops the chunks not yet played. */
    public synchronized void stop() {
        // The queue is cleared before interrupting, so unplayed chunks are dropped rather than
        // written.
        queue.clear();
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        if (audioTrack != null) {
            // The track is stopped, released and nulled, so the next setAudioData builds a new
            // one.
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
