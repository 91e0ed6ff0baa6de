/*
 * Kept at runtime because EasyPermissions finds it by reflection. Only methods declared on the
 * receiver's own class are searched, so an inherited annotated method is not run.
 */
package com.garnorex.topsa.shuttle.ui.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method EasyPermissions calls again once every permission asked for with this request
 * code has been granted. The method takes no arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    int value();
}
