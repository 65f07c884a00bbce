// Backend stand-in (part): orders, payment and books (C5_).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unifypay.UnifyPayChannel;

import static stubserver.Backend.data;
import static stubserver.Backend.fail;
import static stubserver.Backend.find;
import static stubserver.Backend.pick;
import static stubserver.Backend.reply;
import static stubserver.Backend.s;
import static stubserver.Backend.toInt;

/**
 * order.json: balances [{memberId, amount (int yuan)}]; orders [{id, memberId, merOrderId, OrderCategory (1 继续教育,
 * 2 会员费, 3 书籍), OrderStatus ("0" unpaid, "1" cancelled, "2" paid), time, amount, Title, items[], payTitle, payDesc,
 * balanceUse, books[{bookId, amount}]}]; books [the UserGetBookListDataResponseDataItem keys]; bought [{memberId, bookId}].
 */
public class OrderActions {
    public static final int CATEGORY_ATTEND = 1;
    public static final int CATEGORY_MEMBER_FEE = 2;
    public static final int CATEGORY_BOOK = 3;
    public static final String UNPAID = "0";
    public static final String CANCELLED = "1";
    public static final String PAID = "2";
    public static final String[] BOOK_FIELDS = {"bookId", "name", "typecode", "introduce", "price", "photo", "stock",
            "publisher", "author", "editor", "publishTime"};
    /** Postage of a book order whose books cost less than FREE_POST yuan. */
    public static final int POST_FEE = 8;
    public static final int FREE_POST = 99;

    public static void register(Backend b) {
        b.on("C5_GetMyOrderList_V2", r -> {
            String id = s(r.user(), "id");
            String search = r.str("searchText").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.list("order", "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "memberId").equals(id) && (s(o, "Title").contains(search) || o.get("items").toString().contains(search))) {
                    found.add(o);
                }
            }
            found.sort((x, y) -> s(y, "time").compareTo(s(x, "time")));
            JsonArray out = new JsonArray();
            for (JsonObject o : found) {
                JsonObject item = pick(o, "id", "OrderCategory", "OrderStatus", "time", "Title", "items");
                item.addProperty("payAmt", money(o.get("amount").getAsDouble()));
                out.add(item);
            }
            return data(out);
        });

        b.on("C5_CancelMyOrder", r -> {
            JsonObject o = ownOrder(b, r.user(), "id", r.str("id"));
            if (!s(o, "OrderCategory").equals(r.str("type"))) {
                throw fail("订单类型不符");
            }
            if (!s(o, "OrderStatus").equals(UNPAID)) {
                throw fail(s(o, "OrderStatus").equals(PAID) ? "订单已支付，不能取消" : "订单已取消");
            }
            o.addProperty("OrderStatus", CANCELLED);
            return reply("msg", "订单已取消");
        });

        b.on("C5_GetOrderPayInfoById", r -> {
            JsonObject o = unpaid(ownOrder(b, r.user(), "id", r.str("orderRecordId")));
            return data(payInfo(b, o));
        });

        b.on("C5_SubmitUseBalance", r -> {
            JsonObject o = unpaid(ownOrder(b, r.user(), "merOrderId", r.str("merOrderId")));
            int use = toInt(r.str("useAccountAmount"), -1);
            if (use < 0) {
                throw fail("抵扣金额格式错误");
            }
            if (use > balance(b, s(o, "memberId"))) {
                throw fail("账户余额不足");
            }
            if (use > maxUseBalance(b, o)) {
                throw fail("最多可抵扣" + maxUseBalance(b, o) + "元");
            }
            o.addProperty("balanceUse", use);
            JsonObject out = new JsonObject();
            out.addProperty("payAmount", o.get("amount").getAsDouble() - use);
            return out;
        });

        b.on("C5_SubmitOrderPaySuccess", r -> {
            JsonObject o = unpaid(ownOrder(b, r.user(), "merOrderId", r.str("merOrderId")));
            if (toPay(o) > 0 && !UnifyPayChannel.isPaid(s(o, "merOrderId"))) {
                throw fail("订单尚未支付");
            }
            complete(b, o);
            return reply("msg", "订单支付成功");
        });

        b.on("C5_SearchOrderPayStatus", r -> {
            JsonObject o = ownOrder(b, r.user(), "merOrderId", r.str("merOrderId"));
            if (s(o, "OrderStatus").equals(UNPAID) && UnifyPayChannel.isPaid(s(o, "merOrderId"))) {
                complete(b, o);
            }
            JsonObject status = new JsonObject();
            boolean paid = s(o, "OrderStatus").equals(PAID);
            status.addProperty("payStatus", paid ? "0" : "1");
            status.addProperty("payMsg", paid ? "支付成功" : s(o, "OrderStatus").equals(CANCELLED) ? "订单已取消" : "订单未支付");
            return reply("OrderStatus", status);
        });

        b.on("C5_GetBookList", r -> {
            String id = s(r.user(), "id");
            String search = r.str("searchText").trim();
            String type = r.str("type");
            String isBought = r.str("isBought");
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("order", "books")) {
                JsonObject book = e.getAsJsonObject();
                boolean bought = bought(b, id, s(book, "bookId"));
                if (s(book, "name").contains(search) && (type.isEmpty() || type.equals(s(book, "typecode")))
                        && (isBought.isEmpty() || isBought.equals(bought ? "1" : "0"))) {
                    JsonObject item = pick(book, BOOK_FIELDS);
                    item.addProperty("photo", b.url(s(book, "photo")));
                    out.add(item);
                }
            }
            return data(out);
        });

        b.on("C5_SubmitMyBookOrder", r -> {
            JsonObject me = r.user();
            if (r.arr().size() == 0) {
                throw fail("请至少选择一本书籍");
            }
            JsonArray items = new JsonArray();
            JsonArray books = new JsonArray();
            JsonArray detail = new JsonArray();
            BigDecimal fee = BigDecimal.ZERO;
            int count = 0;
            for (JsonElement e : r.arr()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject book = find(b.list("order", "books"), "bookId", s(line, "bookId"));
                int amount = toInt(s(line, "amount"), 0);
                if (book == null) {
                    throw fail("书籍不存在");
                }
                if (amount < 1) {
                    throw fail("购买数量错误");
                }
                if (amount > toInt(s(book, "stock"), 0)) {
                    throw fail("《" + s(book, "name") + "》库存不足");
                }
                fee = fee.add(new BigDecimal(s(book, "price")).multiply(BigDecimal.valueOf(amount)));
                count += amount;
                items.add(s(book, "name") + " ×" + amount);
                JsonObject bl = new JsonObject();
                bl.addProperty("bookId", s(book, "bookId"));
                bl.addProperty("amount", amount);
                books.add(bl);
                JsonObject dl = new JsonObject();
                dl.addProperty("name", s(book, "name"));
                dl.addProperty("price", s(book, "price"));
                dl.addProperty("amount", amount);
                detail.add(dl);
            }
            int post = fee.compareTo(BigDecimal.valueOf(FREE_POST)) >= 0 ? 0 : POST_FEE;
            JsonObject o = addOrder(b, s(me, "id"), CATEGORY_BOOK, "药师书店订单", "药师书店订单", "购买书籍" + count + "本",
                    items, fee.add(BigDecimal.valueOf(post)).doubleValue());
            o.add("books", books);
            JsonObject d = new JsonObject();
            d.addProperty("merOrderId", s(o, "merOrderId"));
            d.addProperty("payPrice", o.get("amount").getAsDouble());
            d.addProperty("payTitle", s(o, "payTitle"));
            d.addProperty("payDesc", s(o, "payDesc"));
            d.addProperty("payType", "1");
            d.add("boolInfoDetail", detail);
            d.addProperty("bookTotalFee", fee.doubleValue());
            d.addProperty("postFee", String.valueOf(post));
            return data(d);
        });
    }

    /** Adds an unpaid order of the member, listed by C5_GetMyOrderList_V2 and paid through the C5_ pay actions; returns it (live). */
    public static JsonObject addOrder(Backend b, String memberId, int category, String title, String payTitle, String payDesc,
                                      JsonArray items, double amount) {
        String id = b.newId();
        Date now = new Date();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("memberId", memberId);
        o.addProperty("merOrderId", "YS" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id);
        o.addProperty("OrderCategory", category);
        o.addProperty("OrderStatus", UNPAID);
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        o.addProperty("amount", amount);
        o.addProperty("Title", title);
        o.add("items", items);
        o.addProperty("payTitle", payTitle);
        o.addProperty("payDesc", payDesc);
        o.addProperty("balanceUse", 0);
        o.add("books", new JsonArray());
        b.list("order", "orders").add(o);
        return o;
    }

    /** The order with this merOrderId, or null. */
    public static JsonObject order(Backend b, String merOrderId) {
        return find(b.list("order", "orders"), "merOrderId", merOrderId);
    }

    /** The pay fields of an order as the pay screens read them (UserGetMyOrderPayResponseData keys). */
    public static JsonObject payInfo(Backend b, JsonObject order) {
        JsonObject d = new JsonObject();
        d.addProperty("merOrderId", s(order, "merOrderId"));
        d.addProperty("payType", "1");
        d.addProperty("payPrice", order.get("amount").getAsDouble());
        d.addProperty("payTitle", s(order, "payTitle"));
        d.addProperty("payDesc", s(order, "payDesc"));
        d.addProperty("accountBalance", balance(b, s(order, "memberId")));
        d.addProperty("accountBalanceUse", 0);
        d.addProperty("maxUseBalanceAccount", maxUseBalance(b, order));
        return d;
    }

    /** The member's account balance in whole yuan. */
    public static int balance(Backend b, String memberId) {
        JsonObject o = find(b.list("order", "balances"), "memberId", memberId);
        return o == null ? 0 : toInt(s(o, "amount"), 0);
    }

    /** The most balance an order may use: the balance, at most the whole yuan of its amount. */
    public static int maxUseBalance(Backend b, JsonObject order) {
        return Math.min(balance(b, s(order, "memberId")), (int) order.get("amount").getAsDouble());
    }

    private static JsonObject ownOrder(Backend b, JsonObject member, String key, String value) {
        JsonObject o = find(b.list("order", "orders"), key, value);
        if (o == null || !s(o, "memberId").equals(s(member, "id"))) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static JsonObject unpaid(JsonObject o) {
        if (!s(o, "OrderStatus").equals(UNPAID)) {
            throw fail(s(o, "OrderStatus").equals(PAID) ? "订单已支付" : "订单已取消");
        }
        return o;
    }

    private static double toPay(JsonObject o) {
        return o.get("amount").getAsDouble() - o.get("balanceUse").getAsInt();
    }

    /** Marks an order paid: takes its balance use from the member's balance, and books bought leave the stock. */
    private static void complete(Backend b, JsonObject o) {
        String memberId = s(o, "memberId");
        JsonObject bal = find(b.list("order", "balances"), "memberId", memberId);
        if (bal == null) {
            bal = new JsonObject();
            bal.addProperty("memberId", memberId);
            bal.addProperty("amount", 0);
            b.list("order", "balances").add(bal);
        }
        bal.addProperty("amount", toInt(s(bal, "amount"), 0) - o.get("balanceUse").getAsInt());
        for (JsonElement e : o.getAsJsonArray("books")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject book = find(b.list("order", "books"), "bookId", s(line, "bookId"));
            book.addProperty("stock", String.valueOf(toInt(s(book, "stock"), 0) - toInt(s(line, "amount"), 0)));
            if (!bought(b, memberId, s(book, "bookId"))) {
                JsonObject mark = new JsonObject();
                mark.addProperty("memberId", memberId);
                mark.addProperty("bookId", s(book, "bookId"));
                b.list("order", "bought").add(mark);
            }
        }
        o.addProperty("OrderStatus", PAID);
        ApplyActions.paid(b, o);
    }

    private static boolean bought(Backend b, String memberId, String bookId) {
        for (JsonElement e : b.list("order", "bought")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "memberId").equals(memberId) && s(o, "bookId").equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    /** An amount in yuan as text without trailing zeros: 120, 45.5. */
    static String money(double amount) {
        return new BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString();
    }
}
