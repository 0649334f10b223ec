/*
 * Wraps the env name sent from Dart for the settings-environment switch.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class SettingsEnv(
@SerializedName("env")
val env:String?
){
    companion object{
        fun fromMap(map:HashMap<*,*>?):SettingsEnv?{
            // A null or empty map yields null; a non-string env yields a SettingsEnv with env
            // null.
            return if (map?.isEmpty() == false){
                SettingsEnv(
                    env = (map["env"] as? String))
            }
            else null
        }
    }
}
