package com.external.activeandroid.query;

import com.external.activeandroid.Model;

/** Stand-in for ActiveAndroid's query builder: new Select().from(X.class).where(...).executeSingle(). */
public class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
