package app.inappupdate

/**
 * State kept by InAppUpdateManager for its update checks; it holds nothing yet.
 */
class UpdateStateHolder
