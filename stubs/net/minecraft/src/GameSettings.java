package net.minecraft.src;

/** Stand-in for the game's settings: the attack (left click) and use (right click) bindings. */
public class GameSettings {
    public final KeyBinding keyBindAttack = new KeyBinding("key.attack", -100);
    public final KeyBinding keyBindUseItem = new KeyBinding("key.use", -99);

    public GameSettings() {
        KeyBinding.keybindArray.clear();
        KeyBinding.keybindArray.add(keyBindAttack);
        KeyBinding.keybindArray.add(keyBindUseItem);
    }
}
