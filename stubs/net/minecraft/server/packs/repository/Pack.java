// Stand-in for Minecraft's Pack (host, not served here): a data pack the server has found.
package net.minecraft.server.packs.repository;

public record Pack(String id) {
}
