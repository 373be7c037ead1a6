package net.minecraft.src;

/** Stand-in for a block's step sound: the name, volume and pitch a placed block plays. */
public class StepSound {
    private final String name;
    private final float volume;
    private final float pitch;

    public StepSound(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    public String d() { return "step." + name; }
    public float b() { return volume; }
    public float c() { return pitch; }
}
