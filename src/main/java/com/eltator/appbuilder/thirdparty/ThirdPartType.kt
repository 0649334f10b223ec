/*
 * Lists third-party login providers, each with its lowercase string value.
 */
package com.eltator.appbuilder.thirdparty

enum class ThirdPartType(val value: String) {
    Facebook("facebook"),
    Line("line"),
    Google("google")
}
