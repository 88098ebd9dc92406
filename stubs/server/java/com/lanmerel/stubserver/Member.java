// Stand-in for the app's backend (server replacement): one member account as the server keeps it.
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile selections are kept as ids (what Manage/Edit posts, '|'-joined for multi-select) under
 * the Manage/Edit field name; display texts are made from them when a member is written out.
 */
public final class Member {

    /** One uploaded member photo, stored as path + "_s1" / "_s2" + ext. */
    public static final class Photo {
        public String pkey;
        public String path;
        public String ext;
        public String approvalStatus = "1";
        public long created;
        public String cropX = "", cropY = "", cropWidth = "", cropHeight = "";
    }

    /** Manage/Edit field name -> selection type in appTypeList.localizedSelection. */
    public static final Map<String, String> SELECTION_FIELDS = new LinkedHashMap<>();
    /** Manage/Edit fields kept as given (lover criteria ranges). */
    public static final String[] PLAIN_FIELDS = {"ageFrom", "ageTo", "heightFrom", "heightTo"};
    public static final String[] CONTACT_FIELDS = {"facebook", "whatsApp", "line", "weChat", "weibo", "instagram"};
    public static final String[] NOTIFY_FIELDS = {"receiveEmailNotifyInterval", "receiveNotifyMsgInterval",
            "receiveBrowseNotifyInterval", "receiveYNNotifyInterval", "receiveBlogLikeNotifyInterval"};

    static {
        String[][] pairs = {{"location", "location"}, {"occupation", "occupation"}, {"height", "height"},
                {"bodyType", "bodytype"}, {"bloodType", "bloodtype"}, {"smoke", "smoke"},
                {"educationLevel", "educationlevel"}, {"religion", "religion"}, {"race", "race"},
                {"interest", "interest"}, {"relationship", "relationship"}, {"personality", "personality"},
                {"loverCriteria", "lovercriteria"}, {"horoscope", "horoscope"}, {"salary", "salary"}};
        for (String[] p : pairs) SELECTION_FIELDS.put(p[0], p[1]);
    }

    public String pkey;
    public String randomKey;
    public String email;
    public String password;
    public String name = "";
    public String gender = "";
    /** yyyy-MM-dd */
    public String birthday = "";
    public String profile = "";
    /**
     * A name / introduction change held for approval and not approved ("" none). Manage/Edit takes a change at
     * once and drops a held one, so only tests hold one.
     */
    public String tempName = "", tempProfile = "";
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, String> contact = new HashMap<>();
    public final Map<String, Integer> notify = new HashMap<>();
    public boolean subscribeEDM = true;
    public boolean accActive = true;
    public boolean emailConfirmed;
    public boolean photoShowToPublic = true;
    public boolean deleted;
    /** The login leads to the profile-completion screen (members.tsv column lockInEditProfile). */
    public boolean lockInEditProfile;
    /** Only a verified purchase may set this; nothing in this server does. */
    public String vipExpireDate = "";
    public String deviceToken = "";
    public String listingViewType = "grid";
    public String country = "";
    public String confirmCode = "";
    public String resetCode = "";
    public int rating;
    public long created;
    public long lastActive;
    public final List<Photo> photos = new ArrayList<>();
    public String mainPhotoKey = "";

    public String field(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    public Photo photo(String photoKey) {
        for (Photo p : photos) {
            if (p.pkey.equals(photoKey)) return p;
        }
        return null;
    }

    public Photo mainPhoto() {
        return photo(mainPhotoKey);
    }
}
