/*
 * Cancels incoming client chat lines that announce advancements, recognised by the translation key
 * of a TranslationTextComponent, unless BetaClientOptions says to announce them in chat. The
 * annotation registers the handler on the client Forge bus.
 */
package beta.client;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BetaAchievementPopupFilter {

    private BetaAchievementPopupFilter() {
    }

    @SubscribeEvent
    public static void onClientChatReceived(ClientChatReceivedEvent event) {
        if (BetaClientOptions.shouldAnnounceAchievementsInChat()) {
            return;
        }

        ITextComponent message = event.getMessage();
        // Messages built any other way pass through, even if their text reads like an advancement.
        if (!(message instanceof TranslationTextComponent)) {
            return;
        }

        String key = ((TranslationTextComponent) message).func_150268_i();
        if ("chat.type.advancement.task".equals(key)
                || "chat.type.advancement.goal".equals(key)
                || "chat.type.advancement.challenge".equals(key)) {
            event.setCanceled(true);
        }
    }
}
