/*
 * Holds a round's progress: the set of item definitions fully collected and a running mistake
 * count.
 */
package cz.rendavex.tablexia.game.games.attention;

import cz.rendavex.tablexia.game.games.attention.model.GameObjectDefinition;

import java.util.*;

public class AttentionGameState {

    /**
     * An EnumSet, so adding a definition twice keeps one entry. The live set is returned, and
     * callers add to it directly.
     */
    private final Set<GameObjectDefinition> doneItems = EnumSet.noneOf(GameObjectDefinition.class);
    private int mistakes;

    public Set<GameObjectDefinition> getDoneItems() {
        return doneItems;
    }

    public int getMistakes() {
        return mistakes;
    }

    public void addMistake() {
        mistakes++;
    }
}
