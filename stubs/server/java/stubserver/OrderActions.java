// Backend stand-in (part): orders, payment and books (C5_).
package stubserver;

public class OrderActions {
    public static void register(Backend b) {
    }
}
