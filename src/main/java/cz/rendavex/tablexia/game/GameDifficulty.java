/*
 * Three difficulty levels whose names must match AttentionGameDifficultyDefinition constants,
 * since those are looked up by name.
 */
package cz.rendavex.tablexia.game;

public enum GameDifficulty {
    EASY, MEDIUM, HARD
}
