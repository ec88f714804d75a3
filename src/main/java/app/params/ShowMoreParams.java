package app.params;

/**
 * The player values the more panel starts from: the current speed and the volume.
 */
public class ShowMoreParams {

    private float speed;
    private int volume;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
