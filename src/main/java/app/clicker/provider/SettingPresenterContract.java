package app.clicker.provider;

/**
 * Presenter component of a dialog activity (see BaseDialogActivity.getPresenter).
 */
public interface SettingPresenterContract {
}
