// Stand-in for the app's backend (not the real server): the account, its settings and purchases.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Edit profile (getep, setep, setuid, delimg), private mode (getsetpv), the blue tick (prebtick,
 * setbtick), deleting the account (sendcodeda, delacnt), and the app's own house ad.
 */
final class AccountApi implements Api.Endpoints {
    /** Where the house ad sends its readers: the store page of the maker's apps. */
    static final String HOUSE_AD_LINK = "myket://download/com.example.gameone";
    static final String[] PLACEMENTS = {"home", "search", "profile", "user", "chat"};

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
        String image = store.addFile("images", houseAdImage(), ".jpg");
        for (String placement : PLACEMENTS) {
            Store.Ad ad = new Store.Ad();
            ad.image = image;
            ad.text = "بازی‌های ما را هم امتحان کنید";
            ad.button = "دانلود";
            ad.link = HOUSE_AD_LINK;
            ad.placement = placement;
            store.ads.add(ad);
        }
    }

    /** A small JPEG for the house ad: one orange square. */
    private static byte[] houseAdImage() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF5, 0x7C, 0x00));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    @Override
    public Json call(String name, Map<String, String> form) throws IOException {
        switch (name) {
            case "getep": case "setep": case "setuid": case "delimg": case "getsetpv":
            case "prebtick": case "setbtick": case "sendcodeda": case "delacnt":
                break;
            default:
                return null;
        }
        Store.User me = store.userForToken(form.get("user"));
        if (me == null) {
            return Api.notAllowed().put("ispv", false).put("action", Api.param(form, "action"))
                    .put("veriftype", 1);
        }
        switch (name) {
            case "getep": return getep(me);
            case "setep": return setep(me, form);
            case "setuid": return setuid(me, form);
            case "delimg": return delimg(me, form);
            case "getsetpv": return getsetpv(me, form);
            case "prebtick": return prebtick(me);
            case "setbtick": return setbtick(me);
            case "sendcodeda": return sendcodeda(me, form);
            default: return delacnt(me, form);
        }
    }

    // stnum: 0 = done.
    private Json getep(Store.User me) {
        List<Object> verified = new ArrayList<>();
        for (String image : me.gallery) {
            verified.add(me.verified.contains(image));
        }
        return Json.reply(true, 0, true).put("gallery", new ArrayList<Object>(me.gallery)).put("gverified", verified)
                .put("uid", me.uid).put("name", me.name).put("gender", me.gender).put("age", me.age)
                .put("city", me.city).put("work", me.work).put("education", me.education).put("about", me.about)
                .put("height", me.height).put("weight", me.weight).put("mobile", me.mobile);
    }

    // stnum: 6 = name 2..100 chars, 7 = gender m/f, 8 = age 18..80, 9 = city 2..30 chars,
    // 44 = text too long (work, education 30, about 1000) or height/weight out of range, 10 = saved.
    // A key the app leaves out keeps its stored value.
    private Json setep(Store.User me, Map<String, String> form) {
        String name = form.get("name"), gender = form.get("gender"), age = form.get("age"), city = form.get("city");
        String work = form.get("work"), education = form.get("education"), about = form.get("about");
        String height = form.get("height"), weight = form.get("weight");
        if (name != null && (name.trim().length() < 2 || name.trim().length() > 100)) {
            return Json.reply(false, 6, true);
        }
        if (gender != null && !gender.equals("m") && !gender.equals("f")) {
            return Json.reply(false, 7, true);
        }
        if (age != null && !inRange(age, 18, 80)) {
            return Json.reply(false, 8, true);
        }
        if (city != null && (city.trim().length() < 2 || city.trim().length() > 30)) {
            return Json.reply(false, 9, true);
        }
        if ((work != null && work.trim().length() > 30) || (education != null && education.trim().length() > 30)
                || (about != null && about.trim().length() > 1000)
                || (height != null && !inRange(height, 90, 220)) || (weight != null && !inRange(weight, 30, 150))) {
            return Json.reply(false, 44, true);
        }
        me.name = name == null ? me.name : name.trim();
        me.gender = gender == null ? me.gender : gender;
        me.age = age == null ? me.age : age;
        me.city = city == null ? me.city : city.trim();
        me.work = work == null ? me.work : work.trim();
        me.education = education == null ? me.education : education.trim();
        me.about = about == null ? me.about : about.trim();
        me.height = height == null ? me.height : height;
        me.weight = weight == null ? me.weight : weight;
        return Json.reply(true, 10, true);
    }

    private static boolean inRange(String number, int min, int max) {
        return number.matches("[0-9]{1,3}") && Integer.parseInt(number) >= min && Integer.parseInt(number) <= max;
    }

    // stnum: 31 = not a valid id (5+ letters, digits or _, not starting with "user"), 41 = taken, 42 = saved.
    private Json setuid(Store.User me, Map<String, String> form) {
        String uid = Api.param(form, "uid");
        if (uid.length() < 5 || uid.startsWith("user") || !uid.matches("[a-zA-Z0-9_]+")) {
            return Json.reply(false, 31, true);
        }
        for (Store.User other : store.users.values()) {
            if (other.id != me.id && other.uid.equalsIgnoreCase(uid)) {
                return Json.reply(false, 41, true);
            }
        }
        me.uid = uid;
        return Json.reply(true, 42, true);
    }

    // stnum: 11 = no such image in the gallery, 0 = removed.
    private Json delimg(Store.User me, Map<String, String> form) {
        String image = Api.param(form, "image");
        if (!me.gallery.remove(image)) {
            return Json.reply(false, 11, true);
        }
        me.verified.remove(image);
        store.files.remove("images/" + image);
        return Json.reply(true, 0, true);
    }

    // stnum: 0 = read, 46 = now private, 47 = now public. ispv is always the stored value.
    private Json getsetpv(Store.User me, Map<String, String> form) {
        String pv = Api.param(form, "pv");
        int stnum = 0;
        if (pv.equals("1") || pv.equals("0")) {
            me.isPrivate = pv.equals("1");
            stnum = me.isPrivate ? 46 : 47;
        }
        return Json.reply(true, stnum, true).put("ispv", me.isPrivate);
    }

    // stnum: 31 = already has the blue tick, 0 = may buy it.
    private Json prebtick(Store.User me) {
        return me.btick == 1 ? Json.reply(false, 31, true) : Json.reply(true, 0, true);
    }

    // stnum: 51 = blue tick request submitted. The app sends no purchase token, so nothing is checked.
    private Json setbtick(Store.User me) {
        me.btick = 1;
        return Json.reply(true, 51, true);
    }

    // stnum: 1 = not this account's mobile, 2 = code sent.
    private Json sendcodeda(Store.User me, Map<String, String> form) throws IOException {
        String mobile = Api.param(form, "mobile");
        if (!mobile.equals(me.mobile)) {
            return Json.reply(false, 1, true).put("veriftype", 1);
        }
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        store.deleteCodes.put(mobile, code);
        Files.writeString(Api.CODES_FILE, mobile + " " + code + " delete\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return Json.reply(true, 2, true).put("veriftype", 1);
    }

    // stnum: 3 = wrong code, 54 = code confirmed (check), 53 = account deleted (delete).
    private Json delacnt(Store.User me, Map<String, String> form) {
        String mobile = Api.param(form, "mobile");
        String code = Api.param(form, "code");
        String action = Api.param(form, "action");
        if (!mobile.equals(me.mobile) || code.isEmpty() || !code.equals(store.deleteCodes.get(mobile))) {
            return Json.reply(false, 3, true).put("action", action);
        }
        if (!action.equals("delete")) {
            return Json.reply(true, 54, true).put("action", action);
        }
        store.deleteCodes.remove(mobile);
        me.deleted = true;
        for (Store.Token t : store.liveTokens(me.id)) {
            t.revoked = true;
        }
        store.follows.removeIf(f -> f.follower == me.id || f.followee == me.id);
        return Json.reply(true, 53, true).put("action", action);
    }
}
