/*
 * Feeds chat lines through the chat listener and checks which ones are read as pings. When a line
 * is a ping, its trailing [x, y, z] is cut from the shown message, and a marker is drawn with the
 * label and the sender's name, with a sound. Each test starts in a game, and inAGameWithAlex adds
 * Alex to the online list so that Alex counts as a sender. shownChat lists the chat in arrival
 * order, which lets sublists pick out later lines.
 */
package com.selsazo.ravengardplus.client.ping;

import static com.mojang.blaze3d.platform.InputConstants.KEY_V;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.selsazo.ravengardplus.client.ClientTest;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.scores.DisplaySlot;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PingMarkersTest extends ClientTest {

	@BeforeEach
	void inAGameWithAlex() {
		enterGame();
		ticks(5);
		player.connection.addPlayer(new GameProfile(UUID.randomUUID(), "Alex"));
	}

	@Test
	void aPingLineFromAnOnlinePlayerRaisesAMarkerWithASoundAndIsShownWithoutItsCoordinates() {
		receive("Party > Alex: Enemy here [0, 64, -11]");
		assertEquals("Party > Alex: Enemy here", shownChat().getLast());
		// The marker is drawn as ▼, with the label and then the sender's name beside its distance.
		assertTrue(drawnStrings().containsAll(List.of("▼", "Enemy here", "Alex · 10m")));
		assertEquals("minecraft:block.note_block.bell", client.getSoundManager().played.getLast().getIdentifier().toString());

		// Bob is not in the online list, so his line stays whole and plays no second sound.
		receive("<Bob> Enemy here [0, 64, -11]");
		assertEquals("<Bob> Enemy here [0, 64, -11]", shownChat().getLast());
		assertEquals(1, client.getSoundManager().played.size());
	}

	@Test
	void theSenderIsTheEarliestWholeOnlineNameAndTheLabelWhatFollowsIt() {
		// Alex_2 holds Alex only as part of a longer word, so no whole online name is found and
		// the line is left unchanged.
		receive("Alex_2: trap [0, 64, -11]");
		assertEquals("Alex_2: trap [0, 64, -11]", shownChat().getLast());

		// Steve's name comes first, so Steve is the sender and everything after it, including
		// Alex, becomes the label. No sound is played for this line.
		receive("<Steve> Alex said: Go here [3, 64, -8]");
		assertEquals("<Steve> Alex said: Go here", shownChat().getLast());
		List<String> drawn = drawnStrings();
		assertTrue(drawn.containsAll(List.of("Alex said: Go here", "Steve · 13m")));
		assertTrue(client.getSoundManager().played.isEmpty());

		// A point 900 blocks out and a bracket with only two numbers are not read as pings.
		receive("Alex » far away [900, 64, 0]");
		receive("Alex: not a ping [1, 2]");
		assertEquals(List.of("Alex » far away [900, 64, 0]", "Alex: not a ping [1, 2]"), shownChat().subList(2, 4));
	}

	@Test
	void theShownLineKeepsItsColoursAndNothingIsReadOutOfAGameOrWithPingsOff() {
		// The name keeps its gold style after the coordinates are cut.
		client.getChatListener().handleSystemMessage(Component.literal("Alex").withStyle(ChatFormatting.GOLD).append(Component.literal(": Go [1, 64, 1]")), false);
		Optional<Integer> nameColour = client.gui.getChat().messages.getLast().visit((style, text) -> text.isEmpty() ? Optional.empty() : Optional.of(style.getColor().getValue()), Style.EMPTY);
		assertEquals(0xFFAA00, nameColour.orElseThrow());
		assertEquals("Alex: Go", shownChat().getLast());

		// With pings off, and later with the sidebar showing hub text so the player is out of a
		// game, the line is shown whole.
		config.pingsEnabled = false;
		receive("Alex: Go [1, 64, 1]");
		config.pingsEnabled = true;
		level.getScoreboard().setScore("player", level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR), 0, Component.literal("hub"));
		ticks(5);
		receive("Alex: Go [1, 64, 1]");
		assertEquals(List.of("Alex: Go [1, 64, 1]", "Alex: Go [1, 64, 1]"), shownChat().subList(1, 3));
	}

	@Test
	void aSentPingRaisesTheSendersMarkerAndAtMostOnePingGoesOutASecond() throws InterruptedException {
		level.setSolidBlock(new BlockPos(0, 65, -10));
		// Waiting a second first keeps an earlier send from holding back the first tap. The second
		// tap falls within that second and is dropped.
		Thread.sleep(1000);
		tap(KEY_V);
		tap(KEY_V);
		assertEquals(List.of("Over here [0, 65, -10]"), sentChat());
		assertTrue(drawnStrings().containsAll(List.of("▼", "Over here", "Steve · 11m")));
		assertEquals(1, client.getSoundManager().played.size());

		// With the sound off, the ping still goes out and its marker is still drawn, but nothing
		// is played.
		config.pingSoundEnabled = false;
		Thread.sleep(1000);
		tap(KEY_V);
		assertEquals(2, sentChat().size());
		assertEquals(1, client.getSoundManager().played.size());
		assertFalse(drawn().isEmpty());
	}

	private void receive(String line) {
		client.getChatListener().handleSystemMessage(Component.literal(line), false);
	}

	private List<String> shownChat() {
		return client.gui.getChat().messages.stream().map(Component::getString).toList();
	}
}
