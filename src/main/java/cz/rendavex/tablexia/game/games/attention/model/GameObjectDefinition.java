/*
 * Every spawnable object. Its resource names come from the lower-cased constant, so KEY uses
 * texture key and sound key.wav.
 */
package cz.rendavex.tablexia.game.games.attention.model;

public enum GameObjectDefinition {
    KEY, WALLET, HAT, BARREL, BOX;

    public String getTextureName() {
        return name().toLowerCase();
    }

    public String getCollideSoundName() {
        return getTextureName() + ".wav";
    }
}
