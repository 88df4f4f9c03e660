/*
 * Pairs an item with how many of it the board asks for. AttentionGame turns each rule into one
 * board item; EASY's rules ask for three keys and three wallets.
 */
package cz.rendavex.tablexia.game.games.attention.model;

public class PickupRule {

    private final GameObjectDefinition itemDefinition;
    private final int count;

    public PickupRule(GameObjectDefinition itemDefinition, int count) {
        this.itemDefinition = itemDefinition;
        this.count = count;
    }

    public GameObjectDefinition getItemDefinition() {
        return itemDefinition;
    }

    public int getCount() {
        return count;
    }
}
