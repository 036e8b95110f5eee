package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the shop's server (the api.*.php addresses that the app names), which can't be
 * had. One dispatcher on the "action" of the posted vars serves every path under /api/; the state
 * lives in memory for the run, seeded from seed.json beside this file. Images under /img/ are plain
 * placeholders, or the avatars uploaded in the run.
 */
public class ShopServer {

    private final JsonObject db;
    private final Map<String, Function<JsonObject, JsonObject>> actions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> carts = new ArrayList<>();
    private final List<JsonObject> applications = new ArrayList<>();
    private final JsonArray orders = new JsonArray(), comments = new JsonArray(), myLeCards = new JsonArray(),
            myRedPags = new JsonArray();
    private HttpServer http;
    private String base;
    private int nextId = 1000;

    /** Starts a server on 127.0.0.1 and a free port; answers its base URL. */
    public static ShopServer start() throws IOException {
        ShopServer server = new ShopServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        server.http.createContext("/api/", server::api);
        server.http.createContext("/img/", server::image);
        server.http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    ShopServer() {
        db = JsonParser.parseReader(new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        actions.put("GetAllSchoolList_service", this::schools);
        actions.put("GetNav_service", this::nav);
        actions.put("GetProductTypeList_service", v -> list(rows("types", r -> i(r, "SchoolID") == i(v, "SchoolID")), "暂无商品类型"));
        actions.put("GetProductList_service", this::products);
        actions.put("getHotSearchWord_service", v -> ok(new JsonPrimitive(db.getAsJsonObject("hotWords").has(s(v, "SchoolID"))
                ? db.getAsJsonObject("hotWords").get(s(v, "SchoolID")).getAsString() : "")));
        actions.put("SetShopCar_prods_service", this::setCart);
        actions.put("IfHaveBlder_service", this::ifHaveKeeper);
        actions.put("AddBlder_service", this::addKeeper);
        actions.put("GetLunboImgList_service", v -> list(rows("banners", r -> i(r, "SchoolID") == i(v, "SchoolID")
                && i(r, "GgSalerType") == i(v, "GgSalerType")), "暂无广告"));
        actions.put("GetLunboImgDetails_service", v -> list(rows("banners", r -> i(r, "GuangGaoBarID") == i(v, "GuangGaoBarID")), "广告不存在"));
        actions.put("GetInfoTypeList_service", v -> list(rows("infos", r -> i(r, "infoType") == i(v, "infoType")), "暂无信息"));
        actions.put("AddMyLeCard_service", this::addLeCard);
        actions.put("GetMyLeCard_service", this::myLeCards);
        actions.put("GetMyLeCardOrder_service", v -> list(leCardOrders(v), "暂无乐卡订单"));
        actions.put("UpdateLeCardStatus_service", this::updateLeCard);
        actions.put("AddMyRedPag_service", this::addRedPag);
        actions.put("GetMyRedPag_service", this::myRedPags);
        actions.put("GetShAddresList_service", this::addresses);
        actions.put("SetDefaultShAddres_service", this::setDefaultAddress);
        actions.put("AddShAddresList_service", this::saveAddress);
        actions.put("DelShAddres_service", this::deleteAddress);
        actions.put("GetDormitoryList_service", v -> list(rows("dormitories", r -> i(r, "SchoolID") == i(v, "SchoolID")), "暂无宿舍区"));
        actions.put("GetBuildListByDormitory_service", v -> list(rows("buildings", r -> i(r, "DormitoryID") == i(v, "DormitoryID")), "暂无楼栋"));
        actions.put("GetBuildListBySchool_service", v -> list(rows("buildings", r -> i(dormitory(i(r, "DormitoryID")), "SchoolID") == i(v, "SchoolID")), "暂无楼栋"));
        actions.put("GetCommentsList_service", this::comments);
        actions.put("AddComments_service", this::addComment);
        actions.put("user_login_service", this::login);
        actions.put("GetUserInfo_service", v -> user(i(v, "UserID")) == null ? fail("用户不存在") : ok(userView(user(i(v, "UserID")))));
        actions.put("sz_UpdateUserInfo_service", this::updateUser);
        actions.put("SetOrder_service", this::setOrder);
        actions.put("GetOrderList_service", v -> list(filter(orders, o -> i(o, "UserID") == i(v, "UserID")), "暂无订单"));
        actions.put("UpdateOrderStatus_service", this::updateOrder);
        actions.put("GetMyMoneyTotal_service", v -> user(i(v, "UserID")) == null ? fail("用户不存在") : ok(money(user(i(v, "UserID")))));
        actions.put("addMyMoney_service", this::addMoney);
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type.startsWith("multipart/")) {
                synchronized (this) {
                    reply = upload(body, type.replaceAll(".*boundary=\"?([^;\"]+).*", "$1"));
                }
            } else {
                String vars = form(new String(body, StandardCharsets.UTF_8)).get("vars");
                if (vars == null || vars.isEmpty()) {
                    vars = form(String.valueOf(ex.getRequestURI().getRawQuery())).get("vars");
                }
                JsonObject v = JsonParser.parseString(vars).getAsJsonObject();
                Function<JsonObject, JsonObject> action = actions.get(s(v, "action"));
                synchronized (this) {
                    reply = action == null ? fail("未知的接口: " + s(v, "action")) : action.apply(v);
                }
            }
        } catch (RuntimeException e) {
            reply = fail("请求有误: " + e.getMessage());
        }
        send(ex, "application/json; charset=utf-8", absolute(reply).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        byte[] png;
        synchronized (this) {
            png = uploads.get(ex.getRequestURI().getPath());
        }
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int color = 0xE0E0E0 ^ (ex.getRequestURI().getPath().hashCode() & 0x1F1F1F);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, color);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        send(ex, "image/png", png);
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** image_save_set: keeps the part named "image" and answers its address. */
    private JsonObject upload(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"image\"")) {
                String path = "/img/upload/" + (++nextId) + ".png";
                uploads.put(path, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                JsonObject src = new JsonObject();
                src.addProperty("src", path);
                return ok(src);
            }
        }
        return fail("没有上传的图片");
    }

    /** Image paths of the data become addresses on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(base + e.getAsString());
        } else if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(absolute(x)));
            return out;
        } else if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> out.add(x.getKey(), absolute(x.getValue())));
            return out;
        }
        return e;
    }

    // ---- helpers ----

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double d(JsonObject o, String key) {
        String text = s(o, key).trim();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.add("result", result);
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("message", message);
        return reply;
    }

    /** A non-empty list, or the message. */
    private static JsonObject list(JsonArray rows, String emptyMessage) {
        return rows.size() == 0 ? fail(emptyMessage) : ok(rows);
    }

    private static JsonArray filter(JsonArray rows, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        rows.forEach(r -> {
            if (test.test(r.getAsJsonObject())) {
                out.add(r.getAsJsonObject());
            }
        });
        return out;
    }

    private JsonArray rows(String table, Predicate<JsonObject> test) {
        return filter(db.getAsJsonArray(table), test);
    }

    private JsonObject first(String table, String key, int id) {
        JsonArray found = rows(table, r -> i(r, key) == id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private JsonObject dormitory(int id) {
        JsonObject dorm = first("dormitories", "DormitoryID", id);
        return dorm == null ? new JsonObject() : dorm;
    }

    private JsonObject building(int id) {
        JsonObject building = first("buildings", "BuildID", id);
        return building == null ? new JsonObject() : building;
    }

    private JsonObject user(int id) {
        return first("users", "UserID", id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String servicePhone() {
        return s(rows("infos", r -> i(r, "infoType") == 1).get(0).getAsJsonObject(), "Photo");
    }

    // ---- schools, menus and products ----

    private JsonObject schools(JsonObject v) {
        Map<String, JsonObject> areas = new LinkedHashMap<>();
        db.getAsJsonArray("schools").forEach(e -> {
            JsonObject school = e.getAsJsonObject();
            JsonObject area = areas.computeIfAbsent(s(school, "CityName") + "/" + s(school, "AreaName"), k -> {
                JsonObject a = new JsonObject();
                a.addProperty("CityName", s(school, "CityName"));
                a.addProperty("AreaName", s(school, "AreaName"));
                a.add("Detail", new JsonArray());
                return a;
            });
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"SchoolID", "SchoolName", "MinMoney"}) {
                detail.add(key, school.get(key));
            }
            area.getAsJsonArray("Detail").add(detail);
        });
        JsonArray result = new JsonArray();
        areas.values().forEach(result::add);
        return list(result, "暂无学校");
    }

    private JsonObject nav(JsonObject v) {
        JsonArray navs = rows("navs", r -> i(r, "SchoolID") == i(v, "SchoolID"));
        JsonObject reply = navs.size() == 0 ? fail("该学校没有自定义导航") : ok(new JsonArray());
        reply.addProperty("CT", navs.size());
        reply.addProperty("menuType", navs.size() == 0 ? 0 : 1);
        reply.addProperty("Nav", navs.size() == 0 ? "" : absolute(navs.get(0)).toString());
        return reply;
    }

    private int schoolOf(int storeKind, int refId) {
        return storeKind == 3 ? i(dormitory(i(building(refId), "DormitoryID")), "SchoolID") : refId;
    }

    /**
     * Only three strWhere shapes are understood: a type id, a product id, or a quoted name search.
     * Any other condition gets a failure reply instead of being evaluated.
     */
    private static final Pattern WHERE = Pattern.compile(
            "\\s*(?:(ProductTypeID)\\s*=\\s*(\\d+)|wk_products\\.(ProductID)\\s*==?\\s*(\\d+)|(ProductName) LIKE '%(.*)%')\\s*");

    /** The strWhere and strOrderBy forms that the app sends are parsed, never run. */
    private JsonObject products(JsonObject v) {
        int kind = i(v, "strDataType"), ref = i(v, "strRefID");
        Predicate<JsonObject> test = r -> i(r, "ShopCarType") == kind && i(r, "RefID") == ref;
        String where = s(v, "strWhere");
        if (!where.isEmpty()) {
            Matcher m = WHERE.matcher(where);
            if (!m.matches()) {
                return fail("不支持的查询条件");
            }
            if (m.group(1) != null) {
                test = test.and(r -> i(r, "ProductTypeID") == Integer.parseInt(m.group(2)));
            } else if (m.group(3) != null) {
                test = r -> i(r, "ProductID") == Integer.parseInt(m.group(4));
            } else {
                String word = m.group(6).replace("''", "'");
                test = test.and(r -> s(r, "ProductName").contains(word));
            }
        }
        List<JsonObject> found = new ArrayList<>();
        rows("products", test).forEach(e -> found.add(e.getAsJsonObject()));
        Comparator<JsonObject> order = null;
        for (String term : s(v, "strOrderBy").split(",")) {
            String[] words = term.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            // Every strOrderBy column is compared as a number through d. A column holding text
            // makes the parse throw, and the catch in api turns that into a failure reply.
            Comparator<JsonObject> c = Comparator.comparingDouble(r -> d(r, words[0]));
            c = words.length > 1 && words[1].equalsIgnoreCase("DESC") ? c.reversed() : c;
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) {
            found.sort(order);
        }
        int size = Math.max(i(v, "pageSize"), 1), from = (Math.max(i(v, "pageNum"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject p : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            JsonObject product = p.deepCopy();
            product.addProperty("ProductAmount", 0);
            product.addProperty("DetailTopImg", s(p, "CoverImg"));
            JsonObject type = first("types", "ProductTypeID", i(p, "ProductTypeID"));
            product.addProperty("ProductTypeName", type == null ? "" : s(type, "ProductTypeName"));
            page.add(product);
        }
        JsonObject reply = list(page, "暂无商品");
        JsonObject school = first("schools", "SchoolID", schoolOf(kind, ref));
        reply.addProperty("minMoney", school == null ? 0 : d(school, "MinMoney"));
        reply.addProperty("houdong", "");
        return reply;
    }

    // ---- carts and the building keeper ----

    private JsonObject setCart(JsonObject v) {
        if (user(i(v, "UserID")) == null) {
            return fail("请先登录");
        }
        String[] ids = s(v, "ProductID").split(","), amounts = s(v, "ProductAmount").split(",");
        if (ids.length != amounts.length || s(v, "ProductID").isEmpty()) {
            return fail("购物车数据有误");
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("ShopCarID", ++nextId);
        for (String key : new String[]{"UserID", "ShopCarType", "RefID"}) {
            cart.addProperty(key, i(v, key));
        }
        JsonArray lines = new JsonArray();
        for (int k = 0; k < ids.length; k++) {
            if (first("products", "ProductID", Integer.parseInt(ids[k].trim())) == null) {
                return fail("商品不存在: " + ids[k]);
            }
            JsonObject line = new JsonObject();
            line.addProperty("ProductID", Integer.parseInt(ids[k].trim()));
            line.addProperty("Amount", Integer.parseInt(amounts[k].trim()));
            lines.add(line);
        }
        cart.add("lines", lines);
        carts.add(cart);
        JsonObject reply = ok(new JsonArray());
        reply.addProperty("ShopCarID", i(cart, "ShopCarID"));
        return reply;
    }

    private JsonObject defaultAddress(int userId) {
        JsonArray found = rows("addresses", r -> i(r, "UserID") == userId && i(r, "IfDefault") == 1);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private JsonObject ifHaveKeeper(JsonObject v) {
        JsonObject address = defaultAddress(i(v, "UserID"));
        int buildId = address == null ? 0 : i(address, "BuildID");
        JsonObject building = building(buildId);
        JsonObject reply = ok(new JsonArray());
        reply.addProperty("bldID", buildId);
        reply.addProperty("haveDz", s(building, "Keeper").isEmpty() ? 0 : 1);
        reply.addProperty("DomitoryName", s(dormitory(i(building, "DormitoryID")), "DomitoryName"));
        reply.addProperty("BuildName", s(building, "BuildName"));
        return reply;
    }

    private JsonObject addKeeper(JsonObject v) {
        if (!s(v, "UserPhone").matches("1\\d{10}") || s(v, "UserName").trim().isEmpty()) {
            return fail("请填写姓名和11位手机号");
        }
        for (JsonObject a : applications) {
            if (i(a, "UserID") == i(v, "UserID")) {
                return fail("您已提交过申请，请耐心等待");
            }
        }
        applications.add(v.deepCopy());
        JsonObject reply = ok(new JsonArray());
        reply.addProperty("message", "申请已提交，我们会尽快联系您");
        return reply;
    }

    // ---- Le cards and red packets ----

    private JsonObject addLeCard(JsonObject v) {
        int amount = i(v, "Amount");
        JsonObject card = first("lecards", "LeCardID", i(v, "LeCardID"));
        if (user(i(v, "UserID")) == null || card == null || amount == 0) {
            return fail("乐卡领取失败");
        }
        boolean redeem = amount < 0 && i(v, "refType") == 1;
        if (redeem && (owned(i(v, "UserID"), i(card, "LeCardID")) < -amount || i(v, "AddressID") == 0)) {
            return fail("乐卡数量不足或没有收货地址");
        }
        JsonObject row = v.deepCopy();
        row.addProperty("MyLeCardID", ++nextId);
        row.addProperty("DhStatus", redeem ? "待收货" : "已领取");
        row.addProperty("DhDate", now());
        myLeCards.add(row);
        return ok(new JsonArray());
    }

    private int owned(int userId, int cardId) {
        int total = 0;
        for (JsonElement e : filter(myLeCards, r -> i(r, "UserID") == userId && i(r, "LeCardID") == cardId
                && !s(r, "DhStatus").equals("已取消"))) {
            total += i(e.getAsJsonObject(), "Amount");
        }
        return total;
    }

    private JsonObject myLeCards(JsonObject v) {
        JsonArray result = new JsonArray();
        rows("lecards", r -> i(r, "SchoolID") == i(v, "SchoolID")).forEach(e -> {
            JsonObject card = e.getAsJsonObject().deepCopy();
            card.addProperty("UserID", i(v, "UserID"));
            card.addProperty("LcCardTotal", owned(i(v, "UserID"), i(card, "LeCardID")));
            result.add(card);
        });
        return list(result, "暂无乐卡");
    }

    private JsonArray leCardOrders(JsonObject v) {
        JsonArray result = new JsonArray();
        filter(myLeCards, r -> i(r, "UserID") == i(v, "UserID") && i(r, "refType") == 1 && i(r, "Amount") < 0).forEach(e -> {
            JsonObject row = e.getAsJsonObject(), card = first("lecards", "LeCardID", i(row, "LeCardID"));
            JsonObject order = new JsonObject();
            for (String key : new String[]{"MyLeCardID", "UserID", "SchoolID", "DhStatus", "DhDate"}) {
                order.add(key, row.get(key));
            }
            order.addProperty("DhAmount", i(row, "Amount"));
            order.addProperty("DhRemark", s(row, "Remark"));
            for (String key : new String[]{"LeCardName", "LeCardImg", "NeedAmount"}) {
                order.add(key, card.get(key));
            }
            order.addProperty("KfTel", servicePhone());
            order.addProperty("WqTel", servicePhone());
            result.add(order);
        });
        return result;
    }

    private JsonObject updateLeCard(JsonObject v) {
        JsonArray found = filter(myLeCards, r -> i(r, "MyLeCardID") == i(v, "MyLeCardID") && i(r, "UserID") == i(v, "UserID"));
        if (found.size() == 0) {
            return fail("乐卡订单不存在");
        }
        found.get(0).getAsJsonObject().addProperty("DhStatus", s(v, "Status"));
        return ok(leCardOrders(v));
    }

    private JsonObject addRedPag(JsonObject v) {
        JsonObject pag = first("redpags", "RedPagID", i(v, "RedPagID"));
        if (user(i(v, "UserID")) == null || pag == null) {
            return fail("红包领取失败");
        }
        if (filter(myRedPags, r -> i(r, "UserID") == i(v, "UserID") && i(r, "RedPagID") == i(v, "RedPagID")).size() > 0) {
            return fail("您已领取过该红包");
        }
        JsonObject mine = pag.deepCopy();
        mine.addProperty("MyRedPagID", ++nextId);
        mine.addProperty("UserID", i(v, "UserID"));
        mine.addProperty("Used", 0);
        myRedPags.add(mine);
        return ok(new JsonArray());
    }

    private JsonObject myRedPags(JsonObject v) {
        JsonArray result = new JsonArray();
        filter(myRedPags, r -> i(r, "UserID") == i(v, "UserID") && i(r, "SchoolID") == i(v, "SchoolID")).forEach(e -> {
            JsonObject pag = e.getAsJsonObject().deepCopy();
            pag.addProperty("Ifyouxiao", i(pag, "Used") == 1 || s(pag, "EndTime").compareTo(now()) < 0 ? 1 : 0);
            result.add(pag);
        });
        return list(result, "暂无红包");
    }

    // ---- addresses ----

    private JsonObject addressView(JsonObject a) {
        JsonObject view = a.deepCopy();
        view.addProperty("DomitoryName", s(dormitory(i(a, "DormitoryID")), "DomitoryName"));
        view.addProperty("BuildName", s(building(i(a, "BuildID")), "BuildName"));
        return view;
    }

    private JsonArray addressList(int userId, int schoolId, int firstId) {
        JsonArray mine = rows("addresses", r -> i(r, "UserID") == userId && (schoolId == 0 || i(r, "SchoolID") == schoolId));
        List<JsonObject> sorted = new ArrayList<>();
        mine.forEach(e -> sorted.add(e.getAsJsonObject()));
        sorted.sort(Comparator.comparingInt((JsonObject a) -> i(a, "AddressID") == firstId ? 0 : 1)
                .thenComparingInt(a -> -i(a, "IfDefault")));
        JsonArray result = new JsonArray();
        sorted.forEach(a -> result.add(addressView(a)));
        return result;
    }

    private JsonObject addresses(JsonObject v) {
        JsonArray all = addressList(i(v, "UserID"), i(v, "SchoolID"), -1);
        return list(i(v, "IfDefault") == 1 ? filter(all, a -> i(a, "IfDefault") == 1) : all, "您还没有收货地址");
    }

    private void makeDefault(int userId, int addressId) {
        rows("addresses", r -> i(r, "UserID") == userId).forEach(e ->
                e.getAsJsonObject().addProperty("IfDefault", i(e.getAsJsonObject(), "AddressID") == addressId ? 1 : 0));
    }

    private JsonObject setDefaultAddress(JsonObject v) {
        JsonObject address = first("addresses", "AddressID", i(v, "AddressID"));
        if (address == null || i(address, "UserID") != i(v, "UserID")) {
            return fail("地址不存在");
        }
        makeDefault(i(v, "UserID"), i(v, "AddressID"));
        JsonObject reply = ok(new JsonArray());
        reply.addProperty("buildid", i(address, "BuildID"));
        return reply;
    }

    private JsonObject saveAddress(JsonObject v) {
        if (user(i(v, "UserID")) == null || building(i(v, "BuildID")).size() == 0 || s(v, "Receiver").trim().isEmpty()) {
            return fail("地址信息不完整");
        }
        JsonObject address = i(v, "AddressID") == 0 ? null : first("addresses", "AddressID", i(v, "AddressID"));
        if (address == null) {
            address = new JsonObject();
            address.addProperty("AddressID", ++nextId);
            db.getAsJsonArray("addresses").add(address);
        }
        for (String key : new String[]{"UserID", "SchoolID", "DormitoryID", "BuildID"}) {
            address.addProperty(key, i(v, key));
        }
        for (String key : new String[]{"RoomNumber", "Phone", "Receiver"}) {
            address.addProperty(key, s(v, key));
        }
        address.addProperty("IfDefault", 0);
        if (i(v, "IfDefault") == 1 || defaultAddress(i(v, "UserID")) == null) {
            makeDefault(i(v, "UserID"), i(address, "AddressID"));
        }
        return ok(addressList(i(v, "UserID"), 0, i(address, "AddressID")));
    }

    private JsonObject deleteAddress(JsonObject v) {
        JsonObject address = first("addresses", "AddressID", i(v, "AddressID"));
        if (address == null) {
            return fail("地址不存在");
        }
        db.getAsJsonArray("addresses").remove(address);
        JsonArray rest = rows("addresses", r -> i(r, "UserID") == i(address, "UserID"));
        if (i(address, "IfDefault") == 1 && rest.size() > 0) {
            makeDefault(i(address, "UserID"), i(rest.get(0).getAsJsonObject(), "AddressID"));
        }
        JsonObject reply = ok(new JsonArray());
        reply.addProperty("message", "删除成功");
        return reply;
    }

    // ---- comments ----

    private JsonObject comments(JsonObject v) {
        JsonArray all = filter(comments, c -> i(c, "ProductID") == i(v, "ProductID"));
        int size = Math.max(i(v, "pageSize"), 1), from = (Math.max(i(v, "pageNum"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int k = from; k < Math.min(from + size, all.size()); k++) {
            page.add(all.get(k));
        }
        return list(page, "暂无评论");
    }

    private JsonObject addComment(JsonObject v) {
        JsonArray found = filter(orders, o -> i(o, "OrderID") == i(v, "OrderID") && i(o, "UserID") == i(v, "UserID"));
        if (found.size() == 0) {
            return fail("订单不存在");
        }
        if (s(v, "Remark").trim().isEmpty()) {
            return fail("请填写评论内容");
        }
        JsonObject order = found.get(0).getAsJsonObject();
        order.getAsJsonArray("Detail").forEach(line -> {
            JsonObject comment = new JsonObject();
            comment.addProperty("ProductID", i(line.getAsJsonObject(), "ProductID"));
            comment.addProperty("Name", s(user(i(v, "UserID")), "Name"));
            comment.addProperty("Level", d(v, "Level"));
            comment.addProperty("Remark", s(v, "Remark"));
            comment.addProperty("CreateDate", now());
            comments.add(comment);
        });
        order.addProperty("Comments", i(order, "Comments") + 1);
        JsonObject reply = ok(new JsonArray());
        reply.addProperty("message", "评论成功");
        return reply;
    }

    // ---- users, money ----

    private JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("Money");
        view.addProperty("DomitoryName", s(dormitory(i(user, "DormitoryID")), "DomitoryName"));
        view.addProperty("BuildName", s(building(i(user, "BuildID")), "BuildName"));
        return view;
    }

    private JsonObject login(JsonObject v) {
        JsonArray found = rows("users", u -> s(u, "Phone").equals(s(v, "userPhone")) && s(u, "password").equals(s(v, "userPassword")));
        return found.size() == 0 ? fail("手机号或密码错误") : ok(userView(found.get(0).getAsJsonObject()));
    }

    private JsonObject updateUser(JsonObject v) {
        JsonObject user = user(i(v, "UserID"));
        if (user == null) {
            return fail("用户不存在");
        }
        for (String key : new String[]{"SchoolID", "DormitoryID", "BuildID"}) {
            user.addProperty(key, i(v, key));
        }
        for (String key : new String[]{"Name", "WxAccount", "ContactMe"}) {
            user.addProperty(key, s(v, key));
        }
        if (!s(v, "Photo").trim().isEmpty()) {
            user.addProperty("photo", s(v, "Photo").replace(base, ""));
        }
        return ok(userView(user));
    }

    private JsonArray money(JsonObject user) {
        JsonObject money = new JsonObject();
        money.addProperty("UserID", i(user, "UserID"));
        money.addProperty("Money", d(user, "Money"));
        JsonArray result = new JsonArray();
        result.add(money);
        return result;
    }

    private JsonObject addMoney(JsonObject v) {
        JsonObject user = user(i(v, "UserID"));
        if (user == null || s(v, "PayCode").isEmpty() || d(v, "Amount") <= 0) {
            return fail("充值未完成");
        }
        user.addProperty("Money", d(user, "Money") + d(v, "Amount"));
        return ok(money(user));
    }

    // ---- orders ----

    /** An order from a stored cart; the totals come from this server's own prices. */
    private JsonObject setOrder(JsonObject v) {
        JsonObject cart = null;
        for (JsonObject c : carts) {
            if (i(c, "ShopCarID") == i(v, "ShopCarID") && i(c, "UserID") == i(v, "UserID")) {
                cart = c;
            }
        }
        if (cart == null) {
            return fail("购物车不存在");
        }
        if (first("addresses", "AddressID", i(v, "AddressID")) == null) {
            return fail("请选择收货地址");
        }
        int orderId = ++nextId;
        double total = 0;
        JsonArray detail = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("lines")) {
            JsonObject product = first("products", "ProductID", i(e.getAsJsonObject(), "ProductID"));
            JsonObject line = new JsonObject();
            line.addProperty("OrderDetailID", ++nextId);
            line.addProperty("OrderID", orderId);
            line.addProperty("ProductID", i(product, "ProductID"));
            line.addProperty("Amount", i(e.getAsJsonObject(), "Amount"));
            line.addProperty("OrderPrice", d(product, "NewPrice"));
            line.addProperty("ProductName", s(product, "ProductName"));
            line.addProperty("CoverImg", s(product, "CoverImg"));
            detail.add(line);
            total += d(product, "NewPrice") * i(e.getAsJsonObject(), "Amount");
        }
        double now = total, sum = total;
        for (JsonElement e : filter(myRedPags, r -> i(r, "MyRedPagID") == i(v, "MyRedPagID") && i(r, "UserID") == i(v, "UserID")
                && i(r, "Used") == 0 && d(r, "NeedMoney") <= sum)) {
            e.getAsJsonObject().addProperty("Used", 1);
            now -= d(e.getAsJsonObject(), "SubMoney");
        }
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", orderId);
        order.addProperty("UserID", i(v, "UserID"));
        order.addProperty("OrderCode", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId);
        order.addProperty("CreateDate", now());
        order.addProperty("Status", "待支付");
        order.addProperty("OldTotalMoney", Math.round(total * 100) / 100.0);
        order.addProperty("NowTotalMoney", Math.round(now * 100) / 100.0);
        order.addProperty("Comments", 0);
        order.addProperty("AddressID", i(v, "AddressID"));
        order.addProperty("Remark", s(v, "Remark"));
        order.addProperty("KfTel", servicePhone());
        order.add("Detail", detail);
        orders.add(order);
        carts.remove(cart);
        JsonArray result = new JsonArray();
        result.add(order);
        return ok(result);
    }

    private JsonObject updateOrder(JsonObject v) {
        JsonArray found = filter(orders, o -> i(o, "OrderID") == i(v, "OrderID") && i(o, "UserID") == i(v, "UserID"));
        if (found.size() == 0) {
            return fail("订单不存在");
        }
        if (!s(v, "Status").isEmpty()) {
            found.get(0).getAsJsonObject().addProperty("Status", s(v, "Status"));
        }
        return ok(filter(orders, o -> i(o, "UserID") == i(v, "UserID")));
    }
}
