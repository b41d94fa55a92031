package beta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

class BetaAchievementPopupFilterTest {
	@BeforeAll
	static void boot() throws IOException {
		// Both tests share one booted client, and with it the pop-up mode.
		TestClient.boot();
	}

	// I8: with pop-ups off (the default) an advancement chat line is cancelled.
	@Test
	void advancementLineIsCancelledWhilePopupsAreOff() {
		assertEquals(BetaClientOptions.ACHIEVEMENT_POPUP_MODE_OFF, BetaClientOptions.getAchievementPopupMode());
		assertTrue(chat(new TranslationTextComponent("chat.type.advancement.task", "Steve", "Stone Age")));
	}

	// All three advancement kinds go while pop-ups are off or text-less, and come back with ON; other lines, plain
	// text with the same words included, always pass.
	@Test
	void onlyAdvancementLinesAreFilteredAndOnlyOnShowsThem() {
		List<String> cancelled = new ArrayList<>();
		// Three cycles bring the mode back to where it started, so the shared state is left as it
		// was found.
		for (int mode = 0; mode < 3; mode++) {
			StringBuilder row = new StringBuilder(Integer.toString(BetaClientOptions.getAchievementPopupMode()));
			for (String key : new String[] {"chat.type.advancement.task", "chat.type.advancement.goal", "chat.type.advancement.challenge", "chat.type.text"})
				row.append(chat(new TranslationTextComponent(key, "Steve", "x")) ? 'x' : '.');
			// Plain text holding the key as its words must pass: only a translated line with that
			// key is filtered.
			row.append(chat(new StringTextComponent("chat.type.advancement.task")) ? 'x' : '.');
			cancelled.add(row.toString());
			BetaClientOptions.cycleAchievementPopupMode();
		}
		// OFF (2), then ON (0), then NO TEXT (1).
		assertEquals(List.of("2xxx..", "0.....", "1xxx.."), cancelled);
	}

	private static boolean chat(ITextComponent message) {
		// Posted as a system chat line; a cancelled event is one the filter dropped.
		ClientChatReceivedEvent event = new ClientChatReceivedEvent(ChatType.SYSTEM, message);
		MinecraftForge.EVENT_BUS.post(event);
		return event.isCanceled();
	}
}
