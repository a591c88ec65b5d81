// Stand-in for Fabric API's PacketSender: handed to join callbacks; the mods never use it (the host may pass null).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
