package com.selsazo.ravengardplus.client.item;

import com.selsazo.ravengardplus.client.ScreenCompat;
import com.selsazo.ravengardplus.client.config.RavengardConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Player-curated set of Crown-Shop items. Hovering an item in a container
 * and pressing the configurable key toggles it; the set lives in the config
 * as item ids.
 */
public final class IgnoredItems {
    private static KeyMapping key;

    private IgnoredItems() {
    }

    /** The functional keybind. */
    public static void setKey(KeyMapping mapping) {
        key = mapping;
    }

    /** Container-screen key handler. Returns true when the key was consumed. */
    public static boolean handleKey(KeyEvent keyEvent, Slot hovered) {
        // Returning false lets the screen handle the key normally whenever the feature is off, the
        // key is unbound, or the slot is empty.
        if (!available() || !key.matches(keyEvent) || hovered == null || !hovered.hasItem()) return false;
        ItemStack stack = hovered.getItem();
        if (!hasPrice(stack)) return false;
        var ignored = RavengardConfig.HANDLER.instance().crownReplacementIgnoredItems;
        String id = id(stack);
        // remove() doubles as the membership test: an id already present is dropped, otherwise it
        // is added, so one key press toggles and the list never gains a duplicate.
        if (!ignored.remove(id)) ignored.add(id);
        RavengardConfig.HANDLER.save();
        return true;
    }

    public static void appendTooltip(ItemStack stack, List<Component> lines) {
        // The hint only appears inside container screens, the only place the key handler can act.
        if (!available() || !hasPrice(stack)
                || !(ScreenCompat.get(Minecraft.getInstance()) instanceof AbstractContainerScreen))
            return;
        var keyName = key.getTranslatedKeyMessage();
        lines.add(isIgnored(stack)
                ? Component.translatable("ravengard-plus.ignored_item.ignored", keyName).withStyle(ChatFormatting.GOLD)
                : Component.translatable("ravengard-plus.ignored_item.hint", keyName).withStyle(ChatFormatting.DARK_GRAY));
    }

    public static boolean isIgnored(ItemStack stack) {
        var ignored = RavengardConfig.HANDLER.instance().crownReplacementIgnoredItems;
        // Checking isEmpty first skips building the id string when nothing is ignored, which
        // matters because this runs for every tooltip.
        return !ignored.isEmpty() && !stack.isEmpty() && ignored.contains(id(stack));
    }

    private static boolean available() {
        return key != null
                && !key.isUnbound()
                && RavengardConfig.HANDLER.instance().crownReplacementEnabled;
    }

    /** Crown-Shop items are the ones carrying a crown price line. */
    private static boolean hasPrice(ItemStack stack) {
        // Items whose lore has no readable crown price are not counted as shop items.
        return LoreValueParser.find(stack, "Crown") >= 0D;
    }

    /** Human-readable in the config: registry id | custom name. */
    static String id(ItemStack stack) {
        String type = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        var custom = stack.get(DataComponents.CUSTOM_NAME);
        // The custom name is part of the id, so renamed copies of one item type are toggled
        // separately; a stack named "Gem" on a diamond gives "minecraft:diamond|Gem".
        return custom == null ? type : type + "|" + custom.getString();
    }
}
