// Stand-in for Minecraft's ProfileComponent (intermediary class_9296): the game profile of a player head.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_9296 {
    private final GameProfile gameProfile;

    public class_9296(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    @Override
    public String toString() {
        return "ProfileComponent[" + gameProfile.getName() + "]";
    }
}
