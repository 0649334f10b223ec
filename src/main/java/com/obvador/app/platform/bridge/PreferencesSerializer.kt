/*
 * Parses a DataStore PreferenceMap protobuf from a stream. Malformed bytes are rethrown as
 * CorruptionException so that DataStore treats the data as corrupt.
 */
package com.obvador.app.platform.bridge

import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException

import java.io.IOException
import java.io.InputStream

class PreferencesSerializer {
    companion object {
        @Throws(IOException::class)
        fun readPreferences(input: InputStream): PreferenceMap {
            // Only protobuf parse errors are converted; other IOExceptions from reading the stream
            // propagate as declared.
            try {
                return PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
