// Stand-in for the host (Brigadier): what a running command is given; getSource() is who ran it.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
