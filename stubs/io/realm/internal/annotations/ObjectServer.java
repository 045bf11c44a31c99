/*
 * Stand-in for Realm's @ObjectServer marker (see io/realm/Realm.java): marks the model classes
 * of Realm's sync permissions (src/main/java/io/realm/sync/permissions).
 */
package io.realm.internal.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ObjectServer {
}
