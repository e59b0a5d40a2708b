/*
 * Names an aggregate function; five shared constants carry fixed names, and custom() makes a new
 * instance with any given name.
 */
package com.sap.cloud.mobile.odata;

import org.jetbrains.annotations.NotNull;

public class AggregateMethod {

    /**
     * Returns a fresh object on each call, so custom("sum") is not the same object as the sum
     * constant.
     */
    public static @NotNull AggregateMethod custom(@NotNull String name) {
        return AggregateMethod.newMethod(name);
    }

    public static final @NotNull AggregateMethod sum = AggregateMethod.newMethod("sum");
    public static final @NotNull AggregateMethod average = AggregateMethod.newMethod("average");
    public static final @NotNull AggregateMethod minimum = AggregateMethod.newMethod("min");
    public static final @NotNull AggregateMethod maximum = AggregateMethod.newMethod("max");
    public static final @NotNull AggregateMethod countDistinct = AggregateMethod.newMethod("countdistinct");

    public @NotNull String getName() {
        return name_;
    }

    private static @NotNull AggregateMethod newMethod(@NotNull String name) {
        AggregateMethod self = new AggregateMethod();
        self.name_ = name;
        return self;
    }

    private AggregateMethod() {}

    /**
     * The "" default is always replaced, because newMethod is the only caller of the private
     * constructor and it sets the name.
     */
    private @NotNull String name_ = "";
}
