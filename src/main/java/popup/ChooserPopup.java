/*
 * A BasePopup with one added field, the host that createPopup reads to fill its choice list.
 */
package popup;

public final class ChooserPopup extends BasePopup<ChooserPopup> {

    public interface ChooserHost {
    }

    public ChooserHost host;
}
