package app.overlay;

/**
 * Receives the item a control panel click was made on.
 */
public interface ActionListener {
    void handleAction(ControlPanelItem item);
}
