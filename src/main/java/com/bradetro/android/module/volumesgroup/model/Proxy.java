/*
 * Gson model of a downline tree response: the deepest level, flags, column definitions and the
 * users under the JSON key tree. Each user's short JSON keys map onto wrapper objects. Level,
 * title, name and each volume are objects holding a value rather than bare primitives.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.google.gson.annotations.SerializedName;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Column;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Flags;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Flg;

import java.util.Collection;

public class Proxy {

    public int maxLevel;
    public Flags flags;
    public Collection<Column> columns;
    @SerializedName("tree")
    public Collection<ProxyUser> proxyUser;

    public static class ProxyUser {
        @SerializedName("lvl")
        public UserLevel level;

        public String eid;

        @SerializedName("ttl")
        public UserTitle title;

        @SerializedName("nam")
        public UserName name;

        /**
         * v1, v2 and v3 map to psv, gsv and l1psv, in that order.
         */
        @SerializedName("v1")
        public UserValue psv;

        @SerializedName("v2")
        public UserValue gsv;

        @SerializedName("v3")
        public UserValue l1psv;

        public Flg flg;
    }

    public static class UserLevel {
        public String label;
        public int value;
    }

    public static class UserTitle {
        public int id;
        public String value;
    }

    public static class UserName {
        public String value;
    }

    public static class UserValue {
        public double value;
    }
}
