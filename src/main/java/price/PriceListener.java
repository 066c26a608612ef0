package price;

/**
 * Receives the eCPM of a loaded banner.
 */
public interface PriceListener {
    void onPrice(double price);
}
