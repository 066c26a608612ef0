package app.game.ui

/**
 * Handed to the boss's touch listener: it reaches the game screen through the implementation
 * (GamesActivity.ChallengeCallback).
 */
interface OnChallengeCallback
