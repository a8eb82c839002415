package com.selsazo.ravengardplus.client.item;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

/** Reads values, such as a price, out of an item's lore. */
public final class LoreValueParser {
    /** Digits with ',' between thousands and an optional '.' fraction: "1,250" or "2.5". */
    private static final Pattern NUMBER = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");

    private LoreValueParser() {
    }

    /**
     * The first number on the first lore line that contains {@code label}: "Price: 1,250 Crown"
     * gives 1250. Returns -1 when that line has no number, or no line has the label.
     */
    public static double find(ItemStack stack, String label) {
        // An item without a lore component gives -1, the same as a missing label.
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore == null) return -1;
        for (Component line : lore.lines()) {
            String text = line.getString();
            if (!text.contains(label)) continue;
            Matcher number = NUMBER.matcher(text);
            // Only the first labelled line counts, even when it holds no number, and the number
            // may sit before the label on that line. The pattern has no sign, so a found value is
            // never negative and -1 always means not found.
            return number.find() ? Double.parseDouble(number.group().replace(",", "")) : -1;
        }
        return -1;
    }
}
