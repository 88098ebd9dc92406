// Stand-in for the app's backend (server replacement): member photos (photo/AddWithDegree and the
// endpoints of the app's PhotoRequest).
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * Uploads are approved at once. The first photo becomes the main photo, whose large variant is
 * the member's "photo" everywhere. Cropper keeps the crop and makes the small variant from it.
 */
public final class PhotoApi extends Api {

    @Override
    protected void register() {
        server.route("/api/photo/AddWithDegree", REQUIRED, r -> {
            Req.Upload up = r.file("uploadfile") != null ? r.file("uploadfile") : r.anyFile();
            if (up == null || up.data.length == 0) return fail("Please choose a photo.");
            Member.Photo p = st.storeImage("MemberImages/Photo", up, r.integer("rotateDegree", 0));
            r.me.photos.add(p);
            if (r.me.mainPhoto() == null) r.me.mainPhotoKey = p.pkey;
            return ok();
        });
        server.route("/api/photo/Listing", REQUIRED, r -> {
            Member m = r.p("memberPkey").isEmpty() ? r.me : st.find(r.p("memberPkey"));
            if (m == null) return fail("This member is not available.");
            Map<String, Object> res = ok();
            res.put("photoDatas", photoList(m, r.me, r));
            return res;
        });
        server.route("/api/photo/SetMainPhoto", REQUIRED, r -> {
            Member.Photo p = r.me.photo(r.p("photoPkey"));
            if (p == null) return fail("Photo not found.");
            r.me.mainPhotoKey = p.pkey;
            return ok();
        });
        server.route("/api/photo/Remove", REQUIRED, r -> {
            Member.Photo p = r.me.photo(r.p("photoPkey"));
            if (p == null) return fail("Photo not found.");
            r.me.photos.remove(p);
            st.removeImage(p);
            if (p.pkey.equals(r.me.mainPhotoKey)) r.me.mainPhotoKey = r.me.photos.isEmpty() ? "" : r.me.photos.get(0).pkey;
            return ok();
        });
        server.route("/api/photo/GetCropData", REQUIRED, r -> {
            Member.Photo p = r.me.photo(r.p("photoPkey"));
            if (p == null) return fail("Photo not found.");
            Map<String, Object> res = ok();
            res.put("x", p.cropX);
            res.put("y", p.cropY);
            res.put("width", p.cropWidth);
            res.put("height", p.cropHeight);
            return res;
        });
        server.route("/api/photo/Cropper", REQUIRED, r -> {
            Member.Photo p = r.me.photo(r.p("photoPkey"));
            if (p == null) return fail("Photo not found.");
            int x, y, w, h;
            try {
                x = Integer.parseInt(r.p("x"));
                y = Integer.parseInt(r.p("y"));
                w = Integer.parseInt(r.p("width"));
                h = Integer.parseInt(r.p("height"));
            } catch (NumberFormatException e) {
                return fail("Invalid crop area.");
            }
            if (w <= 0 || h <= 0) return fail("Invalid crop area.");
            p.cropX = String.valueOf(x);
            p.cropY = String.valueOf(y);
            p.cropWidth = String.valueOf(w);
            p.cropHeight = String.valueOf(h);
            byte[] cropped = Store.crop(st.image(p), x, y, w, h, r.integer("rotateDegree", 0), p.ext);
            st.files.put((p.path + "_s2" + p.ext).toLowerCase(), cropped);
            return ok();
        });
    }

    /** Photo JSON list of m as viewer may see it (main photo first). */
    public List<Object> photoList(Member m, Member viewer, Req r) {
        List<Object> out = new ArrayList<>();
        if (m != viewer && !m.photoShowToPublic) return out;
        Member.Photo main = m.mainPhoto();
        if (main != null) out.add(st.photoJson(main, m, r));
        for (Member.Photo p : m.photos) {
            if (p != main && (m == viewer || "1".equals(p.approvalStatus))) out.add(st.photoJson(p, m, r));
        }
        return out;
    }
}
