/*
 * Per-difficulty tuning: the scroll speeds of background and foreground, which items the board
 * asks for and how many of each, and which objects act as obstacles. The static helper draws the
 * next object to spawn from the items not yet done plus, except at the top level, the obstacles.
 */
package cz.rendavex.tablexia.game.games.attention.model;

import java.util.*;

import static cz.rendavex.tablexia.game.games.attention.model.GameObjectDefinition.*;

public enum AttentionGameDifficultyDefinition {
    /**
     * Speeds are in pixels per second. HARD adds BOX to its obstacles and raises every count to
     * four.
     */
    EASY(40, 150, new PickupRule[]{new PickupRule(KEY, 3), new PickupRule(WALLET, 3)}, BARREL),
    MEDIUM(60, 220, new PickupRule[]{new PickupRule(KEY, 3), new PickupRule(WALLET, 3), new PickupRule(HAT, 3)}, BARREL),
    HARD(80, 300, new PickupRule[]{new PickupRule(KEY, 4), new PickupRule(WALLET, 4), new PickupRule(HAT, 4)}, BARREL, BOX);

    private final float backgroundSpeed;
    private final float foregroundSpeed;
    private final PickupRule[] pickupRules;
    private final GameObjectDefinition[] obstacles;

    AttentionGameDifficultyDefinition(float backgroundSpeed, float foregroundSpeed, PickupRule[] pickupRules, GameObjectDefinition... obstacles) {
        this.backgroundSpeed = backgroundSpeed;
        this.foregroundSpeed = foregroundSpeed;
        this.pickupRules = pickupRules;
        this.obstacles = obstacles;
    }

    public float getBackgroundSpeed() {
        return backgroundSpeed;
    }

    public float getForegroundSpeed() {
        return foregroundSpeed;
    }

    public PickupRule[] getPickupRules() {
        return pickupRules;
    }

    public GameObjectDefinition[] getObstacles() {
        return obstacles;
    }

    public static GameObjectDefinition getRandomItemDefinition(Random random, AttentionGameDifficultyDefinition definition, Collection<GameObjectDefinition> doneItems) {
        return getRandomItemDefinition(random, definition, doneItems, PositionDefinition.BOTTOM);
    }

    public static GameObjectDefinition getRandomItemDefinition(Random random, AttentionGameDifficultyDefinition definition, Collection<GameObjectDefinition> doneItems, PositionDefinition position) {
        // Every candidate has equal weight: on EASY with KEY done, at BOTTOM the pool is WALLET
        // and BARREL, each drawn half the time.
        List<GameObjectDefinition> candidates = new ArrayList<>();
        for (PickupRule pickupRule : definition.pickupRules) {
            if (!doneItems.contains(pickupRule.getItemDefinition())) candidates.add(pickupRule.getItemDefinition());
        }
        // TOP positions never get obstacles. When every item is done there, the pool is empty and
        // nextInt throws IllegalArgumentException.
        if (position != PositionDefinition.TOP) candidates.addAll(Arrays.asList(definition.obstacles));
        return candidates.get(random.nextInt(candidates.size()));
    }
}
