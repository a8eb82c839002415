// Stand-in for Minecraft's DebugValueAccess: server-side debug values, which the stand-in does not have.
package net.minecraft.util.debug;

public interface DebugValueAccess {
}
