// Stands in for the external payment channel SDK (UnionPay QuickPass / Alipay through the unified pay plugin) that
// Utils/UnifypayUtil hands an order to. Billing is not rebuilt: each request is recorded and answered unpaid. It has no
// call to mark an order paid: only test code does that (AppTestBase.markPaidInTheChannel). The backend stand-in asks
// isPaid when the app queries the pay status.
package unifypay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnifyPayChannel {
    public static class PayRequest {
        public final String merOrderId;
        public final String payType;
        public final String amount;

        PayRequest(String merOrderId, String payType, String amount) {
            this.merOrderId = merOrderId;
            this.payType = payType;
            this.amount = amount;
        }
    }

    private static final List<PayRequest> requests = new ArrayList<>();
    private static final Set<String> paidOrders = new HashSet<>();

    public static synchronized boolean pay(String merOrderId, String payType, String amount) {
        requests.add(new PayRequest(merOrderId, payType, amount));
        return paidOrders.contains(merOrderId);
    }

    public static synchronized List<PayRequest> getRequests() {
        return new ArrayList<>(requests);
    }

    public static synchronized boolean isPaid(String merOrderId) {
        return paidOrders.contains(merOrderId);
    }

    public static synchronized void reset() {
        requests.clear();
        paidOrders.clear();
    }
}
