// Stand-in for Mojang's Window: the game window's GUI-scaled size.
package com.mojang.blaze3d.platform;

public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {
}
