/*
 * Every fifth client tick, matches glowing nearby players to the teammate markers that the minimap
 * reader reports, and records a color for each matched player's UUID, which color() then looks up.
 * tick gathers up to six of the nearest glowing players and enumerates every way to pair markers
 * with them. It scores each pairing by how well the players' world offsets fit the marker
 * positions under one shared scale, and keeps the previous pairing unless it costs clearly more.
 * The static COLORS map and assigned list carry state between ticks, and reset clears both when
 * the feature is off, no world or player exists, or nothing can be matched.
 */
package com.selsazo.ravengardplus.client.team;

import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class TeammateGlowTracker {
    /**
     * Indexed by a marker's original slot in the minimap teammate array, so the marker in slot 0
     * takes the first color.
     */
    private static final int[] TEAMMATE_COLORS = {0x358BFC, 0x5FCE51};
    private static final int UPDATE_INTERVAL = 5;
    /**
     * Caps the search, since the number of pairings grows roughly factorially with the number of
     * candidates.
     */
    private static final int MAX_CANDIDATES = 6;

    private static final Map<UUID, Integer> COLORS = new HashMap<>();
    /**
     * One UUID per non-null marker from the last successful match, in marker order, with null
     * where that marker had no player.
     */
    private static List<UUID> assigned = List.of();
    private static int ticks;

    private TeammateGlowTracker() {
    }

    public static void tick(Minecraft client) {
        if (!RavengardConfig.HANDLER.instance().teammateGlowColorsEnabled
                || client.level == null || client.player == null) {
            reset();
            return;
        }
        // The counter only advances while the feature is active; reset does not zero it.
        if (++ticks % UPDATE_INTERVAL != 0) return;

        double[][] markers = MinimapReader.current().teammates();
        List<Player> candidates = new ArrayList<>();
        for (Player player : client.level.players()) {
            if (player != client.player && player.isCurrentlyGlowing()) {
                candidates.add(player);
            }
        }
        // Sorting by squared distance makes the truncation below keep the six nearest players.
        candidates.sort((a, b) -> Double.compare(
                a.distanceToSqr(client.player),
                b.distanceToSqr(client.player)));
        if (candidates.size() > MAX_CANDIDATES) {
            candidates = candidates.subList(0, MAX_CANDIDATES);
        }

        // Null markers are dropped; markerIndexes remembers each kept marker's original slot so
        // the right color is chosen later.
        List<Integer> markerIndexes = new ArrayList<>();
        List<double[]> markerOffsets = new ArrayList<>();
        for (int i = 0; i < markers.length; i++) {
            if (markers[i] == null) continue;
            markerIndexes.add(i);
            markerOffsets.add(markers[i]);
        }
        if (markerOffsets.isEmpty() || candidates.isEmpty()) {
            reset();
            return;
        }

        // Offsets are horizontal only, as x and z relative to the local player, to compare with
        // the two marker coordinates.
        List<double[]> offsets = new ArrayList<>();
        for (Player player : candidates) {
            offsets.add(new double[]{
                    player.getX() - client.player.getX(),
                    player.getZ() - client.player.getZ()
            });
        }

        int[] best = null;
        double bestCost = Double.POSITIVE_INFINITY;
        double keptCost = Double.POSITIVE_INFINITY;
        int[] kept = keptAssignment(candidates, markerOffsets.size());
        for (int[] assignment : assignments(candidates.size(), markerOffsets.size())) {
            double cost = cost(markerOffsets, offsets, assignment);
            if (cost < bestCost) {
                bestCost = cost;
                best = assignment;
            }
        }
        // With a best cost of 10, the kept pairing survives up to a cost of 21; the added 1 stops
        // tiny costs near zero from forcing a switch.
        if (kept != null) keptCost = cost(markerOffsets, offsets, kept);
        // Stick with the previous assignment unless it is clearly worse than the best one
        int[] chosen = kept != null && keptCost <= bestCost * 2.0 + 1.0 ? kept : best;

        if (chosen == null) {
            reset();
            return;
        }

        COLORS.clear();
        List<UUID> chosenIds = new ArrayList<>();
        for (int marker = 0; marker < chosen.length; marker++) {
            // A value of -1 means the marker got no player; null is still added so assigned stays
            // aligned with the markers.
            UUID id = chosen[marker] < 0 ? null : candidates.get(chosen[marker]).getUUID();
            if (id != null) {
                COLORS.put(id, TEAMMATE_COLORS[markerIndexes.get(marker)]);
            }
            chosenIds.add(id);
        }
        assigned = chosenIds;
    }

    public static Integer color(Entity entity) {
        return COLORS.isEmpty() ? null : COLORS.get(entity.getUUID());
    }

    private static void reset() {
        COLORS.clear();
        assigned = List.of();
    }

    /**
     * Rebuilds last tick's pairing as current candidate indices, or returns null if the marker
     * count changed or any previously matched player is no longer a candidate.
     */
    private static int[] keptAssignment(List<Player> candidates, int markerCount) {
        if (assigned.size() != markerCount) return null;
        int[] assignment = new int[markerCount];
        int matched = 0;
        for (int marker = 0; marker < markerCount; marker++) {
            assignment[marker] = -1;
            UUID id = assigned.get(marker);
            if (id == null) continue;
            for (int candidate = 0; candidate < candidates.size(); candidate++) {
                if (candidates.get(candidate).getUUID().equals(id)) {
                    assignment[marker] = candidate;
                    matched++;
                }
            }
            if (assignment[marker] < 0) return null;
        }
        // Requires the same number of matches that assignments() demands, so both kinds of pairing
        // are compared on equal terms.
        return matched == Math.min(markerCount, candidates.size()) ? assignment : null;
    }

    /**
     * Each array holds one candidate index or -1 per marker, matching exactly min(markers,
     * candidates) players with each player used at most once; 2 markers and 3 candidates give 6
     * arrays.
     */
    private static List<int[]> assignments(int candidateCount, int markerCount) {
        List<int[]> result = new ArrayList<>();
        collect(new int[markerCount], 0, 0, Math.min(markerCount, candidateCount),
                new boolean[candidateCount], result);
        return result;
    }

    private static void collect(int[] current, int depth, int matched, int required,
                                boolean[] used, List<int[]> result) {
        // The current array is reused across branches, so it is cloned when stored; used is unset
        // after each branch to backtrack.
        if (depth == current.length) {
            if (matched == required) result.add(current.clone());
            return;
        }
        current[depth] = -1;
        collect(current, depth + 1, matched, required, used, result);
        for (int candidate = 0; candidate < used.length; candidate++) {
            if (used[candidate]) continue;
            used[candidate] = true;
            current[depth] = candidate;
            collect(current, depth + 1, matched + 1, required, used, result);
            used[candidate] = false;
        }
    }

    // Squared error between minimap markers and world offsets after fitting a common scale
    static double cost(List<double[]> markers, List<double[]> offsets, int[] assignment) {
        // The scale is the least-squares factor dot/length that maps world offsets onto marker
        // units, clamped at zero, or 1 when the offsets are nearly zero; for a marker at (2,0) and
        // an offset of (10,0) the scale is 0.2 and the cost is 0.
        double dot = 0;
        double length = 0;
        for (int marker = 0; marker < assignment.length; marker++) {
            if (assignment[marker] < 0) continue;
            double[] offset = offsets.get(assignment[marker]);
            dot += markers.get(marker)[0] * offset[0] + markers.get(marker)[1] * offset[1];
            length += offset[0] * offset[0] + offset[1] * offset[1];
        }
        double scale = length < 1.0E-6 ? 1.0 : Math.max(0.0, dot / length);
        double cost = 0;
        for (int marker = 0; marker < assignment.length; marker++) {
            if (assignment[marker] < 0) continue;
            double[] offset = offsets.get(assignment[marker]);
            double dx = markers.get(marker)[0] - offset[0] * scale;
            double dy = markers.get(marker)[1] - offset[1] * scale;
            cost += dx * dx + dy * dy;
        }
        return cost;
    }
}
