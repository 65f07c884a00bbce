// Backend stand-in (part): the C3_ actions — fee applications, orders, invoice titles, addresses and credit transfers.
package stubserver;

public class ApplyActions {
    public static void register(Backend b) {
    }
}
