package cz.rendavex.tablexia.game.games.attention.model;

public enum GameObjectDefinition {
    KEY, WALLET, HAT, PHONE, BARREL, BOX, CONE;

    public String getTextureName() {
        return name().toLowerCase();
    }

    public String getCollideSoundName() {
        return getTextureName() + ".wav";
    }
}
