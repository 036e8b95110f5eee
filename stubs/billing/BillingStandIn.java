package billing;

/**
 * Stands in for a payment service: the code names one (request 85, 支付宝) but holds no payment
 * SDK. It takes no money: every payment answers unpaid (null) unless a test has called
 * setPaid(true); then it answers a pay code for the order.
 */
public class BillingStandIn {

    private static boolean paid;

    public static void setPaid(boolean paid) {
        BillingStandIn.paid = paid;
    }

    /** The pay code of a completed payment, or null when nothing was paid. */
    public static String pay(String orderCode, double amount) {
        return paid ? "PAY-" + orderCode + "-" + amount : null;
    }
}
