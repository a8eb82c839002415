/*
 * Runs a hold-to-open ping wheel from per-tick key polling. `tick` counts how long the key is
 * held, opens the wheel after enough ticks and, on release, sends the option under the cursor, or
 * sends the context option on a quick tap. While the wheel is open, `moveCursor` builds a virtual
 * cursor from raw mouse movement. `selected` maps that cursor to an option, and `draw` renders the
 * wheel from the same shared static state. `setKey` must run first, because until then `tick` does
 * nothing.
 */
package com.selsazo.ravengardplus.client.ping;

import com.selsazo.ravengardplus.client.ScreenCompat;
import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/**
 * The ping wheel: hold the ping key to open a wheel, move the mouse toward an option, release to
 * ping it to your team.
 *
 * <p>Tapping rather than holding sends the context option without opening the wheel. Options
 * that act at the player's own position ignore what the player is looking at.
 */
public final class PingWheel {
    /** Ticks the key must be held before the wheel opens. */
    private static final int HOLD_TICKS = 4;

    /** Cursor travel per unit of mouse movement. */
    private static final double CURSOR_SPEED = 0.25;
    /** Cursor cap in GUI pixels. */
    private static final double CURSOR_LIMIT = 40.0;
    /** Inside this, no option is selected: the player has not expressed an intent yet. */
    private static final double DEAD_ZONE = 10.0;

    /**
     * Sizes and distances in GUI pixels, measured from the wheel centre after the open-animation
     * scale.
     */
    private static final int WHEEL_SIZE = 124;
    private static final int SLOT_SIZE = 24;
    private static final int SLOT_RADIUS = 44;
    private static final int HUB_SIZE = 28;
    private static final int POINTER_RADIUS = 19;
    private static final int LABEL_HEIGHT = 14;

    /**
     * `draw` grows the wheel from 0.85 to full scale over this many seconds after opening.
     */
    private static final float OPEN_SECONDS = 0.08F;

    private static final Identifier WHEEL = sprite("wheel");
    private static final Identifier SLOT = sprite("slot");
    private static final Identifier SLOT_SELECTED = sprite("slot_selected");
    private static final Identifier HUB = sprite("hub");
    private static final Identifier LABEL = sprite("label");
    private static final Identifier POINTER = sprite("pointer");

    private static KeyMapping key;
    private static boolean open;
    private static boolean wasDown;
    /**
     * Consecutive ticks the key has been down, restarted at each fresh press.
     */
    private static int heldTicks;
    /**
     * Nanosecond timestamp of opening, read only by the open animation.
     */
    private static long openedAt;
    /**
     * Cursor offset from the wheel centre, reset to the centre whenever the wheel opens.
     */
    private static double cursorX;
    private static double cursorY;
    /**
     * Refreshed every tick while the wheel is open, so the label can name what a context ping
     * would send.
     */
    private static PingContext.Target context;

    private PingWheel() {}

    /** What can be said, in wheel order. {@link #CONTEXT} comes first and is what a tap sends. */
    public enum Option {
        /**
         * The declaration order sets the layout: `draw` and `selected` both place option i at 45
         * degrees times i clockwise from the top, so `CONTEXT` sits at the top and `HEAL` at the
         * upper left.
         */
        CONTEXT("context", 11, 11, false),
        GO("go", 11, 11, false),
        ENEMY("enemy", 11, 10, false),
        TRAP("trap", 11, 10, false),
        RETREAT("retreat", 11, 11, false),
        WAIT("wait", 11, 11, true),
        HELP("help", 11, 11, true),
        HEAL("heal", 11, 10, true);

        private final String id;
        /** The icon's drawn size in GUI pixels. */
        private final int iconWidth;
        private final int iconHeight;
        /** Options that act at the player's own position, where the looked-at target is ignored. */
        private final boolean atPlayer;

        private final Identifier icon;

        Option(String id, int iconWidth, int iconHeight, boolean atPlayer) {
            this.id = id;
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            this.atPlayer = atPlayer;
            this.icon = sprite("icon_" + id);
        }

        Component message() {
            return Component.translatable("ravengard-plus.ping.message." + id);
        }
    }

    /** Registers the held key. */
    public static void setKey(KeyMapping mapping) {
        key = mapping;
    }

    public static boolean isOpen() {
        return open;
    }

    /** Routes raw mouse movement to the wheel while it is open. */
    public static void moveCursor(double dx, double dy) {
        // Example: accumulated movement of (120, 160) becomes (30, 40), whose length of 50 exceeds
        // the cap, so it is scaled by 0.8 to (24, 32). The cursor keeps its direction but cannot
        // run away from the wheel.
        cursorX = cursorX + dx * CURSOR_SPEED;
        cursorY = cursorY + dy * CURSOR_SPEED;
        double len = Math.hypot(cursorX, cursorY);
        if (len > CURSOR_LIMIT) {
            cursorX *= CURSOR_LIMIT / len;
            cursorY *= CURSOR_LIMIT / len;
        }
    }

    public static void tick(Minecraft client) {
        if (key == null) return;
        boolean down = key.isDown();
        // Drain queued clicks every tick, whether or not the wheel is usable.
        boolean clicked = false;
        while (key.consumeClick()) clicked = true;

        boolean usable = RavengardConfig.HANDLER.instance().pingsEnabled
                && client.player != null
                && ScreenCompat.get(client) == null
                && MinimapReader.current().inGame();

        // Closing here drops the wheel without sending anything, and `wasDown` is still kept
        // current so the next usable tick compares against real key state.
        if (!usable) {
            open = false;
            wasDown = down;
            heldTicks = 0;
            return;
        }

        if (down) {
            if (!wasDown) heldTicks = 0;
            // The wheel opens on the fourth consecutive tick down; a release before that counts as
            // a tap.
            if (++heldTicks >= HOLD_TICKS && !open) {
                open = true;
                openedAt = System.nanoTime();
                cursorX = 0;
                cursorY = 0;
            }
            if (open) context = PingContext.resolve(client);
        } else if (wasDown || clicked) {
            if (open) {
                open = false;
                Option chosen = selected();
                // Releasing inside the dead zone cancels, and nothing is sent.
                if (chosen != null) send(client, chosen);
            } else {
                // A quick tap: send the default, no wheel.
                send(client, Option.CONTEXT);
            }
            heldTicks = 0;
        }
        wasDown = down;
    }

    private static void send(Minecraft client, Option option) {
        // The target is resolved afresh at send time rather than taken from the cached `context`.
        PingContext.Target target = PingContext.resolve(client);
        if (option == Option.CONTEXT) {
            // A context ping with nothing to point at sends nothing.
            if (target != null) PingMarkers.send(client, target.message(), target.position());
            return;
        }
        // Player-position pings go half a block above the top of the player's bounding box.
        Vec3 position =
                option.atPlayer || target == null
                        ? client
                                .player
                                .position()
                                .add(0, client.player.getBbHeight() + 0.5, 0)
                        : target.position();
        PingMarkers.send(client, option.message(), position);
    }

    /** The option under the cursor, or {@code null} in the dead zone. */
    private static Option selected() {
        if (Math.hypot(cursorX, cursorY) < DEAD_ZONE) return null;
        // Screen y grows downward, so atan2 runs clockwise, and adding a quarter turn makes
        // straight up zero. Example: cursor (20, 0) gives pi/2, which divided by the 45-degree
        // step rounds to 2, which is `ENEMY`. Rounding gives each option a sector of 22.5 degrees
        // either side of its slot.
        double angle = Math.atan2(cursorY, cursorX) + Math.PI / 2;
        int count = Option.values().length;
        int index = (int) Math.round(angle / (2 * Math.PI / count));
        // The shifted angle spans -pi/2 to 3pi/2, so the index can be negative. Example: cursor
        // (-20, -20) gives -1, which wraps to 7, which is `HEAL`.
        return Option.values()[Math.floorMod(index, count)];
    }

    // ---- Rendering ------------------------------------------------------------------------

    public static void draw(GuiGraphicsExtractor graphics) {
        if (!open) return;
        Minecraft client = Minecraft.getInstance();
        Font font = client.font;
        int centerX = graphics.guiWidth() / 2;
        int centerY = graphics.guiHeight() / 2;
        // Example: 0.04 s after opening, progress is 0.5 and the scale is 0.925.
        float progress = Math.min(1.0F, (System.nanoTime() - openedAt) / 1.0e9F / OPEN_SECONDS);
        float scale = 0.85F + 0.15F * progress;

        // Everything up to the matching pop is drawn relative to the wheel centre and under the
        // open scale.
        graphics.pose().pushMatrix();
        graphics.pose().translate(centerX, centerY);
        graphics.pose().scale(scale, scale);

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, WHEEL, -WHEEL_SIZE / 2, -WHEEL_SIZE / 2,
                WHEEL_SIZE, WHEEL_SIZE);

        // Computed once per frame so the highlight, the pointer and the label agree.
        Option chosen = selected();
        Option[] options = Option.values();
        for (int i = 0; i < options.length; i++) {
            Option option = options[i];
            // This is the same angle mapping that `selected` inverts, so the highlighted slot is
            // the one a release would send.
            double angle = -Math.PI / 2 + i * 2 * Math.PI / options.length;
            int x = (int) Math.round(Math.cos(angle) * SLOT_RADIUS);
            int y = (int) Math.round(Math.sin(angle) * SLOT_RADIUS);
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                    option == chosen ? SLOT_SELECTED : SLOT,
                    x - SLOT_SIZE / 2, y - SLOT_SIZE / 2, SLOT_SIZE, SLOT_SIZE);
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, option.icon,
                    x - option.iconWidth / 2, y - option.iconHeight / 2,
                    option.iconWidth, option.iconHeight);
        }

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HUB, -HUB_SIZE / 2, -HUB_SIZE / 2,
                HUB_SIZE, HUB_SIZE);

        if (chosen != null) {
            graphics.pose().pushMatrix();
            // The pointer sprite is drawn straight above the centre, so it is rotated by the
            // cursor angle plus a quarter turn to face the cursor.
            graphics.pose().rotate((float) (Math.atan2(cursorY, cursorX) + Math.PI / 2));
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, POINTER,
                    -3, -POINTER_RADIUS - 3, 7, 5);
            graphics.pose().popMatrix();
        }

        Component label = label(chosen);
        // The label plate is 8 pixels wider than the text on each side and sits 4 pixels below the
        // wheel.
        int labelWidth = font.width(label) + 16;
        int labelY = WHEEL_SIZE / 2 + 4;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, LABEL, -labelWidth / 2, labelY,
                labelWidth, LABEL_HEIGHT);
        graphics.centeredText(font, label, 0, labelY + 3,
                chosen == null ? 0xFFAAAAAA : 0xFFFFFFFF);
        graphics.pose().popMatrix();
    }

    private static Component label(Option chosen) {
        if (chosen == null) return Component.translatable("ravengard-plus.ping.cancel");
        // `context` is whatever `tick` last resolved, so the label can lag the live target by up
        // to one tick.
        if (chosen == Option.CONTEXT) {
            return context == null
                    ? Component.translatable("ravengard-plus.ping.nothing")
                    : context.message();
        }
        return chosen.message();
    }

    private static Identifier sprite(String name) {
        return Identifier.fromNamespaceAndPath("ravengard-plus", "ping/" + name);
    }
}
