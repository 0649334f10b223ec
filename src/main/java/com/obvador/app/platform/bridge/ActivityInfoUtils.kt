/*
 * Formats an activity as class name@hex hash code, or an empty string for null.
 */
package com.obvador.app.platform.bridge

import android.app.Activity

fun describe(activity: Activity?): String {
  return if (activity != null) {
    activity.javaClass.getName() + "@" + Integer.toHexString(activity.hashCode())
  } else ""
}
