// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid, not served): "UPDATE ... SET ... WHERE ...",
// the values of the "?" bound as parameters. set() and where() return the Update itself, as the app
// keeps `Update u = new Update(T.class).set(...)`.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Update {
    private final Class<? extends Model> mType;
    private String mSet;
    private final List<Object> mSetArguments = new ArrayList<>();
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mWhereArguments = new ArrayList<>();

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    /** The SET part, e.g. set("percent = ?", value). */
    public Update set(String set, Object... args) {
        mSet = set;
        mSetArguments.clear();
        if (args != null) {
            Collections.addAll(mSetArguments, args);
        }
        return this;
    }

    public Update where(String clause, Object... args) {
        mWhere.append(mWhere.length() == 0 ? "" : " AND ").append('(').append(clause).append(')');
        if (args != null) {
            Collections.addAll(mWhereArguments, args);
        }
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(Cache.tableName(mType)).append(" SET ").append(mSet);
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        List<Object> args = new ArrayList<>(mSetArguments);
        args.addAll(mWhereArguments);
        Cache.openDatabase().execSQL(sql.toString(), args.toArray());
    }
}
