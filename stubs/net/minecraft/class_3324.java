// Stand-in for the host (Minecraft): PlayerManager; method_14571 is getPlayerList.
package net.minecraft;

import java.util.List;

public record class_3324(List<class_3222> method_14571) {
}
