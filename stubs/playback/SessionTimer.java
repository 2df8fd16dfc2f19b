// Stand-in: the audioplayers Flutter plugin's PlayerWrapper interface (no registry here serves
// Flutter plugins) under the invented name playback.SessionTimer: what a player backend
// (MediaPlayer or SoundPool) answers to.
package playback;

import app.audio.AudioContext;

import v8.Source;

public interface SessionTimer {
    void prepare();

    void setLooping2(boolean looping);

    void setDataSource(Source source);

    void seekTo2(int position);

    void setVolume2(float left, float right);

    void applyAttributes(AudioContext attributes);

    boolean isDurationUnknown();

    Integer getDuration();

    void setSpeed2(float speed);

    Integer getPosition();

    void pause();

    void release();

    void reset();

    void start();

    void stop();
}
