// Stand-in for Minecraft's NumberFormat: how a scoreboard shows a score.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.MutableComponent;

public interface NumberFormat {
	MutableComponent format(int number);
}
