/*
 * Small working replacement for the app's own server (retrofit/APIService under /blade-person/videoApp/, the
 * update check myPerson/getVersion and the ID-card OCR call /id/ocr of video/IDCardOCRActivity): an HTTP server on
 * 127.0.0.1 whose state lives in memory, seeded from stubs/stubserver/seed.json; every reply is computed from that
 * state and the request. Document recognition (OCR) is a plain stand-in: its text comes from the seed data for the
 * document type, its picture fields are the stored picture's URL.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer {

    private static final String API = "/blade-person/videoApp/";
    private static final String SEED = "stubs/stubserver/seed.json";
    private static final String OK = "000000";
    private static final String FAIL = "000001";
    private static final String NO_LOGIN = "000005";
    // 订单详情的分项 <- OrderRequest 里的位置
    private static final String[][] PARTS = {
            {"contract", "contractVo.contract"},
            {"client", "contractVo.clientVo.client"},
            {"personalCertificate", "contractVo.clientVo.personalCertificate"},
            {"clientDrivingInfo", "contractVo.clientVo.drivingLicence"},
            {"clientWifeInfo", "contractVo.clientVo.clientWifeBondsmanVo.clientWifeBondsman"},
            {"wifePersonalCertificateInfo", "contractVo.clientVo.clientWifeBondsmanVo.personalCertificate"},
            {"clientBondsmanInfo", "contractVo.clientVo.clientWifeBondsmanVo1.clientWifeBondsman"},
            {"bondsmanCertificateInfo", "contractVo.clientVo.clientWifeBondsmanVo1.personalCertificate"},
            {"clientCompanyInformation", "contractVo.clientCompanyInformation"},
            {"institutionalFrameworkInfo", "contractVo.institutionalFramework"},
            {"generalCertificateInfo", "contractVo.generalCertificate"},
            {"clientPawnInfo", "pawnVo.pawn"},
            {"pawnCarInfo", "pawnVo.pawnCar"},
            {"pawnHouseInfo", "pawnVo.pawnHouse"},
            {"pawnOtherInfo", "pawnVo.pawnOther"}};
    private static final String[] VIDEO_FIELDS = {"videoName", "videoType", "nodeId", "nodeName", "uploadType",
            "videoHours", "signAddress", "address", "faceResult", "comeFace"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static String base;
    // 内存中的状态（reset 时从种子文件重建）
    private static JsonObject state;
    private static final Map<String, String> tokens = new HashMap<>();   // token -> 用户 id
    private static final Set<String> replaced = new HashSet<>();          // 被同一用户的新登录顶掉的 token
    private static final Map<String, String> codes = new HashMap<>();    // 手机号 -> 验证码
    private static final Map<String, byte[]> files = new HashMap<>();    // 文件名 -> 内容
    private static int nextId;
    private static String failing;   // 测试钩子：该接口的下一次调用答复失败

    private AppServer() {
    }

    /** Starts the server once per JVM, sets videoproject.server and returns its address. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", AppServer::handle);
            server.start();
            reset();
        }
        System.setProperty("videoproject.server", base);
        return base;
    }

    /** Reloads the whole state from the seed file. */
    public static synchronized void reset() {
        if (server == null) {
            start();
            return;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
            state = GSON.fromJson(text.replace("${server}", base), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        replaced.clear();
        codes.clear();
        files.clear();
        for (Map.Entry<String, JsonElement> f : state.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        nextId = 1000;
        failing = null;
        for (JsonElement o : arr("orders")) {
            fill(o.getAsJsonObject());
        }
    }

    /** Test hook: the next call of that endpoint (e.g. "order/list") answers with a server error. */
    public static synchronized void failNext(String endpoint) {
        failing = endpoint;
    }

    /** Test hook: adds n orders in that state, copies of the first stored one, with new ids and contract numbers "T" + id. */
    public static synchronized void addOrders(int orderState, int n) {
        JsonObject first = null;
        for (JsonElement e : arr("orders")) {
            first = first == null && orderState(e.getAsJsonObject()) == orderState ? e.getAsJsonObject() : first;
        }
        for (int i = 0; i < n; i++) {
            JsonObject o = first.deepCopy();
            String id = String.valueOf(nextId++);
            o.getAsJsonObject("order").addProperty("orderId", id);
            o.getAsJsonObject("order").addProperty("contractId", id);
            o.getAsJsonObject("contract").addProperty("contractNumber", "T" + id);
            fill(o);
            arr("orders").add(o);
        }
    }

    /** The last verification code issued for that mobile number (no SMS gateway here), or null. */
    public static synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** Sets the released version code (myPerson/getVersion) until the next reset. */
    public static synchronized void setReleaseCode(int versionsCode) {
        state.getAsJsonObject("release").addProperty("versionsCode", versionsCode);
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, files.get(path.substring(7)));
            return;
        }
        if (!path.equals("/id/ocr") && !path.startsWith(API)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out;
        try {
            String ep = path.substring(path.startsWith(API) ? API.length() : 0);
            Map<String, String> form = form(ex, body);
            if ("/id/ocr".equals(ep)) {
                out = idOcr(body);
            } else if (ep.equals(failing)) {
                failing = null;
                out = result(FAIL, "服务器繁忙");
            } else if ("person/login".equals(ep)) {
                out = result(login(form));
            } else if (replaced.contains(ex.getRequestHeaders().getFirst("Token"))) {
                out = result("000007", "账号已在其他设备登录，请重新登录");
            } else if (tokens.get(ex.getRequestHeaders().getFirst("Token")) == null) {
                out = result(NO_LOGIN, "登录已失效，请重新登录");
            } else if ("myPerson/getVersion".equals(ep)) {
                out = version(form);
            } else {
                out = result(api(ep, form, ex, body));
            }
        } catch (IllegalArgumentException e) {
            out = result(FAIL, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = result("999999", "服务器内部错误");
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static Object api(String ep, Map<String, String> f, HttpExchange ex, byte[] body) {
        JsonObject user = state.getAsJsonObject("user");
        switch (ep) {
            case "person/personInfo":
                need(str(user, "id").equals(f.get("id")), "用户不存在");
                return pick(user, "name", "iphone", "image", "organization", "organizationId");
            case "person/logout":
                tokens.remove(ex.getRequestHeaders().getFirst("Token"));
                return "退出成功";
            case "product/productType":
                return arr("productTypes");
            case "product/productDetail": {
                need(find(arr("productTypes"), "id", f.get("id")) != null, "产品类型不存在");
                JsonArray out = new JsonArray();
                for (JsonElement p : arr("products")) {
                    if (f.get("id").equals(str(p, "typeId"))) {
                        out.add(pick(p.getAsJsonObject(), "id", "productName", "stagingPeriod", "repaymentModel",
                                "ownershipName", "arp"));
                    }
                }
                return out;
            }
            case "order/saveOrder":
                return saveOrder(json(body));
            case "order/editOrder":
                return editOrder(json(body));
            case "order/deleteOrder": {
                JsonObject o = order(f.get("orderId"));
                need("0".equals(str(o.get("order"), "modificationSate")) || orderState(o) == 4, "该订单不可删除");
                arr("orders").remove(o);
                return "删除成功";
            }
            case "order/detail": {
                JsonObject d = order(f.get("orderId")).deepCopy();
                d.remove("videos");
                d.remove("faceResult");
                return d;
            }
            case "order/list":
                return list(f);
            case "order/getMyWork": {
                int[] n = new int[5];
                for (JsonElement o : arr("orders")) {
                    n[orderState(o.getAsJsonObject())]++;
                }
                JsonObject r = new JsonObject();
                r.addProperty("allCount", arr("orders").size());
                r.addProperty("passCount", n[0]);
                r.addProperty("waitCount", n[1]);
                r.addProperty("faceCount", n[2]);
                r.addProperty("refuseCount", n[3]);
                return r;
            }
            case "order/resignResult": {
                JsonObject o = order(f.get("orderId"));
                need("0".equals(f.get("result")) || "1".equals(f.get("result")), "人脸识别结果有误");
                o.addProperty("faceResult", f.get("result"));
                return "保存成功";
            }
            case "process/processInfo": {
                JsonObject p = find(arr("products"), "id", f.get("productId"));
                need(p != null, "产品不存在");
                JsonObject proc = p.getAsJsonObject("process");
                need(empty(f.get("processNodeId")) || f.get("processNodeId").equals(str(proc, "processNodeId")),
                        "流程节点不存在");
                JsonObject review = proc.deepCopy();
                review.remove("list");
                JsonObject r = new JsonObject();
                r.add("reviewProcess", review);
                r.add("list", proc.get("list"));
                return r;
            }
            case "myPerson/getSitOperator":
                order(f.get("orderId"));
                return arr("queues");
            case "myPerson/myMessage":
                return arr("messages");
            case "myPerson/updateMessageState":
                message(f.get("id")).addProperty("res02", "1");
                return "已读";
            case "myPerson/updateMessageStateAll":
                for (JsonElement m : arr("messages")) {
                    m.getAsJsonObject().addProperty("res02", "1");
                }
                return "全部已读";
            case "myPerson/deleteMessage": {
                JsonObject m = message(f.get("id"));
                need("1".equals(str(m, "messageType")), "系统消息不可删除");
                arr("messages").remove(m);
                return "删除成功";
            }
            case "myPerson/getClientTel":
                return state.get("clientTel");
            case "myPerson/getMobileCode": {
                String mobile = f.get("mobile");
                need(mobile != null && mobile.matches("1\\d{10}"), "手机号码格式不正确");
                // No SMS is sent here, unlike a real code request, which delivers the code to the
                // phone. The code lives only in codes and on standard output, where tests read it
                // through lastCode.
                String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("AppServer: verification code for " + mobile + ": " + code);
                return "验证码已发送";
            }
            case "myPerson/updatePersonInfo": {
                String mobile = f.get("mobile");
                need(mobile != null && mobile.matches("1\\d{10}"), "手机号码格式不正确");
                if (!mobile.equals(str(user, "iphone"))) {
                    need(!empty(f.get("mobileCode")) && f.get("mobileCode").equals(codes.get(mobile)), "验证码错误");
                    codes.remove(mobile);
                }
                user.addProperty("iphone", mobile);
                if (!empty(f.get("imageUrl"))) {
                    user.addProperty("image", f.get("imageUrl"));
                }
                return "修改成功";
            }
            case "myPerson/updateOldPassword":
                need(str(user, "password").equals(f.get("oldPassword")), "原密码错误");
                need(!empty(f.get("newPassword")), "请输入新密码");
                user.addProperty("password", f.get("newPassword"));
                return "修改成功";
            case "face/faceId":
                return faceId(f.get("url"));
            case "uploadPicture":
                return store(ex, body);
            case "ocr/uploadPic":
                return ocr(f.get("type"), ex, body);
            case "uploadVideo": {
                JsonObject o = order(f.get("orderId"));
                need(!empty(f.get("videoName")), "视频名称不能为空");
                JsonObject v = new JsonObject();
                for (String k : VIDEO_FIELDS) {
                    v.addProperty(k, f.get(k));
                }
                v.addProperty("uploadTime", now());
                if (!o.has("videos")) {
                    o.add("videos", new JsonArray());
                }
                o.getAsJsonArray("videos").add(v);
                // 面签视频上传后订单转入待审核
                JsonObject order = o.getAsJsonObject("order");
                if (orderState(o) == 2 || orderState(o) == 3) {
                    order.addProperty("orderState", 1);
                    order.addProperty("modificationSate", "1");
                }
                order.addProperty("updateTime", now());
                return "上传成功";
            }
            default:
                throw new IllegalArgumentException("接口不存在：" + ep);
        }
    }

    private static JsonObject login(Map<String, String> f) {
        JsonObject u = state.getAsJsonObject("user");
        need(!empty(f.get("username")) && !empty(f.get("password")), "请输入账号和密码");
        need(f.get("username").equals(str(u, "username")) && f.get("password").equals(str(u, "password")),
                "用户名或密码错误");
        String token = hex(16);
        replaced.addAll(tokens.keySet());
        tokens.clear();
        tokens.put(token, str(u, "id"));
        JsonObject r = new JsonObject();
        r.addProperty("id", str(u, "id"));
        r.addProperty("token", token);
        return r;
    }

    // 订单列表：按状态与合同号筛选，按更新时间倒序分页
    private static JsonObject list(Map<String, String> f) {
        String q = f.containsKey("contractNumber") ? f.get("contractNumber").trim() : "";
        int type = num(f.get("type"), -1);
        int page = Math.max(1, num(f.get("currentPage"), 1));
        int rows = num(f.get("rows"), 10);
        need(rows > 0, "每页条数有误");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((type < 0 || orderState(o) == type) && str(o.get("contract"), "contractNumber").contains(q)) {
                hits.add(o);
            }
        }
        hits.sort((a, b) -> {
            int c = str(b.get("order"), "updateTime").compareTo(str(a.get("order"), "updateTime"));
            return c != 0 ? c : Integer.parseInt(str(b.get("order"), "orderId")) - Integer.parseInt(str(a.get("order"), "orderId"));
        });
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(hits.size(), page * rows); i++) {
            records.add(row(hits.get(i)));
        }
        JsonObject r = new JsonObject();
        r.add("records", records);
        r.addProperty("total", hits.size());
        return r;
    }

    // 列表行（OrderListResult）
    private static JsonObject row(JsonObject o) {
        JsonObject order = o.getAsJsonObject("order");
        JsonObject r = pick(order, "orderId", "orderState", "productId", "updateTime", "processNodeId",
                "processNodeName", "type");
        r.addProperty("contractNumber", str(o.get("contract"), "contractNumber"));
        r.addProperty("productName", str(o.get("contract"), "productName"));
        r.addProperty("res02", str(o.get("contract"), "res02"));
        r.addProperty("res06", str(o.get("personalCertificate"), "type"));
        String name = str(o.get("client"), "name");
        String[][] others = {{"clientCompanyInformation", "companyName"}, {"institutionalFrameworkInfo", "institutionName"},
                {"generalCertificateInfo", "name"}};
        for (int i = 0; empty(name) && i < others.length; i++) {
            name = str(o.get(others[i][0]), others[i][1]);
        }
        r.addProperty("clientName", name);
        String reason = "";
        if (orderState(o) == 3) {
            for (JsonElement p : o.getAsJsonArray("processRecordInfo")) {
                if (!"1".equals(str(p, "orderNodeStatus"))) {
                    reason = str(p, "refuseReason");
                }
            }
        }
        r.addProperty("refuseReason", reason);
        return r;
    }

    private static String saveOrder(JsonObject req) {
        JsonObject ord = obj(req.get("order"));
        need(ord != null, "订单信息不能为空");
        JsonObject o = parts(req);
        String id = String.valueOf(nextId++);
        JsonObject order = pick(ord, "productId", "res04");
        order.addProperty("orderId", id);
        order.addProperty("contractId", id);
        order.addProperty("orderState", 2);
        order.addProperty("modificationSate", "0");
        order.addProperty("createTime", now());
        order.addProperty("updateTime", now());
        o.add("order", order);
        o.add("processRecordInfo", new JsonArray());
        fill(o);
        arr("orders").add(o);
        return "订单提交成功";
    }

    private static String editOrder(JsonObject req) {
        JsonObject ord = obj(req.get("order"));
        need(ord != null, "订单信息不能为空");
        JsonObject o = order(str(ord, "orderId"));
        JsonObject order = o.getAsJsonObject("order");
        need("0".equals(str(order, "modificationSate")), "该订单当前不可编辑");
        need(find(arr("products"), "id", str(ord, "productId")) != null, "产品不存在");
        JsonObject d = parts(req);
        for (String[] p : PARTS) {
            o.remove(p[0]);
            if (d.has(p[0])) {
                o.add(p[0], d.get(p[0]));
            }
        }
        order.addProperty("productId", str(ord, "productId"));
        order.addProperty("res04", str(ord, "res04"));
        order.addProperty("updateTime", now());
        fill(o);
        return "编辑成功";
    }

    // 从 OrderRequest 取出详情的各分项；合同必填
    private static JsonObject parts(JsonObject req) {
        JsonObject d = new JsonObject();
        for (String[] p : PARTS) {
            JsonElement e = req;
            for (String k : p[1].split("\\.")) {
                e = obj(e) == null ? null : e.getAsJsonObject().get(k);
            }
            if (obj(e) != null) {
                d.add(p[0], e);
            }
        }
        need(!empty(str(d.get("contract"), "contractNumber")), "合同号不能为空");
        return d;
    }

    // 由所选产品补全订单：流程节点、面签方式、产品名称与类型
    private static void fill(JsonObject o) {
        JsonObject order = o.getAsJsonObject("order");
        JsonObject p = find(arr("products"), "id", str(order, "productId"));
        need(p != null, "产品不存在");
        JsonObject type = find(arr("productTypes"), "id", str(p, "typeId"));
        JsonObject proc = p.getAsJsonObject("process");
        order.addProperty("processNodeId", str(proc, "processNodeId"));
        order.addProperty("processNodeName", str(proc, "nodeName"));
        order.addProperty("type", "0".equals(str(proc, "interviewType")) ? "0" : "1");
        JsonObject c = obj(o.get("contract"));
        if (c != null) {
            c.addProperty("contractId", str(order, "contractId"));
            c.addProperty("productId", str(p, "id"));
            c.addProperty("productName", str(p, "productName"));
            c.addProperty("productTypeId", str(type, "id"));
            c.addProperty("productTypeName", str(type, "productTypeName"));
        }
        JsonObject pawn = obj(o.get("clientPawnInfo"));
        if (pawn != null) {
            pawn.addProperty("contractId", str(order, "contractId"));
        }
    }

    // 人脸核身会话：一个新的 faceId（核身 SDK 只用它）
    private static JsonObject faceId(String url) {
        // Unlike a real face-verification session, the url is only checked to be present. The
        // picture behind it is never fetched or compared, and the faceId is 16 random bytes in hex
        // that nothing on this server keeps or checks later.
        need(!empty(url), "没有比对头像");
        JsonObject r = new JsonObject();
        r.addProperty("faceId", hex(16));
        return r;
    }

    // 证件识别：文字来自种子数据，图片字段是存下的图片地址
    private static JsonObject ocr(String type, HttpExchange ex, byte[] body) {
        JsonObject text = obj(type == null ? null : state.getAsJsonObject("ocr").get(type));
        need(text != null, "不支持的证件类型");
        String url = store(ex, body);
        JsonObject r = text.deepCopy();
        r.addProperty("picUrl", url);
        if (Arrays.asList("2", "4", "13", "14", "25").contains(type)) {
            r.addProperty("image", url);
        }
        return r;
    }

    private static JsonObject idOcr(byte[] body) {
        JsonObject r = new JsonObject();
        try {
            // Unlike real recognition, the picture is only Base64-decoded and checked to be
            // non-empty. Its content is never read, so every accepted picture gets the same seeded
            // idOcr result. An unparsable body, a missing or non-Base64 idcard, or an empty
            // picture answers code 0 instead.
            byte[] picture = Base64.getDecoder().decode(str(json(body), "idcard"));
            need(picture.length > 0, "没有图片");
        } catch (IllegalArgumentException e) {
            r.addProperty("code", 0);
            r.addProperty("message", "识别失败：没有可识别的图片");
            return r;
        }
        r.addProperty("code", 1);
        r.addProperty("message", "success");
        r.add("result", state.get("idOcr").deepCopy());
        return r;
    }

    private static JsonObject version(Map<String, String> f) {
        need(!empty(f.get("versionsCode")), "版本号不能为空");
        JsonObject rel = state.getAsJsonObject("release");
        JsonObject r = result(OK, "成功");
        r.addProperty("versionsName", str(rel, "versionsName"));
        r.addProperty("res01", rel.get("versionsCode").getAsInt() > num(f.get("versionsCode"), 0) ? "1" : "0");
        r.addProperty("downLoadUrl", base + "/files/" + str(rel, "file"));
        r.addProperty("versionsDescribe", str(rel, "versionsDescribe"));
        r.addProperty("res02", str(rel, "res02"));
        return r;
    }

    // 存下 multipart 中名为 file 的部分，返回其地址
    private static String store(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        need(b >= 0, "请选择要上传的文件");
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) {
                continue;
            }
            String data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            need(!data.isEmpty(), "上传的文件为空");
            Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, h));
            String name = (nextId++) + (m.find() && m.group(1) != null ? m.group(1) : ".jpg");
            files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            return base + "/files/" + name;
        }
        throw new IllegalArgumentException("请选择要上传的文件");
    }

    private static JsonObject order(String id) {
        JsonObject o = null;
        for (JsonElement e : arr("orders")) {
            if (str(e.getAsJsonObject().get("order"), "orderId").equals(id)) {
                o = e.getAsJsonObject();
            }
        }
        need(o != null, "订单不存在");
        return o;
    }

    private static JsonObject message(String id) {
        JsonObject m = find(arr("messages"), "id", id);
        need(m != null, "消息不存在");
        return m;
    }

    private static int orderState(JsonObject o) {
        return o.getAsJsonObject("order").get("orderState").getAsInt();
    }

    private static JsonArray arr(String key) {
        return state.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (value != null && value.equals(str(e, key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                r.add(k, o.get(k));
            }
        }
        return r;
    }

    private static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = obj(o) == null ? null : o.getAsJsonObject().get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void need(boolean ok, String msg) {
        if (!ok) {
            throw new IllegalArgumentException(msg);
        }
    }

    private static int num(String s, int def) {
        try {
            return empty(s) ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数格式错误：" + s);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            s.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return s.toString();
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonObject o = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            need(o != null, "请求数据为空");
            return o;
        } catch (JsonParseException e) {
            throw new IllegalArgumentException("请求数据格式错误");
        }
    }

    private static Map<String, String> form(HttpExchange ex, byte[] body) {
        String all = ex.getRequestURI().getRawQuery();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            all = (all == null ? "" : all + "&") + new String(body, StandardCharsets.UTF_8);
        }
        Map<String, String> f = new HashMap<>();
        if (all != null) {
            try {
                for (String kv : all.split("&")) {
                    int i = kv.indexOf('=');
                    if (!kv.isEmpty()) {
                        f.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                                i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return f;
    }

    private static JsonObject result(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject result(Object data) {
        JsonObject r = result(OK, "成功");
        r.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
