package app.model3;

import com.belreza.core2.base.BaseLocalModel;

/**
 * Declares no members of its own; all behaviour comes from BaseLocalModel
 */
public final class LocalModel extends BaseLocalModel {
}
