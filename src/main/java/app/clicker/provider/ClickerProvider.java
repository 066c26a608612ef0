package app.clicker.provider;

import app.autoclick.panel.OverlayController;

/**
 * Builds the OverlayController of a screen.
 */
public interface ClickerProvider {
    OverlayController provideClicker();
}
