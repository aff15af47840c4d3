// Stand-in for LitePal (org.litepal ORM over Android SQLite): not its code; only what this project calls.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Column constraints of a model field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean nullable() default true;

    boolean unique() default false;

    /**
     * Written into the table as the column's DEFAULT; empty for none.
     */
    String defaultValue() default "";

    /**
     * The field gets no column.
     */
    boolean ignore() default false;

    boolean index() default false;
}
